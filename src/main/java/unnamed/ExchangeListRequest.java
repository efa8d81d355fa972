/*
 * Requests the exchange-record list and deserializes the reply into a POCommonResp wrapping a
 * POListData of POExchangeRecord. The TypeToken captures all three generic levels, so Gson builds
 * typed list entries.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POExchangeRecord;

public abstract class ExchangeListRequest extends
        BaseRequest<POListData<POExchangeRecord>> {

    @Override
    public String getPath() {
        return "/bill/exchangeList";
    }

    @Override
    public void parseResponse(String result) {
        Type type = new TypeToken<POCommonResp<POListData<POExchangeRecord>>>() {
        }.getType();
        this.response = new Gson().fromJson(result, type);
    }

}
