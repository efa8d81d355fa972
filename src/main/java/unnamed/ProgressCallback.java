package unnamed;

/** Upload progress, called on the sending thread. */
public interface ProgressCallback {
    /**
     * Total upload length in bytes. onProgress reports increments, not a running total.
     */
    void onTotalLength(long total);

    /** bytes written since the last call */
    void onProgress(long bytes);
}
