/*
 * Drives the app from its launcher activity through up to eight screens, with the backend
 * replacement listening on the port from server_url. Each activity is built and set up from the
 * intent that started it, run for a fixed stretch of looper time and captured to a numbered PNG.
 * The first activity it started becomes the next intent. The loop ends at the eighth screen or
 * when a screen starts nothing, and the finally block stops the server either way.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import backend.MeetServer;
import tv.privonex.meet.R;

/**
 * The start command (README): launches the manifest's MAIN/LAUNCHER activity under Robolectric with the
 * backend replacement running, lets the app run its own course, follows the activities it starts and
 * writes a PNG of each screen reached to target/screens/. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Caps the chain, so an app that keeps starting activities still stops after eight screens.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the port of server_url is used, so the app's requests reach this server.
        MeetServer server = MeetServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            // The first activity answering MAIN/LAUNCHER in the app's package is used; the intent
            // gets an explicit class so the loop can read its component.
            intent.setClassName(app, launchers.get(0).activityInfo.name);
            File dir = new File("target/screens");
            dir.mkdirs();
            for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // The course runs before the screenshot, so each PNG shows the screen after its
                // requests and timers have run.
                Intent next = runCourse(activity);
                // Files sort in visit order; for example, screen 3 of a class named Home gives
                // 03-Home.png.
                File png = new File(dir, String.format("%02d-%s.png", n, type.getSimpleName()));
                screenshot(activity, png);
                System.out.println("Screen reached: " + type.getName() + " -> " + png);
                intent = next;
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the looper, the requests and the timers for up to 10 s of app time; returns the next activity started. */
    private static Intent runCourse(Activity activity) throws InterruptedException {
        // 100 rounds of 100 ms idle give the 10 s of looper time; the real sleep between rounds
        // lets server responses arrive on background threads.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // Activities started through the application context are recorded there, not on
                // the activity.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An intent without a component is taken from the queue and skipped, since the loop
            // needs a class to build.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(30);
        }
        return null;
    }

    private static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // An unmeasured decor view falls back to a 480x800 bitmap.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
