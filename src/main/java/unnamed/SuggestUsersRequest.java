/*
 * Request for the /suggest_user path, with the same reply shape as SearchUsersRequest: a
 * POCommonResp carrying a POListData of POSearch. fetch only forwards the parameter map to
 * execute.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POSearch;

/**
 * 搜索推荐功能请求体
 */
public abstract class SuggestUsersRequest extends BaseRequest<POListData<POSearch>> {

  @Override
  public String getPath() {
    return "/suggest_user";
  }

  @Override
  public void parseResponse(String jsonData) {
    Type type = new TypeToken<POCommonResp<POListData<POSearch>>>(){}.getType();
    response = new Gson().fromJson(jsonData, type);
  }

  public void fetch(Map<String, String> params) {
    super.execute(params);
  }

}
