/*
 * Shows the income screen: a header with a back button and a withdrawal-record button, and a text
 * that shows the R.string.beketv resource with its first six characters underlined. Tapping that
 * text copies the same string to the clipboard. It then opens a dialog telling the user to paste
 * it into WeChat's add-friend search, with a button that launches WeChat.
 */
package tv.privonex.meet.personal.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.CustomDialog;
import unnamed.ToastUtils;

public class BenefitsForActivity extends BaseFragmentActivity {
    @BindView(R.id.benefitsfor_text)
    TextView benefitsforText;
    /**
     * Holds the styled copy of the resource text shown in benefitsforText.
     */
    SpannableString underlinedTitle;
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    public static Intent newIntent(Context context) {
        return new Intent(context, BenefitsForActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.benefitsfor_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        ButterKnife.bind(this);
        underlinedTitle = new SpannableString(getResources().getString(R.string.beketv));

        // The underline covers indexes 0 through 5, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge from being underlined.
        underlinedTitle.setSpan(new UnderlineSpan(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        benefitsforText.setText(underlinedTitle);
        // Fetched once here; onClick uses it, so it needs onCreate to have run first.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setTitle(getString(R.string.income));
        headerView.setRightButton(getString(R.string.withdrawal_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdrawal record screen from the header's right button.
                startActivity(WithdrawalActivity.createIntent(BenefitsForActivity.this));
            }
        });
    }

    @OnClick(R.id.benefitsfor_text)
    public void onClick() {
        // The plain resource string is copied, without the underline span.
        clipData = ClipData.newPlainText("text", getResources().getString(R.string.beketv));
        clipboardManager.setPrimaryClip(clipData);
        // The title says the account name was copied. The message tells the user to tap + in
        // WeChat, choose add friend, then paste and search.
        new CustomDialog.Builder(BenefitsForActivity.this)
                .setTitle("公众号复制成功")
                .setMessage("点击微信右上角+号“添加好友”，粘贴并搜索，即可关注")
                .setLeftButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("前往微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Runs after the dialog is dismissed. getLaunchIntentForPackage gives null
                        // when WeChat isn't installed, and any exception while starting it shows
                        // the "please install WeChat first" toast.
                        try {
                            Intent intent = getPackageManager().
                                    getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.showToast("请先安装微信客户端");
                        }
                    }
                })
                .create()
                .show();
    }

}
