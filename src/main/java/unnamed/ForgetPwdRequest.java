/*
 * Password-reset request. send passes the caller's map straight to execute, and the reply is
 * parsed as a POCommonResp wrapping POMember, which VerifyCodePresenter logs in on success.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POMember;

public  abstract class ForgetPwdRequest extends BaseRequest<POMember> {

    @Override
    public String getPath() {
        return "/forgetPwd";
    }
    @Override
    public void parseResponse(String result) {
        Type type = new TypeToken<POCommonResp<POMember>>() {}
                .getType();
        this.response = new Gson().fromJson(result,
                type);
    }
    public void send(Map<String, String> params) {
        execute(params);
    }

}
