/*
 * Static helpers for the screen size in pixels, platform version checks, camera flash support and
 * the device's model and name, read from the context's resources, Build and system settings.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;

public class DeviceUtil {

    public static int getScreenWidth(Context context) {
        // Display metrics follow the current orientation, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasCameraFlash(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** 当前机型是否在所给型号中 */
    public static boolean isModelIn(String... models) {
        // The match is exact and case-sensitive against Build.MODEL; calling with no models
        // returns false.
        return Arrays.asList(models).contains(Build.MODEL);
    }

    /** 前置摄像头画面方向有误的机型; 没有已知的机型 */
    public static boolean needsFrontCameraRotationFix() {
        return false;
    }

    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        // Falls back to the hardware model string when the user-set device name is absent.
        return name != null ? name : Build.MODEL;
    }
}
