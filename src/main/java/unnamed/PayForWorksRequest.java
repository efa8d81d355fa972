/*
 * Request bound to the /viewWorks path; Gson parses its reply into a common response that wraps
 * POPayForWorks.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.meet.po.POPayForWorks;

public abstract class PayForWorksRequest extends BaseRequest<POPayForWorks> {

    @Override
    public String getPath() {
        return "/viewWorks";
    }

    @Override
    public void parseResponse(String result) {
        DebugLog.logError("PayForWorkRequest", "result:" + result);
        // TypeToken keeps the generic argument that a plain class literal would erase, so Gson
        // builds POPayForWorks inside the wrapper.
        Type type = new TypeToken<POCommonResp<POPayForWorks>>() {}.getType();
        response = new Gson().fromJson(result, type);
    }
}
