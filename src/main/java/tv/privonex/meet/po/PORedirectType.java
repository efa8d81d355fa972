/*
 * Bundles an int type, a POMessage, two strings and the constant FILE.
 */
package tv.privonex.meet.po;

import java.io.Serializable;

public class PORedirectType implements Serializable {
    public static final int FILE = 2;
    public int type;
    public POMessage message;
    public String data;
    public String title;
}
