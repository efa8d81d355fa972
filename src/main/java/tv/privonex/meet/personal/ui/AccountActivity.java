/*
 * Lets the user link or unlink phone, QQ, Weibo and WeChat logins on an account screen.
 * refreshBindStatus turns the member's list of linked types into a comma-joined string,
 * thirdBinds. Every click handler checks that string to choose between starting an auth flow and
 * asking to unlink. QQ and Weibo auth return through onActivityResult and WeChat auth through an
 * EventBus event, and each result is handed to ThirdPartyBindPresenter. The activity serves as
 * that presenter's ErrorCallback, and onComplete redraws the buttons through refreshBindStatus.
 */
package tv.privonex.meet.personal.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.login.ui.PhoneRegisteredActivity;
import tv.privonex.meet.login.ui.third.QQAuthActivity;
import tv.privonex.meet.login.ui.third.WBAuthActivity;
import tv.privonex.meet.po.POConfig;

import unnamed.CustomDialog;
import unnamed.DebugLog;
import unnamed.ErrorCallback;
import unnamed.EventBusProvider;
import unnamed.EventBusRegistrar;
import unnamed.SingleClickListener;
import unnamed.ThirdPartyBindPresenter;
import unnamed.ToastUtils;

public class AccountActivity extends BaseFragmentActivity implements ErrorCallback {

