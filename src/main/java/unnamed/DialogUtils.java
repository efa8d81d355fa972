/*
 * Moves a dialog's window into and out of an immersive full-screen state on KitKat and later;
 * earlier versions leave the window unchanged. enterFullScreen is meant to run before the dialog
 * is shown and exitFullScreen after, as CustomDialog does.
 */
package unnamed;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class DialogUtils {

    /**
     * 从状态栏和虚拟导航栏的全屏模式（针对dialog
     */
    public static void enterFullScreen(Dialog dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 适用于4.4版本的虚拟导航栏的全屏
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // IMMERSIVE_STICKY together with the hide-navigation and fullscreen flags hides both
            // the status and navigation bars, and lets them reappear only briefly after a swipe.
            dialog.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 退出全屏模式（针对dialog
     */
    public static void exitFullScreen(Dialog dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 适用于4.4版本的虚拟导航栏的全屏
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
