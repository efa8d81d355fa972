/*
 * Follows or unfollows a target user by sending FollowUserRequest with to_user_id and a type of
 * "add" or "delete". Results go to separate success and failure methods of the StatusCallback, and
 * each success also posts a FocusOnEventBean on the shared event bus, true after a follow and
 * false after an unfollow, which any subscriber to that bus receives.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.meet.po.eventbus.FocusOnEventBean;

public class FocusPresenter extends BasePresenter {
    StatusCallback listener;

    public FocusPresenter(StatusCallback callback) {
        listener = callback;
    }

    public void follow(String targetId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("to_user_id", targetId);
        map.put("type", "add");
        new FollowUserRequest() {
            @Override
            public void onResult(boolean success, String message, Object data) {
                if (success) {
                    listener.onFollowSuccess(success, message);
                    // Posted only on success and after the callback has run, so a failed request
                    // leaves bus subscribers unaware.
                    EventBusProvider.getInstance().post(new FocusOnEventBean(true));
                } else {
                    listener.onFollowFailure(success, message);
                }
            }
        }.send(map);
    }

    public void unfollow(String targetId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("to_user_id", targetId);
        map.put("type", "delete");
        new FollowUserRequest() {
            @Override
            public void onResult(boolean success, String message, Object data) {
                if (success) {
                    listener.onUnfollowSuccess(success, message);
                    // Same order as in follow: callback first, then the false event.
                    EventBusProvider.getInstance().post(new FocusOnEventBean(false));
                } else {
                    listener.onUnfollowFailure(success, message);
                }
            }
        }.send(map);
    }
}
