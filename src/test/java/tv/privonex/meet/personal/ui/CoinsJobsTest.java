/*
 * Tests the coin screens against the test server: WeChat top-up, top-up records, income,
 * exchanging pearls for shells, exchange records, the withdraw page and withdrawal records. setUp
 * adds one user and loads the server's config into POConfig. Each test then sets that user's
 * shells and pearls on the server and logs in before building a screen. IWXAPI.answerPayForTest
 * decides whether the simulated WeChat Pay answers paid or cancelled, and answerFromWechat
 * delivers that answer through WXPayEntryActivity. The helpers rows and views find row views of a
 * given type by walking the view tree.
 */
package tv.privonex.meet.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestServer.call;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import tv.privonex.meet.home.ui.MyIncomeActivity;
import tv.privonex.meet.po.POConfig;
import tv.privonex.meet.widget.ExchangeRecordItem;
import tv.privonex.meet.widget.MyFortunellaVenosaItem;
import tv.privonex.meet.widget.TopUpItem;
import tv.privonex.meet.widget.WithdrawalItem;
import tv.privonex.meet.wxapi.WXPayEntryActivity;

/** Jobs 25-31: top-up, its records, income, exchange, exchange records, withdraw, withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class CoinsJobsTest {
    private MeetServer server;
    private String uid;

    @Before
    public void setUp() {
        server = TestServer.get();
        uid = server.addUser("13800000011", "pw123456", "小红");
        // The map from /config is turned into JSON and parsed back as POConfig, then saved, so
        // screens reading the config see the server's values.
        POConfig.save(new Gson().fromJson(new Gson().toJson(call(uid, "/config")), POConfig.class));
    }

    /** WeChat Pay answers cancelled again; what the last click posted runs (ClickListener lets clicks through then). */
    @After
    public void tearDown() {
        // The simulated pay answer is reset to cancelled so the next test starts from the same
        // state.
        IWXAPI.answerPayForTest(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void logIn(int shells, int pearls) {
        // The balance is set on the server before logging in; the first check in the top-up test
        // expects the screen to show exactly this value ("10").
        server.setBalance(uid, shells, pearls);
        TestServer.logIn(uid);
    }

    @Test
    public void wechatTopUpCreditsShellsOnlyWhenPaid() {
        logIn(10, 0);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm is installed, so the app finds WeChat present here,
        // unlike in the log-in tests.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MyCoinsActivity screen = Robolectric.buildActivity(MyCoinsActivity.class).setup().get();
        assertEquals("10", screen.mycoinsMoney.getText().toString());
        screen.mycoinsMoneyText.setText("8"); // typed, then deleted: nothing to pay
        screen.mycoinsMoneyText.setText("");
        // With an empty amount the pay tap is refused before any order exists; the order count
        // checked below is 1, from the next tap only.
        screen.systemWechat.performClick();
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());
        views(screen.mycoinsLin, MyFortunellaVenosaItem.class).get(0).performClick(); // ¥6: 300 shells
        screen.systemWechat.performClick();
        // The cancelled answer leaves one order on the server, with shells still at 10 on both the
        // server and the screen.
        answerFromWechat();
        assertEquals(1, server.orderIds().size());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(10, server.shells(uid));
        assertEquals("10", screen.mycoinsMoney.getText().toString());

        // Now the pay answer is "paid". The second tap creates order index 1, which the server
        // marks paid before the answer arrives. The balance then becomes 10 + 300 = 310.
        IWXAPI.answerPayForTest(true);
        screen.systemWechat.performClick();
        TestServer.await(() -> server.orderIds().size() == 2);
        server.markOrderPaid(server.orderIds().get(1));
        answerFromWechat();
        TestServer.await(() -> "310".equals(screen.mycoinsMoney.getText().toString()));
        assertEquals(310, POMember.getInstance().getBeikeNum());
    }

    /** WeChat hands its pay result to the app's WXPayEntryActivity, as the system would start it. */
    private static void answerFromWechat() {
        // The pay answer is started from the application context, so it is looked for on the
        // application's start queue rather than the screen's.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    }

    @Test
    public void topUpRecordsListServerOrders() {
        logIn(0, 0);
        call(uid, "/order/info", "payType", "1", "", "1");
        // Only this order is marked paid. The list shows it in row 0 and the earlier unpaid order
        // in row 1, so the newest order comes first.
        server.markOrderPaid((String) call(uid, "/order/info", "payType", "1", "money", "2").get("orderId"));
        Activity screen = Robolectric.buildActivity(MoneyRecordActivity.class).setup().get();
        List<TopUpItem> rows = rows(screen, TopUpItem.class, 2);
        assertEquals("100个贝壳", text(rows.get(0), R.id.top_up_mony));
        assertEquals("已支付", text(rows.get(0), R.id.top_up_state));
        assertEquals("300个贝壳", text(rows.get(1), R.id.top_up_mony));
        assertEquals("未支付", text(rows.get(1), R.id.top_up_state));
    }

    @Test
    public void incomeShowsPearlsAndTheirRmbValue() {
        // The test expects 1250 pearls to read "10.00", which is 125 pearls per yuan, shown with
        // two decimals.
        logIn(0, 1250);
        Activity screen = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        assertEquals("1250", text(screen.getWindow().getDecorView(), R.id.myincome_zhenzhunum));
        assertEquals("10.00", text(screen.getWindow().getDecorView(), R.id.myincome_incomenum));
    }

    @Test
    public void exchangeMovesPearlsOnServerAndRefusesRowsAboveBalance() {
        logIn(0, 600);
        Activity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // The exchange screen is built from the intent the income screen started, so it receives
        // whatever extras the income screen passes.
        income.findViewById(R.id.myincome_beke).performClick();
        MyFortunellaVenosaActivity screen = Robolectric.buildActivity(MyFortunellaVenosaActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();
        List<MyFortunellaVenosaItem> rows = views(screen.myfortunellavenosaLin, MyFortunellaVenosaItem.class);
        rows.get(2).findViewById(R.id.myfortunellavenosa_item_dou).performClick(); // 1000 pearls: too many
        // A row costing more pearls than the balance (1000 against 600) opens no confirmation
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
        rows.get(1).findViewById(R.id.myfortunellavenosa_item_dou).performClick(); // 500 pearls -> 520 shells
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_buton).performClick();
        // After confirming, the pearls drop from 600 to 100 and the shells go from 0 to 520; the
        // screen label is awaited because the update is asynchronous.
        TestServer.await(() -> "100".equals(screen.myfortunellavenosaMoney.getText().toString()));
        assertEquals(100, server.pearls(uid));
        assertEquals(520, server.shells(uid));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The rows are looked up again after the balance change. With only 100 pearls left, the
        // 500-pearl row must no longer take clicks.
        rows = views(screen.myfortunellavenosaLin, MyFortunellaVenosaItem.class);
        assertFalse(rows.get(1).findViewById(R.id.myfortunellavenosa_item_dou).hasOnClickListeners());
    }

    @Test
    public void exchangeRecordsListServerExchanges() {
        logIn(0, 700);
        // Both exchanges go through the server API, so the record screen only has to list them;
        // 700 pearls is the starting balance.
        call(uid, "/exchange", "exchangeId", "1");
        call(uid, "/exchange", "exchangeId", "2");
        Activity screen = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        List<ExchangeRecordItem> rows = rows(screen, ExchangeRecordItem.class, 2);
        assertEquals("+520贝壳", text(rows.get(0), R.id.top_up_giving));
        assertEquals("-100珍珠", text(rows.get(1), R.id.top_up_mony));
    }

    @Test
    public void recreatedRecordScreensKeepOneList() {
        logIn(0, 0);
        for (Class<? extends Activity> type : Arrays.asList(ExchangeRecordActivity.class, WithdrawalActivity.class)) {
            // recreate() rebuilds the activity as on a configuration change. After idling, exactly
            // one child in the frame shows that no second list fragment was stacked.
            Activity screen = Robolectric.buildActivity(type).setup().recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ((ViewGroup) screen.findViewById(R.id.moneyrecord_frame)).getChildCount());
        }
    }

    @Test
    public void withdrawCopiesAccountNameToClipboard() {
        logIn(0, 0);
        Activity screen = Robolectric.buildActivity(BenefitsForActivity.class).setup().get();
        // The tap must put the localized beketv string on the clipboard and open a dialog with the
        // copy-success title.
        screen.findViewById(R.id.benefitsfor_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(screen.getString(R.string.beketv), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("公众号复制成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title));
    }

    @Test
    public void withdrawalRecordsListServerWithdrawals() {
        logIn(0, 0);
        // Two withdrawals of 8 and 20 are added; they are listed newest first and formatted with
        // one decimal and "元".
        server.addWithdrawal(uid, 8);
        server.addWithdrawal(uid, 20);
        Activity screen = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        List<WithdrawalItem> rows = rows(screen, WithdrawalItem.class, 2);
        assertEquals("20.0元", text(rows.get(0), R.id.top_up_mony));
        assertEquals("8.0元", text(rows.get(1), R.id.top_up_mony));
    }

    /**
     * Polls until exactly count views of the type are in the window, then collects them again in
     * layout order.
     */
    private static <T extends View> List<T> rows(Activity screen, Class<T> type, int count) {
        TestServer.await(() -> views(screen.getWindow().getDecorView(), type).size() == count);
        return views(screen.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first search that does not descend into a matching view, so views of the same type
     * nested inside a row are not counted again.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
