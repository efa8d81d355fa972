/*
 * Posts the account type as third_type to "/unbind_account" and parses the reply into a
 * POCommonResp with untyped data; subclasses such as the one in ThirdPartyBindPresenter decide
 * what to do with the result.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class UnbindAccountRequest extends BaseRequest<Object> {
    @Override
    public String getPath() {
        return "/unbind_account";
    }

    @Override
    public void parseResponse(String response) {
        Type type = new TypeToken<POCommonResp<Object>>() {
        }.getType();
        this.response = new Gson().fromJson(response, type);
    }

    public void unbindThird(String accountType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("third_type", accountType);
        execute(map);
    }
}
