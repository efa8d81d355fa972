/*
 * Each report call writes String.valueOf(params) as one debug line, so a null map logs "null".
 */
package unnamed;

import java.util.Map;

/**
 * 统计事件上报. 没有统计接口, 事件只写到调试日志.
 */
public class StatisticsTracker {

    public void report(Map<String, String> params) {
        DebugLog.logDebug("StatisticsTracker", String.valueOf(params));
    }
}
