/*
 * Submits a map of user-info fields and reports only the success flag and message to a
 * ResultCallback, dropping the returned info object.
 */
package unnamed;

import java.util.Map;

public class UpdateUserInfoPresenter {

    public UpdateUserInfoPresenter(ResultCallback listener) {
        callback = listener;
    }

    ResultCallback callback;

    public void submit(Map<String, String> params) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest() {
            @Override
            public void onResult(boolean isOK, String message, Object info) {
                callback.onResult(isOK, message);
            }
        };
        request.updateUserInfo(params);
    }
}
