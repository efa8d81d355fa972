/*
 * Order-style request for an exchange. exchange turns the id into a single-entry parameter map and
 * executes it, and parseResponse reads the reply as a POCommonResp wrapping POBeke.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.meet.po.POBeke;

public  abstract class ExchangeRequest  extends BaseOrderRequest<POBeke>{

    @Override
    public String getPath() {
        return "/exchange";
    }
    @Override
    public void parseResponse(String result) {
        Type type = new TypeToken<POCommonResp<POBeke>>() {}
                .getType();
        this.response = new Gson().fromJson(result,
                type);
    }
    public void exchange(int exchangeId) {
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with an empty string gives the decimal form; for example, 7 becomes "7".
        params.put("exchangeId", exchangeId + "");
        execute(params);
    }
}
