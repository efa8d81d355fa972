package tv.privonex.base.view.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MeetServer;
import testutil.TestServer;
import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.WithdrawalActivity;

@RunWith(RobolectricTestRunner.class)
public class BRecyclerViewTest {

    /** The withdrawal records screen: WithdrawalFragment's BRecyclerView with WithdrawalAdapter and its list presenter. */
    @Test
    public void showsFirstPageAppendsSecondOnScrollToEndThenStopsAndReportsLongClick() {
        MeetServer server = TestServer.get();
        String uid = server.addUser("13800000031", "pw123456", "小明");
        for (int i = 0; i < 25; i++) {
            server.addWithdrawal(uid, i);
        }
        TestServer.logIn(uid);
        Activity screen = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        BRecyclerView list = (BRecyclerView) ((ViewGroup) screen.findViewById(R.id.moneyrecord_frame)).getChildAt(0);
        ViewGroup content = (ViewGroup) list.getChildAt(0);
        RecyclerView rows = (RecyclerView) content.getChildAt(1);
        TextView footer = (TextView) ((ViewGroup) content.getChildAt(3)).getChildAt(1);
        final int[] longClicked = {-1};
        list.setOnItemLongClickListener((view, position) -> longClicked[0] = position);

        TestServer.await(() -> rows.getChildCount() == 20);   // newest first
        assertEquals("5.0元", money(rows.getChildAt(19)));

        list.scrollTo(0, 100000);
        TestServer.await(() -> rows.getChildCount() == 25);
        assertEquals("0.0元", money(rows.getChildAt(24)));
        assertEquals("没有更多内容了", footer.getText().toString());

        list.scrollTo(0, 0);
        list.scrollTo(0, 100000);   // no third page is asked for: the footer would say 正在加载中..
        assertEquals("没有更多内容了", footer.getText().toString());

        rows.getChildAt(21).performLongClick();
        assertEquals(21, longClicked[0]);
    }

    private static String money(View row) {
        return ((TextView) row.findViewById(R.id.top_up_mony)).getText().toString();
    }
}
