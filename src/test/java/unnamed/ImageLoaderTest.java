package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void setsDecodedLocalImageAndReportsMissingFile() throws Exception {
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SimpleDraweeView view = new SimpleDraweeView(RuntimeEnvironment.getApplication());
        final Object[] outcome = new Object[2];
        ImageLoader.loadImage(view, "file://" + png.getPath(), new ImageRequestListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                outcome[0] = imageInfo;
            }
        });
        TestServer.await(() -> outcome[0] != null);
        assertTrue(outcome[0] instanceof ImageInfo);
        assertEquals(7, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        ImageLoader.loadImage(view, "file://" + png.getPath() + ".missing", new ImageRequestListener() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                outcome[1] = throwable;
            }
        });
        TestServer.await(() -> outcome[1] != null);
    }
}
