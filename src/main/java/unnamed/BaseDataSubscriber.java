package unnamed;

/**
 * Told once when its DataSource has a result or has failed.
 */
public abstract class BaseDataSubscriber<T> {
    protected abstract void onNewResultImpl(DataSource<T> dataSource);

    protected abstract void onFailureImpl(DataSource<T> dataSource);
}
