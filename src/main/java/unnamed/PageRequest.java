package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POMember;

/**
 * Root of the app's server requests.
 */
public abstract class PageRequest {

    /** Set in MeetApplication.onCreate; the server address is its R.string.server_url. */
    public static Context appContext;

    /** The given params plus the common ones (token when logged in). */
    public static Map<String, String> buildParams(Map<String, String> extra) {
        // Copies the map, so the token never lands in the caller's map. A null extra yields only
        // the common params.
        Map<String, String> params = extra == null ? new HashMap<String, String>() : new HashMap<String, String>(extra);
        if (POMember.isLogin()) {
            params.put("token", POMember.getInstance().getBeke_token());
        }
        return params;
    }

    public abstract void execute(Map<String, String> params);
}
