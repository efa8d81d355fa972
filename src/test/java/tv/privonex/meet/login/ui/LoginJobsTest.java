/*
 * Drives the log-in flows end to end against an in-process test server: the splash deciding
 * between log-in and home, the start ad, third-party and phone sign-in, registration and password
 * reset. Each test starts logged out with the server from TestServer.get(). Screens are built with
 * Robolectric and clicked directly, and asynchronous work is awaited by polling with
 * TestServer.await. The helpers leave, logIn and sendCode wrap the repeated steps: running the
 * splash until it starts a screen, filling and submitting the phone log-in form, and fetching a
 * verification code from the server.
 */
package tv.privonex.meet.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.MeetServer;
import cn.jpush.android.api.JPushInterface;
import testutil.TestServer;
import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;
import tv.privonex.meet.home.ui.HomePageActivity;
import tv.privonex.meet.login.ui.third.QQAuthActivity;
import tv.privonex.meet.po.POConfig;
import tv.privonex.meet.login.ui.third.WBAuthActivity;
import unnamed.UserInfoStore;

/** Jobs 1-6: splash and start ad, WeChat, QQ/Weibo and phone log-in, registration and password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MeetServer server;

    @Before
    public void setUp() {
        // The server comes from a shared helper, so users added by one test are set up through it
        // rather than through the app.
        server = TestServer.get();
        // POMember keeps log-in state statically, so logging out here keeps one test's member from
        // leaking into the next.
        POMember.logout();
    }

    /** Runs what the last click posted (ClickListener lets clicks through again only then). */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensLoginWhenLoggedOutAndHomeOnceLoggedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent login = leave(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The log-in intent must carry the boolean extra "bool" set to true; the log-in screen is
        // built the same way elsewhere through createIntent(app, true).
        assertTrue(login.getBooleanExtra("bool", false));
        // Shows the splash stored the server config under key "Config" in UserInfoStore before
        // leaving.
        assertTrue(UserInfoStore.getInstance().getString("Config", "").contains("/pages/privacy"));

        // the log-in screen answers OK: the splash goes home as a fresh log-in
        shadowOf(splash).receiveResult(login, Activity.RESULT_OK, null);
        // leave() already consumed the log-in intent with getNextStartedActivity, so this returns
        // the screen started after the OK result.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("isLogin", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensHomeForALoggedInMemberAndSetsThePushAlias() {
        String uid = server.addUser("13800000001", "pw123456", "小明");
        POMember member = new POMember();
        member.setBeke_userid(uid);
        member.setBeke_token(server.tokenOf(uid));
        // A member with the server's id and token is logged in before the splash starts, so the
        // splash finds a logged-in state.
        POMember.login(member, POMember.LoginType.phone);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = leave(splash);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.getBooleanExtra("isLogin", true));
        // The push alias is set to the member's user id on the way home.
        assertEquals(uid, JPushInterface.getAlias());
    }

    @Test
    public void splashLeftWithBackOpensNothingLater() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // the loaded config schedules leaving a second later
        TestServer.await(() -> !(Boolean) ReflectionHelpers.getField(controller.get(), "configPending"));
        // Back, then the full teardown, then two seconds of looper time: that is past the
        // one-second scheduled leave, so an empty start queue shows that nothing fires after the
        // screen is gone.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    @Test
    public void startAdShowsAndATapOnTheRingSkipsToLogin() throws Exception {
        File png = new File(app.getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.setStartAd("file://" + png.getPath());
        // a cold start: POConfig.save only stores the new config, the process holds none yet
        ReflectionHelpers.setStaticField(POConfig.class, "mInstanceConfig", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView ad = splash.findViewById(R.id.checkloginstatus_activity_image);
        // Each poll advances the main looper 200 ms until the ad ImageView has a drawable, meaning
        // the image finished loading.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ad.getDrawable() != null;
        });
        assertNull(shadowOf(splash).peekNextStartedActivity()); // the ad stays up ~3 s
        // Tapping the ring view is the skip action; the very next started screen must be the
        // log-in screen.
        splash.findViewById(R.id.tasks_view).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqAndWeiboSignInWithoutTheirAppsSayFailedAndStayOnLogIn() {
        // The log-in screen is built directly; loginWith is called with the localized QQ and Weibo
        // labels.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app, true)).setup().get();
        String[] types = {app.getString(R.string.qq), app.getString(R.string.weibo)};
        List<Class<? extends Activity>> screens = Arrays.asList(QQAuthActivity.class, WBAuthActivity.class);
        for (int i = 0; i < 2; i++) {
            login.loginWith(types[i]);
            ShadowActivity.IntentForResult auth = shadowOf(login).getNextStartedActivityForResult();
            // QQ uses request code 0x04 and Weibo 0x02; the loop index picks which one to expect.
            assertEquals(i == 0 ? 0x04 : 0x02, auth.requestCode);
            // With no QQ or Weibo app present, each auth screen finishes at once and shows a toast
            // containing the failure text.
            Activity sdk = Robolectric.buildActivity(screens.get(i), auth.intent).setup().get();
            assertTrue(sdk.isFinishing());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("授权失败"));
            // The auth screen's own result code and intent are fed back to the log-in screen, as
            // the system would deliver them.
            shadowOf(login).receiveResult(auth.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        }
        assertFalse(login.isFinishing());
        assertFalse(POMember.isLogin());
    }

    @Test
    public void wechatSignInWithoutWechatSaysSoAndStays() {
        Activity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app, true)).setup().get();
        // Nothing in this test installs the WeChat package, so the click ends in the not-installed
        // toast.
        login.findViewById(R.id.login_weixin).performClick();
        assertEquals(app.getString(R.string.sns_weixin_uninstall), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void phoneLoginWithWrongPasswordShowsServerMessageAndWithRightOneLogsIn() {
        String uid = server.addUser("13800000001", "pw123456", "小明");
        // The toast text is awaited because the server's error message arrives asynchronously.
        Activity login = logIn("13800000001", "wrong");
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(POMember.isLogin());

        // Only the password is retyped; the phone number stays in its field from the first attempt
        // on the same screen.
        type(login, R.id.phonelogin_password, "pw123456");
        login.findViewById(R.id.system_button).performClick();
        TestServer.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Success is checked on the member itself: both its user id and token must match the ones
        // the server issued.
        assertEquals(uid, POMember.getInstance().getBeke_userid());
        assertEquals(server.tokenOf(uid), POMember.getInstance().getBeke_token());
    }

    @Test
    public void phoneFieldTakesAnEmailKeyByKey() {
        EditText field = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get().findViewById(R.id.phonelogin_phone);
        // Appending one character at a time mimics typing, so whatever handles edits on the field
        // sees each key. The final text shows that '@' and '.' are kept.
        for (char c : "13800000001@139.com.cn".toCharArray()) {
            field.append(String.valueOf(c));
        }
        assertEquals("13800000001@139.com.cn", field.getText().toString());
    }

    @Test
    public void phoneLoginWithoutAnswerSaysNetworkError() {
        // Stopping the server before the log-in makes the request go unanswered, and the screen
        // must show the network-error toast.
        TestServer.stop();
        Activity login = logIn("13800000001", "pw123456");
        TestServer.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(POMember.isLogin());
    }

    @Test
    public void registrationRefusesEmptyPhoneThenRegistersWithTheSentCodeAndLogsIn() {
        // Mode 1 is used here for registration and mode 2 in the reset test below.
        Activity reg = Robolectric.buildActivity(PhoneRegisteredActivity.class,
                PhoneRegisteredActivity.createIntent(app, 1)).setup().get();
        // Asking for a code with an empty phone field is refused with the correctphonenumber
        // toast.
        reg.findViewById(R.id.phoneregistered_code).performClick();
        assertEquals(app.getString(R.string.correctphonenumber), ShadowToast.getTextOfLatestToast());

        String code = sendCode(reg, "13900000002", "reg");
        type(reg, R.id.phoneregistered_input_code, code);
        type(reg, R.id.phoneregistered_password, "secret1");
        reg.findViewById(R.id.system_button).performClick();
        TestServer.await(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertTrue(POMember.isLogin());
        // After a successful registration the server no longer holds a "reg" code for this phone,
        // so a used code cannot be replayed.
        assertNull(server.verifyCode("13900000002", "reg"));
    }

    @Test
    public void passwordResetWithCodeLetsTheNewPasswordLogIn() {
        server.addUser("13800000001", "oldpass", "小明");
        Activity reset = Robolectric.buildActivity(PhoneRegisteredActivity.class,
                PhoneRegisteredActivity.createIntent(app, 2)).setup().get();
        // The code is requested with type "forget", while registration uses "reg".
        type(reset, R.id.phoneregistered_input_code, sendCode(reset, "13800000001", "forget"));
        type(reset, R.id.phoneregistered_password, "newpass");
        reset.findViewById(R.id.system_button).performClick();
        TestServer.await(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        // Logging out before the second log-in means the final RESULT_OK can only come from the
        // new password.
        POMember.logout();
        Activity login = logIn("13800000001", "newpass");
        TestServer.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** Lets the splash run its config request and timers until it starts the next screen. */
    private static Intent leave(SplashActivity splash) {
        // Each poll advances the main looper 200 ms, so the config request and the splash timers
        // can run. peek leaves the intent in the queue; the getNext call below takes it.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Returns right after the click without waiting; callers await a toast or the screen
     * finishing.
     */
    private Activity logIn(String phone, String password) {
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(login, R.id.phonelogin_phone, phone);
        type(login, R.id.phonelogin_password, password);
        login.findViewById(R.id.system_button).performClick();
        return login;
    }

    /** Taps "get code" with the phone typed in and returns the code the server sent. */
    private String sendCode(Activity screen, String phone, String type) {
        // The code is read from the server once it exists, because the app's request to send it
        // runs asynchronously.
        type(screen, R.id.phoneregistered_phone, phone);
        screen.findViewById(R.id.phoneregistered_code).performClick();
        TestServer.await(() -> server.verifyCode(phone, type) != null);
        return server.verifyCode(phone, type);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
