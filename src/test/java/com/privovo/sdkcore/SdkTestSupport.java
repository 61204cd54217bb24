package com.privovo.sdkcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.privovo.sdkcore.net.CqHttpConfig;
import com.privovo.sdkcore.stub.SdkServerStub;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The server stand-in, a host notify class of the tests' own, and waiting for callbacks. */
public abstract class SdkTestSupport {
    public static final String GAME_KEY = "demo_game_key_2026";
    protected static SdkServerStub server;

    /** The game's notify class: records each callback as "name(arg, arg)". */
    public static class Host {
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
        if (server == null) {
            server = new SdkServerStub(GAME_KEY);
            CqHttpConfig.BASE_URL = server.baseUrl();
        }
        Utils.init(RuntimeEnvironment.getApplication());
        Host.calls.clear();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; host calls: " + Host.calls);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void awaitCall(String prefix) {
        await(() -> lastCall().startsWith(prefix));
    }

    protected static String lastCall() {
        synchronized (Host.calls) {
            return Host.calls.isEmpty() ? "" : Host.calls.get(Host.calls.size() - 1);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast, ToastUtils' own view included. */
    protected static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        if (view != null) {
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
