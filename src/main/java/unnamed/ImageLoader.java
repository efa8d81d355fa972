/*
 * Wraps Fresco image loading. Static helpers build ImageRequests and Uris and attach requests to
 * SimpleDraweeViews. An instance fetches a decoded image through the pipeline and reports to a
 * LoadCallback on its own background thread. The callback first receives the finished data source
 * via onDataSource. Only when that returns false is a static bitmap extracted, passed to
 * onSuccess, and its reference closed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoader {

    /**
     * A single thread, so the subscriber's callbacks for every fetch run one at a time, in order,
     * off the main thread; the threads are numbered from 1.
     */
    private ExecutorService executor;

    private ImagePipeline imagePipeline;

    public ImageLoader() {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                return new Thread(r, "ImportHelper #" + threadCount.getAndIncrement());
            }
        });
        imagePipeline = Fresco.getImagePipeline();
    }

    /**
     * A zero width or height gives progressive rendering with no resize and no auto-rotate. When
     * both are non-zero, the request gets auto-rotate plus a resize. For example, (uri, 200, 0) is
     * progressive at full size. FULL_FETCH as the lowest level allows the fetch to go as far as
     * the network.
     */
    public static ImageRequest buildRequest(Uri uri, int width, int height) {
        ImageRequestBuilder builder = ((width == 0 || height == 0) ?
                ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true)
                : ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true));
        builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
        if (width != 0 && height != 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        return builder.build();
    }

    /**
     * Auto-rotating request stored in the pipeline's small-image disk cache.
     */
    public static ImageRequest buildRequest(Uri uri) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true);
        return builder
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
    }

    /**
     * An empty string or "null" becomes Uri.parse(""), so callers always get a non-null Uri.
     */
    public static Uri toUri(String url) {
        return StringUtils.isEmpty(url) ? Uri.parse("") : Uri.parse(url);
    }

    public static Uri toFileUri(String filePath) {
        return StringUtils.isEmpty(filePath) ? Uri.parse("") : Uri.parse("file://" + filePath);
    }

    public void fetchDecodedBitmap(
            final Activity activity, final Uri uri, final ImageRequest request, final LoadCallback callback) {
        final BaseDataSubscriber<CloseableReference<CloseableImage>> dataSubscriber =
                new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    public void onNewResultImpl(
                            DataSource<CloseableReference<CloseableImage>> dataSource) {

                        // Intermediate results, such as progressive scans, are skipped; only the
                        // final result reaches the callback.
                        if (!dataSource.isFinished()) {
                            return;
                        }

                        if (activity == null || callback == null) {
                            return;
                        }

                        // A true return means the callback has dealt with the data source itself,
                        // and this code neither reads nor closes its result.
                        if (!callback.onDataSource(activity, uri, dataSource)) {
                            CloseableReference<CloseableImage> closeableReference = dataSource.getResult();
                            Bitmap bitmap = null;
                            if (closeableReference != null &&
                                    closeableReference.get() instanceof CloseableStaticBitmap) {
                                CloseableStaticBitmap closeableBitmap = (CloseableStaticBitmap) closeableReference.get();
                                bitmap = closeableBitmap.getUnderlyingBitmap();
                            }
                            try {
                                callback.onSuccess(activity, uri, bitmap);
                            } finally {
                                // Closing releases the pipeline's reference to the bitmap, so
                                // onSuccess must use or copy the bitmap before it returns.
                                CloseableReference.closeSafely(closeableReference);
                            }
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        Throwable t = dataSource.getFailureCause();
                        if (callback != null) {
                            callback.onFailure(activity, uri, t);
                        }
                    }
                };

        DataSource<CloseableReference<CloseableImage>>
                bitmapSource =
                imagePipeline.fetchDecodedImage(request, activity);
        // Passing the executor makes onNewResultImpl and onFailureImpl run on the single loader
        // thread rather than the caller's thread.
        bitmapSource.subscribe(dataSubscriber, executor);
    }

    /**
     * Uses the small-cache request from buildRequest(Uri). Passing the view's current controller
     * lets Fresco reuse it instead of building a new one.
     */
    public static void loadImage(SimpleDraweeView draweeView, String url, ControllerListener listener) {
        PipelineDraweeControllerBuilder builder =
                Fresco.newDraweeControllerBuilder().setImageRequest(buildRequest(toUri(url)));
        PipelineDraweeControllerBuilder controllerBuilder = builder
                .setOldController(draweeView.getController());
        controllerBuilder.setControllerListener(listener);
        draweeView.setController(controllerBuilder.build());
    }

    public static void loadImage(SimpleDraweeView draweeView, Uri uri, int sizefixed) {
        loadImage(draweeView, uri, sizefixed, sizefixed);
    }

    /**
     * Unlike buildRequest(Uri, int, int), this never enables progressive rendering. A zero width
     * or height only skips the resize.
     */
    public static void loadImage(SimpleDraweeView draweeView, Uri uri, int width, int height) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setAutoRotateEnabled(true);
        if (width != 0 && height != 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setImageRequest(requestBuilder.build());
        builder.setOldController(draweeView.getController());
        draweeView.setController(builder.build());
    }

    public interface LoadCallback {

        //返回值如果是false，并且操作成功则表示不结束加载
        public boolean onDataSource(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> closeableReferenceDataSource);

        public void onSuccess(Context context, Uri uri, Bitmap bitmap);

        public void onFailure(Context context, Uri uri, Throwable t);
    }
}
