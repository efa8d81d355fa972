/*
 * Maps the device's current connectivity to one of three codes: NONE when there is no connectivity
 * service, no active network, or a network that is not connected; WIFI for a Wi-Fi network;
 * otherwise MOBILE.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeUtils {
    public static final int NONE = 0;
    public static final int MOBILE = 1;
    public static final int WIFI = 5;

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
