/*
 * Measures and clears the app's internal and external cache directories, turns byte counts into
 * readable size strings, and clears WebView cookies. getTotalCacheSize sums getFileSize over the
 * internal cache and, only when external storage is mounted, the external cache, then passes the
 * total to formatSize. clearCache walks the same two directories with deleteRecursive. The methods
 * share no state, so they can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    /**
     * 获取应用程序缓存目录的文件大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFileSize(context.getCacheDir());
        // 如果有SD卡就再加上SD下的目录
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // If getExternalCacheDir returns null, listFiles throws inside getFileSize's try
            // block, so that directory adds 0.
            cacheSize += getFileSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 清除用户缓存目录
     */
    public static void clearCache(Context context) {
        // deleteRecursive also deletes the directory it is given, so the cache directory itself is
        // removed, not just its contents.
        deleteRecursive(context.getCacheDir());
        // 如果有SD卡就再清除SD下的目录
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除目录
     *
     * @param fileOrDirectory 目录
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                // Subdirectories recurse and plain files are deleted directly; the boolean results
                // of delete are ignored.
                for (File child : fileOrDirectory.listFiles()) {
                    if (child.isDirectory()) {
                        deleteRecursive(child);
                    } else {
                        child.delete();
                    }
                }
            }
            // A directory can only be deleted once it is empty, which is why this runs after its
            // children have been removed.
            fileOrDirectory.delete();
        }
    }

    /**
     * 获得指定文件大小
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            // Only files beneath the argument are counted. For a plain file, listFiles returns
            // null and the exception is caught, so the result is 0, not the file's length.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFileSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String formatSize(double fileSize) {
        // Example: 1536 bytes gives kbSize 1.5, hence "1.50KB"; 3145728 bytes gives kbSize 3072,
        // which is divided to 3, hence "3.00MB". Anything under 1024 bytes keeps "0KB".
        double kbSize = fileSize / 1024;
        String result = "0KB";
        if (kbSize < 1) {
            kbSize = 0;
        } else if (kbSize / 1024 < 1) {
            result = new BigDecimal(Double.toString(kbSize)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "KB";
        } else if (kbSize / 1024 / 1024 < 1) {
            kbSize /= 1024;
            result = new BigDecimal(Double.toString(kbSize)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "MB";
        } else if (kbSize / 1024 / 1024 / 1024 < 1) {
            // At this point kbSize is in KB, so dividing by 1024*1024 yields GB; 101 divides by
            // 1024^3 (1073741824, which fits in an int) to yield TB.
            kbSize /= 1024 * 1024;
            result = new BigDecimal(Double.toString(kbSize)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "GB";
        } else {
            kbSize /= 1024 * 1024 * 1024;
            result = new BigDecimal(kbSize).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
                    + "TB";
        }
        return result;
    }

    /**
     * 清空Cookie
     */
    public static void clearCookies(Context context) {
        // The sync manager is created before CookieManager.getInstance because older Android
        // versions require it to exist first.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

}
