/*
 * Delivers loaded text content on success, or a message on failure.
 */
package unnamed;

public interface TextCallback {
    public void onSuccess(String content);
    public void onFailure(String message);
}
