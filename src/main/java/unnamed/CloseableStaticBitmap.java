/*
 * Wraps one decoded Bitmap as a CloseableImage; getUnderlyingBitmap returns the same instance the
 * constructor received.
 */
package unnamed;

import android.graphics.Bitmap;

public class CloseableStaticBitmap extends CloseableImage {
    private final Bitmap bitmap;

    CloseableStaticBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getUnderlyingBitmap() {
        return bitmap;
    }
}
