/*
 * Loads POFocusOn pages from the given path. BaseListPresenter obtains one request per page from
 * createRequest and hands results to the attached callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POFocusOn;

public class FocusListPresenter extends BaseListPresenter {

    FocusListCallback view;
    String path;

    Map<String, String> params = new HashMap<>();


    public FocusListPresenter(FocusListCallback callback, String path) {
        view = callback;
        this.path = path;
        attachView(callback);
    }

    @Override
    protected PageRequest createRequest(final boolean isRefresh) {
        return new FocusOnListRequest(path) {
            @Override
            public void onResult(boolean isOK, String message, POListData<POFocusOn> data) {
                if (isOK) {
                    // The next cursor is saved only on success, so a failed load keeps the
                    // previous cursor.
                    setNextCursor(data.getNext_cursor());
                }

                // isRefresh is captured from createRequest and routes the same result to onRefresh
                // or onLoadMore; data is passed on even when isOK is false.
                if (isRefresh) {
                    view.onRefresh(isOK, data);
                } else {
                    view.onLoadMore(isOK, data);
                }
            }
        };
    }
}
