/*
 * Request for the /follow_users path. Gson parses its reply into a POCommonResp with an untyped
 * payload, and fetch simply forwards the parameter map to execute.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

/**
 * 关注用户请求
 */
public abstract class FollowUsersRequest extends BaseRequest<Object> {

  @Override
  public String getPath() {
    return "/follow_users";
  }

  @Override
  public void parseResponse(String jsonData) {
    Type type = new TypeToken<POCommonResp<Object>>(){}.getType();
    response = new Gson().fromJson(jsonData, type);
  }

  public void fetch(Map<String, String> param) {
    super.execute(param);
  }
}
