/*
 * Reports success and failure separately for follow and unfollow actions, each with a flag and a
 * message.
 */
package unnamed;

public interface StatusCallback {
    public void onFollowSuccess(boolean ok, String msg);
    public void onFollowFailure(boolean ok, String msg);
    public void onUnfollowSuccess(boolean ok, String msg);
    public void onUnfollowFailure(boolean ok, String msg);
}
