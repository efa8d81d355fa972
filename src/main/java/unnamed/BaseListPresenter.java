package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Paging: each load sends the persistent params plus cursor and count through the request of
 * createRequest; the subclass's request stores the next cursor and reports to its ListCallback.
 */
public abstract class BaseListPresenter extends BasePresenter {

    private static final int PAGE_SIZE = 20;

    private final Map<String, String> params = new HashMap<String, String>();
    private String nextCursor;

    protected abstract PageRequest createRequest(boolean isRefresh);

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void setNextCursor(String cursor) {
        nextCursor = cursor;
    }

    public void loadPage(boolean refresh) {
        if (refresh) {
            nextCursor = null;
        }
        Map<String, String> page = new HashMap<String, String>(params);
        if (nextCursor != null) {
            page.put("cursor", nextCursor);
        }
        page.put("count", String.valueOf(PAGE_SIZE));
        createRequest(refresh).execute(page);
    }
}
