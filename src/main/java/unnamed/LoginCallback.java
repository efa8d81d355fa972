/*
 * Reports a login outcome: either success with no data, or an error code and message.
 */
package unnamed;

public interface LoginCallback<T> {
     void onLoginSuccess() ;
    void onError(int errno, String message);
}
