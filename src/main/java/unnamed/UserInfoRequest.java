/*
 * Request for the /userInfo path. Gson parses its reply into a POCommonResp carrying one POMember;
 * MessageListPresenter calls fetch with a user_id and stores the member on success.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POMember;

public abstract class UserInfoRequest extends BaseRequest<POMember>{

  @Override
  public String getPath() {
    return "/userInfo";
  }

  @Override
  public void parseResponse(String jsonData) {
    Type type = new TypeToken<POCommonResp<POMember>>(){}.getType();
    response = new Gson().fromJson(jsonData, type);
  }

  public void fetch(Map<String,String> params) {
    super.execute(params);
  }
}
