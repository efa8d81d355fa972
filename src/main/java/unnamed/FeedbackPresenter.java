/*
 * Sends a contact and a content value through ReportRequest to "/report" and passes the server
 * message to the attached TextCallback's onSuccess or onFailure.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter {

    TextCallback listener;

    public FeedbackPresenter(TextCallback callback) {
        this.listener = callback;
        attachView(callback);
    }

    public void submitFeedback(String contact, String content) {
        // Neither value is checked; whatever the caller passes, empty or null, goes into the map
        // as given.
        Map<String, String> map = new HashMap<>();
        map.put("contact", contact);
        map.put("content", content);
        new ReportRequest() {
            @Override
            public void onResult(boolean success, String message, Object data) {
                if (success) {
                    listener.onSuccess(message);
                } else {
                    listener.onFailure(message);
                }
            }
        }.report(map);
    }
}
