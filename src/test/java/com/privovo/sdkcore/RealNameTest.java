/*
 * Drives the real-name step of login from start to finish. A registered user logs in while the
 * server's loginAuth flag is set, so the login page finishes and a separate auth activity opens
 * before the host hears of the login. The helper loginToRealName reaches that page and checks that
 * only initSuccess has reached the host so far. One test fills in the form, which binds the name
 * and ID number on the server and sends loginSuccess. The other leaves the form, which sends a
 * loginError.
 */
package com.privovo.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends SdkTestSupport {

    /** A login of a user without real-name data while the server asks for it: the real-name page. */
    private Activity loginToRealName(String uname) {
        // Set before init so the login asks for real-name data; setUpSdk puts it back to false
        // before every test.
        server.loginAuth = true;
        Activity game = initGame();
        registerAccount(uname, "pass5678");
        SdkCoreApi.showLogin(game);
        Activity page = launchNext();
        idle();
        type(page, R.id.xdw_sdk_et_loginAccount, uname);
        type(page, R.id.xdw_sdk_et_login_pwd, "pass5678");
        click(page, R.id.xdw_sdk_btn_login_submit);
        // Waiting for the login page to finish and letting 1100 ms of timers run comes before
        // launchNext, which fails if no activity start has been requested yet.
        await(() -> page.isFinishing());
        pass(1100);
        Activity auth = launchNext();
        idle();
        assertTrue(shown(auth, R.id.xdw_sdk_auth_view));
        assertTrue(Host.calls.toString(), lastCall().startsWith("initSuccess"));
        return auth;
    }

    @Test
    public void realNameIsCheckedBoundAndThenTheLoginReachesTheHost() {
        Activity auth = loginToRealName("player21");
        // Back does not close the real-name page, so the exit button is the only way off it.
        auth.onBackPressed();
        assertFalse(auth.isFinishing());
        click(auth, R.id.xdw_sdk_btn_at_confirm);
        assertTrue(shown(auth, R.id.xdw_sdk_ll_auth_into));
        click(auth, R.id.ai_back);
        assertTrue(shown(auth, R.id.xdw_sdk_ll_auth_tips));
        pass(1100);
        click(auth, R.id.xdw_sdk_btn_at_confirm);

        // A valid 18-digit number with a Latin name fails on the name alone.
        type(auth, R.id.et_real_name, "Zhang San");
        type(auth, R.id.et_auth_code, "110101199003074514");
        click(auth, R.id.xdw_sdk_btn_ai_confirm);
        assertEquals("请输入真实姓名", lastToast());
        type(auth, R.id.et_real_name, "张三");
        // One digit short: 17 digits are refused even with a valid name.
        type(auth, R.id.et_auth_code, "11010119900307451");
        pass(1100);
        click(auth, R.id.xdw_sdk_btn_ai_confirm);
        assertEquals("请输入正确的身份证号码", lastToast());
        type(auth, R.id.et_auth_code, "110101199003074514");
        pass(1100);
        click(auth, R.id.xdw_sdk_btn_ai_confirm);
        awaitCall("loginSuccess(" + server.account("player21").uid);
        // The server now holds the Chinese name and the ID-card flag for the account.
        assertTrue(server.account("player21").idCard);
        assertEquals("张三", server.account("player21").realName);
        pass(600);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void leavingTheRealNamePageIsALoginError() {
        Activity auth = loginToRealName("player22");
        click(auth, R.id.xdw_sdk_btn_at_exit);
        assertEquals("loginError(-3, 登录失败,玩家未实名)", lastCall());
        pass(600);
        assertTrue(auth.isFinishing());
        // The login view inside the auth activity stays hidden while it closes.
        assertEquals(View.GONE, auth.findViewById(R.id.xdw_sdk_login_view).getVisibility());
    }
}
