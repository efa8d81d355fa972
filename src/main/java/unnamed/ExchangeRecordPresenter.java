/*
 * Supplies BaseListPresenter with one request per refresh or load-more of the exchange record
 * list. On success the reply's next cursor is stored for the following page; then the success flag
 * and data go to onRefresh or onLoadMore, chosen by the isRefresh flag given when the request was
 * created.
 */
package unnamed;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POExchangeRecord;

public class ExchangeRecordPresenter extends BaseListPresenter {
    ListCallback<POListData<POExchangeRecord>> callback;

    public ExchangeRecordPresenter(ListCallback<POListData<POExchangeRecord>> callback) {
        this.callback = callback;
        attachView(callback);
    }

    @Override
    protected PageRequest createRequest(final boolean isRefresh) {
        return new ExchangeListRequest() {
            @Override
            public void onResult(boolean success, String message, POListData<POExchangeRecord> data) {
                if (success) {
                    ExchangeRecordPresenter.this.setNextCursor(data.getNext_cursor());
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
