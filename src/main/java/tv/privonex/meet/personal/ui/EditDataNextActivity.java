/*
 * Edits one text value, nickname or signature, for EditDataActivity. newIntent packs the title and
 * the current text as extras. The header shows that title and a save button, and the field is
 * prefilled and length-limited by the title. saveText returns the trimmed text with a type code
 * through the launching intent; the title decides the rules, so it must match exactly what
 * EditDataActivity passes.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Timer;
import java.util.TimerTask;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.ToastUtils;

public class EditDataNextActivity extends BaseFragmentActivity {
    @BindView(R.id.editDataNext)
    EditText editDataNext;
    Bundle extras;

    /**
     * The title doubles as the mode selector: only the nickname title gets the 16-character limit
     * and type 1 in saveText.
     */
    public static Intent newIntent(Context context, String titleName, String contents) {
        Intent intent = new Intent(context, EditDataNextActivity.class);
        Bundle b = new Bundle();
        b.putString("titleName", titleName);
        b.putString("contents", contents);
        intent.putExtras(b);
        return intent;
    }

    public void initExtras() {
        extras = getIntent().getExtras();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editdatanext_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        initExtras();
        initEditText(editDataNext);

    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // Reads the extras itself instead of relying on onCreate having done so, so the title and
        // save button work whenever the base class calls initHeader.
        initExtras();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setTitle(extras.getString("titleName"));
        headerView.setRightButton(getString(R.string.save),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveText(editDataNext);
                    }
                });
    }

    public void initEditText(final EditText editText) {
        editText.setText(extras.getString("contents"));
        // Puts the cursor after the prefilled text. A missing "contents" extra would fail here, so
        // callers must always pass one.
        editText.setSelection(extras.getString("contents").length());
        if (extras.getString("titleName").equals("昵称")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        }
        //延时 打开软键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
        //监听键盘的完成事件
        editDataNext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME send action and the Enter key are consumed as handled, so neither
                // submits nor adds a line break; saving happens only through the header button.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    return true;
                }
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void saveText(EditText editText) {
        // 0 means nothing to return. An empty nickname keeps type 0, so the screen stays open with
        // a toast; any signature, even empty, becomes type 2.
        int type = 0;//更改的是哪一项
        String contents = editText.getText().toString().trim();
        if (extras.getString("titleName").equals("昵称")) {
            if (!contents.isEmpty()) {
                type = 1;
            } else {
                ToastUtils.showToast(getString(R.string.inputnickname));
            }
        } else {
            type = 2;
        }
        if (type != 0) {
            // The result reuses the launching intent's extras and overwrites "contents" with the
            // edited text. The title stays in the bundle, and "type" is added for
            // EditDataActivity.
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            bundle.putString("contents", contents);
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
