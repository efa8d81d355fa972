/*
 * Network helpers: a static check of whether any network reports itself connected, and an instance
 * method that reads a stream fully into memory.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetworkUtils {

    // 当前网络连接状态表示网络是否可用
    public static synchronized boolean isNetworkConnected(Context context) {
        boolean result = false;
        if (context != null) {
            final ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            }

            try {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info == null) {
                    return false;
                }

                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        result = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Reads in 1 KB chunks until end of stream. It does not close inputStream, which stays the
     * caller's to close.
     */
    public byte[] readStream(InputStream inputStream) throws IOException {
        int len = -1;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            out.flush();
        }
        out.close();
        return out.toByteArray();
    }
}
