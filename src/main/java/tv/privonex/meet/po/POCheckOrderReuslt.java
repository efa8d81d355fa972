package tv.privonex.meet.po;

/** Order check: payStatus 1 = paid, 0 = pending; payType 0 Alipay, 1 WeChat; the balances after it. */
public class POCheckOrderReuslt {
    private int payStatus;
    private int payType;
    /**
     * The balances and the amount are float, so compare them with a tolerance rather than with ==.
     */
    private float beike;
    private float zhenzhu;
    private float payMoney;

    public int getPayStatus() {
        return payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public float getBeike() {
        return beike;
    }

    public float getZhenzhu() {
        return zhenzhu;
    }

    public float getPayMoney() {
        return payMoney;
    }
}
