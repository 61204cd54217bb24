/*
 * Robolectric tests of payment. They cover showPay's checks and its throttle, the pay-choice
 * activity filled from the stub server's pay ways, and the web, plugin and non-web pay paths with
 * their host callbacks. They also cover the open-order records in CqDbOrderInfodao that the next
 * init settles, setRole, the CqPayApi plugin switch and the request sign. Orders go through
 * showPay with the fixed ORDER JSON, and each test reads the server-given order number from the
 * pay page's intent to look up what the stub server stored.
 */
package com.privovo.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.privovo.sdkcore.db.CqDbOrderInfodao;
import com.privovo.sdkcore.js.JSApi;
import com.privovo.sdkcore.net.SignInterceptor;
import com.privovo.sdkcore.pay.CqPayApi;
import com.privovo.sdkcore.pay.recorder.RecorderImpl;
import com.privovo.sdkcore.stub.SdkServerStub;
import com.privovo.sdkcore.ui.activity.PayWebViewActivity;
import com.privovo.sdkcore.ui.activity.PayWebViewActivity2;
import com.privovo.sdkcore.ui.activity.QPayWebViewActivity;
import com.privovo.sdkcore.ui.activity.QPayWxWebViewActivity;
import com.privovo.sdkcore.ui.activity.XdwPayActivity;
import com.privovo.sdkcore.util.MD5Uitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkTestSupport {
    /**
     * Role JSON that ORDER nests and setRole receives alone; role_level is a JSON number here but
     * reaches the server as the text "12".
     */
    private static final String ROLE = "{\"server_id\":\"s1\",\"server_name\":\"一区\",\"role_id\":\"r9\","
            + "\"role_name\":\"勇者\",\"role_level\":12,\"role_vip\":3}";
    /**
     * Validation tests drop one key at a time from this text with String.replace, each removal
     * including the key's trailing comma.
     */
    private static final String ORDER = "{\"cp_order_no\":\"cp-1001\",\"money\":6,\"product_id\":\"gem60\","
            + "\"product_name\":\"60 gems\",\"product_num\":1,\"roleInfo\":" + ROLE + "}";

    /** showPay turns away calls less than 300 ms (of the wall clock) apart. */
    private static void afterThrottle() {
        try {
            // Sleeping 350 ms clears the 300 ms window with margin.
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** showPay up to the pay-choice page, with the order number the server gave. */
    private XdwPayActivity payPage(Activity game) {
        afterThrottle();
        SdkCoreApi.showPay(game, ORDER);
        // The pay page starts only after the server answers the pre-order, so the test waits until
        // an activity start is pending.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        XdwPayActivity page = (XdwPayActivity) launchNext();
        pass(50);
        return page;
    }

    private static String orderNo(Activity page) {
        // The pay page receives the server's pre-order result as a Parcelable extra named data.
        return ((com.privovo.sdkcore.model.PreOrderResult) page.getIntent().getParcelableExtra("data")).getOrder_no();
    }

    private static void choose(XdwPayActivity page, int cell) {
        RecyclerView grid = page.findViewById(R.id.xdw_rv_pay);
        // Clicking a cell selects that pay way; the short pass lets the selection redraw before it
        // is checked.
        grid.getChildAt(cell).performClick();
        pass(50);
    }

    private static JSApi bridge(Activity page) {
        return (JSApi) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("huo");
    }

    @Test
    public void webPayShowsTheChoiceOpensThePayPageAndAnUnpaidOrderIsAPaymentError() {
        Activity game = loggedIn("payer01");
        XdwPayActivity page = payPage(game);
        String orderNo = orderNo(page);
        Map<String, String> sent = server.order(orderNo).fields;
        assertEquals("cp-1001", sent.get("cp_order_no"));
        assertEquals("60 gems", sent.get("product_dest"));
        // An order without cp_ext is sent with a single space, not an empty value.
        assertEquals(" ", sent.get("cp_ext"));
        assertEquals("勇者", sent.get("role_name"));
        assertEquals("12", sent.get("role_level"));
        // After the pre-order, the order number is stored locally with an empty token, marking it
        // as an order still open.
        assertTrue(CqDbOrderInfodao.getInstance(page).findUserLoginInfoByName(orderNo));
        assertEquals("", CqDbOrderInfodao.getInstance(page).getAccesstokenByUsername(orderNo));

        RecyclerView grid = page.findViewById(R.id.xdw_rv_pay);
        // Pay ways fill a three-column grid, one cell per way the server offers, with cell 0
        // chosen by default.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(server.payWays.size(), grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.xdw_ll_choice).getVisibility());
        // The price shows one decimal (6 becomes ¥ 6.0), while the button shows the whole amount
        // (¥ 6).
        assertEquals("¥ 6.0", ((TextView) page.findViewById(R.id.xdw_tv_price)).getText().toString());
        assertEquals("60 gems", ((TextView) page.findViewById(R.id.xdw_tv_pName)).getText().toString());
        assertEquals("确认支付（¥ 6）", ((TextView) page.findViewById(R.id.xdw_btn_pay)).getText().toString());
        // Choosing cell 2 moves the check mark off cell 0; the server later records this way as
        // unionpay.
        choose(page, 2);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.xdw_ll_choice).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.xdw_ll_choice).getVisibility());

        click(page, R.id.xdw_btn_pay);
        await(page::isFinishing);
        Activity web = launchNext();
        assertTrue(web instanceof PayWebViewActivity);
        assertEquals(server.baseUrl() + "pay/page?order_no=" + orderNo,
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("unionpay", server.order(orderNo).payway);

        // payNotify for an order the server has not marked paid ends in paymentError -1 and
        // deletes the local record.
        bridge(web).payNotify(orderNo);
        awaitCall("paymentError");
        assertEquals("paymentError(-1, 支付失败/取消支付)", lastCall());
        assertFalse(CqDbOrderInfodao.getInstance(page).findUserLoginInfoByName(orderNo));
    }

    @Test
    public void aPaidOrderIsAPaymentSuccessAndBackIsACancel() {
        Activity game = loggedIn("payer02");
        XdwPayActivity page = payPage(game);
        String orderNo = orderNo(page);
        choose(page, 1);
        click(page, R.id.xdw_btn_pay);
        await(page::isFinishing);
        // Cell 1 first opens an activity that toasts that its app is missing, and the web pay page
        // follows it.
        Activity wx = launchNext();
        assertEquals("您未安装微信，请先安装微信后使用微信支付", lastToast());
        Activity web = launchNext();
        assertTrue(web instanceof PayWebViewActivity);

        // Once the stub marks the order paid, the bridge's payResult ends in paymentSuccess with
        // the order number.
        server.order(orderNo).paid = true;
        bridge(web).payResult("{\"order_id\":\"" + orderNo + "\",\"status\":\"1\"}");
        awaitCall("payment");
        assertEquals("paymentSuccess(" + orderNo + ", 支付成功)", lastCall());

        // Back on the pay page reports a user cancel, -2, and finishes the page.
        web.onBackPressed();
        assertEquals("paymentError(-2, 用户取消支付)", lastCall());
        assertTrue(web.isFinishing());
        wx.finish();
    }

    @Test
    public void aPayPageThatIsNoWebAddressIsAPaymentError() {
        // A fourth pay way whose page is not a web address; the finally block removes it so other
        // tests see the usual three ways.
        server.payWays.add(new SdkServerStub.PayWay("扫码支付", "qrpay", false, "qrcode://pay"));
        try {
            Activity game = loggedIn("payer07");
            XdwPayActivity page = payPage(game);
            String orderNo = orderNo(page);
            choose(page, 3);
            click(page, R.id.xdw_btn_pay);
            awaitCall("paymentError");
            assertEquals("paymentError(-1, 支付失败)", lastCall());
            assertFalse(CqDbOrderInfodao.getInstance(page).findUserLoginInfoByName(orderNo));
            // No activity is started for such a page; the order only fails and its record is
            // removed.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.payWays.remove(3);
        }
    }

    @Test
    public void nativeAlipayGoesThroughThePayPluginAndItsUnpaidAnswerIsAPaymentError() {
        Activity game = loggedIn("payer03");
        XdwPayActivity page = payPage(game);
        String orderNo = orderNo(page);
        // With no choice made, cell 0 stays chosen and the server records alipay; the unpaid
        // answer becomes paymentError -1 with the user-cancel message.
        click(page, R.id.xdw_btn_pay);
        awaitCall("paymentError");
        assertEquals("paymentError(-1, 用户取消支付)", lastCall());
        assertEquals("alipay", server.order(orderNo).payway);
        assertFalse(server.order(orderNo).paid);
        assertFalse(CqDbOrderInfodao.getInstance(page).findUserLoginInfoByName(orderNo));
    }

    @Test
    public void showPayRefusesBadOrdersTooFastCallsAndAnSdkThatDidNotInit() {
        Activity game = loggedIn("payer04");
        afterThrottle();
        // Each missing field has its own toast; a missing cp_order_no also sends paymentError with
        // a parameter-error prefix.
        SdkCoreApi.showPay(game, ORDER.replace("\"cp_order_no\":\"cp-1001\",", ""));
        assertEquals("cp订单号不能为空！", lastToast());
        assertTrue(lastCall().startsWith("paymentError(-1, 参数错误："));
        // This call comes within 300 ms of the previous one without a throttle wait, so it is
        // refused as too frequent.
        SdkCoreApi.showPay(game, ORDER);
        assertEquals("操作太频繁，请稍后再试！", lastToast());
        afterThrottle();
        SdkCoreApi.showPay(game, ORDER.replace("\"money\":6,", ""));
        assertEquals("商品价格不能为空！", lastToast());
        afterThrottle();
        SdkCoreApi.showPay(game, ORDER.replace("\"server_id\":\"s1\",", ""));
        assertEquals("游戏服务器id不能为空！", lastToast());
        afterThrottle();
        SdkCoreApi.showPay(game, "not json");
        assertEquals("参数错误！", lastToast());

        // A wrong key makes init fail; showPay then refuses with a restart toast and paymentError
        // -1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.privovo.sdkcore").applicationInfo.metaData.putString("version_key", "wrong key");
        SdkCoreApi.init(game, Host.class);
        awaitCall("initError");
        afterThrottle();
        SdkCoreApi.showPay(game, ORDER);
        assertEquals("初始化失败，请重新打开应用", lastToast());
        assertEquals("paymentError(-1, 支付调用失败)", lastCall());
    }

    @Test
    public void aPaidOrderLeftInTheDatabaseIsReportedAtTheNextInit() {
        Activity game = loggedIn("payer05");
        XdwPayActivity page = payPage(game);
        String orderNo = orderNo(page);
        // The page closes unpaid, so the order's record stays; once the server has it paid, the
        // next init reports paymentSuccess with its make-up message and drops the record.
        page.finish();
        server.order(orderNo).paid = true;
        SdkCoreApi.init(game, Host.class);
        await(() -> Host.calls.contains("paymentSuccess(" + orderNo + ", 补单成功)"));
        assertFalse(CqDbOrderInfodao.getInstance(page).findUserLoginInfoByName(orderNo));
    }

    @Test
    public void setRoleSendsTheRoleOfTheLoggedInUser() {
        loggedIn("payer06");
        // A role without role_id is refused by toast; the full role is posted to the server for
        // the logged-in account.
        SdkCoreApi.setRole("roleCreate", ROLE.replace("\"role_id\":\"r9\",", ""));
        assertEquals("玩家角色id不能为空！", lastToast());
        SdkCoreApi.setRole("roleCreate", ROLE);
        SdkServerStub.Account account = server.account("payer06");
        await(() -> !account.roles.isEmpty());
        Map<String, String> role = account.roles.get(0);
        assertEquals("roleCreate", role.get("action"));
        assertEquals("勇者", role.get("role_name"));
        assertEquals("12", role.get("role_level"));
    }

    @Test
    public void payApiPicksTheImplementationByPayTypeAndForwardsTheLifecycle() {
        Activity activity = start(Activity.class, null);
        RecorderImpl.calls.clear();
        CqPayApi api = CqPayApi.getInstance();
        // A plain object with only a paySuccess method; its line in the expected calls shows that
        // the chosen implementation reached it.
        Object listener = new Object() {
            void paySuccess(String orderId, float amount) {
                RecorderImpl.calls.add("paySuccess " + orderId + " " + amount);
            }
        };
        // An unknown paytype returns 0 and starts nothing, while recorder returns 1 and receives
        // the order id and amount.
        assertEquals(0, api.startPluginPay(activity, listener, 3f, "{\"paytype\":\"nopay\",\"order_id\":\"o1\"}"));
        assertEquals(1, api.startPluginPay(activity, listener, 3f, "{\"paytype\":\"recorder\",\"order_id\":\"o2\"}"));
        // The lifecycle calls reach the recorder chosen by the last startPluginPay, in call order,
        // with RESULT_OK logged as -1.
        api.onResume();
        api.onActivityResult(7, Activity.RESULT_OK, null);
        api.onDestory();
        assertEquals(java.util.Arrays.asList("startPay o2 3.0", "paySuccess o2 3.0", "onResume",
                "onActivityResult 7 -1", "onDestory"), RecorderImpl.calls);
    }

    @Test
    public void otherPayPagesOpenTheirUrl() {
        initGame();
        String url = server.baseUrl() + "pay/page?order_no=x1";
        Map<String, String> extras = Collections.singletonMap("url", url);
        // PayWebViewActivity2 loads the url extra as given.
        PlCoreManager.getInstance().startPluginActivity(PayWebViewActivity2.class, extras);
        assertEquals(url, shadowOf((WebView) launchNext().findViewById(R.id.webview)).getLastLoadedUrl());
        // The first activity launched is QPayWxWebViewActivity; it starts QPayWebViewActivity with
        // the same url.
        PlCoreManager.getInstance().startPluginActivity(QPayWxWebViewActivity.class, extras);
        launchNext();
        Activity qpay = launchNext();
        assertTrue(qpay instanceof QPayWebViewActivity);
        assertEquals(url, shadowOf((WebView) qpay.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theSignIsTheMd5OfTheSortedFieldsAndTheGameKey() {
        // The key is set directly, so this test needs no init.
        com.privovo.sdkcore.net.CqHttpConfig.CONFIG_SDK_KEY = GAME_KEY;
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("b", "2");
        fields.put("a", "x y");
        Map<String, String> signed = SignInterceptor.getSignParamMap("POST", "/", fields);
        // Worked example: b=2 and a=x y sort to "a=x y&b=2", "&" and the game key are appended,
        // and the MD5 of that text is the sign. The space stays unencoded, and neither POST nor
        // "/" appears in it.
        assertEquals(MD5Uitl.md5("a=x y&b=2&" + GAME_KEY), signed.get("sign"));
    }
}
