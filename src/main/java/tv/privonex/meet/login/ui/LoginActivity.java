/*
 * Shows the login screen and starts one of several sign-in routes: the WeChat app through its SDK,
 * the Weibo or QQ auth screens, or the phone login screen. loginWith picks the route by comparing
 * a label with string resources. Weibo, QQ and phone results come back through onActivityResult by
 * request code, while WeChat's comes as an event bus message handled in onEventMainThread.
 * Third-party data goes to the presenter, which reports back through onError or onLoginSuccess. On
 * success the screen either returns RESULT_OK to its caller or sets a push alias and opens the
 * home page.
 */
package tv.privonex.meet.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.home.ui.HomePageActivity;
import tv.privonex.meet.login.ui.third.QQAuthActivity;
import tv.privonex.meet.login.ui.third.WBAuthActivity;
import tv.privonex.meet.personal.ui.OneWebViewActivity;
import tv.privonex.meet.po.POConfig;

import unnamed.EventBusProvider;
import unnamed.EventBusRegistrar;
import unnamed.LoginCallback;
import unnamed.ThirdPartyLoginPresenter;
import unnamed.ToastUtils;
import unnamed.DebugLog;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener, LoginCallback {
    SpannableString termsText;
    private ThirdPartyLoginPresenter loginPresenter;
    /**
     * When true, a successful login only returns RESULT_OK to the starting activity instead of
     * opening the home page; it is read from the "bool" extra.
     */
    boolean returnResultOnly;

    public static Intent createIntent(Context context, boolean returnResultOnly) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", returnResultOnly);
        bundle.putInt("type", 0);
        intent.putExtras(bundle);
        return intent;
    }

    public void readIntentExtras() {
        // Requires an intent with extras, such as one built by createIntent; a missing "bool" key
        // reads as false, so the home page path is taken.
        returnResultOnly = getIntent().getExtras().getBoolean("bool");
    }

    @BindView(R.id.login_weixin)
    ImageView loginWeixin;
    @BindView(R.id.login_shouji)
    ImageView loginShouji;
    @BindView(R.id.login_activity_terms)
    TextView loginActivityTerms;
    @BindView(R.id.login_bottom_1)
    LinearLayout loginBottom1;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        readIntentExtras();
        // The underline covers characters 1 through 9 (end 10 is exclusive), so the resource text
        // must be at least 10 characters long or setSpan throws.
        termsText = new SpannableString(getResources().getString(R.string.login_bottom2));
        termsText.setSpan(new UnderlineSpan(), 1, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginActivityTerms.setText(termsText);
        // Replaces the listener set during view binding with this activity; both lead to onClick,
        // which opens the privacy page for this id.
        loginActivityTerms.setOnClickListener(this);
        loginPresenter = new ThirdPartyLoginPresenter(this);
        // Needed for onEventMainThread to receive the WeChat auth result; onDestroy unregisters
        // it.
        EventBusRegistrar.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusProvider.getInstance().unregister(this);
    }

    public void loginWith(String type) {
        // Matches on the localized label text, so callers must pass the same resource strings; any
        // other value, the phone label included, falls through to phone login, and a null type
        // throws.
        if (type.equals(activity.getResources().getString(R.string.wechart))) {
            loginWeChat();
        } else if (type.equals(activity.getResources().getString(R.string.weibo))) {
            loginWeibo();
        } else if (type.equals(activity.getResources().getString(R.string.qq))) {
            loginQQ();
        } else {
            loginByPhone();
        }
    }

    private IWXAPI wxApi;

    private void loginWeChat() {
        // The SDK handle is created on the first WeChat attempt and reused after that.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        // Installation and API support are checked before the request is built, so a missing or
        // outdated app only produces a toast.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(activity, R.string.sns_weixin_uninstall);
        } else if (!wxApi.isWXAppSupportAPI()) {
            ToastUtils.showToast(activity, R.string.sns_weixin_version_low);
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state ends with the current time in milliseconds, e.g. a time of 123456 gives
            // "sampleapp:123456".
            req.state = "sampleapp:" + new Date().getTime();
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // No result comes back to this method; onEventMainThread handles event 272 by passing
            // its data to the presenter's WeChat login.
            wxApi.sendReq(req);
        }
    }

    private void loginWeibo() {
        Intent intent = new Intent(activity, WBAuthActivity.class);
        // Request code 0x02 is the case in onActivityResult that hands the returned intent to the
        // presenter's Weibo login.
        startActivityForResult(intent, 0x02);
    }

    private void loginQQ() {
        Intent intent = new Intent(activity, QQAuthActivity.class);
        // Request code 0x04 routes the returned intent to the presenter's QQ login.
        startActivityForResult(intent, 0x04);
    }


    private void loginByPhone() {
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        // Request code 1 equals the 0x01 case, which treats RESULT_OK from the phone flow as a
        // finished login.
        activity.startActivityForResult(intent, 1);
    }

    private void goToHomePage() {
        Intent intent = HomePageActivity.newIntent(activity);
        // Tells the home page that it was reached through login.
        intent.putExtra("isLogin",true);
        this.startActivity(intent);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POEventBus data) {
        // Only id 272 is handled; any other event id posted on the bus is ignored.
        switch (data.getId()) {
            case 272:
                DebugLog.logErrorMessage("微信认证通过");
                loginPresenter.loginWeixin(data.getData());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and unknown request codes are dropped without any message.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x01:
                    onLoginSuccess();
                    break;
                case 0x02:
                    loginPresenter.loginWeibo(data);
                    break;
                case 0x04:
                    loginPresenter.loginQq(data);
                    break;
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // -1 is treated as a network failure; other codes are shown with the code appended, and
        // the message is not shown.
        if (errorCode == -1) {
            ToastUtils.showNetworkError();
        } else {
            ToastUtils.showToast("登陆失败,错误码" + errorCode);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Caller-result mode skips the push alias and the home page, leaving the next step to the
        // caller.
        if (returnResultOnly) {
            setResult(Activity.RESULT_OK);
            finish();
        } else{
            /*------- 极光设置别名  Start -------*/
            JPushInterface.setAlias(this, POMember.getInstance().getBeke_userid(), new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    // Runs whenever the push service answers, possibly after the home page has
                    // been started; the result code is only logged.
                    Log.d("极光", code + "");
                }
            });
            /*------- 极光设置别名  End -------*/
            goToHomePage();
            // Removes the login screen, so pressing back on the home page does not return to it.
            finish();
        }
    }

    @OnClick({R.id.login_weixin, R.id.login_shouji, R.id.login_activity_terms})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_weixin:
                // Passes the same resource text that loginWith compares against, so the WeChat
                // branch is taken.
                loginWith(activity.getResources().getString(R.string.wechart));
                break;
            case R.id.login_shouji:
                // The phone label matches none of the third-party labels and reaches the else
                // branch in loginWith.
                loginWith(activity.getResources().getString(R.string.phone));
                break;
            case R.id.login_activity_terms:
                // Opens a screen with the privacy string as its title and the privacy page address
                // from the shared config.
                this.startActivity(OneWebViewActivity.createIntent(this,getString(R.string.privacy),POConfig.getInstance().getPrivacy_page()));
                break;
        }
    }
}
