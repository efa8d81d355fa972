/*
 * Carries seven public String fields that callers read and write directly; all are null until
 * assigned.
 */
package tv.privonex.meet.po;

import java.io.Serializable;

public class POOrderInfo implements Serializable {
    public String payInfo;
    public String orderId;
    public String timestamp;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String noncestr;
}
