/*
 * Base class for the Robolectric SDK tests. It owns one local SDK server shared by every test in
 * the JVM, a Host notify class that records each SDK callback as a string, and helpers that start
 * activities, type and tap by view id, and run the main looper until something happens. setUpSdk
 * points CqHttpConfig at the server, resets its flags and empties the saved login and order tables
 * before each test. Activities the SDK requests are started with launchNext, and asynchronous
 * results are waited for with await, awaitCall or pass. closeActivities finishes and destroys
 * every activity started through start, then clears static SDK state.
 */
package com.privovo.sdkcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

import butterknife.internal.DebouncingOnClickListener;
import com.privovo.sdkcore.net.CqHttpConfig;
import com.privovo.sdkcore.stub.SdkServerStub;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.privovo.sdkcore.db.CqDbOrderInfodao;
import com.privovo.sdkcore.db.CqDbUserInfo;
import com.privovo.sdkcore.db.CqDbUserLoginInfodao;
import com.privovo.sdkcore.db.DbOrder;
import com.privovo.sdkcore.model.Reg;
import com.privovo.sdkcore.model.RegRespon;
import com.privovo.sdkcore.net.CqBaseServiceCallback;
import com.privovo.sdkcore.util.AuthCodeUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The server stand-in, a host notify class of the tests' own, and waiting for callbacks. */
public abstract class SdkTestSupport {
    /**
     * Given to the server and used by registerAccount to authcode-encode accounts, so both sides
     * share it.
     */
    public static final String GAME_KEY = "demo_game_key_2026";
    /**
     * Static and built once, so its accounts and SMS codes persist across tests; only loginAuth
     * and bulletinContent are reset.
     */
    protected static SdkServerStub server;

    /** The game's notify class: records each callback as "name(arg, arg)". */
    public static class Host {
        /**
         * lastCall locks this list so its size check and get see one state.
         */
        public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        public static void initSuccess(int code, String msg) { calls.add("initSuccess(" + code + ", " + msg + ")"); }
        public static void initError(int code, String msg) { calls.add("initError(" + code + ", " + msg + ")"); }
        public static void loginSuccess(String uid, String token) { calls.add("loginSuccess(" + uid + ", " + token + ")"); }
        public static void loginError(int code, String msg) { calls.add("loginError(" + code + ", " + msg + ")"); }
        public static void logoutSuccess(int code, String msg) { calls.add("logoutSuccess(" + code + ", " + msg + ")"); }
        public static void paymentSuccess(String order, String msg) { calls.add("paymentSuccess(" + order + ", " + msg + ")"); }
        public static void paymentError(int code, String msg) { calls.add("paymentError(" + code + ", " + msg + ")"); }
    }

    @Before
    public void setUpSdk() throws Exception {
        // ButterKnife re-enables taps by a post to the main looper, which Robolectric drops between tests.
        Field tapsEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        tapsEnabled.setAccessible(true);
        // The field is static, so null is passed as the target.
        tapsEnabled.set(null, true);
        // The server and BASE_URL are set together once, so every test talks to the same server.
        if (server == null) {
            server = new SdkServerStub(GAME_KEY);
            CqHttpConfig.BASE_URL = server.baseUrl();
        }
        Utils.init(RuntimeEnvironment.getApplication());
        Host.calls.clear();
        server.loginAuth = false;
        server.bulletinContent = null;
        // Saved users and orders are deleted so each test starts with empty local tables.
        CqDbUserLoginInfodao users = CqDbUserLoginInfodao.getInstance(RuntimeEnvironment.getApplication());
        for (CqDbUserInfo user : users.getUserLoginInfo()) {
            users.deleteUserLoginByName(user.username);
        }
        CqDbOrderInfodao orders = CqDbOrderInfodao.getInstance(RuntimeEnvironment.getApplication());
        for (DbOrder order : orders.getUserLoginInfo()) {
            orders.deleteUserLoginByName(order.username);
        }
    }

