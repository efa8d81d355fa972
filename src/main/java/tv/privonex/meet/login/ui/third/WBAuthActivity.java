/*
 * Runs Weibo single-sign-on authorization and reports the credentials to the caller. onCreate
 * builds AuthInfo from the app key, redirect URL and scope list and starts SsoHandler.authorize,
 * and onActivityResult forwards results so the SsoHandler can complete the flow. AuthListener
 * parses the returned bundle into an Oauth2AccessToken. A valid token is returned with RESULT_OK
 * and extras for token, openid (the uid), refresh token and expiry time. Every other path finishes
 * without setting a result.
 */
package tv.privonex.meet.login.ui.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import unnamed.ToastUtils;

public class WBAuthActivity extends Activity {

    private AuthInfo authInfo;
    private SsoHandler ssoHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scopes are joined into one comma-separated string.
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback", "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog," + "invitation_write");
        ssoHandler = new SsoHandler(this, authInfo);
        ssoHandler.authorize(new AuthListener());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private Oauth2AccessToken token;

    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle bundle) {
            // Keeps the most recently parsed token in the field; only its validity decides between
            // returning credentials and showing a failure toast.
            token = Oauth2AccessToken.parseAccessToken(bundle);
            if (token.isSessionValid()) {
                Intent data = new Intent();
                // Appending "" turns the refresh token and the expiry time into strings; a null
                // refresh token becomes the text "null".
                data.putExtra("refreshtoken", token.getRefreshToken() + "");
                data.putExtra("refreshtime", token.getExpiresTime() + "");
                data.putExtra("token", token.getToken());
                data.putExtra("openid", token.getUid());
                boolean isBind = getIntent().getBooleanExtra("isBind", false);
                if (isBind) {
                }
                setResult(RESULT_OK, data);
            } else {
                // An invalid session sets no result, so the caller sees RESULT_CANCELED after
                // finish().
                ToastUtils.showToast(WBAuthActivity.this, "获取授权失败...");
            }
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtils.showToast(WBAuthActivity.this, "获取授权失败");
            finish();
        }
    }
}
