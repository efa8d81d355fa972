/*
 * Eager singleton whose init ignores the activity and calls onSuccess synchronously, before
 * returning.
 */
package unnamed;

import android.app.Activity;

/**
 * 主页面启动时的初始化; 这里没有要初始化的服务, 直接回调成功
 */
public class ActivityInitializer {
    private static final ActivityInitializer instance = new ActivityInitializer();

    public static ActivityInitializer getInstance() {
        return instance;
    }

    public void init(Activity activity, InitCallback callback) {
        callback.onSuccess();
    }
}
