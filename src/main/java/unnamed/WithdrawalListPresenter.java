/*
 * Supplies BaseListPresenter with one ExtractRmbListRequest per refresh or load-more of the
 * POWithdrawal list. On success the reply's next cursor is stored for the following page; then the
 * success flag and data go to onRefresh or onLoadMore, chosen by the isRefresh flag given at
 * creation.
 */
package unnamed;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POWithdrawal;

public class WithdrawalListPresenter extends BaseListPresenter {
    ListCallback<POListData<POWithdrawal>> callback;

    public WithdrawalListPresenter(ListCallback<POListData<POWithdrawal>> callback) {
        this.callback = callback;
    }

    @Override
    protected PageRequest createRequest(final boolean isRefresh) {
        return new ExtractRmbListRequest() {
            @Override
            public void onResult(boolean success, String message, POListData<POWithdrawal> data) {
                if (success) {
                    WithdrawalListPresenter.this.setNextCursor(data.getNext_cursor());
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
