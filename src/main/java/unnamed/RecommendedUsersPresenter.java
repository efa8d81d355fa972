/*
 * Loads suggested users and follows a batch of them, reporting both through a
 * SearchResultCallback. Unlike the other presenters shown, it does not extend BasePresenter and
 * attaches no view.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POSearch;

public class RecommendedUsersPresenter {

    SearchResultCallback callback;

    public RecommendedUsersPresenter(SearchResultCallback callback) {
        this.callback = callback;
    }

    public void loadSuggestedUsers() {
        HashMap<String, String> params = new HashMap<>();

        SuggestUsersRequest request = new SuggestUsersRequest() {
            @Override
            public void onResult(boolean success, String message, POListData<POSearch> data) {
                // The result is passed through whether or not the request succeeded, so the
                // callback must check success before using data.
                callback.onSearchResult(success, data);
            }
        };
        request.fetch(params);
    }

    public void followUsers(String users) {
        Map<String, String> params = new HashMap<>();
        // The users string is sent as given under to_user_ids; no splitting or checking happens
        // here.
        params.put("to_user_ids", users);

        FollowUsersRequest request = new FollowUsersRequest() {
            @Override
            public void onResult(boolean success, String message, Object data) {
                if (success) {
                    callback.onFollowSuccess();
                } else {
                    callback.onFollowFailure();
                }
            }
        };
        request.fetch(params);
    }


}
