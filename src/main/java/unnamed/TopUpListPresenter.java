/*
 * Supplies BaseListPresenter with one ChargeListRequest per refresh or load-more of the top-up
 * list. On success the reply's next cursor is stored for the following page; then the success flag
 * and data go to onRefresh or onLoadMore, chosen by isRefresh.
 */
package unnamed;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POTopUp;

public class TopUpListPresenter extends BaseListPresenter {

    ListCallback<POListData<POTopUp>> callback;

    public TopUpListPresenter(ListCallback<POListData<POTopUp>> callback) {
        this.callback = callback;
        attachView(callback);
    }

    @Override
    protected PageRequest createRequest(final boolean isRefresh) {
        return new ChargeListRequest() {
            @Override
            public void onResult(boolean success, String message, POListData<POTopUp> data) {
                if (success) {
                    TopUpListPresenter.this.setNextCursor(data.getNext_cursor());
                }
                if (isRefresh) {
                    callback.onRefresh(success, data);
                } else {
                    callback.onLoadMore(success, data);
                }
            }
        };
    }
}
