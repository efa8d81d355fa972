/*
 * Runs QQ login through the Tencent SDK and hands the credentials back to the caller. onCreate
 * starts login when no session is valid, onActivityResult passes the SDK's request codes back to
 * the SDK, and listener turns the response into a RESULT_OK intent with "token" and "openid"
 * extras. Each listener callback finishes the activity. Only a fully parsed response sets
 * RESULT_OK, so on every other path the caller receives the default RESULT_CANCELED.
 */
package tv.privonex.meet.login.ui.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastUtils;

public class QQAuthActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // When a valid session already exists, no login is started here.
        if (!tencent.isSessionValid()) {
            tencent.login(this, "all", listener);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // login and append-info request codes of the Tencent SDK
        if(requestCode == 11101 ||
                requestCode == 10102){
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private IUiListener listener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if (response == null) {
                ToastUtils.showToast(QQAuthActivity.this, "未获取到授权信息");
                finish();
                return;
            }
            // The response is read as a JSONObject, and an object with no keys is rejected as
            // incorrect authorization info.
            JSONObject jsonObject = (JSONObject)response;
            if(jsonObject.length() == 0) {
                ToastUtils.showToast(QQAuthActivity.this, "授权信息不正确");
                finish();
                return;
            }
            try {
                // getString throws JSONException when either key is missing; the catch then shows
                // a toast and finishes without calling setResult.
                String token = jsonObject.getString("access_token");
                String openId = jsonObject.getString("openid");
                Intent data = new Intent();
                data.putExtra("token", token);
                data.putExtra("openid", openId);
                setResult(RESULT_OK, data);
            }catch (JSONException ex){
                ToastUtils.showToast(QQAuthActivity.this, "解析授权信息失败");
                ex.printStackTrace();
            }
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast(QQAuthActivity.this, "授权失败");
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }
    };
}
