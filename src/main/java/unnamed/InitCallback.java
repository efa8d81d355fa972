/*
 * Reports an initialization outcome: success, or an error with a message.
 */
package unnamed;

public interface InitCallback {
    void onSuccess();

    void onError(String message);
}
