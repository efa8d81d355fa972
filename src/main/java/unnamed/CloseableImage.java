package unnamed;

/**
 * A decoded image; it is also the image info handed to controller listeners.
 */
public abstract class CloseableImage implements ImageInfo {
}
