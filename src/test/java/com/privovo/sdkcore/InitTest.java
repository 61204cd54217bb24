package com.privovo.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privovo.sdkcore.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkTestSupport {
    @Test
    public void mainActivityInitsAgainstTheServer() {
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !ShadowLog.getLogsForTag("SdkHostApi").isEmpty());
        assertEquals("initSuccess(200, 初始化成功)", ShadowLog.getLogsForTag("SdkHostApi").get(0).msg);
        assertEquals(GAME_KEY, com.privovo.sdkcore.net.CqHttpConfig.CONFIG_SDK_KEY);
        assertTrue(server.devices.size() > 0);
    }
}
