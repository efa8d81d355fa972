/*
 * Paged user search. createRequest, overriding BaseListPresenter, returns a search request whose
 * result updates the next cursor. The result then goes to onRefresh or onLoadMore, according to
 * the refresh flag captured when the request was created.
 */
package unnamed;

import java.util.HashMap;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POSearch;

public class SearchListPresenter extends BaseListPresenter {

    SearchListCallback callback;

    public SearchListPresenter(SearchListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected PageRequest createRequest(final boolean refresh) {
        return new SearchUsersRequest() {
            @Override
            public void onResult(boolean success, String message,
                          POListData<POSearch> data) {
                if (success) {
                    // Only a successful page moves the cursor, so after a failure the next
                    // load-more retries from the same position.
                    setNextCursor(data.getNext_cursor());
                }

                if (refresh) {
                    callback.onRefresh(success, data);
                } else {
                    callback.onLoadMore(success, data);
                }
            }
        };
    }

    public void loadSuggestedUsers() {
        HashMap<String, String> params = new HashMap<>();

        SuggestUsersRequest request = new SuggestUsersRequest() {
            @Override
            public void onResult(boolean success, String message, POListData<POSearch> data) {
                // Suggestions bypass paging and leave the cursor untouched.
                callback.onListResult(success, data);
            }
        };
        request.fetch(params);
    }


}
