package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread, for work that has to run there.
 */
public class MainThreadPoster {
    private static Handler handler;

    /**
     * Created on first call from any thread, always bound to the main looper.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
