/*
 * Request for the bind-account path. bindAccount packs a third-party type, id and token into a
 * parameter map and hands it to the inherited execute. parseResponse turns the reply body into a
 * POCommonResp with an untyped payload and stores it in the inherited response field.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public  abstract class BindAccountRequest extends BaseRequest<Object>{

    @Override
    public String getPath() {
        return "/bind_account";
    }
    @Override
    public void parseResponse(String result) {
        Type type = new TypeToken<POCommonResp<Object>>() {}
                .getType();
        this.response = new Gson().fromJson(result,
                type);
    }
    public void bindAccount(String thirdType, String thirdId, String thirdToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("third_type", thirdType);
        params.put("third_id", thirdId);
        params.put("third_token", thirdToken);
        execute(params);
    }
}
