/*
 * Receives suggested-user results and the outcome of a follow request from
 * RecommendedUsersPresenter.
 */
package unnamed;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POSearch;

public interface SearchResultCallback {

    public void onSearchResult(boolean success, POListData<POSearch> data);

    public void onFollowFailure();

    public void onFollowSuccess();
}
