package tv.privonex.meet.po;

/** A pearl-to-shell exchange record (/bill/exchangeList): date "yyyy-MM-dd HH:mm", pearls paid, shells got. */
public class POExchangeRecord {
    private String date;
    /**
     * These counts are whole numbers, unlike the float balances in POCheckOrderReuslt.
     */
    private int zhenzhu;
    private int beke;

    public String getDate() {
        return date;
    }

    public int getZhenzhu() {
        return zhenzhu;
    }

    public int getBeke() {
        return beke;
    }
}
