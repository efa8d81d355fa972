/*
 * Reports whether external storage is mounted and how much of it is free in whole megabytes.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 外部存储可用空间, 单位 MB */
    public static long getAvailableStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division truncates: 1,572,864 available bytes (1.5 MB) give 1.
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}
