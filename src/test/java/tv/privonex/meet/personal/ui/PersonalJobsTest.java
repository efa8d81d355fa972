/*
 * Tests the member's own pages against the test server: the my page with avatar and background
 * upload, fan and follow lists, settings, profile editing, linked accounts, feedback, reply price,
 * about and reminder switches. Before each test a fresh user is added and logged in. Tests then
 * drive screens by clicking views found by their visible text (clickText) or by their fields, wait
 * on asynchronous results with TestServer.await, and read back what the server stored through
 * call(uid, ...). Some tests stop the server to check how a screen behaves when a request gets no
 * answer.
 */
package tv.privonex.meet.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestServer.call;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.MeetServer;
import cn.jpush.android.api.JPushInterface;
import testutil.TestServer;
import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;
import tv.privonex.meet.home.ui.HomePageActivity;
import tv.privonex.meet.login.ui.LoginActivity;
import tv.privonex.meet.po.POConfig;
import tv.privonex.meet.po.PORemind;

/** Jobs 15-24: my page, avatar and background, follow lists, settings, profile, accounts, feedback, reply price, about, reminders. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    private MeetServer server;
    private String uid;

    @Before
    public void logIn() {
        // Every test gets its own user with phone 13800000001, logged in before any screen is
        // built.
        server = TestServer.get();
        uid = server.addUser("13800000001", "pw123456", "小明");
        TestServer.logIn(uid);
    }

    @Test
    public void myPageShowsMemberAndUploadsPickedAvatar() throws Exception {
        // The fan follows the user, and the user follows the fan and one more user, so the page
        // must show 2 followed and 1 fan.
        String fan = server.addUser("13800000002", "pw123456", "甲");
        call(fan, "/follow_user", "to_user_id", uid);
        call(uid, "/follow_user", "to_user_id", fan);
        call(uid, "/follow_user", "to_user_id", server.addUser("13800000003", "pw123456", "乙"));
        Activity home = openMyPage();
        // The nickname is awaited because the page fills in the member asynchronously; the other
        // fields are read after it.
        TestServer.await(() -> "小明".equals(text(home, R.id.personal_head_tetle)));
        assertEquals("ID:" + uid, text(home, R.id.personal_head_id));
        assertEquals("2", text(home, R.id.personal_head_focus_num));
        assertEquals("1", text(home, R.id.personal_head_fans_num));

        pickFromAlbum(home, "更换头像");
        // The upload is done once the server's profileImg is non-empty. It must point under
        // server_url + "/files/" and be copied into the local member.
        TestServer.await(() -> !String.valueOf(call(uid, "/userInfo").get("profileImg")).isEmpty());
        String url = (String) call(uid, "/userInfo").get("profileImg");
        assertTrue(url.startsWith(home.getString(R.string.server_url) + "/files/"));
        assertEquals(url, POMember.getInstance().getProfileImg());
        TestServer.await(() -> ((ImageView) home.findViewById(R.id.personal_head_image)).getDrawable() != null);
    }

    @Test
    public void pickedBackgroundBecomesThePageBackgroundOnServer() throws Exception {
        Activity home = openMyPage();
        pickFromAlbum(home, "更换背景");
        TestServer.await(() -> !String.valueOf(call(uid, "/userInfo").get("background")).isEmpty());
        assertEquals(call(uid, "/userInfo").get("background"), POMember.getInstance().getBackground());
        // Changing the background must leave the avatar field on the server empty.
        assertEquals("", call(uid, "/userInfo").get("profileImg"));
    }

    private static Activity openMyPage() {
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.tab_personal_lay).performClick();
        // The personal tab only switches after the tap delay runs out, so 300 ms of looper time is
        // advanced here.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the tab bar waits out a double tap
        return home;
    }

    /** Taps the avatar, the sheet item, then "album", and hands back a picked PNG. */
    private static void pickFromAlbum(Activity home, String item) throws Exception {
        // The read permission is granted first, so picking from the album goes straight to the
        // picker intent. The file Uri of a freshly written 8x8 PNG is then returned as the picked
        // image with RESULT_OK.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.personal_head_image).performClick();
        clickText(ShadowDialog.getLatestDialog(), item);
        clickText(ShadowDialog.getLatestDialog(), "从相册选择");
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        File png = new File(home.getCacheDir(), "me.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void fansListPagesThroughServerList() {
        for (int i = 0; i < 25; i++) {
            // Adds 25 fans with phones 13900001000 to 13900001024, each following the user.
            call(server.addUser("1390000" + (1000 + i), "pw123456", "粉丝" + i), "/follow_user", "to_user_id", uid);
        }
        MyFocusOnActivity screen = Robolectric.buildActivity(MyFocusOnActivity.class,
                MyFocusOnActivity.newIntent(RuntimeEnvironment.getApplication(), uid, MyFocusOnActivity.TYPE_FANS)).setup().get();
        MyFocusOnFrament list = (MyFocusOnFrament) screen.contentFragment;
        // The first load must hold 20 fans; scrolling far down in the next poll must load the
        // remaining 5, for 25.
        TestServer.await(() -> list.adapter.getItemCount() == 20);
        TestServer.await(() -> {
            list.myfocusonRecyclerview.scrollTo(0, 100000);
            return list.adapter.getItemCount() == 25;
        });
    }

    @Test
    public void fansListWithoutAnswerStaysOpen() {
        TestServer.stop();
        MyFocusOnActivity screen = Robolectric.buildActivity(MyFocusOnActivity.class,
                MyFocusOnActivity.newIntent(RuntimeEnvironment.getApplication(), uid, MyFocusOnActivity.TYPE_FANS)).setup().get();
        MyFocusOnFrament list = (MyFocusOnFrament) screen.contentFragment;
        // The list's private "refreshing" flag is read by reflection. Once it drops to false, the
        // failed request has been handled, and the screen must still be open.
        TestServer.await(() -> !(Boolean) ReflectionHelpers.getField(list.myfocusonRecyclerview, "refreshing"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void recreatedFollowListAndReplyPriceScreensKeepOneFragmentAndThePrice() {
        MyFocusOnActivity focus = Robolectric.buildActivity(MyFocusOnActivity.class,
                MyFocusOnActivity.newIntent(RuntimeEnvironment.getApplication(), uid, MyFocusOnActivity.TYPE_FOLLOW)).setup().recreate().get();
        // The price is set on the local member before the reply screen is built, so its recreated
        // copy must still show 250.
        POMember.getInstance().setReply_price(250);
        Activity reply = Robolectric.buildActivity(ReplyMoneyActivity.class,
                ReplyMoneyActivity.createIntent(RuntimeEnvironment.getApplication())).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) focus.findViewById(R.id.moneyrecord_frame)).getChildCount());
        assertEquals(1, ((ViewGroup) reply.findViewById(R.id.search_frame)).getChildCount());
        assertEquals("250", text(reply, R.id.beke_count));
    }

    @Test
    public void editedProfileIsSavedOnBackAndEmptyNicknameRefused() {
        EditDataActivity screen = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        ((View) screen.nicknameView.getParent()).performClick();
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        EditDataNextActivity edit = Robolectric.buildActivity(EditDataNextActivity.class, next).setup().get();
        // A nickname of a single space is refused like an empty one, and the edit screen stays
        // open.
        edit.editDataNext.setText(" ");
        clickText(edit.headerView, "保存");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        edit.editDataNext.setText("新名字");
        clickText(edit.headerView, "保存");
        // The edit screen's result intent is handed back to the profile screen, as the system
        // would deliver it.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        ((View) screen.sexView.getParent()).performClick();
        clickText(ShadowDialog.getLatestDialog(), "女");
        ((View) screen.cityView.getParent()).performClick();
        List<ListView> wheels = listViews(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 2 on the first wheel and 1 on the second give the province and city text
        // checked below.
        wheels.get(0).performItemClick(null, 2, 2);
        wheels.get(1).performItemClick(null, 1, 1);
        assertEquals("广东省，深圳市", screen.cityView.getText().toString());

        // Going back saves the profile. Numbers come back from the server's JSON as doubles, hence
        // the gender check against 2.0.
        screen.onBackPressed();
        TestServer.await(screen::isFinishing);
        Map<String, Object> saved = call(uid, "/userInfo");
        assertEquals("新名字", saved.get("beke_nickname"));
        assertEquals(2.0, saved.get("gender"));
        assertEquals("广东省，深圳市", saved.get("city"));
    }

    @Test
    public void profileWithoutCityLeftUntouchedSavesNoCity() {
        EditDataActivity screen = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        ((View) screen.sexView.getParent()).performClick();
        clickText(ShadowDialog.getLatestDialog(), "男");
        screen.onBackPressed();
        TestServer.await(screen::isFinishing);
        assertEquals(1.0, call(uid, "/userInfo").get("gender"));
        // Only the gender was changed, so the server's city stays an empty string.
        assertEquals("", call(uid, "/userInfo").get("city"));
    }

    @Test
    public void accountShowsPhoneBoundWeixinNotInstalledAndUnbindReachesServer() {
        call(uid, "/bind_account", "third_type", "qq", "third_id", "q1", "third_token", "t");
        // The log-in is repeated after binding QQ through the API, so the local member picks up
        // the new binding list.
        TestServer.logIn(uid);
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("更换", screen.accountPhone.getText().toString()); // registered by phone: the phone row is bound
        // 13800000001 shows as 138****0001: four middle digits are masked and the first three and
        // last four are kept.
        assertEquals("138****0001", screen.accountPhoneNum.getText().toString());
        screen.accountWechat.performClick();
        assertEquals(screen.getString(R.string.sns_weixin_uninstall), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("qq", "phone"), POMember.getInstance().getThirdBinds());

        screen.accountQq.performClick();
        // Unbinding QQ is confirmed through the dialog's right button; the QQ row's label turning
        // back to "绑定" marks completion.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_buton).performClick();
        TestServer.await(() -> "绑定".equals(screen.accountQq.getText().toString()));
        assertEquals(Collections.singletonList("phone"), call(uid, "/userInfo").get("thirdBinds"));
    }

    @Test
    public void bindingKeepsTheAccountWhenTheStoredMemberHasNoBindsList() {
        POMember.getInstance().setThirdBinds(null); // stored member JSON without "thirdBinds"
        POMember.bindingThird("qq");
        // With no stored list, binding QQ must yield a one-item list rather than losing the
        // binding.
        assertEquals(Collections.singletonList("qq"), POMember.getInstance().getThirdBinds());
    }

    @Test
    public void feedbackNeedsValidContactAndReachesServer() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.feedbackContext.setText("播放卡顿");
        screen.feedbackNum.setText("abc");
        // A contact of "abc" is refused with a toast before any request is sent.
        screen.systemButton.performClick();
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the click listener takes one click per frame
        screen.feedbackNum.setText("13800000009");
        screen.systemButton.performClick();
        TestServer.await(screen::isFinishing);
        // The server stores each feedback as contact first, then content.
        assertEquals("[13800000009, 播放卡顿]", java.util.Arrays.toString(server.feedback().get(0)));
    }

    @Test
    public void replyPriceSetOnDialReachesServer() {
        Activity screen = Robolectric.buildActivity(ReplyMoneyActivity.class,
                ReplyMoneyActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View dial = screen.findViewById(R.id.picker);
        TestServer.await(() -> dial.getWidth() > 0);
        float x = dial.getWidth() * 0.9f, y = dial.getHeight() / 2f; // right of the centre: a quarter turn
        // A down and an up 10 ms apart at the same point act as a tap at 90% of the dial's width;
        // the test expects that to set 250.
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("250", text(screen, R.id.beke_count));
        screen.findViewById(R.id.next_btn).performClick();
        TestServer.await(screen::isFinishing);
        // The server holds the price as a JSON double (250.0); the local member holds it as an
        // int.
        assertEquals(250.0, call(uid, "/userInfo").get("reply_price"));
        assertEquals(250, POMember.getInstance().getReply_price());
    }

    @Test
    public void replyPriceStaysWhenNextIsPressedWithoutTurningTheDial() {
        // The price is set on both the server and the local member, so pressing next without
        // turning the dial must keep 250 on both.
        call(uid, "/updateUserInfo", "reply_price", "250");
        POMember.replyMoney(250);
        Activity screen = Robolectric.buildActivity(ReplyMoneyActivity.class,
                ReplyMoneyActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals("250", text(screen, R.id.beke_count));
        screen.findViewById(R.id.next_btn).performClick();
        TestServer.await(screen::isFinishing);
        assertEquals(250.0, call(uid, "/userInfo").get("reply_price"));
        assertEquals(250, POMember.getInstance().getReply_price());
    }

    @Test
    public void replyPriceWithoutAnswerSaysNetworkErrorAndStays() {
        Activity screen = Robolectric.buildActivity(ReplyMoneyActivity.class,
                ReplyMoneyActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The server is stopped only after the screen is built, so the tap's save request is the
        // one that gets no answer.
        TestServer.stop();
        screen.findViewById(R.id.next_btn).performClick();
        TestServer.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void logoutClearsMemberAndOpensLogin() {
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The log-out row asks for confirmation first. Once confirmed, the member is logged out,
        // the push alias is cleared to "" and the log-in screen is started.
        screen.setOutLin.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_buton).performClick();
        assertFalse(POMember.isLogin());
        assertEquals("", JPushInterface.getAlias());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowVersionClearCacheAndOpenDeviceInfoOnTheSeventhTap() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // A 4096-byte file in the cache directory gives the clear-cache action something to
        // remove. The size text must read "0KB", and the file's deletion is awaited.
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("1.0", screen.versionText.getText().toString());
        clickText(screen.setSystemsettings, "清除缓存");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0KB", screen.cacheSizeText.getText().toString());
        TestServer.await(() -> !junk.exists());

        for (int i = 0; i < 7; i++) {
            // A dialog is checked for before each tap, so the first six taps on the title must
            // open nothing and only the seventh shows the device info.
            assertEquals(null, ShadowDialog.getLatestDialog());
            clickText(screen.headerView, "设置");
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView info = ShadowDialog.getLatestDialog().findViewById(tv.privonex.common.R.id.dialog_message);
        // The device info must hold the version "1.0" and "meet" each on a line of its own.
        assertTrue(info.getText().toString().contains("\n1.0\n"));
        assertTrue(info.getText().toString().contains("\nmeet\n"));
    }

    @Test
    public void aboutRowOpensConfigPageInWebView() {
        // The privacy page URL comes from the server's config, so the web view must load exactly
        // that URL.
        POConfig.getInstance().setPrivacy_page((String) call(null, "/config").get("privacy_page"));
        AboutMeetActivity screen = Robolectric.buildActivity(AboutMeetActivity.class).setup().get();
        clickText(screen.aboutbekeLin, "隐私政策");
        OneWebViewActivity page = Robolectric.buildActivity(OneWebViewActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(POConfig.getInstance().getPrivacy_page(), shadowOf(page.onewheelWeb).getLastLoadedUrl());
    }

    @Test
    public void reminderSwitchesSetPushTimes() {
        MessageRemindActivity screen = Robolectric.buildActivity(MessageRemindActivity.class).setup().get();
        ((CheckBox) ((ViewGroup) screen.messageremindLin4.getChildAt(1)).getChildAt(1)).performClick();
        assertEquals(View.GONE, screen.messageremindLll.getVisibility());
        // The push settings are applied on back: no push days and a start hour of 10.
        screen.onBackPressed();
        assertEquals(Collections.emptySet(), JPushInterface.getPushDays());
        assertEquals(10, JPushInterface.getPushStartHour());
    }

    @Test
    public void doNotDisturbWithOfficialNewsKeepsTheDaytimeWindow() {
        // With both do-not-disturb and official news on, back must set all 7 days and a start hour
        // of 8.
        PORemind.getInstance().setNotDisturbCheckBox(1);
        PORemind.getInstance().setOfficialNewsCheckBox(1);
        Robolectric.buildActivity(MessageRemindActivity.class).setup().get().onBackPressed();
        assertEquals(7, JPushInterface.getPushDays().size());
        assertEquals(8, JPushInterface.getPushStartHour());
    }

    // ---- helpers ----

    private static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        // Returns null when no view has the id, so a missing view fails as an assertion rather
        // than an exception.
        return view == null ? null : view.getText().toString();
    }

    private static void clickText(Dialog dialog, String label) {
        clickText(dialog.getWindow().getDecorView(), label);
    }

    private static void clickText(View root, String label) {
        // Matches the exact label on any TextView. It clicks the nearest view, itself or an
        // ancestor, that has a click listener, and keeps searching, so every matching label is
        // clicked.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    /**
     * Collects ListViews in layout order without descending into one, so the dialog's wheels come
     * back as index 0 and 1.
     */
    private static List<ListView> listViews(View root) {
        List<ListView> found = new java.util.ArrayList<>();
        if (root instanceof ListView) {
            found.add((ListView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(listViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
