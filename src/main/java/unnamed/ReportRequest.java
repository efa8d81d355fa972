/*
 * Posts a caller-built parameter map to "/report" and parses the reply into a POCommonResp with
 * untyped data; report only forwards to execute, and FeedbackPresenter uses it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class ReportRequest extends BaseRequest<Object> {
    @Override
    public String getPath() {
        return "/report";
    }

    @Override
    public void parseResponse(String response) {
        Type type = new TypeToken<POCommonResp<Object>>() {
        }.getType();
        this.response = new Gson().fromJson(response, type);
    }

    public void report(Map<String, String> map) {
        execute(map);
    }
}
