/*
 * A listener whose three methods all do nothing; a subclass overrides only the events it needs.
 */
package unnamed;

import android.graphics.drawable.Animatable;

/**
 * ControllerListener with empty methods; override the ones needed.
 */
public class ImageRequestListener implements ControllerListener {
    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }
}
