/*
 * Follow-user request. send forwards the caller's parameter map to execute unchanged, so the
 * caller chooses the keys, and the reply is parsed as a POCommonResp with an untyped payload.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class FollowUserRequest extends BaseRequest<Object> {

    @Override
    public String getPath() {
        return "/follow_user";
    }

    @Override
    public void parseResponse(String result) {
        Type type = new TypeToken<POCommonResp<Object>>() {
        }.getType();
        this.response = new Gson().fromJson(result, type);
    }

    public void send(Map<String, String> params) {
        execute(params);
    }
}
