/*
 * Holds four public static String fields that are not final.
 */
package tv.privonex.meet.po;

public class POShareMode
{
    public static String WX = "weixin";
    public static String WB = "weibo";
    public static String QQ = "qq";
    public static String QZ = "qzone";
}
