/*
 * Logs a member in through a third-party account, or through a phone or email with a password.
 * Each third-party path shows a loading dialog, fetches the profile through the matching helper,
 * then calls submitThirdLogin. That method sends the type, id, token and any profile fields to the
 * login request and dismisses the dialog on its result. On success, POMember.login records the
 * member and login type before onLoginSuccess; on failure, onError gets the state from the parsed
 * response.
 */
package unnamed;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POMember;
import tv.privonex.meet.po.POWeixinInfo;

public class ThirdPartyLoginPresenter extends BasePresenter {

    LoginCallback callback;

    public ThirdPartyLoginPresenter(LoginCallback callback) {
        attachView(callback);
        this.callback = callback;
    }

    public void loginWeixin(String code) {
        final LoadingDialog dialog = new LoadingDialog.Builder(context).setMessage("").create().showSafely();
        WeixinTokenRequest tokenRequest = new WeixinTokenRequest() {

            @Override
            public void onResult(boolean success, POWeixinInfo weixinInfo) {
                // On token failure the dialog is closed here, since submitThirdLogin never runs,
                // and onError receives -1 with an empty message.
                if(success){
                    // The union id becomes both the third-party id sent to login and the id the
                    // profile fetch uses.
                    final String openId = weixinInfo.getUnionid();
                    final String token = weixinInfo.getAccess_token();
                    // The dialog stays open across the profile fetch and is closed only when the
                    // login request answers.
                    new WeixinLoginHelper() {
                        @Override
                        public void onUserInfo(POMember userInfo) {
                            submitThirdLogin(dialog, POMember.LoginType.weixin, openId, token, userInfo);
                        }
                    }.fetchUserInfo(token, openId);
                }else{
                    dialog.dismissSafely();
                    callback.onError(-1, "");
                }

            }

        };
        tokenRequest.fetchToken(code);
    }

    public void loginWeibo(Intent intent) {
        // A missing extra gives null, which is later put into the request map as is.
        final String openId = intent.getStringExtra("openid");
        final String token = intent.getStringExtra("token");

        final LoadingDialog loadingDialog = new LoadingDialog.Builder(context).setMessage("")
                .create().showSafely();

        // The open id is passed to the Weibo helper as its uid.
        new WeiboLoginHelper() {
            @Override
            public void onUserInfo(POMember userInfo) {
                submitThirdLogin(loadingDialog, POMember.LoginType.sina, openId, token, userInfo);
            }
        }.fetchUserInfo(token, openId);

    }

    public void loginQq(Intent intent) {
        final String openId = intent.getStringExtra("openid");
        final String token = intent.getStringExtra("token");

        final LoadingDialog loadingDialog = new LoadingDialog.Builder(context).setMessage("")
                .create().showSafely();

        new QqLoginHelper() {
            @Override
            public void onUserInfo(POMember userInfo) {
                submitThirdLogin(loadingDialog, POMember.LoginType.qq, openId, token, userInfo);
            }
        }.fetchUserInfo(token, openId);

    }

    private void submitThirdLogin(final LoadingDialog  dialog, final POMember.LoginType type, String thirdId,String  thirdToken, POMember userInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("third_type", type.type);
        params.put("third_id", thirdId);
        params.put("third_token", thirdToken);
        // A null profile, which the helpers deliver when a first fetch fails before parsing,
        // leaves only type, id and token in the request.
        if (userInfo != null) {
            params.put("third_nickname", userInfo.getNickname());
            // Gender becomes its decimal string; for example, 2 gives "2".
            params.put("third_sex", "" + userInfo.getGender());
            params.put("third_headimage", userInfo.getAvatar());
        }
        LoginRequest request = new LoginRequest() {
            @Override
            public void onResult(boolean success, String message, POMember data) {
                dialog.dismissSafely();
                if (success) {
                    POMember.login(data, type);

                    callback.onLoginSuccess();
                } else {
                    callback.onError(response.getState(),message);
                }
            }

        };
        request.execute(params);
    }


    public void loginWithPhoneOrEmail(String account, String password) {
        final POMember.LoginType loginType = POMember.LoginType.phone;
        final LoadingDialog dialog = new LoadingDialog.Builder(context).setMessage("")
                .create().showSafely();
        Map<String, String> params = new HashMap<String, String>();
        if(account.indexOf("@") ==-1){
            params.put("third_type", loginType.type);
            params.put("phone", account);
            params.put("", password);
        }else{
            params.put("third_type", "email");
            params.put("email", account);
            params.put("", password);
        }

        LoginRequest request = new LoginRequest() {
            @Override
            public void onResult(boolean success, String message, POMember data) {
                dialog.dismissSafely();

                if (success) {
                    // Both branches record the phone login type here; only the request's
                    // third_type differs between them.
                    POMember.login(data, loginType);
                    callback.onLoginSuccess();

                } else {
                    callback.onError(response.getState(),message);

                }
            }

        };
        request.execute(params);
    }
}
