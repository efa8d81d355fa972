/*
 * Gives the attached ProfileCallback the twelve zodiac names as localized strings, uploads a new
 * avatar behind a loading dialog, and saves edited user fields through UpdateUserInfoRequest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.privonex.meet.R;

public class ProfilePresenter extends BasePresenter {
    ProfileCallback listener;

    public ProfilePresenter(ProfileCallback callback) {
        attachView(callback);
        this.listener = callback;
    }

    public void loadZodiacs() {
        int[] zodiacIDs = new int[]{
                R.string.aries,
                R.string.taurus,
                R.string.gemini,
                R.string.cancer,
                R.string.leo,
                R.string.virgo,
                R.string.libra,
                R.string.scorpio,
                R.string.sagittarius,
                R.string.capricorn,
                R.string.aquarius,
                R.string.pisces
        };
        // Names are resolved in array order, aries first, so a list index equals the matching
        // position in zodiacIDs.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < zodiacIDs.length; i++) {
            list.add(context.getString(zodiacIDs[i]));
        }
        listener.onListLoaded(list);
    }

    public void uploadAvatar(final String filePath) {
        final LoadingDialog loadingDialog = new LoadingDialog.Builder(context)
                .setMessage("")
                .create().showSafely();
        new UploadAvatarRequest() {
            @Override
            public void onResult(boolean success, String message, String imagePath) {
                // The dialog closes before the callback runs for both outcomes; imagePath is the
                // profileImg value kept by UploadAvatarRequest.parseResponse.
                loadingDialog.dismissSafely();
                listener.onResult(success, imagePath);
            }

            @Override
            public void onUploadProgress(int p) {
                ProfilePresenter.this.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }.uploadAvatar(filePath);
    }

    public void updateUserInfo(Map<String, String> map) {
        new UpdateUserInfoRequest() {
            @Override
            public void onResult(boolean success, String message, Object data) {
                // The map is sent unchanged, so the caller decides which fields change; the
                // success flag and message go to onSaved.
                listener.onSaved(success, message);
            }
        }.updateUserInfo(map);
    }
}
