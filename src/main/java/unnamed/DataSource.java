/*
 * Carries one outcome of a fetch, a result or a failure, from its producer to any number of
 * subscribers. setResult and setFailure record the outcome under the lock and then run every
 * queued delivery. subscribe queues its delivery until then, or runs it at once when the outcome
 * is already known. Each delivery passes the subscriber callback to that subscriber's own
 * executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The outcome of one image fetch: a result or a failure, handed to its subscribers on their executors.
 */
public class DataSource<T> {
    private T result;
    private Throwable failure;
    private boolean finished;
    private final List<Runnable> pending = new ArrayList<>();

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Throwable getFailureCause() {
        return failure;
    }

    public void subscribe(final BaseDataSubscriber<T> subscriber, final Executor executor) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The branch is chosen when the executor runs the callback, not when it
                        // was queued; a set failure cause selects onFailureImpl.
                        if (getFailureCause() != null) {
                            subscriber.onFailureImpl(DataSource.this);
                        } else {
                            subscriber.onNewResultImpl(DataSource.this);
                        }
                    }
                });
            }
        };
        // The check and the queueing share one lock with finish, so a delivery is either queued
        // before finish copies the queue or sees finished and runs here.
        synchronized (this) {
            if (!finished) {
                pending.add(delivery);
                return;
            }
        }
        delivery.run();
    }

    void setResult(T value) {
        finish(value, null);
    }

    void setFailure(Throwable t) {
        finish(null, t);
    }

    private void finish(T value, Throwable t) {
        List<Runnable> deliveries;
        synchronized (this) {
            result = value;
            failure = t;
            finished = true;
            // The queue is copied and cleared inside the lock, and the copy runs outside it, so
            // executors and subscribers run while this object is unlocked.
            deliveries = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : deliveries) {
            r.run();
        }
    }
}
