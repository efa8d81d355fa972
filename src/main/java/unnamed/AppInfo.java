/*
 * Returns the application's display label, a space, then its package name, built fresh on each
 * getInfo call.
 */
package unnamed;

import android.app.Application;

/**
 * 应用信息: 名称和包名
 */
public class AppInfo {
    private final Application application;

    public AppInfo(Application application) {
        this.application = application;
    }

    public Object getInfo() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()) + " " + application.getPackageName();
    }
}
