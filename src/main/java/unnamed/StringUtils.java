/*
 * Null-tolerant string helpers that treat null, "" and the word "null" in any casing as empty.
 */
package unnamed;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || str.equalsIgnoreCase("null");
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Trace: isEqual(null, "") maps null to "", which equals "", so true; isEqual("", null) gives
     * "".equals(null), so false.
     */
    public static boolean isEqual(String a, String b) {
        return a == b || nullToEmpty(a).equals(b);
    }
}
