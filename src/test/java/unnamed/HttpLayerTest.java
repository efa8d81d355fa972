package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import backend.MeetServer;
import testutil.TestServer;
import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.meet.po.POSearch;

/** The request classes and presenters against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private MeetServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Test
    public void registerWithTheServersCodeThenLogIn() {
        assertTrue(sendCode("13800000001").isSuccess());
        Ui ui = new Ui();
        new VerifyCodePresenter(ui).submitVerifyCode("13800000001", server.verifyCode("13800000001", "reg"), "secret1", 1);
        TestServer.await(() -> ui.done);
        assertTrue(ui.msg, ui.ok);
        String uid = POMember.getInstance().getBeke_userid();

        POCommonResp<POMember> login = login("13800000001", "secret1");
        assertTrue(login.getMsg(), login.isSuccess());
        assertEquals(uid, login.getData().getBeke_userid());
    }

    @Test
    public void wrongPasswordAndWrongCodeFailWithTheServersMessage() {
        server.addUser("13800000002", "right", "甲");
        POCommonResp<POMember> login = login("13800000002", "wrong");
        assertFalse(login.isSuccess());
        assertEquals("密码错误", login.getMsg());

        sendCode("13800000003");
        Ui ui = new Ui();
        new VerifyCodePresenter(ui).submitVerifyCode("13800000003", "x" + server.verifyCode("13800000003", "reg"), "pw", 1);
        TestServer.await(() -> ui.done);
        assertFalse(ui.ok);
        assertEquals("验证码错误", ui.msg);
    }

    @Test
    public void pagedListComesPageByPageByCursorAndSaysWhenThereIsNoMore() {
        TestServer.logIn(server.addUser("13800000010", "pw", "我"));
        for (int i = 0; i < 25; i++) {
            server.addUser(String.format("139%08d", i), "pw", "歌手" + i);
        }
        Pages pages = new Pages();
        SearchListPresenter presenter = new SearchListPresenter(pages);
        presenter.addParam("keyword", "歌手");

        presenter.loadPage(true);
        TestServer.await(() -> pages.first != null);
        assertEquals(20, pages.first.getList().size());
        assertTrue(pages.first.hasMore());
        presenter.loadPage(false);
        TestServer.await(() -> pages.more != null);
        assertEquals(5, pages.more.getList().size());
        assertFalse(pages.more.hasMore());
        Set<String> uids = new HashSet<>();
        for (POSearch s : pages.first.getList()) {
            uids.add(s.getUid());
        }
        for (POSearch s : pages.more.getList()) {
            uids.add(s.getUid());
        }
        assertEquals(25, uids.size());
    }

    @Test
    public void refusedConnectionReachesTheCallbackAsStateMinusOne() {
        ((Runnable) System.getProperties().get("meet.test.server.stop")).run(); // TestServer's stopper
        try {
            Ui ui = new Ui();
            new VerifyCodePresenter(ui).submitVerifyCode("13800000004", "123456", "pw", 1);
            TestServer.await(() -> ui.done);
            assertFalse(ui.ok);
            assertEquals(-1, ui.state);
            assertEquals("网络异常", ui.msg);
        } finally {
            TestServer.get();
        }
    }

    private static POCommonResp<Object> sendCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "reg");
        params.put("phone_number", phone);
        final Map<String, POCommonResp<Object>> out = new HashMap<>();
        new VerifyCodeRequest() {
            @Override
            public void onResult(boolean success, String msg, Object data) {
                out.put("r", response);
            }
        }.execute(params);
        TestServer.await(() -> !out.isEmpty());
        return out.get("r");
    }

    /** As ThirdPartyLoginPresenter.loginWithPhoneOrEmail sends it. */
    private static POCommonResp<POMember> login(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("third_type", "phone");
        params.put("phone", phone);
        params.put("", password);
        final Map<String, POCommonResp<POMember>> out = new HashMap<>();
        new LoginRequest() {
            @Override
            public void onResult(boolean success, String msg, POMember data) {
                out.put("r", response);
            }
        }.execute(params);
        TestServer.await(() -> !out.isEmpty());
        return out.get("r");
    }

    static class Ui implements LoginUiCallback<Object> {
        boolean done, ok;
        int state;
        String msg;

        @Override
        public void onLoginSuccess() {
            done = ok = true;
        }

        @Override
        public void onError(int errno, String message) {
            done = true;
            state = errno;
            msg = message;
        }
    }

    static class Pages implements SearchListCallback {
        POListData<POSearch> first, more;

        @Override
        public void onRefresh(boolean success, POListData<POSearch> data) {
            first = data;
        }

        @Override
        public void onLoadMore(boolean success, POListData<POSearch> data) {
            more = data;
        }

        @Override
        public void onListResult(boolean success, POListData<POSearch> data) {
        }
    }
}
