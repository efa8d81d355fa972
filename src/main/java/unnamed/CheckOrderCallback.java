/*
 * Reports the outcomes of two steps, a check and an order: a result object on success, or a
 * message on failure.
 */
package unnamed;

import tv.privonex.meet.po.POCheckOrderReuslt;

public interface CheckOrderCallback {
    public void onCheckSuccess(POCheckOrderReuslt result);
    public void onCheckFailure(String message);
    public void onOrderSuccess(POCheckOrderReuslt result);
    public void onOrderFailure(String message);
}
