/*
 * Holds shared static key strings such as "event", "tn" and "result", plus process-wide startTime
 * and actionNum values; no field is final, so any code may reassign them.
 */
package tv.privonex.base.po;

public class POLaunch {

    public static String M_event = "event";
    public static String M_tn = "tn";
    public static String M_pname = "pname";
    public static String M_aid = "aid";
    public static String M_vid = "vid";
    public static String M_content = "content";
    public static String M_gid = "gid";
    public static String M_channel = "channel";
    //开启时间
    public static String startTime;
    //操作次数
    public static int actionNum;
    public static String M_result = "result";
    public static String M_payType = "payType";
    public static String M_amount = "amount";
    public static String M_time = "time";

}
