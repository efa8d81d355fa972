/*
 * Accepts exactly eleven digits starting with 1; matches requires the whole string to fit.
 */
package unnamed;

public class InputValidator {

    /** 11 位手机号 */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
