/*
 * Drives PlayActivity against the MeetServer that TestServer provides. Each test adds an author
 * and a viewer, sets the viewer's shell balance, has the author send one work at a price, then
 * reads the viewer's inbox through /user_work_list and opens the play screen with that message.
 * The assertions check the screen's widgets, the server's balances and inbox status, and the
 * intents the screen starts. open relies on the ids that setUp stores, and the After hook drains
 * the main looper so a click's posted work finishes within its own test.
 */
package tv.privonex.meet.play.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestServer.call;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.MeetServer;
import testutil.TestServer;
import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.MyCoinsActivity;
import tv.privonex.meet.po.POMessage;
import tv.privonex.meet.recorder.ui.RecorderActivity;

/** Jobs 38-39: open a received work, pay shells to unlock it, reply to it. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    private MeetServer server;
    private String author;
    private String viewer;

    @Before
    public void setUp() {
        // TestServer.get() supplies the backend that every call, logIn and addWork below talks to.
        server = TestServer.get();
        author = server.addUser("13800000021", "pw123456", "作者");
        viewer = server.addUser("13800000022", "pw123456", "观众");
    }

    /** Runs what the last click posted (ClickListener lets clicks through again only then). */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The viewer with that many shells opens the work at that price the author sent, as the inbox hands it over. */
    private String work;

    /**
     * Sets the viewer's balance with the third argument 0, logs in as the viewer, and returns the
     * activity after setup() has run create, start, resume and visible, so the views are laid out
     * before any assertion.
     */
    private PlayActivity open(int shells, int price) {
        server.setBalance(viewer, shells, 0);
        TestServer.logIn(viewer);
        // The work id is kept in the field so replyOpensRecorderForTheWorksAuthor can compare it
        // with the recorder's parent_id extra.
        work = server.addWork(author, viewer, 0, price, "http://127.0.0.1:18080/files/none.jpg");
        // The test treats the inbox's first entry as the work it just added.
        List<?> inbox = (List<?>) call(viewer, "/user_work_list").get("list");
        // The entry arrives as a Gson-parsed map, so it is written back to JSON and parsed as
        // POMessage to get the object that goes into the intent extra.
        POMessage message = new Gson().fromJson(new Gson().toJson(inbox.get(0)), POMessage.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("message_item_key", message);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    @Test
    public void payingUnlocksWorkAndMovesShellsToAuthor() {
        // The balance is 100 and the price is 30, which is enough, so the click pays instead of
        // opening the top-up dialog.
        PlayActivity screen = open(100, 30);
        assertEquals("支付30贝壳查看", screen.priceText.getText().toString());
        assertEquals(View.VISIBLE, screen.coverLayout.getVisibility());
        assertEquals("图片解析失败", ShadowToast.getTextOfLatestToast()); // no native key: the photo URL stays encrypted
        screen.priceText.performClick();
        // Payment finishes asynchronously, so the test polls until the local member balance
        // reaches 100 - 30 = 70 and only then checks the server's side and the price label.
        TestServer.await(() -> POMember.getInstance().getBeikeNum() == 70);
        assertEquals(70, server.shells(viewer));
        // The 30 shells the viewer paid arrive with the author as pearls.
        assertEquals(30, server.pearls(author));
        assertEquals(View.GONE, screen.priceText.getVisibility());
    }

    @Test
    public void tappingTheCoverOpensAFreeWork() {
        // A price of 0 hides the price label, so the cover itself is what the viewer taps.
        PlayActivity screen = open(0, 0);
        assertEquals(View.GONE, screen.priceText.getVisibility());
        screen.workCover.performClick();
        TestServer.await(() -> screen.replayImage.getVisibility() == View.VISIBLE);
        // Gson parses JSON numbers as Double, so the expected status after viewing is written as
        // 2.0.
        assertEquals(2.0, ((Map<?, ?>) ((List<?>) call(viewer, "/user_work_list").get("list")).get(0)).get("status"));
    }

    @Test
    public void tooFewShellsLeadToTopUp() {
        // 10 shells are fewer than the price of 30, so the click shows a dialog instead of paying.
        PlayActivity screen = open(10, 30);
        screen.priceText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_buton).performClick();
        assertEquals(MyCoinsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Accepting the top-up leaves the balance untouched at 10.
        assertEquals(10, server.shells(viewer));
    }

    @Test
    public void replyOpensRecorderForTheWorksAuthor() {
        PlayActivity screen = open(100, 30);
        // The work is paid first, and the reply button is awaited until it shows.
        screen.priceText.performClick();
        TestServer.await(() -> screen.replayImage.getVisibility() == View.VISIBLE);
        screen.replayImage.performClick();
        Intent recorder = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals(work, recorder.getStringExtra("parent_id"));
        // If the extra were missing, getIntExtra would return its -1 default, and the comparison
        // with the on-screen reply price would fail.
        assertEquals(screen.replayPriceText.getText().toString(), String.valueOf(recorder.getIntExtra("reply_cost", -1)));
        // receives carries the author's id, so the reply goes back to the work's sender.
        assertEquals(author, recorder.getStringExtra("receives"));
    }
}
