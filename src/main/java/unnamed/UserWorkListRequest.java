/*
 * Request for the /user_work_list path. Gson parses its reply into a POCommonResp carrying a
 * POListData of POMessage, whose next cursor MessageListPresenter keeps for paging.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POMessage;

public abstract class UserWorkListRequest extends BaseRequest<POListData<POMessage>>{

	@Override
	public String getPath() {
		return "/user_work_list";
	}

	@Override
	public void parseResponse(String jsonData) {
		Type type = new TypeToken<POCommonResp<POListData<POMessage>>>() {}.getType();
		response = new Gson().fromJson(jsonData, type);
	}

}
