/*
 * Loads one member's details by user id and removes a user from the blacklist, reporting to the
 * attached MemberCallback. Loading posts user_id through UserInfoRequest; removal calls
 * BlackListRequest.updateBlack with false.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;

public class MemberBlacklistPresenter extends BasePresenter {
    MemberCallback listener;

    public MemberBlacklistPresenter(MemberCallback callback) {
        attachView(callback);
        listener = callback;
    }

    public void release() {

    }

    public void loadMember(String userId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", userId);
        new UserInfoRequest() {
            @Override
            public void onResult(boolean success, String message, POMember userInfo) {
                if (success) {
                    listener.onMemberLoaded(userInfo);
                } else {
                    // On failure the state code comes from the request's own parsed response field
                    // and is passed with the message to onError.
                    listener.onError(response.getState(), message);
                }
            }
        }.fetch(map);
    }

    public void removeFromBlacklist(String userId) {
        new BlackListRequest() {
            @Override
            public void onResult(boolean success, String message, Object data) {
                if (success) {
                    listener.onComplete();
                    // After onComplete a localized confirmation string is toasted; a failure
                    // toasts the server message instead.
                    ToastUtils.showToast(MemberBlacklistPresenter.this.context.getResources().getString(R.string.remove_blacklist));
                } else {
                    ToastUtils.showToast(message);
                }
            }
        }.updateBlack(userId, false);
    }
}
