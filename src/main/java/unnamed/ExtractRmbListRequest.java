/*
 * Paged request to "/bill/extractRmbList" whose JSON reply Gson parses into a POCommonResp holding
 * a POListData of POWithdrawal records; WithdrawalListPresenter subclasses it to supply onResult.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POWithdrawal;

public abstract class ExtractRmbListRequest extends BaseRequest<POListData<POWithdrawal>> {
    @Override
    public String getPath() {
        return "/bill/extractRmbList";
    }

    @Override
    public void parseResponse(String response) {
        Type type = new TypeToken<POCommonResp<POListData<POWithdrawal>>>() {
        }.getType();
        this.response = new Gson().fromJson(response, type);
    }
}
