/*
 * Covers sharing, push notifications, redirects and the update check against the test server. A
 * share goes through ShareActivity, ShareDialog and a WeChat response handed to WXEntryActivity,
 * and is then checked in the server's share counts. Pushes are sent as JPush broadcasts whose
 * receiver starts ProcessRedirectActivity, and the two redirect helpers run that activity to see
 * which screen it opens. The update test pauses the AsyncTask executor so HomePageActivity's
 * version check finishes only on runAll, then binds DownloadApkService by hand and compares the
 * downloaded file with the bytes the server serves.
 */
package tv.privonex.meet.share.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.MeetServer;
import cn.jpush.android.api.JPushInterface;
import testutil.TestServer;
import tv.privonex.base.po.POLive;
import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;
import tv.privonex.meet.home.ui.HomePageActivity;
import tv.privonex.meet.jpush.ProcessRedirectActivity;
import tv.privonex.meet.login.ui.SplashActivity;
import tv.privonex.meet.personal.ui.OneWebViewActivity;
import tv.privonex.meet.personal.ui.OtherPersonalActivity;
import tv.privonex.meet.play.ui.PlayActivity;
import tv.privonex.meet.po.POMessage;
import tv.privonex.meet.po.PORedirectType;
import tv.privonex.meet.service.DownloadApkService;
import tv.privonex.meet.wxapi.WXEntryActivity;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 40-42: share, push and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SharePushUpdateJobsTest {
    /**
     * The application context used to send broadcasts, read strings and address intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private MeetServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Test
    public void wechatShareWithoutWechatSaysSoAndAShareThatReachesItsResultIsCounted() throws Exception {
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class).setup().get();
        page.findViewById(R.id.share_activity_wechart).performClick();
        // With no WeChat app on the Robolectric device, the button is expected to toast the
        // not-installed message.
        assertEquals(app.getString(R.string.sns_weixin_uninstall), ShadowToast.getTextOfLatestToast());

        // the share sheet, with the live its (absent) caller would hand it
        POLive live = new POLive();
        live.setId("l1");
        live.setVid("v1");
        assertFalse(live.equals(new POLive())); // a live without an id is another live
        // The dialog reads the live from this static setter, and idling the looper commits the
        // fragment transaction so the dialog is shown.
        ShareDialog.setCurrentLive(live);
        new ShareDialog().show(page.getFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        // WeChat hands a "sent" response to the app's entry activity
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras, and the entry activity is built
        // with them as its intent extras.
        sent.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
        // The share is reported to the server asynchronously, so the test waits for any count to
        // appear and then expects exactly one weixin share.
        TestServer.await(() -> !server.shareCounts().isEmpty());
        assertEquals(Collections.singletonMap("weixin", 1), server.shareCounts());
        assertEquals(app.getString(R.string.weibosdk_demo_toast_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedPushWithAWorkOpensItsPlayScreenAndWithoutAMemberTheSplash() {
        String uid = server.addUser("13800000001", "pw123456", "小明");
        String work = server.addWork(server.addUser("13800000002", "pw123456", "甲"), uid, 1, 10, "");
        TestServer.logIn(uid);
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\",\"content\":{\"workId\":\"" + work + "\"}}");
        Intent play = redirect(push);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(work, ((POMessage) play.getSerializableExtra("message_item_key")).getWorkId());

        POMember.logout();
        // After logout the same push leads to SplashActivity instead.
        assertEquals(SplashActivity.class.getName(), redirect(push).getComponent().getClassName());
    }

    @Test
    public void openedPushWithoutATypeOpensNothing() {
        // The push carries no type field, so once the broadcast is handled no activity at all is
        // started, not even the redirect one.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"content\":\"\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void redirectsOfTypeWebPageAndMemberOpenThePageAndTheProfile() {
        String uid = server.addUser("13800000001", "pw123456", "小明");
        TestServer.logIn(uid);
        PORedirectType page = new PORedirectType();
        page.data = app.getString(R.string.server_url) + "/pages/privacy";
        page.title = "隐私政策";
        // Only data and title are set, and type keeps its field default, which leads to the web
        // page screen.
        assertEquals(OneWebViewActivity.class.getName(), redirect(page).getComponent().getClassName());
        PORedirectType member = new PORedirectType();
        // Type 3 with a user id as data opens that user's profile, with the id passed on as uid.
        member.type = 3;
        member.data = uid;
        Intent profile = redirect(member);
        assertEquals(OtherPersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(uid, profile.getStringExtra("uid"));
    }

    @Test
    public void newerVersionShowsUpdateDialogAndDownloadsTheServedFileWhileSameVersionShowsNone() throws Exception {
        TestServer.logIn(server.addUser("13800000001", "pw123456", "小明"));
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTasks are queued on this executor and run only on runAll, so each version check
        // finishes at a known point in the test.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Robolectric.buildActivity(HomePageActivity.class).setup();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // With the server's version state still unchanged, the check shows no dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // After this the server is expected to report a newer version, so the next check shows the
        // install dialog.
        server.setVersionState(1);
        Robolectric.buildActivity(HomePageActivity.class).setup();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.install_dialog_title),
                ((TextView) update.findViewById(R.id.dialog_title)).getText().toString());

        // the system binds the download service when the update is accepted
        DownloadApkService service = Robolectric.setupService(DownloadApkService.class);
        service.onStartCommand(null, Service.START_FLAG_RETRY, 1); // a sticky restart delivers no intent
        // Registers this instance's binder for the service's component, so a bindService call made
        // when the update is accepted connects to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadApkService.class), service.onBind(null));
        update.findViewById(R.id.dialog_right_buton).performClick();
        // The download ends with an install activity being started; peek leaves that intent in the
        // queue for the next line to take.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The downloaded file's path comes from the install intent's data URI, and its bytes must
        // match what the server's download endpoint returns.
        File apk = new File(install.getData().getPath());
        try (InputStream served = new URL(app.getString(R.string.server_url) + "/android/download").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    /** Runs the redirect activity on the given data and returns what it opens. */
    private Intent redirect(PORedirectType data) {
        Intent intent = new Intent(app, ProcessRedirectActivity.class).putExtra("data", data);
        // Returns the first activity the redirect activity started, or null if it started none.
        return shadowOf(Robolectric.buildActivity(ProcessRedirectActivity.class, intent).setup().get()).getNextStartedActivity();
    }

    /** Delivers a JPush broadcast, runs the redirect it starts, and returns what that opens. */
    private Intent redirect(Intent push) {
        app.sendBroadcast(push);
        // The receiver runs on the main looper, and the activity it starts must be the redirect
        // one, which is then built from that same intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProcessRedirectActivity.class.getName(), started.getComponent().getClassName());
        ProcessRedirectActivity activity = Robolectric.buildActivity(ProcessRedirectActivity.class, started).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }
}
