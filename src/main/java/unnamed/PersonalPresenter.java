/*
 * Drives profile actions for a PersonalCallback; each method builds one request subclass inline
 * and routes its result back to the callback. Refreshing rereads the current member by id and
 * stores the result in POMember. Avatar and background uploads show a loading dialog from the
 * presenter's context for the whole upload and dismiss it before reporting. The constructor stores
 * the callback and attaches it as the view.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POMember;

public class PersonalPresenter extends BasePresenter {

    PersonalCallback callback;

    public PersonalPresenter(PersonalCallback callback) {
        this.callback = callback;
        attachView(callback);
    }

    public void refreshUserInfo() {
        Map<String, String> params = new HashMap<>();
        // The id of the member held by the POMember singleton picks whose info is refreshed.
        params.put("user_id", POMember.getInstance().getBeke_userid());

        UserInfoRequest request = new UserInfoRequest() {
            @Override
            public void onResult(boolean success, String message, POMember data) {
                if (success) {
                    // The member is stored through POMember.loginData before the callback runs, so
                    // onUserInfoUpdated can read the new values.
                    POMember.loginData(data);
                    callback.onUserInfoUpdated();
                } else {
                    // On failure, the state from the parsed response is passed as the error code
                    // alongside the message.
                    callback.onError(response.getState(), message);
                }
            }
        };
        request.fetch(params);
    }

    public void uploadAvatar(String path) {
        final LoadingDialog dialog = new LoadingDialog.Builder(context).setMessage("").create().showSafely();

        UploadAvatarRequest request = new UploadAvatarRequest() {
            @Override
            public void onResult(boolean success, String message, String data) {
                // The dialog is closed on every result, success or failure, before the callback
                // sees it.
                dialog.dismissSafely();
                callback.onAvatarUploaded(success, data);
            }

            @Override
            public void onUploadProgress(final int progress) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
        request.uploadAvatar(path);
    }


    public void changeBackground(String path) {
        final LoadingDialog dialog = new LoadingDialog.Builder(context).setMessage("").create().showSafely();

        ChangeBackgroundRequest request = new ChangeBackgroundRequest() {
            @Override
            public void onResult(boolean success, String message, String data) {
                dialog.dismissSafely();
                callback.onBackgroundChanged(success, data);
            }

            @Override
            public void onUploadProgress(final int progress) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
        request.changeBackground(path);
    }

    public void updateUserInfo(Map<String, String> params) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest() {
            @Override
            public void onResult(boolean success, String message, Object data) {

            }
        };
        request.updateUserInfo(params);
    }
}
