/*
 * Request to "/black/black" that adds or removes a block on one user; Gson parses the reply into a
 * POCommonResp with untyped data, and subclasses supply onResult.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class BlackListRequest extends BaseRequest<Object> {

    @Override
    public String getPath() {
        return "/black/black";
    }

    @Override
    public void parseResponse(String response) {
        Type type = new TypeToken<POCommonResp<Object>>() {
        }.getType();
        this.response = new Gson().fromJson(response, type);
    }

    public void updateBlack(String toUserId, boolean isBlack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("", toUserId);
        // The action parameter is "1" to add the block and "0" to remove it; removeFromBlacklist
        // in MemberBlacklistPresenter passes false, so it sends "0".
        if (isBlack) {
            map.put("action", "1");
        } else {
            map.put("action", "0");
        }
        execute(map);
    }
}
