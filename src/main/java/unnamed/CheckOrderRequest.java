/*
 * Order-check request whose path comes from OrderUrls.Paths. parseResponse logs the raw body in
 * debug mode, then deserializes it into a POCommonResp holding a POCheckOrderReuslt, stored in the
 * inherited response field.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.meet.po.POCheckOrderReuslt;

public  abstract class CheckOrderRequest  extends BaseOrderRequest<POCheckOrderReuslt>{

    @Override
    public void parseResponse(String result) {
        DebugLog.logError("CheckOrderRequest", "result: " + result);
        Type type = new TypeToken<POCommonResp<POCheckOrderReuslt>>() {
        }.getType();
        this.response = new Gson().fromJson(result, type);
    }

    @Override
    public String getPath() {
        return OrderUrls.Paths.checkOrder;
    }

}
