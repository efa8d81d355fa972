/*
 * Reports whether an operation succeeded, together with a message.
 */
package unnamed;

public interface ResultCallback {
    public void onResult(boolean ok, String message);
}
