/*
 * Request whose endpoint path is passed to the constructor and returned by getPath, so the caller
 * chooses which POFocusOn list to fetch; Gson parses the reply into a POCommonResp holding a
 * POListData of POFocusOn.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POFocusOn;

public abstract class FocusOnListRequest extends BaseRequest<POListData<POFocusOn>> {
    String url;

    public FocusOnListRequest(String path) {
        url = path;
    }

    @Override
    public String getPath() {
        return url;
    }

    @Override
    public void parseResponse(String response) {
        Type type = new TypeToken<POCommonResp<POListData<POFocusOn>>>() {
        }.getType();
        this.response = new Gson().fromJson(response, type);
    }
}
