/*
 * Runs runnables after a delay on a Handler bound to the looper of the creating thread, while the
 * handler itself holds each runnable only weakly. Each post wraps the runnable in a Node, linked
 * under a shared lock just before the head sentinel, and hands the handler the Node's
 * RunnableTask. The task holds only weak references to both the runnable and the node. When the
 * task fires, it unlinks its node and then runs the runnable if it is still reachable. sendDelayed
 * posts empty messages, and these reach the optional callback only while that callback is still
 * reachable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedRunner {
    /**
     * Strong reference kept next to the handler's weak one, so a callback given here stays alive
     * as long as this runner does.
     */
    private final Handler.Callback mCallback;
    private final CallbackHandler mCallbackHandler;
    /**
     * One lock shared by the head and every node, so concurrent insertBefore and remove calls on
     * different nodes cannot interleave their pointer updates.
     */
    private Lock lock = new ReentrantLock();

    @VisibleForTesting
    final Node head = new Node(lock, null);

    public DelayedRunner() {
        mCallback = null;
        // This handler has a null callback reference, so handleMessage drops every message it
        // receives.
        mCallbackHandler = new CallbackHandler();
    }

    public DelayedRunner(@Nullable Handler.Callback callback) {
        mCallback = callback;
        mCallbackHandler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    private RunnableTask wrapRunnable(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        // the node is linked to the head and handed to the handler as a weakly referencing task
        Node node = new Node(lock, runnable);
        // Linking is what keeps the node alive. Without it, only the weak references inside the
        // task would point to the node, and the runnable could be collected before the delay ends,
        // leaving the task with nothing to run.
        head.insertBefore(node);
        return node.task;
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return mCallbackHandler.postDelayed(wrapRunnable(runnable), delayMillis);
    }

    /**
     * The message's what is set to type; it is delivered only when a callback was supplied and has
     * not been collected.
     */
    public final boolean sendDelayed(int type, long delayMillis) {
        return mCallbackHandler.sendEmptyMessageDelayed(type, delayMillis);
    }

    static class RunnableTask implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<Node> nodeRef;

        RunnableTask(WeakReference<Runnable> ref, WeakReference<Node> nodeRef) {
            this.runnableRef = ref;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            Node node = nodeRef.get();
            // The node is unlinked before the runnable runs, so the list stops holding the
            // runnable even if the runnable throws.
            if (node != null) {
                node.remove();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }

    static class Node {
        @NonNull
        final Runnable runnable;
        @NonNull
        Lock lock;
        @NonNull
        final RunnableTask task;
        @Nullable
        Node prev;
        @Nullable
        Node next;

        public Node(@NonNull Lock lock, @NonNull Runnable r) {

            runnable = r;
            this.lock = lock;
            task = new RunnableTask(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Relinks the neighbours around this node and clears its own links. A node that is already
         * detached just has its null links cleared again.
         */
        public RunnableTask remove() {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = prev;
                }

                if (prev != null) {
                    prev.next = next;
                }
                next = null;
                prev = null;
            } finally {
                lock.unlock();
            }
            return task;
        }

        /**
         * Splices node between this node and its current prev. For example, if head.prev is A,
         * then insertBefore(B) sets A.next=B, B.prev=A, B.next=head and head.prev=B.
         */
        public void insertBefore(@NonNull Node node) {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = node;
                }
                node.prev = prev;
                prev = node;
                node.next = this;
            } finally {
                lock.unlock();
            }
        }
    }

    static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callback;

        CallbackHandler() {
            callback = null;
        }

        CallbackHandler(WeakReference<Callback> callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The callback reference is null only when the handler came from the no-argument
            // constructor.
            if (callback == null) {
                return;
            }

            Callback c = callback.get();
            if (c != null) {
                c.handleMessage(msg);
            }
        }
    }
}
