/*
 * Robolectric tests of SDK start-up against the stub server. They cover a normal init from the
 * sample MainActivity, init stopped by a missing game key, a bulletin page shown at init, and a
 * crash recorded by the uncaught-exception handler and uploaded at the next init.
 */
package com.privovo.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.privovo.sdkcore.net.CqHttpConfig;
import com.privovo.sdkcore.test.MainActivity;
import com.privovo.sdkcore.util.local.LocalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkTestSupport {
    @Test
    public void mainActivityInitsAgainstTheServer() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The host's callbacks are read back from log lines under the SdkHostApi tag.
        await(() -> !ShadowLog.getLogsForTag("SdkHostApi").isEmpty());
        assertEquals("initSuccess(200, 初始化成功)", ShadowLog.getLogsForTag("SdkHostApi").get(0).msg);
        assertEquals(GAME_KEY, CqHttpConfig.CONFIG_SDK_KEY);
        assertTrue(server.devices.size() > 0);
        // Request headers carry cqandsdk and never contain the game key itself.
        assertTrue(server.lastHeaders.values().toString().contains("cqandsdk"));
        assertFalse(server.lastHeaders.values().toString().contains(GAME_KEY));
    }

    @Test
    public void anEmptyGameKeyStopsInitWithItsToast() {
        // Removing version_key from the package's metadata leaves the game key unconfigured.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.privovo.sdkcore").applicationInfo.metaData.remove("version_key");
        int devices = server.devices.size();
        SdkCoreApi.init(start(Activity.class, null), Host.class);
        assertEquals("gamekey为空或者未配置", lastToast());
        pass(2000);
        assertTrue(Host.calls.isEmpty());
        // The server's device count is unchanged, and the host got no callback, so init stopped
        // before any request.
        assertEquals(devices, server.devices.size());
    }

    @Test
    public void aBulletinOpensTheNoticePageWhichItsCloseButtonFinishes() {
        server.bulletinTitle = "公告";
        server.bulletinContent = "<b>Server maintenance</b> at 3:00";
        initGame();
        Activity notice = launchNext();
        idle();
        assertTrue(shown(notice, R.id.xdw_sdk_notic_view));
        TextView text = notice.findViewById(R.id.xdw_sdk_notic_view).findViewById(R.id.sdk_tv_protocolTxt);
        // The bulletin's HTML is shown as plain text, with the bold tags dropped.
        assertEquals("Server maintenance at 3:00", text.getText().toString());
        click(notice, R.id.ll_close);
        // The close button finishes the page only after a delay: it is not finishing at once, only
        // after pass(600).
        assertFalse(notice.isFinishing());
        pass(600);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aCrashLogIsUploadedAtTheNextInitThenCleared() {
        initGame();
        // Handing an exception to the default handler directly makes it save the crash without
        // ending the test run.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(new Thread("worker"), new IllegalStateException("boom in the game"));
        assertTrue(LocalUtils.getInstance().getCrashLog().contains("boom in the game"));
        initGame();
        await(() -> LocalUtils.getInstance().getCrashLog().isEmpty());
        String uploaded = server.errorLogs.get(server.errorLogs.size() - 1);
        // The uploaded log starts with "thread", the thread's name and then the exception's
        // toString.
        assertTrue(uploaded.startsWith("thread worker: java.lang.IllegalStateException: boom in the game"));
    }
}
