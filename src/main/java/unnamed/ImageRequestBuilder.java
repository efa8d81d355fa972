package unnamed;

import android.net.Uri;

/**
 * Builds an ImageRequest. The pipeline here always fetches fully, keeps no cache and decodes in one pass, so
 * the level, cache, rotation and progressive options are accepted and have no effect.
 */
public class ImageRequestBuilder {
    private final Uri source;
    private ResizeOptions resizeOptions;

    private ImageRequestBuilder(Uri source) {
        this.source = source;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
        return this;
    }

    /**
     * These four setters return the builder unchanged; only the source and the resize options
     * reach the request.
     */
    public ImageRequestBuilder setAutoRotateEnabled(boolean enabled) {
        return this;
    }

    public ImageRequestBuilder setProgressiveRenderingEnabled(boolean enabled) {
        return this;
    }

    public ImageRequestBuilder setCacheChoice(ImageRequest.CacheChoice cacheChoice) {
        return this;
    }

    public ImageRequestBuilder setLowestPermittedRequestLevel(ImageRequest.RequestLevel level) {
        return this;
    }

    public ImageRequest build() {
        // Resize options stay null unless set, and null decodes at full size.
        return new ImageRequest(source, resizeOptions);
    }
}
