/*
 * Presenter for a paged message list and the user's profile. BaseListPresenter drives paging
 * through createRequest, which builds UserWorkListRequest calls here, while refreshUserInfo and
 * deleteFeeds fire one-off requests. Every result goes back to the MessageListCallback given to
 * the constructor, which is also attached as the view.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.meet.po.POMessage;

public class MessageListPresenter extends BaseListPresenter {

    MessageListCallback view;

    public MessageListPresenter(MessageListCallback view) {
        this.view = view;
        attachView(view);
    }

    @Override
    protected PageRequest createRequest(final boolean refresh) {
        // Each successful page keeps its next cursor for the following page. The view gets the
        // page result whether it succeeded or not.
        return new UserWorkListRequest() {
            @Override
            public void onResult(boolean success, String message, POListData<POMessage> data) {
                if (success) {
                    // On failure the cursor stays unchanged, so a retry asks for the same page
                    // again.
                    setNextCursor(data.getNext_cursor());
                }
                if (refresh) {
                    view.onRefresh(success, data);
                } else {
                    view.onLoadMore(success, data);
                }
            }
        };
    }

    public void refreshUserInfo() {
        Map<String, String> param = new HashMap<>();
        // Sends the stored member's own id, so the refresh always fetches the logged-in user.
        param.put("user_id", POMember.getInstance().getBeke_userid());
        new UserInfoRequest() {
            @Override
            public void onResult(boolean success, String message, POMember data) {
                if (success) {
                    // On success, the fetched member replaces the stored login data, and then
                    // view.onUserInfoRefreshed is called.
                    POMember.loginData(data);
                    view.onUserInfoRefreshed();
                }
            }
        }.fetch(param);
    }

    /**
     * ids is sent as one string parameter, and the view learns only whether the deletion
     * succeeded.
     */
    public void deleteFeeds(String ids){
       Map<String,String> param=new HashMap<>();
        param.put("ids",ids);
        new DeleteFeedsRequest(){
            @Override
            public void onResult(boolean success, String message, Object data) {
                view.onFeedsDeleted(success);
            }
        }.execute(param);
    }

}
