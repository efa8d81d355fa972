/*
 * Pages through a POFocusOn list whose endpoint path is fixed when the presenter is built, so one
 * class serves any path returning that list type. Each request stores the next cursor on success
 * and then reports to onRefresh or onLoadMore by its isRefresh flag.
 */
package unnamed;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POFocusOn;

public class FocusOnListPresenter extends BaseListPresenter {
    FocusListCallback listener;
    String path;

    public FocusOnListPresenter(FocusListCallback callback, String path) {
        listener = callback;
        this.path = path;
        attachView(callback);
    }

    @Override
    protected PageRequest createRequest(final boolean isRefresh) {
        return new FocusOnListRequest(path) {
            @Override
            public void onResult(boolean success, String message, POListData<POFocusOn> data) {
                if (success) {
                    FocusOnListPresenter.this.setNextCursor(data.getNext_cursor());
                }
                if (isRefresh) {
                    listener.onRefresh(success, data);
                } else {
                    listener.onLoadMore(success, data);
                }
            }
        };
    }
}
