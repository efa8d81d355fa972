/*
 * Fetches image bytes and decodes them to a Bitmap on a small background pool. fetchDecodedImage
 * returns a DataSource at once and later fills it with a result or a failure. fetch reads http(s)
 * responses, file: uris or scheme-less paths fully into memory. decode optionally downsamples to
 * the request's resize options first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Fetches an image's bytes (file:// or a plain path, http(s)) on a background thread and decodes them to a Bitmap.
 */
public class ImagePipeline {
    /**
     * Two daemon threads, so at most two fetches run at a time and the pool does not keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-fetch");
            t.setDaemon(true);
            return t;
        }
    });

    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest request, Object callerContext) {
        final DataSource<CloseableReference<CloseableImage>> source = new DataSource<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetch, decode and wrapping happen on the pool thread; the caller only
                    // receives the DataSource.
                    CloseableImage image = new CloseableStaticBitmap(decode(fetch(request.getSourceUri()), request.getResizeOptions()));
                    source.setResult(new CloseableReference<>(image));
                } catch (Throwable t) {
                    source.setFailure(t);
                }
            }
        });
        return source;
    }

    private static byte[] fetch(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status other than 200, a redirect included, is reported as an IOException.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
            }
            in = conn.getInputStream();
        } else if (scheme == null || "file".equals(scheme)) {
            // A null scheme means a plain path such as "/sdcard/a.jpg". An empty path is rejected
            // before a file is opened.
            if (StringUtils.isEmpty(uri.getPath())) {
                throw new IOException("empty image uri");
            }
            in = new FileInputStream(uri.getPath());
        } else {
            throw new IOException("unsupported image uri: " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The whole source is buffered in memory, because BitmapFactory decodes from the byte
            // array twice when resizing.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static Bitmap decode(byte[] bytes, ResizeOptions resize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (resize != null) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // The first pass reads only the bounds. For a 4000x3000 image with resize 1000x1000,
            // the ratios are 4 and 3, so the sample size is 3. BitmapFactory rounds it down to a
            // power of two, so it decodes at 2000x1500.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth / resize.width, options.outHeight / resize.height));
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // BitmapFactory returns null for bytes it cannot decode; that becomes an IOException and
        // so a failure.
        if (bitmap == null) {
            throw new IOException("not a decodable image");
        }
        return bitmap;
    }
}
