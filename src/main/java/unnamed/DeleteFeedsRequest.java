/*
 * Request for the /delFeeds path. Gson turns its JSON reply into a POCommonResp with an untyped
 * payload, and subclasses receive the result in onResult.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;

public abstract class DeleteFeedsRequest extends BaseRequest<Object> {

    @Override
    public String getPath() {
        return "/delFeeds";
    }

    @Override
    public void parseResponse(String jsonData) {
        Type type = new TypeToken<POCommonResp<Object>>() {
        }.getType();
        response = new Gson().fromJson(jsonData, type);
    }
}
