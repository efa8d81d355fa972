/*
 * Callbacks for user-info updates, image change requests, errors with a code, and avatar and
 * background results.
 */
package unnamed;

public  interface PersonalCallback{
    void onUserInfoUpdated();
    void onChangeImageRequested();
    void onError(int errno, String message);

    void onAvatarUploaded(boolean success, String message);

    void onBackgroundChanged(boolean success, String message);
}
