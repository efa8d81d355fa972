/*
 * Inbox item that is Serializable together with its nested sender, so a whole item, sender
 * included, can be written into an Intent or Bundle. Apart from status, every field has only a
 * getter, so the values come from whatever fills the object, not from calls in this class.
 */
package tv.privonex.meet.po;

import java.io.Serializable;

/**
 * A received work (inbox item): type 0 photo, 1 video; status 0 locked, 1 paid, 2 read;
 * parentId "0" for an original work, else the work it replies to.
 */
public class POMessage implements Serializable {
    private String id;
    private String workId;
    private String parentId;
    private String title;
    private String url;
    private int type;
    private int status;
    private int price;
    private int reply_price;
    private int reply_cost;
    private int is_reply;
    private int yLocation;
    private Master master;

    public String getId() {
        return id;
    }

    public String getWorkId() {
        return workId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status is the only field with a setter, so the local copy can move between locked, paid and
     * read without building a new object.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrice() {
        return price;
    }

    public int getReply_price() {
        return reply_price;
    }

    public int getReply_cost() {
        return reply_cost;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public int getyLocation() {
        return yLocation;
    }

    public Master getMaster() {
        return master;
    }

    /** The sender. */
    public static class Master implements Serializable {
        /**
         * Master implements Serializable as well, since serializing a POMessage also writes its
         * master field, and a non-serializable master would make that throw
         * NotSerializableException.
         */
        private String uid;
        private String avatar;
        private String nick_name;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
