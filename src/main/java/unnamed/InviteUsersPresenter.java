package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POSearch;

public class InviteUsersPresenter {

    SearchResultCallback callback;

    public InviteUsersPresenter(SearchResultCallback callback) {
        this.callback = callback;
    }

    public void loadSearchUsers() {
        HashMap<String, String> params = new HashMap<>();

        SuggestUsersRequest request = new SuggestUsersRequest() {
            @Override
            public void onResult(boolean success, String message, POListData<POSearch> data) {
                callback.onSearchResult(success, data);
            }
        };
        request.fetch(params);
    }

    public void inviteUsers(String users) {
        Map<String, String> params = new HashMap<>();
        params.put("to_user_ids", users);

        FollowUsersRequest request = new FollowUsersRequest() {
            @Override
            public void onResult(boolean success, String message, Object data) {
                if (success) {
                    callback.onInviteSuccess();
                } else {
                    callback.onFailed();
                }
            }
        };
        request.fetch(params);
    }


}
