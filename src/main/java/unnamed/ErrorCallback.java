/*
 * Reports either an error code with a message, or the completion of an operation.
 */
package unnamed;

public interface ErrorCallback {
    public void onError(int code, String message);
    public void onComplete();
}
