/*
 * Tests two behaviours of the shared screen base using ShareActivity as the host: activity results
 * being handed on to a fragment nested inside another fragment, and event-bus events closing the
 * screen. Each test builds the activity through its full lifecycle and drains the main looper so
 * that fragment commits take effect. Then it calls onActivityResult directly or posts on the event
 * bus and checks the observable outcome.
 */
package tv.privonex.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.privonex.base.po.POEventBus;
import tv.privonex.meet.home.ui.PicturesFragment;
import tv.privonex.meet.share.ui.ShareActivity;
import unnamed.EventBusProvider;

/** Base screens: activity results handed on to nested fragments, the log-out event. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * setup() drives the activity through create, start and resume, so its fragment managers are
     * ready for transactions.
     */
    private ShareActivity start() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private static void idle() {
        // commit() only queues a transaction; draining the main looper here is what actually
        // attaches the fragments added before it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records the last request code it received and keeps the data only for RESULT_OK, so a null
     * data after a call means nothing OK was delivered to it. Its initial value of -1 marks that
     * no result has arrived.
     */
    public static class ResultFragment extends Fragment {
        int requestCode = -1;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.data = resultCode == Activity.RESULT_OK ? data : null;
        }
    }

    @Test
    public void activityResultWithFragmentIndexReachesTheNestedFragment() {
        ShareActivity page = start();
        PicturesFragment parent = PicturesFragment.newInstance();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commit();
        // The parent must be attached before its child fragment manager takes a transaction, hence
        // the idle between the two adds.
        idle();
        ResultFragment nested = new ResultFragment();
        parent.getChildFragmentManager().beginTransaction().add(nested, "nested").commit();
        ResultFragment other = new ResultFragment(); // a second fragment of the activity
        page.getFragmentManager().beginTransaction().add(other, "other").commit();
        idle();

        Intent data = new Intent();
        page.onActivityResult(7, Activity.RESULT_OK, data); // no fragment index: not handed on
        assertNull(nested.data);
        // The upper 16 bits carry fragment index 1 and the lower 16 bits the request code: (1 <<
        // 16) | 7 is 65543, and the nested fragment must see only the 7.
        page.onActivityResult((1 << 16) | 7, Activity.RESULT_OK, data);
        assertEquals(7, nested.requestCode);
        assertSame(data, nested.data);
        assertEquals(-1, other.requestCode); // index 1 names the first fragment only
    }

    @Test
    public void event4003ClosesAnOpenScreen() {
        ShareActivity page = start();
        // Code 3 is posted first to show that not every event closes the screen. isFinishing is
        // checked without idling the looper, so the test relies on post reaching the screen before
        // it returns.
        EventBusProvider.getInstance().post(new POEventBus(3, null));
        assertFalse(page.isFinishing());
        EventBusProvider.getInstance().post(new POEventBus(4003, null));
        assertTrue(page.isFinishing());
    }
}
