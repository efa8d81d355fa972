/*
 * Paged request to "/bill/chargeList" whose JSON reply Gson parses into a POCommonResp holding a
 * POListData of POTopUp records; TopUpListPresenter subclasses it to supply onResult.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POTopUp;

public abstract class ChargeListRequest extends BaseRequest<POListData<POTopUp>> {
    @Override
    public String getPath() {
        return "/bill/chargeList";
    }

    @Override
    public void parseResponse(String response) {
        Type type = new TypeToken<POCommonResp<POListData<POTopUp>>>() {
        }.getType();
        this.response = new Gson().fromJson(response, type);
    }
}
