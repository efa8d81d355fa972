package unnamed;

/** Upload progress by the bytes written so far, called on the sending thread. */
public interface ProgressListener {
    void onTotal(long total);

    /**
     * written is cumulative against total, unlike ProgressCallback.onProgress, which gets
     * increments.
     */
    void onProgress(long written, long total, boolean done);

    void onFinish();
}
