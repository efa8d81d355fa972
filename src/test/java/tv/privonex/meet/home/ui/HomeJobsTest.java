package tv.privonex.meet.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestServer.call;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.MeetServer;
import testutil.TestServer;
import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.OtherPersonalActivity;
import tv.privonex.meet.recorder.ui.RecorderActivity;
import tv.privonex.meet.widget.MessageItem;
import tv.privonex.meet.widget.Searchitem;

/** Jobs 7-14: home tabs and exit, inbox and delete, search and follow, recommended users, other profiles, sending a work. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private MeetServer server;
    private String me;

    @Before
    public void logIn() {
        // get() resets the backend, so every test starts with only the users it adds.
        server = TestServer.get();
        me = server.addUser("13900000001", "pw123456", "我");
        // The title's " 32" checked later is this 37 less the 5 paid for viewing the newest work.
        server.setBalance(me, 37, 0);
        TestServer.logIn(me);
    }

    @Test
    public void homeShowsInboxTabStartsRecorderAndBackTwiceExits() {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        // Tab fragments are tagged with the decimal string of their tab view's id.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_message_lay)) instanceof MessageFragment);
        // after a recreation the inbox tab finds its restored fragment by the fixed id instead of adding a second one
        HomePageActivity home = controller.recreate().get();
        home.findViewById(R.id.tab_message_lay).performClick();
        // Tab clicks are handled after a delay, so the clock is moved 300 ms forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.content_frame)).getChildCount());
        assertTrue(home.findViewById(R.id.tab_message_lay).isSelected());

        home.findViewById(R.id.tab_pictures_lay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), started.getComponent().getClassName());

        home.onBackPressed();
        // The first back only shows the exit toast. The second, below, finishes.
        TestServer.await(() -> home.getString(R.string.app_exit).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void inboxListsWorksPageByPageWithReadStateBadgeAndBalanceAndDeletesAfterConfirm() {
        String sender = server.addUser("13900000002", "pw123456", "小红");
        List<String> works = new ArrayList<>();
        // 21 works is one more than the first page of 20, so a second page must be loaded. The 5
        // matches the amount behind the 37 to 32 balance in the title.
        for (int i = 0; i < 21; i++) {
            works.add(server.addWork(sender, me, i % 2, 5, ""));
        }
        call(me, "/viewWorks", "work_id", works.get(20), "fid", sender); // the newest is paid for: seen
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View list = home.findViewById(R.id.message_RecyclerView);
        TestServer.await(() -> find(list, MessageItem.class).size() == 20);
        // 21 works with one already seen leaves 20 unread.
        assertEquals("20", text(home, R.id.de_num));
        // Row 0 is the newest, seen work and shows the background colour. Row 1 is unseen and
        // shows the unread colour.
        assertEquals(home.getColor(R.color.background_color), unreadColor(find(list, MessageItem.class).get(0)));
        assertEquals(home.getColor(R.color.color_49a2fa), unreadColor(find(list, MessageItem.class).get(1)));
        assertTrue(texts(home.findViewById(R.id.myfocuson_title)).contains(" 32"));
        // Scrolling far past the end triggers loading the next page.
        list.scrollTo(0, 100000); // the second page follows the first one's cursor
        TestServer.await(() -> find(list, MessageItem.class).size() == 21);

        find(list, MessageItem.class).get(0).performLongClick(); // the newest work
        // The right button of the confirm dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(tv.privonex.common.R.id.dialog_right_buton).performClick();
        TestServer.await(() -> find(list, MessageItem.class).size() == 20);
        assertEquals("20", text(home, R.id.de_num)); // deleting a seen work leaves the unread count
        List<?> inbox = (List<?>) call(me, "/user_work_list", "count", "50").get("list");
        assertEquals(20, inbox.size());
        // The trailing comma in this map-toString match stops an id that is a prefix of a longer
        // id from matching.
        assertFalse(inbox.toString().contains("workId=" + works.get(20) + ","));
    }

    @Test
    public void searchShowsSuggestionsForEmptyKeywordFindsByKeywordAndFollows() {
        String red = server.addUser("13900000002", "pw123456", "小红");
        server.addUser("13900000003", "pw123456", "小蓝");
        Activity search = Robolectric.buildActivity(SearchActivity.class, SearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View suggested = search.findViewById(R.id.search_recommended);
        // With an empty keyword, both other users are suggested; the logged-in user is not.
        TestServer.await(() -> find(suggested, Searchitem.class).size() == 2);

        ((EditText) search.findViewById(R.id.searchlist_edit)).setText("红");
        View results = search.findViewById(R.id.search_RecyclerView);
        TestServer.await(() -> find(results, Searchitem.class).size() == 1);
        // Once a keyword is entered, the suggestions are hidden, and find() skips them.
        assertEquals(View.GONE, suggested.getVisibility());
        Searchitem row = find(results, Searchitem.class).get(0);
        assertTrue(texts(row).contains("小红"));

        row.findViewById(R.id.message_item_focuson).performClick();
        // The follow is sent in the background, so the test waits on the server's state.
        TestServer.await(() -> server.follows(me).contains(red));
    }

    @Test
    public void recreatedSearchKeepsOneScreenAndAKeywordWithoutMatchesClearsTheLastOnes() {
        server.addUser("13900000002", "pw123456", "小红");
        Activity search = Robolectric.buildActivity(SearchActivity.class, SearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A single child shows that the recreated screen reused its restored fragment instead of
        // adding one.
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.search_frame)).getChildCount());

        View results = search.findViewById(R.id.search_RecyclerView);
        ((EditText) search.findViewById(R.id.searchlist_edit)).setText("红");
        TestServer.await(() -> find(results, Searchitem.class).size() == 1);
        ((EditText) search.findViewById(R.id.searchlist_edit)).setText("红绿");
        // "红绿" matches nobody, so the previous result row must disappear instead of lingering.
        TestServer.await(() -> find(results, Searchitem.class).isEmpty());
    }

    @Test
    public void newMemberFollowsThePickedRecommendedUsers() {
        String red = server.addUser("13900000002", "pw123456", "小红");
        String blue = server.addUser("13900000003", "pw123456", "小蓝");
        Intent intent = HomePageActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra("isLogin", true);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        View overlay = home.findViewById(R.id.tab_personal_fragment);
        TestServer.await(() -> find(overlay, Searchitem.class).size() == 2);

        // The server's order is not fixed, so 小蓝's row is picked by its text.
        Searchitem blueRow = find(overlay, Searchitem.class).get(texts(find(overlay, Searchitem.class).get(0)).contains("小蓝") ? 0 : 1);
        // Tapping the photo toggles whether the row is picked.
        blueRow.findViewById(R.id.message_item_photo).performClick(); // unpick 小蓝
        overlay.findViewById(R.id.recommended_bottom).performClick();
        // After submitting, the overlay removes its content.
        TestServer.await(() -> ((ViewGroup) overlay).getChildCount() == 0);
        assertEquals(Collections.singletonList(red), server.follows(me));
        assertFalse(server.follows(me).contains(blue));
    }

    @Test
    public void profileUnfollowsTheUser() {
        String red = server.addUser("13900000002", "pw123456", "小红");
        // The follow is set up directly on the server, so the profile must open showing "cancel".
        call(me, "/follow_user", "to_user_id", red, "type", "add");
        Activity profile = Robolectric.buildActivity(OtherPersonalActivity.class,
                OtherPersonalActivity.createIntent(RuntimeEnvironment.getApplication(), red)).setup().get();
        TestServer.await(() -> "小红".equals(text(profile, R.id.other_head_tetle)));
        assertEquals(profile.getString(R.string.cancel_the_attention), text(profile, R.id.other_head_id));

        profile.findViewById(R.id.other_head_id).performClick();
        TestServer.await(() -> !server.follows(me).contains(red));
        TestServer.await(() -> profile.getString(R.string.add_the_attention).equals(text(profile, R.id.other_head_id)));
    }

    @Test
    public void profileRemovesTheUserFromTheBlacklist() {
        String red = server.addUser("13900000002", "pw123456", "小红");
        call(me, "/black/black", "", red, "action", "1");
        Activity profile = Robolectric.buildActivity(OtherPersonalActivity.class,
                OtherPersonalActivity.createIntent(RuntimeEnvironment.getApplication(), red)).setup().get();
        View bar = profile.findViewById(R.id.other_head_black_lay);
        // The profile shows the blacklist bar only once it has loaded the user as blacklisted.
        TestServer.await(() -> bar.getVisibility() == View.VISIBLE);

        profile.findViewById(R.id.other_head_black).performClick();
        TestServer.await(() -> bar.getVisibility() == View.GONE);
        // Gson returns JSON numbers as Double, hence 0.0.
        assertEquals(0.0, call(me, "/userInfo", "user_id", red).get("isBlack"));
        assertEquals(profile.getString(R.string.remove_blacklist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileSendsAWorkToTheUserThroughTheRecorder() {
        String red = server.addUser("13900000002", "pw123456", "小红");
        Activity profile = Robolectric.buildActivity(OtherPersonalActivity.class,
                OtherPersonalActivity.createIntent(RuntimeEnvironment.getApplication(), red)).setup().get();
        TestServer.await(() -> "小红".equals(text(profile, R.id.other_head_tetle)));
        profile.findViewById(R.id.other_head_beke).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent recorder = shadowOf(profile).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), recorder.getComponent().getClassName());
        // The recorder gets the recipient's id in the "receives" extra.
        assertEquals(red, recorder.getStringExtra("receives"));
    }

    private static int unreadColor(MessageItem row) {
        // This assumes the unread marker's background is a ColorDrawable; any other drawable
        // throws ClassCastException here.
        return ((ColorDrawable) row.findViewById(R.id.message_item_unread).getBackground()).getColor();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : find(root, TextView.class)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /** The shown views of a class under root. */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so hidden or gone lists count as
        // empty.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
