package unnamed;

import android.net.Uri;

/**
 * What to load: the source and the size to decode it at.
 */
public class ImageRequest {
    /**
     * Single-value enums kept so that builder calls compile; the pipeline reads neither.
     */
    public enum RequestLevel { FULL_FETCH }

    public enum CacheChoice { SMALL }

    private final Uri sourceUri;
    private final ResizeOptions resizeOptions;

    ImageRequest(Uri sourceUri, ResizeOptions resizeOptions) {
        this.sourceUri = sourceUri;
        this.resizeOptions = resizeOptions;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }
}
