/*
 * Shows toasts while keeping at most one per slot on screen, by cancelling the previous toast
 * before showing the next. showToast runs on the calling thread and places the toast above the
 * bottom edge. The UI-thread variant posts through a main-looper handler and uses a separate slot
 * guarded by a lock.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import tv.privonex.base.ui.BaseApplication;

public class ToastUtils {
    private static Toast toast;
    private static Toast mainToast;

    /**
     * Bound to the main looper when the class loads, so work posted to it always runs on the UI
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Object lock = new Object();

    public static void showToast(int resid) {
        showToast(BaseApplication.getContext(), Toast.LENGTH_SHORT, resid);
    }

    public static void showToast(String hint) {
        showToast(BaseApplication.getContext(), Toast.LENGTH_SHORT, hint);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, Toast.LENGTH_SHORT, resId);
    }

    public static void showToast(Context context, String hint) {
        showToast(context, Toast.LENGTH_SHORT, hint);
    }

    public static void showToast(Context context, int duration, int resId) {
        showToast(context, duration, context.getString(resId));
    }

    /**
     * The y offset is a quarter of the screen height: on a 1920-pixel-high screen the toast sits
     * 480 pixels above the bottom edge.
     */
    public static void showToast(Context context, int duration, String hint) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, hint, duration);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                DeviceUtil.getScreenHeight(context) / 4);
        toast.show();
    }

    /**
     * Only exceptions raised while starting the thread are swallowed. Errors inside the posted
     * runnable happen later on the main thread, outside this try.
     */
    public static void showToastSafely(Context context, final int resId) {
        try {
            showToastOnUiThread(context, resId, Toast.LENGTH_SHORT);
        } catch (Exception e) {
        }
    }

    public static void showToastOnUiThread(final Context context,
                                           final int resId,
                                           final int duration) {
        // The new thread only posts to mainHandler, so the toast is created and shown on the main
        // thread whatever thread calls this.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (mainToast != null) {
                                mainToast.cancel();
                            }
                            mainToast = Toast.makeText(context, resId, duration);
                            mainToast.show();
                        }
                    }
                });
            }
        }).start();
    }

    public static void showNetworkError() {
        showToast("网络异常");
    }
}
