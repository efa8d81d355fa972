package backend;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.TestServer;
import tv.privonex.meet.po.POBeke;
import tv.privonex.meet.po.POOrderInfo;
import tv.privonex.meet.po.POPayForWorks;
import unnamed.CheckOrderRequest;
import unnamed.ExchangeRequest;
import unnamed.OrderInfoRequest;
import unnamed.PayForWorksPresenter;
import unnamed.PayForWorksView;
import tv.privonex.meet.po.POCheckOrderReuslt;

/** Money rules of the backend replacement, through the app's own requests. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    private MeetServer server;
    private String viewer;

    @Before
    public void logIn() {
        server = TestServer.get();
        viewer = server.addUser("13800000001", "secret", "看客");
        TestServer.logIn(viewer);
    }

    @Test
    public void viewingAPaidWorkMovesItsPriceFromViewerShellsToAuthorPearlsOnce() {
        String author = server.addUser("13800000002", "secret", "作者");
        String work = server.addWork(author, viewer, 0, 5, "http://127.0.0.1:18080/files/a.jpg");
        server.setBalance(viewer, 3, 0);
        assertEquals("贝壳不足，请先充值", view(work, author));
        assertEquals(3, server.shells(viewer));

        server.setBalance(viewer, 8, 0);
        assertEquals("3/0", view(work, author));
        assertEquals("3/0", view(work, author));
        assertEquals(5, server.pearls(author));
    }

    @Test
    public void exchangeTurnsPearlsIntoShellsByTheConfigTable() {
        server.setBalance(viewer, 0, 150);
        assertEquals("100/50", exchange(1)); // row 1: 100 pearls -> 100 shells
        assertEquals("珍珠不足", exchange(1));
    }

    @Test
    public void orderStaysUnpaidUntilMarkedPaidThenCreditsItsShellsOnce() {
        final AtomicReference<String> orderId = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("payType", "1");
        params.put("money", "6.0");
        params.put("", "1"); // payConfig id 1: 6 yuan for 300 shells
        new OrderInfoRequest() {
            @Override
            public void onResult(boolean ok, String msg, POOrderInfo data) {
                orderId.set(ok ? data.orderId : msg);
            }
        }.execute(params);
        TestServer.await(() -> orderId.get() != null);

        assertEquals("0/0", check(orderId.get()));
        server.markOrderPaid(orderId.get());
        server.markOrderPaid(orderId.get());
        assertEquals("1/300", check(orderId.get()));
    }

    private String view(String work, String author) {
        final AtomicReference<String> out = new AtomicReference<>();
        new PayForWorksPresenter(new PayForWorksView() {
            @Override
            public void showResult(POPayForWorks r) {
                out.set((int) r.getBeike() + "/" + (int) r.getZhenzhu());
            }

            @Override
            public void showError(String message) {
                out.set(message);
            }
        }).requestPayForWorks(work, author);
        TestServer.await(() -> out.get() != null);
        return out.get();
    }

    private String exchange(int id) {
        final AtomicReference<String> out = new AtomicReference<>();
        new ExchangeRequest() {
            @Override
            public void onResult(boolean ok, String msg, POBeke data) {
                out.set(ok ? data.getBeike() + "/" + data.getZhenzhu() : msg);
            }
        }.exchange(id);
        TestServer.await(() -> out.get() != null);
        return out.get();
    }

    private String check(String orderId) {
        final AtomicReference<String> out = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        new CheckOrderRequest() {
            @Override
            public void onResult(boolean ok, String msg, POCheckOrderReuslt data) {
                out.set(ok ? data.getPayStatus() + "/" + (int) data.getBeike() : msg);
            }
        }.execute(params);
        TestServer.await(() -> out.get() != null);
        return out.get();
    }
}
