/*
 * List callback for message pages, plus events for feed deletion and user-info refresh.
 */
package unnamed;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POMessage;

public interface MessageListCallback extends ListCallback<POListData<POMessage>>{
    public void onFeedsDeleted(boolean success);
    public void onUserInfoRefreshed();

}
