/*
 * Example host: stands in for a game (the host program that loads this plug-in) and for the person
 * at its screen. It starts the server stand-in, points CqHttpConfig.BASE_URL at it, runs the first
 * commit's game stand-in test.MainActivity under Robolectric (which inits the SDK with SdkHostApi),
 * prints the host callbacks and opens the login screen. Then it reads commands from standard input,
 * one a line, until the input ends (type "help" for the list).
 */
package com.privovo.sdkcore.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privovo.sdkcore.SdkCoreApi;
import com.privovo.sdkcore.net.CqHttpConfig;
import com.privovo.sdkcore.test.MainActivity;
import com.privovo.sdkcore.test.SdkHostApi;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private static final String HELP = "commands: screen | type <id> [n] <text> | click <id> [n] | longclick <id> [n] | back"
            + " | wait <ms> | login | logout | pay <json> | role <type> <json> | sms <mobile> <type>"
            + " | js <method> [json] | float | longfloat | grant | deny | init"
            + " | server loginauth <true|false> | server bulletin <html> | quit"
            + "\n  n: the n-th shown view with that id, as screen lists them (1 if left out)";
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private SdkServerStub server;
    private Activity game;
    private int logsShown;
    private Object lastToast;

    public static void main(String[] args) {
        for (Failure failure : JUnitCore.runClasses(ExampleHost.class).getFailures()) {
            System.out.println(failure.getTrace());
            System.exit(1);
        }
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        server = new SdkServerStub("demo_game_key_2026");
        CqHttpConfig.BASE_URL = server.baseUrl();
        System.out.println("server stand-in at " + server.baseUrl());
        controllers.add(Robolectric.buildActivity(MainActivity.class).setup());
        game = controllers.get(0).get();
        settle(3000);
        SdkCoreApi.showLogin(game);
        settle(1000);
        screen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                try {
                    command(line.trim().split(" ", 3));
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
            }
        }
        server.stop();
    }

    private void command(String[] c) throws Exception {
        switch (c[0]) {
            case "screen": screen(); return;
            case "type": type(c[1], c.length > 2 ? c[2] : ""); break;
            case "click": tap(find(c[1], c.length > 2 ? Integer.parseInt(c[2]) : 1)); break;
            case "longclick": find(c[1], c.length > 2 ? Integer.parseInt(c[2]) : 1).performLongClick(); break;
            case "back": back(); break;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(c[1]))); break;
            case "login": SdkCoreApi.showLogin(game); break;
            case "init": SdkCoreApi.init(game, SdkHostApi.class); break;
            case "server": configure(c[1], c.length > 2 ? c[2] : null); return;
            case "logout": SdkCoreApi.logout(); break;
            case "pay": SdkCoreApi.showPay(game, c.length > 2 ? c[1] + " " + c[2] : c[1]); break;
            case "role": SdkCoreApi.setRole(c[1], c[2]); break;
            case "sms": System.out.println("  phone " + c[1] + " shows code " + server.smsCode(c[1], c[2])); return;
            case "js": js(c); break;
            case "float": floatButton().performClick(); break;
            case "grant": answerPermission(PackageManager.PERMISSION_GRANTED); break;
            case "deny": answerPermission(PackageManager.PERMISSION_DENIED); break;
            case "longfloat": floatButton().performLongClick(); break;
            default: System.out.println(HELP); return;
        }
        settle(1500);
        screen();
    }

    /** Lets time pass, answers arrive, and follows every activity the SDK starts. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Under Robolectric a started activity is only recorded, not launched, so each
            // recorded intent with a class of this app is built and set up here, where a device
            // would start it by itself.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    controllers.add(Robolectric.buildActivity(cls, next).setup());
                    System.out.println("  opened " + cls.getSimpleName());
                } catch (ClassNotFoundException e) {
                    System.out.println("  intent to another app: " + next);
                }
            }
            // An activity that called finish is not torn down by the paused main looper on its
            // own, so it is paused, stopped and destroyed here, as the system would do on a
            // device.
            for (ActivityController<? extends Activity> c : controllers) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            }
            Thread.sleep(20);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SdkHostApi");
        for (; logsShown < logs.size(); logsShown++) {
            System.out.println("  host callback: " + logs.get(logsShown).msg);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            View view = ShadowToast.getLatestToast().getView();
            TextView text = view == null ? null : view.findViewById(android.R.id.message);
            System.out.println("  toast: " + (text != null ? text.getText() : ShadowToast.getTextOfLatestToast()));
        }
    }

    private Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isFinishing()) {
                return controllers.get(i).get();
            }
        }
        return game;
    }

    /** The n-th shown view with that id, the SDK's pop-up window first (pages of one activity share ids). */
    private View find(String idName, int n) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            for (View view : shownViews(root, new ArrayList<>())) {
                if (view.getId() == id) {
                    found.add(view);
                }
            }
        }
        if (id == 0 || n < 1 || n > found.size()) {
            throw new IllegalArgumentException("no view " + idName + " " + n + " on " + activity.getClass().getSimpleName());
        }
        return found.get(n - 1);
    }

    /** The SDK's pop-up window while it shows, then the top activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = popup();
        if (popup != null) {
            roots.add(popup.getContentView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** "type <id> [n] <text>": a number then more text picks the n-th view with that id. */
    private void type(String idName, String rest) {
        String[] words = rest.split(" ", 2);
        boolean numbered = words.length > 1 && words[0].matches("\\d+");
        ((TextView) find(idName, numbered ? Integer.parseInt(words[0]) : 1)).setText(numbered ? words[1] : rest);
    }

    /** A tap: a view that takes no click passes it to the list row it lies in, as a touch would. */
    private static void tap(View view) {
        // performClick returns false for a view without a click listener, and unlike a real touch
        // it does not reach the list row, so the fallback walks up to the AdapterView and clicks
        // that row.
        if (view.performClick()) {
            return;
        }
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    private void back() {
        PopupWindow popup = popup();
        if (popup != null) {
            popup.dismiss();
        } else {
            top().onBackPressed();
        }
    }

    /** Settings of the server stand-in, for the next init. */
    private void configure(String setting, String value) {
        if (setting.equals("loginauth")) {
            server.loginAuth = Boolean.parseBoolean(value);
        } else if (setting.equals("bulletin")) {
            server.bulletinTitle = "公告";
            server.bulletinContent = value;
        }
        System.out.println("  server: loginAuth=" + server.loginAuth + ", bulletin=" + server.bulletinContent);
    }

    /** The game hands the answer to the SDK's permission request on to the SDK. */
    private void answerPermission(int result) {
        // On a device the person answers in the system's permission dialog. Here grant or deny
        // gives that one answer to every permission of the last request and passes it to the SDK,
        // as the game would.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        SdkCoreApi.onRequestPermissionsResult(game, request.requestCode, request.requestedPermissions, results);
    }

    /** The shown views under view, in the order screen lists them; a web page's own views are left out. */
    private static List<View> shownViews(View view, List<View> shown) {
        if (view.isShown()) {
            shown.add(view);
            if (view instanceof ViewGroup && !(view instanceof android.webkit.WebView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shownViews(((ViewGroup) view).getChildAt(i), shown);
                }
            }
        }
        return shown;
    }

    private View floatButton() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof TextView && "用户".contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new IllegalStateException("no float button on the game's activity");
    }

    private void js(String[] c) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) find("webview", 1)).getJavascriptInterface("huo");
        Object answer;
        if (c.length > 2) {
            Method method = bridge.getClass().getMethod(c[1], String.class);
            answer = method.invoke(bridge, c[2]);
        } else {
            answer = bridge.getClass().getMethod(c[1]).invoke(bridge);
        }
        System.out.println("  huo." + c[1] + " -> " + answer);
    }

    private void screen() {
        Activity activity = top();
        System.out.println("  screen: " + activity.getClass().getSimpleName());
        PopupWindow popup = popup();
        if (popup != null) {
            System.out.println("  pop-up window (back closes it):");
            dump(popup.getContentView(), activity.getResources());
            System.out.println("  under it:");
        }
        dump(activity.getWindow().getDecorView(), activity.getResources());
    }

    private void dump(View root, Resources res) {
        for (View view : shownViews(root, new ArrayList<>())) {
            if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
                String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
                if (view instanceof android.widget.CompoundButton) {
                    text += ((android.widget.CompoundButton) view).isChecked() ? " [checked]" : " [not checked]";
                }
                System.out.println("    " + res.getResourceEntryName(view.getId()) + " ("
                        + view.getClass().getSimpleName() + ")" + text);
            }
        }
    }
}
