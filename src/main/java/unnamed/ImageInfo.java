package unnamed;

/**
 * Information about a finally set image (what onFinalImageSet receives).
 */
public interface ImageInfo {
}
