package tv.privonex.base.po;

/**
 * An app event on the event bus: an id saying what happened and an optional text.
 */
public class POEventBus {
    private int id;
    /**
     * Optional and may be null; WeiboShareActivity posts its result ids with no text.
     */
    private String data;

    public POEventBus(int id, String data) {
        this.id = id;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
