package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * LoadCallback with an empty onSuccess, for callers that take the data source themselves.
 */
public abstract class ImageLoadCallbackAdapter implements ImageLoader.LoadCallback {
    /**
     * Left empty so subclasses need not implement onSuccess.
     */
    @Override
    public void onSuccess(Context context, Uri uri, Bitmap bitmap) {
    }
}
