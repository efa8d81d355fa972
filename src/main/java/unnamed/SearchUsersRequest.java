/*
 * Request for the /search_user path. Gson parses the JSON reply into a POCommonResp holding a
 * POListData of POSearch entries, which subclasses receive in onResult; callers use execute
 * directly.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POSearch;

public abstract class SearchUsersRequest extends BaseRequest<POListData<POSearch>>{

  @Override
  public String getPath() {
    return "/search_user";
  }

  @Override
  public void parseResponse(String jsonData) {
    Type type = new TypeToken<POCommonResp<POListData<POSearch>>>(){}.getType();
    response = new Gson().fromJson(jsonData, type);
  }
}
