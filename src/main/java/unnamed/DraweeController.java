/*
 * Loads one image request into the view it is attached to and reports the outcome to an optional
 * listener. onAttach starts a fetch on the shared pipeline and subscribes with an executor that
 * posts to the main looper, so both callbacks run on the main thread, where the view may be
 * touched. Each callback first checks that the view still holds this controller, so the result of
 * a replaced controller is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.Executor;

/**
 * Loads one request into the view it is set on and tells its listener the outcome, on the main thread.
 */
public class DraweeController {
    private final ImageRequest request;
    private final ControllerListener listener;

    DraweeController(ImageRequest request, ControllerListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /** Called by the view when this controller is set on it; a result for a replaced controller is dropped. */
    public void onAttach(final SimpleDraweeView view) {
        // The listener id is this controller's identity hash, the same in both callbacks of one
        // attach.
        final String id = String.valueOf(System.identityHashCode(this));
        final Handler main = new Handler(Looper.getMainLooper());
        Fresco.getImagePipeline().fetchDecodedImage(request, view).subscribe(
                new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (view.getController() != DraweeController.this) {
                            return;
                        }
                        // The pipeline wraps every decoded image in a CloseableStaticBitmap, so
                        // the cast holds for its results; no animatable is passed to the listener.
                        CloseableImage image = dataSource.getResult().get();
                        view.setImageBitmap(((CloseableStaticBitmap) image).getUnderlyingBitmap());
                        if (listener != null) {
                            listener.onFinalImageSet(id, image, null);
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // The failure is reported only while this controller is still on the view,
                        // and only when a listener exists.
                        if (view.getController() == DraweeController.this && listener != null) {
                            listener.onFailure(id, dataSource.getFailureCause());
                        }
                    }
                }, new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                });
    }
}
