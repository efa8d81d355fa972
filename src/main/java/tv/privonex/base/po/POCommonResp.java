package tv.privonex.base.po;

/**
 * Envelope of every server answer: state 0 = success, any other state = failure with a message.
 */
public class POCommonResp<T> {
    private int state;
    private String msg;
    private T data;

    /**
     * Any nonzero state, negative ones included, is a failure; msg then carries the reason.
     */
    public boolean isSuccess() {
        return state == 0;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
