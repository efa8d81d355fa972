/*
 * Keeps five integer check-box settings and persists them as Gson JSON under the UserInfoStore key
 * "Remind". getInstance parses the stored JSON once and caches the result in a static field. It
 * falls back first to "{}" and then to a new object, so it never returns null. saveMode writes a
 * given instance back but leaves the cache unchanged. Field names match JSON keys exactly,
 * including their mixed capitalisation, so renaming one drops previously saved values.
 */
package tv.privonex.meet.po;

import com.google.gson.Gson;

import java.io.Serializable;

import unnamed.UserInfoStore;

public class PORemind implements Serializable {

    private int NotDisturbCheckBox;

    public int getNotDisturbCheckBox() {
        return NotDisturbCheckBox;
    }

    public int getNoticeCheckBox() {
        return noticeCheckBox;
    }

    public int getCommentToRemindCheckBox() {
        return CommentToRemindCheckBox;
    }

    public int getPayAttentionToMyCheckBox() {
        return PayAttentionToMyCheckBox;
    }

    public int getOfficialNewsCheckBox() {
        return officialNewsCheckBox;
    }

    private int  noticeCheckBox;
    private int  CommentToRemindCheckBox;
    private int  PayAttentionToMyCheckBox;
    /**
     * Starts at 1, unlike the other four, which start at 0. Gson builds the object through its
     * no-argument constructor, so this stays 1 whenever the stored JSON lacks the key.
     */
    private int  officialNewsCheckBox=1;

    public void setNotDisturbCheckBox(int notDisturbCheckBox) {
        NotDisturbCheckBox = notDisturbCheckBox;
    }

    public void setNoticeCheckBox(int noticeCheckBox) {
        this.noticeCheckBox = noticeCheckBox;
    }

    public void setCommentToRemindCheckBox(int commentToRemindCheckBox) {
        CommentToRemindCheckBox = commentToRemindCheckBox;
    }

    public void setPayAttentionToMyCheckBox(int payAttentionToMyCheckBox) {
        PayAttentionToMyCheckBox = payAttentionToMyCheckBox;
    }

    public void setOfficialNewsCheckBox(int officialNewsCheckBox) {
        this.officialNewsCheckBox = officialNewsCheckBox;
    }

    private static PORemind mInstanceRemind;


    public static PORemind getInstance() {
        if (mInstanceRemind == null) {
            String json = UserInfoStore.getInstance().getString("Remind", "{}");
            Gson gson = new Gson();
            mInstanceRemind = gson.fromJson(json, PORemind.class);
        }

        if (mInstanceRemind == null) {
            mInstanceRemind = new PORemind();
        }
        return mInstanceRemind;
    }

    public static void saveMode(   PORemind mode) {
        UserInfoStore store = UserInfoStore.getInstance();
        Gson gson = new Gson();
        String json = gson.toJson(mode);
        store.putString("Remind", json);

    }
}
