/*
 * Exercises the recorder flow under Robolectric. It covers RecorderActivity on a back camera whose
 * shutter is handled by the JpegCamera shadow, the photo and video editors that pass a caption and
 * a file on to PublishActivity, PublishActivity's price ring and follower picker, and
 * UploadService sending the work to the test server. Each test logs in a newly added user and
 * registers itself on the default EventBus, so the EMessage types posted along the upload path
 * collect in events and can be awaited as completion signals. The click and pick helpers idle the
 * main looper after acting, and jpeg writes small real JPEG files into the cache directory.
 */
package tv.privonex.meet.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestServer.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import backend.MeetServer;
import testutil.TestServer;
import tv.privonex.meet.R;
import tv.privonex.meet.po.eventbus.EMessage;
import tv.privonex.meet.service.UploadService;
import tv.privonex.meet.widget.SurfaceVideoView;
import unnamed.CameraController;

/** Jobs 32-37: take a photo, edit it or a recorded video, set its price, choose fans as receivers, upload in the background. */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest {
    private MeetServer server;
    private String uid;
    /**
     * Holds the type of every EMessage delivered while this test is registered. Tests wait for
     * particular type numbers to appear in it.
     */
    private final List<Integer> events = new ArrayList<>();

    /** The device camera ends its preview, hands over a real JPEG (Robolectric's own camera gives an empty picture) and notes the flash at the shot. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Static so a test can read it after the shot. It is overwritten by each takePicture call
         * and never cleared between tests.
         */
        static String flashAtShot;
        @RealObject
        private Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Read before the preview stops, so it records the flash mode in force at the moment
            // of the shot.
            flashAtShot = getParameters().getFlashMode();
            // The Camera API stops the preview after a still, and this keeps that behaviour so
            // cameraPreviewsAgainAfterAStill can see whether the controller restarts it.
            stopPreview();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 64x48 bitmap compressed at quality 90 yields non-empty JPEG bytes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only the jpeg callback is invoked, with the real Camera this shadow wraps; the
            // shutter and raw callbacks are ignored.
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    @Before
    public void logIn() {
        server = TestServer.get();
        uid = server.addUser("13800000001", "pw123456", "小明");
        TestServer.logIn(uid);
        // Registers after login. tearDown unregisters this instance, which otherwise would keep
        // receiving events posted during later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EMessage message) {
        // EventBus finds this public @Subscribe method by its EMessage parameter.
        events.add(message.getType());
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void recorderTakesPhotoAndOpensPhotoEditor() {
        RecorderActivity recorder = openRecorder();

        // In photo mode the record control shoots through JpegCamera and is expected to start the
        // photo editor with the saved file's path.
        click(recorder.findViewById(R.id.record_controller));

        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        File photo = new File(next.getStringExtra("path"));
        // A non-empty .jpg shows that the JPEG bytes from the shadow were written to disk.
        assertTrue(photo.getName().endsWith(".jpg") && photo.length() > 0);
    }

    @Test
    public void cameraOnAPlainSurfaceStartsItsPreview() {
        backCamera();
        CameraController camera = new CameraController();
        // A plain SurfaceView holder, with no GL surface involved, takes the surfaceCreated path.
        camera.surfaceCreated(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
        assertTrue(previewing(camera));
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void cameraPreviewsAgainAfterAStill() {
        backCamera();
        CameraController camera = new CameraController();
        GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
        camera.setGLSurfaceView(view);
        ((GLSurfaceView.Renderer) ReflectionHelpers.getField(view, "mRenderer")).onSurfaceCreated(null, null);
        // JpegCamera stops the preview during the shot, so a true result afterwards shows that the
        // controller started it again.
        camera.takePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "still.jpg").getPath());
        assertTrue(previewing(camera));
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void flashSwitchedOnInPhotoModeIsOffAfterVideoModeAndBack() {
        // Declared before the activity is built so the recorder sees a device that has a flash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        RecorderActivity recorder = openRecorder();
        // The flash is switched on, then two mode changes go to video mode and back to photo mode,
        // after which the box must read unchecked.
        click(recorder.findViewById(R.id.record_camera_led));
        click(recorder.findViewById(R.id.change_mode));
        click(recorder.findViewById(R.id.change_mode));
        assertFalse(((CheckBox) recorder.findViewById(R.id.record_camera_led)).isChecked());

        click(recorder.findViewById(R.id.record_controller));
        // The camera parameters at the shot must say off as well, not just the checkbox.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, JpegCamera.flashAtShot);
    }

    /** The recorder on a back camera, its preview started as when the GL thread gets its surface. */
    private static RecorderActivity openRecorder() {
        backCamera();
        // backCamera runs first so that building the activity finds camera 0 facing back.
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        // the GL thread gets its surface: the renderer makes the camera texture and the preview starts
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(recorder.findViewById(R.id.view_camrea), "mRenderer");
        renderer.onSurfaceCreated(null, null);
        return recorder;
    }

    @Test
    public void photoEditorPassesCaptionAndFlipToPublish() throws Exception {
        File photo = jpeg("edit.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("path", photo.getPath());
        Activity editor = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();

        // Flipping makes the editor write a new file, which is expected in the same folder under
        // the original name with _x before the extension.
        click(editor.findViewById(R.id.flip_horizontal));
        ((TextView) editor.findViewById(R.id.editText)).setText("今天的晚霞");
        click(editor.findViewById(R.id.next_button));

        Intent publish = shadowOf(editor).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("今天的晚霞", publish.getStringExtra("title"));
        assertEquals(new File(photo.getParent(), "edit_x.jpg").getPath(), publish.getStringExtra("work_file"));
        assertTrue(new File(publish.getStringExtra("work_file")).length() > 0);
        // The photo editor is expected to send worktype 2, against 1 from the video editor below.
        assertEquals(2, publish.getIntExtra("worktype_key", 0));
    }

    @Test
    public void videoEditorPassesCaptionAndVideoToPublish() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The file holds 1024 zero bytes, since the test checks only that its path is passed on.
        java.nio.file.Files.write(video.toPath(), new byte[1024]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("path", video.getPath()).putExtra("receives", "7").putExtra("reply_cost", 0);
        Activity editor = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        // The video editor hides the flip control that the photo editor uses.
        assertEquals(View.GONE, editor.findViewById(R.id.flip_horizontal).getVisibility());
        ((TextView) editor.findViewById(R.id.editText)).setText("海边");
        click(editor.findViewById(R.id.next_button));

        Intent publish = shadowOf(editor).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("海边", publish.getStringExtra("title"));
        assertEquals(video.getPath(), publish.getStringExtra("work_file"));
        assertEquals("7", publish.getStringExtra("receives"));
        assertEquals(1, publish.getIntExtra("worktype_key", 0));
    }

    @Test
    public void videoLoadedAfterLeavingPlaysOnlyOnReturn() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "late.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[1024]);
        // Registers a 5000 ms duration for this path, because ShadowMediaPlayer cannot prepare a
        // data source that has no MediaInfo.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("path", video.getPath());
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        SurfaceVideoView player = controller.get().findViewById(R.id.videoview);
        player.surfaceCreated(player.getHolder()); // the surface is ready: loading begins

        // Paused before the looper runs, so the prepared callback is handled while the activity is
        // paused.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle(); // loading ends while the screen is away
        assertFalse(player.isPlaying());
        controller.resume();
        // Playback is expected to start only once the activity resumes.
        assertTrue(player.isPlaying());
    }

    @Test
    public void publishToTwoChosenFansUploadsToTheirInboxes() throws Exception {
        String[] fans = new String[3];
        // Each of three new users follows the logged-in user, so the follower list should hold
        // three rows.
        for (int i = 0; i < 3; i++) {
            fans[i] = server.addUser("1390000000" + i, "pw123456", "粉丝" + i);
            call(fans[i], "/follow_user", "to_user_id", uid);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("work_file", jpeg("work.jpg").getPath()).putExtra("title", "看海")
                .putExtra("yLocation", "40").putExtra("worktype_key", 2);
        Activity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();

        // price page: drag the ring a quarter round (25 shells), then go on to the receivers
        View picker = publish.findViewById(R.id.picker);
        // Down and up land on the same point, the view's right edge at half height, so the value
        // is set by position alone and not by dragging.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth(), picker.getHeight() / 2f);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth(), picker.getHeight() / 2f);
        assertEquals("25", ((TextView) publish.findViewById(R.id.beke_count)).getText().toString());
        click(publish.findViewById(R.id.next_btn));

        ListView list = publish.findViewById(R.id.follower_list);
        // The list is filled from the server, so the test waits until the rows left after removing
        // headers and footers number exactly three.
        TestServer.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        // Two rows are picked, so exactly two of the three fans should receive the work.
        pick(list, 2);
        pick(list, 3);
        click(publish.findViewById(R.id.publish_btn));

        // The publish screen only starts the service, so the test builds UploadService from that
        // same intent and runs one start command with flags 0 and startId 1.
        Intent upload = shadowOf(publish).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // Upload completion is signalled on EventBus as type 32, which must arrive before the
        // inboxes are read.
        TestServer.await(() -> events.contains(32));
        List<Map<String, Object>> got = new ArrayList<>();
        for (String fan : fans) {
            // Every fan's inbox is gathered, so a total of two entries shows that the unpicked fan
            // got nothing.
            got.addAll((List<Map<String, Object>>) call(fan, "/user_work_list").get("list"));
        }
        assertEquals(2, got.size());
        // Gson parses JSON numbers as Double, hence 25.0, the price the ring set.
        assertEquals(25.0, got.get(0).get("price"));
        assertEquals("看海", got.get(0).get("title"));
        assertTrue(events.contains(2));
    }

    @Test
    public void replyCostAboveBalanceShowsNotEnoughShells() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("work_file", jpeg("reply.jpg").getPath()).putExtra("parent_id", "9")
                .putExtra("receives", "7").putExtra("reply_cost", 100).putExtra("worktype_key", 2);
        Activity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();

        click(publish.findViewById(R.id.next_btn));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(publish.getString(R.string.account_not_enough),
                ((TextView) dialog.findViewById(tv.privonex.common.R.id.dialog_message)).getText().toString());
        // When the balance check fails, no upload service is started.
        assertEquals(null, shadowOf(publish).getNextStartedService());
    }

    @Test
    public void refusedUploadPostsFailure() throws Exception {
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        // The file exists but is empty, and the service is expected to refuse it and show a toast.
        empty.createNewFile();
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), UploadService.class)
                .putExtra("work_file", empty.getPath()).putExtra("price", "5").putExtra("receives", "-1");
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);

        // A refused upload is signalled as event type 16.
        TestServer.await(() -> events.contains(16));
        assertEquals("作品文件不存在", ShadowToast.getTextOfLatestToast());
    }

    private static void backCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera id 0 as back-facing in ShadowCamera's list, so code that looks for a
        // back camera finds one.
        ShadowCamera.addCameraInfo(0, back);
    }

    private static boolean previewing(CameraController camera) {
        // Reads the controller's private camera field and asks that camera's shadow whether a
        // preview is running.
        return shadowOf((Camera) ReflectionHelpers.getField(camera, "camera")).isPreviewing();
    }

    /** A tap, then the main looper runs what the tap posted (as between a user's taps). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and metaState is 0, so each call delivers
        // one separate event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void pick(ListView list, int position) {
        // getChildAt indexes only visible children, so the adapter position is shifted by the
        // first visible position, and the row must be on screen or this returns null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Fires the list's item-click listener as a tap would, and the looper then runs what that
        // posted.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File jpeg(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream, so the file is complete before the caller uses
            // it.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
