package unnamed;

/** A paged list's results: the first page (refresh) and the following ones. */
public interface ListCallback<T> {
    void onRefresh(boolean success, T data);

    void onLoadMore(boolean success, T data);
}
