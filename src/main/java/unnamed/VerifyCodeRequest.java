/*
 * Requests a verification code with the parameter map the caller passes to execute. The reply is
 * parsed as a POCommonResp with an untyped payload, of which VerifyCodePresenter uses only success
 * and message.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;

public abstract class VerifyCodeRequest extends BaseRequest<Object> {
    @Override
    public String getPath() {
        return "/get_verified_code";
    }

    @Override
    public void parseResponse(String result) {
        Log.d("", result);
        Type type = new TypeToken<POCommonResp<Object>>() {}
                .getType();
        this.response = new Gson().fromJson(result,
                type);
    }
}
