/*
 * Fetches the app config from the config path and deserializes the reply into a POCommonResp
 * wrapping POConfig. The anonymous TypeToken subclass carries the nested generic type that Gson
 * needs.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.meet.po.POConfig;

public  abstract class ConfigRequest extends BaseRequest<POConfig>{
    @Override
    public String getPath() {
        return "/config";
    }

    @Override
    public void parseResponse(String result) {
        Type type = new TypeToken<POCommonResp<POConfig>>() {}
                .getType();
        this.response = new Gson().fromJson(result,
                type);

    }

}
