package tv.privonex.meet.po;

/** A top-up record: date "yyyy-MM-dd HH:mm", number of shells, money, status "1" = paid. */
public class POTopUp {
    private String date;
    private int number;
    private String money;
    /**
     * A string, so check it with "1".equals(status); money is text as well.
     */
    private String status;

    public String getDate() {
        return date;
    }

    public int getNumber() {
        return number;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }
}
