/*
 * Collects a color and an on/off flag for the status bar and for the navigation bar. apply then
 * adds a plain colored view to the window's decor view for each enabled bar, pinned to the top or
 * bottom edge at that bar's system height. The setters only store values, so they must come before
 * apply; both flags start false and both colors 0.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏/导航栏下面铺一层颜色 (SystemBarTintManager).
 */
public class SystemBarTintHelper {
    private final Activity activity;
    private int statusBarColor;
    private int navigationBarColor;
    private boolean statusBarEnabled;
    private boolean navigationBarEnabled;

    public SystemBarTintHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        statusBarColor = color;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarEnabled = enabled;
    }

    public void setNavigationBarTintColor(int color) {
        navigationBarColor = color;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarEnabled = enabled;
    }

    /**
     * Each call adds new views and removes none, so calling it twice stacks two layers per bar.
     */
    public void apply() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (statusBarEnabled) {
            addTint(decor, "status_bar_height", Gravity.TOP, statusBarColor);
        }
        if (navigationBarEnabled) {
            addTint(decor, "navigation_bar_height", Gravity.BOTTOM, navigationBarColor);
        }
    }

    private void addTint(ViewGroup decor, String heightName, int gravity, int color) {
        int id = activity.getResources().getIdentifier(heightName, "dimen", "android");
        // A height name the system does not define gives 0, so that tint view takes no space.
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        View tint = new View(activity);
        tint.setBackgroundColor(color);
        decor.addView(tint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
    }
}
