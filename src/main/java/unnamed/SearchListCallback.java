/*
 * List callback for search pages, plus onListResult for one-shot suggestion results.
 */
package unnamed;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POSearch;

public interface SearchListCallback extends ListCallback<POListData<POSearch>>{
    public void onListResult(boolean success, POListData<POSearch> data);
}
