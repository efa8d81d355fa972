/*
 * Links or unlinks an external account on the current member. Each bind path shows a loading
 * dialog, obtains an open id and access token, fetches the external user info with them, and only
 * then calls bindThird. bindThird sends the type, id and token, dismisses the dialog, and on
 * success records the binding through POMember.bindingThird before onComplete. For "weixin" the id
 * and token come from exchanging an authorization code; for "sina" and "qq" they are read from the
 * intent's openid and token extras.
 */
package unnamed;

import android.content.Intent;

import tv.privonex.base.po.POMember;
import tv.privonex.meet.po.POWeixinInfo;

public class ThirdPartyBindPresenter extends BasePresenter {
    ErrorCallback listener;

    public ThirdPartyBindPresenter(ErrorCallback callback) {
        attachView(callback);
        this.listener = callback;
    }

    public void bindWeixin(String code) {
        final LoadingDialog loadingDialog = new LoadingDialog.Builder(context).setMessage("").create().showSafely();
        WeixinTokenRequest requestTask = new WeixinTokenRequest() {
            @Override
            public void onResult(boolean success, POWeixinInfo result) {
                if (success) {
                    // The union id from the token reply is what is sent as the openId for this
                    // account type.
                    final String openId = result.getUnionid();
                    final String token = result.getAccess_token();
                    WeixinLoginHelper weixinLoginHelper = new WeixinLoginHelper() {
                        @Override
                        public void onUserInfo(POMember userInfo) {
                            // Reaching this callback is what lets the bind request go out.
                            bindThird(loadingDialog, "weixin", openId, token);
                        }
                    };
                    weixinLoginHelper.fetchUserInfo(token, openId);
                } else {
                    // A failed token exchange closes the dialog and reports error code -1 through
                    // onError, without a toast.
                    loadingDialog.dismissSafely();
                    listener.onError(-1, "");
                }
            }
        };
        requestTask.fetchToken(code);
    }

    public void bindSina(Intent intent) {
        final String openId = intent.getStringExtra("openid");
        final String token = intent.getStringExtra("token");
        final LoadingDialog loadingDialog = new LoadingDialog.Builder(context).setMessage("").create().showSafely();
        WeiboLoginHelper sinaLoginHelper = new WeiboLoginHelper() {
            @Override
            public void onUserInfo(POMember userInfo) {
                bindThird(loadingDialog, "sina", openId, token);
            }
        };
        sinaLoginHelper.fetchUserInfo(token, openId);
    }

    public void bindQq(Intent intent) {
        final LoadingDialog loadingDialog = new LoadingDialog.Builder(context).setMessage("").create().showSafely();
        final String openId = intent.getStringExtra("openid");
        final String token = intent.getStringExtra("token");
        QqLoginHelper qqLoginHelper = new QqLoginHelper() {
            @Override
            public void onUserInfo(POMember userInfo) {
                bindThird(loadingDialog, "qq", openId, token);
            }
        };
        qqLoginHelper.fetchUserInfo(token, openId);
    }

    public void bindThird(final LoadingDialog loadingDialog, final String thirdType, String openId, String token) {
        new BindAccountRequest() {
            @Override
            public void onResult(boolean success, String message, Object data) {
                // The dialog shown by the bind path is closed here for both outcomes, so bindThird
                // must receive the dialog its caller opened.
                loadingDialog.dismiss();
                if (success) {
                    POMember.bindingThird(thirdType);
                    listener.onComplete();
                } else {
                    ToastUtils.showToast(message);
                }
            }
        }.bindAccount(thirdType, openId, token);
    }

    public void unbindThird(final String accountType) {
        new UnbindAccountRequest() {
            @Override
            public void onResult(boolean success, String message, Object data) {
                if (success) {
                    // Unbinding shows no dialog; on success the local binding for that type is
                    // cleared before onComplete.
                    POMember.unBindingThird(accountType);
                    listener.onComplete();
                } else {
                    ToastUtils.showToast(message);
                }
            }
        }.unbindThird(accountType);
    }
}
