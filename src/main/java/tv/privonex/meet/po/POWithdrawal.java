package tv.privonex.meet.po;

/** A withdrawal record (/bill/extractRmbList): date "yyyy-MM-dd HH:mm", money in yuan, status "1" = paid out. */
public class POWithdrawal {
    private String date;
    /**
     * Money in yuan is kept as text; status "1" is compared as a string.
     */
    private String money;
    private String status;

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }
}
