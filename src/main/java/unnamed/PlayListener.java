package unnamed;

/**
 * Marker for the screen that hosts the play fragments (PlayActivity); the fragments keep it.
 */
public interface PlayListener {
}
