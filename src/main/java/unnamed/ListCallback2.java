package unnamed;

import java.util.List;

public interface ListCallback2<T> {
    public void onListLoaded(List<String> list);
    public void onResult(boolean ok, String message);
    public void onSaved(boolean ok, String message);
}
