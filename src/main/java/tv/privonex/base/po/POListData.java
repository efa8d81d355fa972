package tv.privonex.base.po;

import java.util.List;

/**
 * One page of a list; next_cursor asks for the following page.
 */
public class POListData<T> {
    private List<T> list;
    private String next_cursor;
    private boolean has_more;
    /**
     * A count carried with the page as a whole, not with any single item.
     */
    private int unreadCount;

    public List<T> getList() {
        return list;
    }

    public String getNext_cursor() {
        return next_cursor;
    }

    public boolean hasMore() {
        return has_more;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
