/*
 * Each call logs one debug line that holds resume or pause and the context's simple class name,
 * for example "resume MainActivity".
 */
package unnamed;

import android.content.Context;

/**
 * 页面统计: 页面显示和离开. 没有统计接口, 只写到调试日志.
 */
public class PageStatistics {

    public static void onResume(Context context) {
        DebugLog.logDebug("PageStatistics", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        DebugLog.logDebug("PageStatistics", "pause " + context.getClass().getSimpleName());
    }
}
