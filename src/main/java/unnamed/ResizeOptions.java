package unnamed;

/**
 * Target size: the image is decoded down-sampled to about this size.
 */
public class ResizeOptions {
    /**
     * Width and height in pixels. Zero or negative values are not checked here.
     */
    public final int width;
    public final int height;

    public ResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
