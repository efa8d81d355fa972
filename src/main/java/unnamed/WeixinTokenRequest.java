/*
 * Sends the authorization-code grant to the WeChat OAuth access token endpoint on a new thread and
 * parses the JSON reply with Gson. The outcome is then posted to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.meet.po.POWeixinInfo;

/**
 * Exchanges a WeChat auth code for the access token and unionid; the result comes on the main thread.
 */
public abstract class WeixinTokenRequest {

    public abstract void onResult(boolean success, POWeixinInfo info);

    public void fetchToken(String code) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "");
        params.put("secret", "");
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        new Thread() {
            @Override
            public void run() {
                // Stays null when the request, the read or the parse throws an exception, which is
                // logged.
                POWeixinInfo info = null;
                try {
                    InputStream is = new HttpClient().openStream("https://api.weixin.qq.com/sns/oauth2/access_token", params);
                    info = new Gson().fromJson(new String(new NetworkUtils().readStream(is), "UTF-8"), POWeixinInfo.class);
                    is.close();
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                final POWeixinInfo result = info;
                // The post happens after the try block, so both a success and a caught exception
                // reach onResult.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs a parsed reply that carries an access token; a parsed
                        // reply without one still comes through as info, with success false.
                        onResult(result != null && result.getAccess_token() != null, result);
                    }
                });
            }
        }.start();
    }
}