    /**
     * Every controller from start is kept so closeActivities can finish and destroy them after the
     * test.
     */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void closeActivities() {
        for (ActivityController<? extends Activity> c : started) {
            c.get().finish();
        }
        // Finishing alone does not destroy an activity here, so destroyFinished then runs the rest
        // of the lifecycle.
        destroyFinished();
        started.clear();
        // Static SDK state would otherwise carry over: the float view and the isLogin flag.
        PlCoreManager.getInstance().removeFloatView();
        CqSDKConstant.isLogin = false;
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start and resume before the controller is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The game's activity, with the SDK initialised on it for the Host notify class. */
    protected Activity initGame() {
        Activity game = start(Activity.class, null);
        SdkCoreApi.init(game, Host.class);
        awaitCall("initSuccess");
        return game;
    }

    /** Android ends a finished activity soon after. */
    private static void destroyFinished() {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                // Pause, stop and destroy run in order, as the platform would.
                c.pause().stop().destroy();
            }
        }
    }

    /** Starts the activity the SDK last asked for, as the plug-in framework would. */
    protected Activity launchNext() {
        destroyFinished();
        // getNextStartedActivity takes the intent off the queue, so each requested start is
        // launched once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            // The class named in the intent's component is started with the intent itself, so its
            // extras reach it.
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected Activity openLogin(Activity game) {
        SdkCoreApi.showLogin(game);
        Activity page = launchNext();
        // Idling lets the page's posted setup run before the caller looks at its views.
        idle();
        return page;
    }

    protected Activity login(Activity game, String uname, String password) {
        Activity page = openLogin(game);
        // The page may open on the saved-account view or on token login; these taps reach the
        // password form either way.
        if (shown(page, R.id.xdw_sdk_fastLoginView)) {
            click(page, R.id.xdw_sdk_tv_fastChangeAccount);
        }
        if (!shown(page, R.id.xdw_sdk_rl_login)) {
            click(page, R.id.xdw_sdk_token_login_tv_account_change);
        }
        type(page, R.id.xdw_sdk_et_loginAccount, uname);
        type(page, R.id.xdw_sdk_et_login_pwd, password);
        // Cleared so the prefix "login" matches only this submit's loginSuccess or loginError.
        Host.calls.clear();
        click(page, R.id.xdw_sdk_btn_login_submit);
        awaitCall("login");
        return page;
    }

    /** The game's activity with a user logged in through the login page. */
    protected Activity loggedIn(String uname) {
        Activity game = initGame();
        registerAccount(uname, "pass5678");
        login(game, uname, "pass5678");
        // Lets post-login timers run and destroys the finished login page before the caller
        // continues.
        pass(1100);
        Host.calls.clear();
        return game;
    }

    /** The float button on the game's activity, or null. */
    protected static View floatButton(Activity game) {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            // The button is the direct decor child that is a TextView with this label.
            if (child instanceof TextView && "用户".contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void await(BooleanSupplier condition) {
        // The timeout counts real time; each round advances the looper clock by 10 ms and also
        // sleeps, so work on other threads can finish too.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; host calls: " + Host.calls);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void awaitCall(String prefix) {
        // Only the latest call is checked, so a matching call followed by another no longer
        // counts.
        await(() -> lastCall().startsWith(prefix));
    }

    protected static String lastCall() {
        synchronized (Host.calls) {
            // An empty string when nothing was recorded, so no non-empty prefix matches it.
            return Host.calls.isEmpty() ? "" : Host.calls.get(Host.calls.size() - 1);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the SDK's timers run, as that much time passes. */
    protected static void pass(long millis) {
        // Advances the looper clock so delays up to millis run, then destroys activities those
        // timers finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        destroyFinished();
    }

    /** Registers an account through the SDK's own register call. */
    protected static void registerAccount(String uname, String password) {
        // Registers straight through PlCoreManager, with the Reg text authcode-encoded under
        // GAME_KEY and no register UI involved.
        String uinfo = AuthCodeUtils.authcodeEncode(new Reg(uname, password).toString(), GAME_KEY);
        // A one-element array, so the anonymous callback can set it.
        final boolean[] done = {false};
        PlCoreManager.getInstance().sdkRegister(uinfo, new CqBaseServiceCallback<RegRespon>() {
            @Override
            public void onSuccess(RegRespon data, String msg) {
                done[0] = true;
            }
        });
        // Only onSuccess sets the flag, so a failed registration ends in await's timeout.
        await(() -> done[0]);
    }

    protected static void type(Activity page, int id, String text) {
        type(page.getWindow().getDecorView(), id, text);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(Activity page, int id) {
        click(page.getWindow().getDecorView(), id);
    }

    /** A tap: only an enabled view takes it. */
    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        // performClick would still fire a disabled view's listener, so the check stands in for a
        // real tap.
        if (!view.isEnabled()) {
            throw new AssertionError("tapped a disabled view");
        }
        view.performClick();
        // Runs what the click posted before the caller checks the result.
        idle();
    }

    protected static boolean shown(Activity page, int id) {
        // isShown is true only when the view and every ancestor are visible and attached.
        return page.findViewById(id).isShown();
    }

    /** Text of the latest toast, ToastUtils' own view included. */
    protected static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        // Toasts with their own view hold the text in android.R.id.message; for the rest, the
        // shadow's recorded text is used.
        if (view != null) {
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
