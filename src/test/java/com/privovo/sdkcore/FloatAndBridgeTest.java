/*
 * Robolectric tests of the floating button shown after login, the user-centre web page it opens,
 * and the JavaScript bridge that page registers under the name huo. Each test starts from a
 * logged-in game activity, acts through clicks or direct bridge calls, and then checks three
 * things: the callbacks recorded for the host, whether pages are finishing, and what the SDK
 * stored. UI changes made through the bridge are asserted only after idle(), and login or logout
 * effects only after the pass waits. The support helpers loggedIn, pass, launchNext and lastCall
 * come from SdkTestSupport.
 */
package com.privovo.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.privovo.sdkcore.js.IPayHandler;
import com.privovo.sdkcore.js.JSApi;
import com.privovo.sdkcore.net.CqNetApi;
import com.privovo.sdkcore.net.SignInterceptor;
import com.privovo.sdkcore.ui.activity.XdwFloatWebActivity;
import com.privovo.sdkcore.ui.activity.XdwSdkFloatHideActivity;
import com.privovo.sdkcore.ui.view.XdwBindMobileView;
import com.privovo.sdkcore.util.AuthCodeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class FloatAndBridgeTest extends SdkTestSupport {

    /**
     * Returns the object the page's WebView exposes to JavaScript as huo, so tests can call it as
     * page script would.
     */
    private static JSApi bridge(Activity page) {
        return (JSApi) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("huo");
    }

    /**
     * Clicking the float button must launch the user-centre activity; the page is returned after
     * its type is checked.
     */
    private Activity userCentre(Activity game) {
        floatButton(game).performClick();
        Activity page = launchNext();
        assertTrue(page instanceof XdwFloatWebActivity);
        return page;
    }

    @Test
    public void theFloatButtonOpensTheUserCentreWhoseLogoutEndsTheLogin() {
        Activity game = loggedIn("floater1");
        View button = floatButton(game);
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) button.getLayoutParams();
        // A new button sits at the configured initial position, given as the left and top margins
        // of its frame layout parameters.
        assertEquals(CqSDKConstant.floatInitX, at.leftMargin);
        assertEquals(CqSDKConstant.floatInitY, at.topMargin);

        Activity page = userCentre(game);
        assertEquals(CqNetApi.getInstance().getFloatUrl(),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("用户中心", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());
        // The web view's background must be a fully transparent colour.
        assertEquals(0, ((ColorDrawable) page.findViewById(R.id.webview).getBackground()).getAlpha());
        bridge(page).logout();
        // The logout callback, the finishing page and the removed button are checked only after
        // this wait, not at once.
        pass(1100);
        assertEquals("logoutSuccess(200, 登出成功!)", lastCall());
        assertTrue(page.isFinishing());
        assertNull(floatButton(game));

        // With the account saved, reopening login signs in again without typing: loginSuccess
        // arrives after the countdown wait, and the button returns afterwards.
        openLogin(game);
        pass(3500);
        awaitCall("loginSuccess");
        pass(1100);
        assertTrue(floatButton(game) != null);
    }

    @Test
    public void userCentreClosesByChangeAccountBackCloseWebAndCloseUi() {
        Activity game = loggedIn("floater2");
        Activity page = userCentre(game);
        // Four ways out are tried, each on a fresh page: the title bar's back view, closeWeb,
        // closeUI and changeAccount.
        click(page, R.id.xdw_sdk_tv_back);
        assertTrue(page.isFinishing());
        page = userCentre(game);
        bridge(page).closeWeb();
        // closeWeb and closeUI finish the page only once the looper runs, so idle() must come
        // before the check.
        idle();
        assertTrue(page.isFinishing());
        page = userCentre(game);
        bridge(page).closeUI();
        idle();
        assertTrue(page.isFinishing());
        page = userCentre(game);
        // Of the four, only changeAccount also logs the user out, as the logoutSuccess callback
        // shows.
        bridge(page).changeAccount();
        pass(1100);
        assertTrue(page.isFinishing());
        assertEquals("logoutSuccess(200, 登出成功!)", lastCall());
    }

    @Test
    public void longPressAsksToHideTheButton() {
        Activity game = loggedIn("floater3");
        // A long press opens a confirm-hide activity instead of hiding the button at once; cancel
        // keeps the button and confirm removes it.
        floatButton(game).performLongClick();
        Activity ask = launchNext();
        assertTrue(ask instanceof XdwSdkFloatHideActivity);
        click(ask, R.id.xdw_sdk_btn_cancel);
        assertTrue(ask.isFinishing());
        assertTrue(floatButton(game) != null);

        floatButton(game).performLongClick();
        ask = launchNext();
        click(ask, R.id.xdw_sdk_btn_confirm);
        assertTrue(ask.isFinishing());
        assertNull(floatButton(game));
        // Confirming also writes action_hint as false in the cq_sdk_local preferences; the key is
        // read with a default of true, so a missing key fails the check.
        assertFalse(SPUtils.getInstance("cq_sdk_local").getBoolean("action_hint", true));
    }

    @Test
    public void bridgeGivesTheSdksDataSignAndCodedInfoAsTheSdkSendsThem() throws Exception {
        Activity game = loggedIn("floater4");
        JSApi api = bridge(userCentre(game));
        // getBaseInfo returns JSON with the client type, the logged-in user name and the game id.
        JSONObject base = new JSONObject(api.getBaseInfo());
        assertEquals("android", base.getString("client"));
        assertEquals("floater4", base.getString("uname"));
        assertEquals("1001", base.getString("gid"));
        // A real sleep of more than a second makes sure a tm counted in whole seconds also grows
        // between the two calls.
        Thread.sleep(1100);
        assertTrue(new JSONObject(api.getBaseInfo()).getLong("tm") > base.getLong("tm"));
        assertEquals(CqSDKConstant.SDK_USER_TOKEN, api.getToken());

        // The sign the bridge returns for a JSON body must equal SignInterceptor's sign of the
        // same fields with an empty method and path.
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("role", "勇者");
        fields.put("amount", "6");
        String sign = new JSONObject(api.getSign("{\"role\":\"勇者\",\"amount\":\"6\"}")).getString("sign");
        assertEquals(SignInterceptor.getSignParamMap("", "", fields).get("sign"), sign);
        // getEncodeData puts the coded input under uinfo; decoding it with the game key must give
        // back the exact JSON passed in.
        String coded = new JSONObject(api.getEncodeData("{\"a\":1}")).getString("uinfo");
        assertEquals("{\"a\":1}", AuthCodeUtils.authcodeDecode(coded, GAME_KEY));
    }

    @Test
    public void bridgeStoresContentAndDrivesTheTitleScreenClipboardAndHints() {
        Activity game = loggedIn("floater5");
        Activity page = userCentre(game);
        JSApi api = bridge(page);
        api.saveContent("{\"key\":\"level\",\"value\":\"12\"}");
        assertEquals("12", api.getContent("{\"key\":\"level\"}"));
        // Input that is not JSON gives an empty string, not an exception.
        assertEquals("", api.getContent("not json"));
        api.cleanContent();
        assertEquals("", api.getContent("{\"key\":\"level\"}"));

        api.setTitle("{\"title\":\"礼包\"}");
        api.setTitleColor("{\"color\":\"#FF8800\"}");
        idle();
        assertEquals("礼包", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());
        // The #RRGGBB text becomes an opaque colour: #FF8800 gives 0xFFFF8800 on the title bar
        // background.
        assertEquals(0xFFFF8800, ((ColorDrawable) page.findViewById(R.id.rl_title_view).getBackground()).getColor());
        // type 0 removes the title bar from layout (GONE), not just hides it.
        api.setTitleVisibility("{\"type\":0}");
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.titleView).getVisibility());

        api.setScreenOrientation("{\"orientation\":0}");
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // Asking for orientation 0 gives landscape, yet getScreenOrientation then answers "1", so
        // the two methods use different codes for the same state.
        assertEquals("1", api.getScreenOrientation());

        api.copyString("{\"content\":\"CODE-7788\"}");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-7788", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        api.showHint("{\"hint\":\"已领取\"}");
        idle();
        assertEquals("已领取", lastToast());

        assertEquals("1", api.isSupportMethod("{\"methodName\":\"copyString\"}"));
        assertEquals("0", api.isSupportMethod("{\"methodName\":\"noSuchMethod\"}"));
        // Asking about logout only reports that it is supported; after the wait the user is still
        // logged in.
        assertEquals("1", api.isSupportMethod("{\"methodName\":\"logout\"}"));
        pass(1100);
        assertTrue(CqSDKConstant.isLogin);
        // isInstallApplication returns an int: 1 for the test's own package and 0 for an unknown
        // one.
        assertEquals(1, api.isInstallApplication("{\"packageName\":\"com.privovo.sdkcore\"}"));
        assertEquals(0, api.isInstallApplication("{\"packageName\":\"com.example.none\"}"));
    }

    @Test
    public void bridgePayCallsReachThePagesPayHandler() {
        final List<String> calls = new ArrayList<>();
        // The bridge is built directly on a bare activity with a null second argument, so only the
        // pay handler set below receives the calls.
        JSApi api = new JSApi(start(Activity.class, null), null);
        api.setIPayHandler(new IPayHandler() {
            public void payResult(String order, String status, String cpStatus, String msg) {
                calls.add("payResult " + order + " " + status + " " + cpStatus + " " + msg);
            }
            public void payNotify(String order) { calls.add("payNotify " + order); }
            public void huoPay(String result) { calls.add("huoPay " + result); }
            public void huoGood(String order) { calls.add("huoGood " + order); }
            public void callGood(String order) { calls.add("callGood " + order); }
        });
        api.payResult("{\"order_id\":\"o1\",\"status\":\"1\",\"msg\":\"ok\"}");
        // Text that is not JSON produces no handler call at all, which the expected list confirms.
        api.payResult("not json");
        api.payNotify("o2");
        api.huoPay("o3");
        api.huoGood("o4");
        api.callGood("o5");
        idle();
        // The first entry has two spaces because the JSON gave no cpStatus, so that argument is
        // empty: "payResult o1 1  ok".
        assertEquals(java.util.Arrays.asList("payResult o1 1  ok", "payNotify o2", "huoPay o3", "huoGood o4",
                "callGood o5"), calls);
    }

    @Test
    public void bindMobileSendsACodeBindsThePhoneAndBothButtonsEndTheLogin() {
        Activity game = loggedIn("binder01");
        Activity page = openLogin(game);
        // Switching account brings up the login root view, and the bind view is then added to it
        // by hand.
        click(page, R.id.xdw_sdk_tv_fastChangeAccount);
        XdwBindMobileView bind = new XdwBindMobileView(page);
        ((ViewGroup) page.findViewById(R.id.xdw_login_root)).addView(bind);
        // A seven-digit number is refused by toast, and no countdown starts; the eleven-digit
        // number starts the 60-second countdown on the code button.
        type(bind, R.id.et_account, "1370013");
        click(bind, R.id.xdw_sdk_tv_code);
        assertEquals("请输入正确的手机号", lastToast());
        type(bind, R.id.et_account, "13700137000");
        click(bind, R.id.xdw_sdk_tv_code);
        await(() -> "60秒".equals(((TextView) bind.findViewById(R.id.xdw_sdk_tv_code)).getText().toString()));
        // The stub server keeps the code it sent for each phone and purpose, here "bind".
        type(bind, R.id.et_code, server.smsCode("13700137000", "bind"));
        click(bind, R.id.xdw_sdk_btn_bind_confirm);
        // A confirmed bind ends the login with loginSuccess for the same uid, and the server
        // stores the phone on that account.
        awaitCall("loginSuccess(" + server.account("binder01").uid);
        assertEquals("13700137000", server.account("binder01").mobile);
        pass(600);
        assertTrue(page.isFinishing());

        Host.calls.clear();
        Activity again = openLogin(game);
        click(again, R.id.xdw_sdk_tv_fastChangeAccount);
        XdwBindMobileView skip = new XdwBindMobileView(again);
        ((ViewGroup) again.findViewById(R.id.xdw_login_root)).addView(skip);
        // Skipping the bind also ends the login with loginSuccess for the account.
        click(skip, R.id.xdw_sdk_btn_bind_cancel);
        assertTrue(lastCall().startsWith("loginSuccess(" + server.account("binder01").uid));
    }
}
