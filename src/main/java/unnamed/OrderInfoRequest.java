/*
 * Order-info request whose path comes from OrderUrls.Paths. parseResponse logs the raw body in
 * debug mode, then deserializes it into a POCommonResp wrapping POOrderInfo in the inherited
 * response field.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.meet.po.POOrderInfo;

public abstract class OrderInfoRequest extends BaseOrderRequest<POOrderInfo> {


    @Override
    public void parseResponse(String result) {
        DebugLog.logError("CoinsRequest", "result: " + result);
        Type type = new TypeToken<POCommonResp<POOrderInfo>>() {
        }.getType();
        this.response = new Gson().fromJson(result, type);
    }

    @Override
    public String getPath() {

        return OrderUrls.Paths.orderInfo;
}


}