    @BindView(R.id.account_qq_lin)
    LinearLayout accountQqLin;
    @BindView(R.id.account_phone)
    TextView accountPhone;
    @BindView(R.id.account_wechat)
    TextView accountWechat;
    @BindView(R.id.account_qq)
    TextView accountQq;
    @BindView(R.id.account_weibo)
    TextView accountWeibo;
    @BindView(R.id.account_newLogin)
    TextView accountNewLogin;
    @BindView(R.id.account_phone_num)
    TextView accountPhoneNum;
    private IWXAPI wxApi;
    /**
     * Comma-joined linked login types, read by every click handler. It is filled in onCreate
     * before any listener is attached.
     */
    String thirdBinds;
    ThirdPartyBindPresenter thirdPartyHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // The presenter is given this activity, which implements ErrorCallback.
        thirdPartyHelper = new ThirdPartyBindPresenter(this);
        // Starts hidden; refreshBindStatus shows it only when a phone is linked.
        accountPhoneNum.setVisibility(View.INVISIBLE);
        refreshBindStatus();
        bindWechatListener();
        updateLoginHint();
        // Registration lets onEventMainThread receive the WeChat auth result.
        EventBusRegistrar.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusProvider.getInstance().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity;
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setTitle(getString(R.string.account));
    }

    public void refreshBindStatus() {
        // A value of 0 hides the QQ row, and nothing here shows it again.
        if (POConfig.getInstance().getShow_qq_login() == 0) {
            accountQqLin.setVisibility(View.GONE);
        }

        thirdBinds = "";
        // For linked types qq and phone this yields "qq,phone,"; each check below is a substring
        // search on that string.
        for (int i = 0; i < POMember.getInstance().getThirdBinds().size(); i++) {
            thirdBinds = thirdBinds + POMember.getInstance().getThirdBinds().get(i) + ",";
        }

        // A linked type gets a gray button reading 解绑 (unlink), and an unlinked one gets a black
        // button reading 绑定 (link).
        if (thirdBinds.indexOf("qq") != -1) {
            accountQq.setBackgroundResource(R.drawable.gray_bac_2);
            accountQq.setText("解绑");
        } else {
            accountQq.setBackgroundResource(R.drawable.black_bac_2);
            accountQq.setText("绑定");
        }
        if (thirdBinds.indexOf("sina") != -1) {
            accountWeibo.setBackgroundResource(R.drawable.gray_bac_2);
            accountWeibo.setText("解绑");
        } else {
            accountWeibo.setBackgroundResource(R.drawable.black_bac_2);
            accountWeibo.setText("绑定");
        }
        // Phone shows 更换 (change) instead of unlink and also reveals the masked number.
        if (thirdBinds.indexOf("phone") != -1) {
            accountPhone.setBackgroundResource(R.drawable.gray_bac_2);
            accountPhone.setText("更换");
            accountPhoneNum.setVisibility(View.VISIBLE);
            //保证服务器返回的有手机号
            if (!POMember.getInstance().getPhoneNumber().isEmpty()) {
                String phoneNum = POMember.getInstance().getPhoneNumber();
                // Keeps the first three characters and everything from index 7 on, so 13812345678
                // becomes 138****5678.
                accountPhoneNum.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length()));
            }
        } else {
            accountPhone.setBackgroundResource(R.drawable.black_bac_2);
            accountPhone.setText("绑定");
        }
        if (thirdBinds.indexOf("weixin") != -1) {
            accountWechat.setBackgroundResource(R.drawable.gray_bac_2);
            accountWechat.setText("解绑");
        } else {
            accountWechat.setBackgroundResource(R.drawable.black_bac_2);
            accountWechat.setText("绑定");
        }
    }

    @OnClick({R.id.account_phone, R.id.account_qq, R.id.account_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_phone:
                // Request code 8 is answered in onActivityResult by a plain refresh through
                // onComplete.
                startActivityForResult(PhoneRegisteredActivity.createIntent(this, 3), 8);
                break;
            case R.id.account_qq:
                // An unlinked QQ starts the QQ auth screen under request code 4; a linked one asks
                // to unlink.
                if (thirdBinds.indexOf("qq") == -1) {
                    startActivityForResult(new Intent(activity, QQAuthActivity.class), 4);
                } else {
                    confirmUnbind("qq");
                }

                break;
            case R.id.account_weibo:
                if (thirdBinds.indexOf("sina") == -1) {
                    startActivityForResult(new Intent(activity, WBAuthActivity.class), 2);
                } else {
                    confirmUnbind("sina");
                }
                break;
        }
    }

    public void bindWechatListener() {
        // WeChat gets its own SingleClickListener here, because the @OnClick handler covers only
        // phone, QQ and Weibo.
        accountWechat.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (thirdBinds.indexOf("weixin") == -1) {
                    startWeixinAuth();
                } else {
                    confirmUnbind("weixin");
                }
            }

        });
    }

    public void updateLoginHint() {
        // The checks are independent, and a login type that matches none leaves the layout's text
        // in place.
        if (POMember.getInstance().getLastLoginType().equals("qq")) {
            accountNewLogin.setText("您正在使用QQ账号登录");
        }
        if (POMember.getInstance().getLastLoginType().equals("phone")) {
            accountNewLogin.setText("您正在使用手机号登录");
        }
        if (POMember.getInstance().getLastLoginType().equals("sina")) {
            accountNewLogin.setText("您正在使用微博账号登录");
        }
        if (POMember.getInstance().getLastLoginType().equals("weixin")) {
            accountNewLogin.setText("您正在使用微信账号登录");
        }
    }

    private void startWeixinAuth() {
        // The API object is created on first use and reused after that.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        // When WeChat is missing, or its installed version doesn't support the API, the user gets
        // a toast and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(activity, R.string.sns_weixin_uninstall);
        } else if (!wxApi.isWXAppSupportAPI()) {
            ToastUtils.showToast(activity, R.string.sns_weixin_version_low);
        } else {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is a fixed prefix plus the current time in milliseconds.
            req.state = "beketv:" + new Date().getTime();
            wxApi.sendReq(req);
        }
    }

    /**
     * 微信认证回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(POEventBus event) {
        // Only id 272 is handled, and its data goes to bindWeixin; other ids are ignored.
        switch (event.getId()) {
            case 272:
                DebugLog.logErrorMessage("微信认证通过");
                thirdPartyHelper.bindWeixin(event.getData());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are dropped. Code 2 carries Weibo auth data and 4 carries QQ auth data,
        // while 8 means the phone screen finished and needs only a refresh.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    thirdPartyHelper.bindSina(data);
                    break;
                case 4:
                    thirdPartyHelper.bindQq(data);
                    break;
                case 8:
                    onComplete();
                    break;
            }
        }

    }

    @Override
    public void onComplete() {
        // Redraws only while the activity is still alive.
        if (isActivityAlive()) {
            refreshBindStatus();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // -1 is treated as a network failure; any other code is shown in a "bind failed, error
        // code N" toast.
        if (errCode == -1) {
            ToastUtils.showNetworkError();
        } else {
            ToastUtils.showToast("绑定失败,错误码" + errCode);
        }
    }

    public void confirmUnbind(String thirdType) {
        // The type used for the current login can't be unlinked, so the user gets a toast saying
        // so instead of a dialog.
        if (POMember.getInstance().getLastLoginType().equals(thirdType)) {
            ToastUtils.showToast("您不能解绑当前登陆的账户");
        } else {
            new CustomDialog.Builder(AccountActivity.this)
                    .setTitle("是否解除绑定？")
                    .setLeftButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setRightButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unlinking runs only from the confirm button; cancel just closes the
                            // dialog.
                            thirdPartyHelper.unbindThird(thirdType);
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

}
