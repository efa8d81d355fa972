package unnamed;

import android.graphics.drawable.Animatable;

/**
 * Told (on the main thread) when a controller's image is set or has failed.
 */
public interface ControllerListener {
    /**
     * DraweeController passes null for animatable and never calls onIntermediateImageSet.
     */
    void onFinalImageSet(String id, Object imageInfo, Animatable animatable);

    void onIntermediateImageSet(String id, Object imageInfo);

    void onFailure(String id, Throwable throwable);
}
