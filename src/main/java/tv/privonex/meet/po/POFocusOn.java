/*
 * Read-only row data with getters only: the user id, nickname, signature and avatar URL, all kept
 * as strings.
 */
package tv.privonex.meet.po;

/** A row of the fans / follow lists. */
public class POFocusOn {
    private String user_id;
    private String nickname;
    private String signature;
    private String avatar_url;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
