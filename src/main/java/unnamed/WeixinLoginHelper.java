/*
 * Fetches a Weixin profile by access token and open id on its own thread, parses avatar, nickname
 * and sex, and hands the result to onUserInfo. Delivery goes through a handler bound to the
 * constructing thread's Looper. userInfo is written on the worker before the message is posted,
 * and the post runs even after a failure, when a first fetch delivers null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.privonex.base.po.POMember;

public abstract class WeixinLoginHelper {
    private POMember userInfo;
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            onUserInfo(userInfo);
            return false;
        }
    });

    public abstract void onUserInfo(POMember userInfo);


    public WeixinLoginHelper() {

    }

    public void fetchUserInfo(String accessToken, String  openid) {

        final Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", accessToken);
        params.put("openid", openid);
        new Thread() {
            @Override
            public void run() {
                requestUserInfo(params);
            }
        }.start();

    }

    private void requestUserInfo(Map<String, String> params) {
        InputStream is = null;

        try {
            HttpClient httpClient = new HttpClient();
            is = httpClient.openStream("https://api.weixin.qq.com/sns/userinfo", params);
            NetworkUtils networkUtils = new NetworkUtils();
            byte[] bytes;
            // The nested try closes the stream whether or not reading succeeds; the outer catch
            // then still lets the handler message go out.
            try {
                bytes = networkUtils.readStream(is);
            } finally {
                is.close();
            }
            String response = new String(bytes);
            JSONObject jsonObject = new JSONObject(response);

            userInfo = new POMember();
            userInfo.setAvatar(jsonObject.optString("headimgurl"));
            userInfo.setNickname(jsonObject.optString("nickname"));

            // The numeric sex is stored as is; optInt gives 0 when the field is missing or not
            // numeric.
            int sex = jsonObject.optInt("sex");
            userInfo.setGender(sex);

        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(0);
    }
}
