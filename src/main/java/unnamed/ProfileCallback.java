/*
 * Receives a loaded list of strings, plus a success flag and message for a result and for a save.
 */
package unnamed;

import java.util.List;

public interface ProfileCallback {
    public void onListLoaded(List<String> list);
    public void onResult(boolean ok, String message);
    public void onSaved(boolean ok, String message);
}
