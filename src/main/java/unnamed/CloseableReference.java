/*
 * Holds one value behind this object's lock until it is closed. closeSafely ignores a null
 * reference; otherwise it drops the value so later get calls return null.
 */
package unnamed;

/**
 * Holds a decoded image until it is closed.
 */
public class CloseableReference<T> {
    private T value;

    CloseableReference(T value) {
        this.value = value;
    }

    public synchronized T get() {
        return value;
    }

    public static void closeSafely(CloseableReference<?> ref) {
        if (ref != null) {
            synchronized (ref) {
                ref.value = null;
            }
        }
    }
}
