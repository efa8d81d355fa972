/*
 * Login request built on BaseLoginRequest. It fixes the login path and parses the reply into a
 * POCommonResp wrapping the POMember that presenters then log in.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POMember;

public abstract class LoginRequest extends BaseLoginRequest<POMember> {

    @Override
    public void parseResponse(String result) {
        Type type = new TypeToken<POCommonResp<POMember>>() {
        }.getType();
        this.response = new Gson().fromJson(result, type);
    }

    @Override
    public String  getPath() {
        return "/login";
    }
}
