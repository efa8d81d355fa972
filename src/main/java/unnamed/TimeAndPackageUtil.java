/*
 * Checks whether a package is installed by asking the application context's package manager for
 * its info; a NameNotFoundException means it is not installed.
 */
package unnamed;

import android.content.pm.PackageManager;

import tv.privonex.base.ui.BaseApplication;

public class TimeAndPackageUtil {

    public static boolean isPackageInstalled(String packageName) {
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
