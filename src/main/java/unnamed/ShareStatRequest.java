/*
 * Posts share statistics to the /stat/share path. postShareStat puts channel and vid into a
 * parameter map and calls execute. parseResponse decodes the JSON reply into POCommonResp<Object>
 * and stores it in the inherited response field. Subclasses supply onResult.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class ShareStatRequest extends BaseRequest<Object> {


        @Override
        public String getPath() {
            return "/stat/share";
        }

        @Override
        public void parseResponse(String resp) {
            // The anonymous TypeToken subclass preserves the generic type, which erasure would
            // otherwise drop.
            Type t = new TypeToken<POCommonResp<Object>>() {
            }.getType();

            response = new Gson().fromJson(resp, t);
        }

        /**
         * 向服务器报告
         */
        public void postShareStat(String channel,String vid) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("channel",channel);
            params.put("vid",vid);

            execute(params);


        }
}
