/*
 * Mutable event object that holds an int type code and an int progress value; each type constant
 * is a distinct power of two.
 */
package tv.privonex.meet.po.eventbus;

public class EMessage {
    public static final int PRESSAGE = 2;
    public static final int JUPSH_MESSAGE = 4;
    public static final int LOOK_MESSAGE = 8;
    public static final int UPLODEFAILED=16;
    public static final int REPLY=32;
    int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
    int progresssize;

    public int getProgresssize() {
        return progresssize;
    }

    public void setProgresssize(int progresssize) {
        this.progresssize = progresssize;
    }
}
