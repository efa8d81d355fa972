/*
 * Creates a payment order, launches WeChat Pay or Alipay for it, then polls the order status until
 * it is paid or five re-checks have run. pay2 posts the order request; on success payWeixin or
 * payAlipay stores orderId and payType and hands off to the SDK. The Alipay result returns as
 * message 10 on the handler and calls checkOrder unless it is the cancel code, and checkOrder
 * posts message 20 five seconds later while the order is pending. orderId and retryCount are
 * shared by these calls, so one presenter follows one order at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import tv.privonex.meet.MeetApplication;
import tv.privonex.meet.R;
import tv.privonex.meet.po.AliPayResult;
import tv.privonex.meet.po.POCheckOrderReuslt;
import tv.privonex.meet.po.POOrderInfo;

public class PayPresenter extends BasePresenter {

    /**
     * Used for string resources and, in payAlipay, cast to Activity for PayTask, so a caller
     * paying with Alipay must pass an Activity.
     */
    private Context context;
    /**
     * new Handler() with no Looper binds to the looper of the thread that runs the constructor, so
     * the presenter must be built on a thread that has one, such as the main thread.
     */
    private Handler handler;
    private CheckOrderCallback listener;
    /**
     * Set when a payment is launched and read by every checkOrder call, including delayed
     * re-checks.
     */
    private String orderId;
    private IWXAPI wxApi;
    private int payType;

    /**
     * Counts delayed re-checks for the current order; reset to 0 once the order is paid or the
     * retry limit is hit.
     */
    int retryCount = 0;

    public PayPresenter(Context context, CheckOrderCallback listener) {
        this.listener = listener;
        this.context = context;
        initHandler();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Alipay SDK result
                    case 10: {
                        AliPayResult result = new AliPayResult((String) msg.obj);
                        result.getResult();
                        String resultStatus = result.getResultStatus();
                        result.getMemo();

                        // Only the cancel code ends the flow here; any other status still goes to
                        // checkOrder, so the server's order status decides the outcome.
                        if (resultStatus.equals(context.getString(R.string.alipay_cancel_code))) {
                            listener.onOrderFailure(context.getString(R.string.alipay_cancel_info));
                        } else {
                            checkOrder();
                        }
                    }
                    break;
                    // delayed order re-check
                    case 20: {
                        checkOrder();
                    }
                    break;
                }
            }
        };
    }

    // type 1: WeChat Pay, type 0: Alipay
    public void pay2(final int type, int pid, float extraMoney) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("payType", String.valueOf(type));
        // Money and pid are added only when non-zero, so a request may carry either, both, or just
        // payType.
        if (extraMoney != 0) {
            map.put("money", String.valueOf(extraMoney));
        }
        if (pid != 0) {
            map.put("", String.valueOf(pid));
        }
        new OrderInfoRequest() {
            @Override
            public void onResult(boolean success, String message, POOrderInfo orderInfo) {
                if (success) {
                    if (type == 1) {
                        payWeixin(orderInfo);
                    } else if (type == 0) {
                        payAlipay(orderInfo);
                    }
                } else {
                    // A failed order request reaches onCheckFailure for WeChat and onOrderFailure
                    // for Alipay; any other type gets no callback.
                    if (type == 1) {
                        listener.onCheckFailure(message);
                    } else if (type == 0) {
                        listener.onOrderFailure(message);
                    }
                }
            }
        }.execute(map);
    }

    public void payWeixin(POOrderInfo orderInfo) {
        if (orderInfo != null) {
            wxApi = WXAPIFactory.createWXAPI(context, "", false);
            wxApi.registerApp("");
            orderId = orderInfo.orderId;
            try {
                payType = 1;
                wxApi = MeetApplication.getInstance().getWxApi();
                PayReq req = new PayReq();
                req.appId = "";
                req.partnerId = orderInfo.partnerid;
                req.prepayId = orderInfo.prepayid;
                req.nonceStr = orderInfo.noncestr;
                req.timeStamp = orderInfo.timestamp;
                // The signing fields come from the server order; an exception while sending is
                // only printed.
                req.packageValue = "Sign=WXPay";
                req.sign = orderInfo.sign;
                req.extData = "app data";
                wxApi.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void payAlipay(POOrderInfo orderInfo) {
        if (orderInfo != null) {
            orderId = orderInfo.orderId;
            final String payInfo = orderInfo.payInfo;
            // An empty payInfo launches nothing and gives no callback.
            if (!StringUtils.isEmpty(payInfo)) {
                payType = 0;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until the payment ends, so it runs on a new thread
                        // and passes its result string to the handler as message 10.
                        PayTask alipay = new PayTask((Activity) context);
                        String result = alipay.pay(payInfo);
                        Message msg = new Message();
                        msg.what = 10;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };

                Thread alipayThread = new Thread(payRunnable);
                alipayThread.start();
            }
        }
    }

    public void checkOrder() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        new CheckOrderRequest() {
            @Override
            public void onResult(boolean success, String message, POCheckOrderReuslt checkOrderReuslt) {
                // A failed status request gives no callback and leaves retryCount unchanged.
                if (success) {
                    // pay status 1: paid, 0: still pending
                    if (checkOrderReuslt.getPayStatus() == 1) {
                        // Type 0 reaches onOrderSuccess and type 1 onCheckSuccess, matching the
                        // Alipay and WeChat paths.
                        if (checkOrderReuslt.getPayType() == 0) {
                            listener.onOrderSuccess(checkOrderReuslt);
                        } else {
                            if (checkOrderReuslt.getPayType() == 1) {
                                listener.onCheckSuccess(checkOrderReuslt);
                            }
                        }
                        retryCount = 0;
                    } else if (checkOrderReuslt.getPayStatus() == 0) {
                        // Up to five delayed re-checks run five seconds apart: the first pending
                        // reply sets retryCount to 1, and the sixth pending reply, about 25
                        // seconds after the first, reports failure and resets the count to 0.
                        if (retryCount < 5) {
                            handler.sendEmptyMessageDelayed(20, 5 * 1000);
                            retryCount++;
                        } else {
                            if (checkOrderReuslt.getPayType() == 0) {
                                listener.onOrderFailure(message);
                            } else {
                                if (checkOrderReuslt.getPayType() == 1) {
                                    listener.onCheckFailure(message);
                                }
                            }
                            retryCount = 0;
                        }
                    }
                }
            }
        }.execute(map);
    }
}
