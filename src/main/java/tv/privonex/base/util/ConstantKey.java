/*
 * Declares two static native methods that return strings; their bodies are supplied by native
 * code.
 */
package tv.privonex.base.util;

public class ConstantKey {
    public native static String getKey();

    public native static String getKeyDes();
}
