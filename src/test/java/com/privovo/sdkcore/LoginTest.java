/*
 * Robolectric tests of the login activity: account and password login, fast login of the last
 * saved account after a countdown, the saved-accounts drop-down, SMS-code login with one-tap
 * re-login for phone accounts, and the back key. Each test drives the page through clicks and
 * typing. It then checks the host callbacks, the accounts stored by CqDbUserLoginInfodao, and
 * which of the page's views is shown.
 */
package com.privovo.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privovo.sdkcore.db.CqDbHelper;
import com.privovo.sdkcore.db.CqDbUserInfo;
import com.privovo.sdkcore.db.CqDbUserLoginInfodao;
import com.privovo.sdkcore.ui.view.XdwFastLoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkTestSupport {

    @Test
    public void accountLoginReachesTheHostSavesTheAccountAndShowsTheFloatButton() {
        Activity game = initGame();
        registerAccount("player01", "pass5678");
        Activity page = login(game, "player01", "pass5678");
        String uid = server.account("player01").uid;
        // lastCall is passed as the failure message, so a mismatch shows the callback actually
        // received.
        assertTrue(lastCall(), lastCall().startsWith("loginSuccess(" + uid + ", "));
        CqDbUserInfo saved = CqDbUserLoginInfodao.getInstance(RuntimeEnvironment.getApplication()).getUserInfoLast();
        assertEquals("player01", saved.username);
        // The password is stored as typed; the drop-down later fills it back into the password
        // field.
        assertEquals("pass5678", saved.password);
        pass(1100);
        assertTrue(page.isFinishing());
        assertNotNull(floatButton(game));

        // logout removes the float button at once, but logoutSuccess arrives only after the wait.
        SdkCoreApi.logout();
        assertNull(floatButton(game));
        pass(1100);
        assertEquals("logoutSuccess(200, 登出成功!)", lastCall());
        login(game, "player01", "pass5678");
        pass(1100);
        assertNotNull(floatButton(game));

        // Ends by checking that deleteDbFile removes the named database file from the app's
        // database path.
        new CqDbHelper(page, null, 1).deleteDbFile();
        assertFalse(page.getDatabasePath(CqDbHelper.CQ_DB_NAME).exists());
    }

    @Test
    public void logoutBeforeALoginDoesNothing() {
        initGame();
        SdkCoreApi.logout();
        pass(1500);
        // Logging out with no one logged in sends no callback, so init's success is still the last
        // call.
        assertEquals("initSuccess(200, 初始化成功)", lastCall());
    }

    @Test
    public void accountLoginRefusesEmptyFieldsAndReportsTheServersAnswer() {
        Activity game = initGame();
        Activity page = openLogin(game);
        type(page, R.id.xdw_sdk_et_loginAccount, "");
        click(page, R.id.xdw_sdk_btn_login_submit);
        assertEquals("账号不能为空", lastToast());
        type(page, R.id.xdw_sdk_et_loginAccount, "nobody01");
        type(page, R.id.xdw_sdk_et_login_pwd, "");
        // The submits in these tests are spaced by pass(1100) waits.
        pass(1100);
        click(page, R.id.xdw_sdk_btn_login_submit);
        assertEquals("密码不能为空", lastToast());
        type(page, R.id.xdw_sdk_et_login_pwd, "wrong123");
        pass(1100);
        click(page, R.id.xdw_sdk_btn_login_submit);
        awaitCall("loginError");
        // A wrong password keeps the page open and hands the server's 400 answer to the host
        // through loginError.
        assertEquals("loginError(400, 账号或密码错误)", lastCall());
        assertFalse(page.isFinishing());
    }

    @Test
    public void fastLoginLogsTheSavedAccountInAfterTheCountdown() {
        Activity game = initGame();
        registerAccount("player02", "pass5678");
        login(game, "player02", "pass5678");
        pass(1100);
        Host.calls.clear();

        Activity page = openLogin(game);
        assertTrue(shown(page, R.id.xdw_sdk_fastLoginView));
        assertEquals("player02", ((TextView) page.findViewById(R.id.xdw_sdk_tv_fastUserName)).getText().toString());
        // Fast login needs no click: after pass(3500) the saved account is logged in by itself.
        pass(3500);
        awaitCall("loginSuccess(" + server.account("player02").uid);
        pass(1100);
        assertTrue(page.isFinishing());
        assertNotNull(floatButton(game));

        Host.calls.clear();
        // Finishing the page during the countdown must cancel it: after the countdown time and one
        // more real second, the host has still received nothing.
        Activity closed = openLogin(game);
        pass(1000);
        closed.finish();
        pass(0);
        pass(3500);
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        assertTrue(Host.calls.isEmpty());
    }

    @Test
    public void fastLoginGoesToTheLoginViewOnChangeAccountOrWithoutASavedAccount() {
        Activity game = initGame();
        Activity page = openLogin(game);
        // With no saved account the page opens on the account login view instead of fast login.
        assertFalse(shown(page, R.id.xdw_sdk_fastLoginView));
        assertTrue(shown(page, R.id.xdw_sdk_login_view));

        registerAccount("player03", "pass5678");
        login(game, "player03", "pass5678");
        pass(1100);
        Host.calls.clear();
        page = openLogin(game);
        XdwFastLoginView fast = page.findViewById(R.id.xdw_sdk_fastLoginView);
        assertTrue(fast.isShown());
        // Switching account leaves fast login before its countdown ends; even after 4000, no login
        // is reported.
        click(page, R.id.xdw_sdk_tv_fastChangeAccount);
        pass(4000);
        assertTrue(shown(page, R.id.xdw_sdk_login_view));
        assertFalse(fast.isShown());
        assertTrue(Host.calls.isEmpty());
    }

    @Test
    public void savedAccountsDropDownChoosesAndDeletes() {
        Activity game = initGame();
        registerAccount("player04", "pass5678");
        registerAccount("player05", "pass9012");
        login(game, "player04", "pass5678");
        pass(1100);
        login(game, "player05", "pass9012");
        pass(1100);

        Activity page = openLogin(game);
        click(page, R.id.xdw_sdk_tv_fastChangeAccount);
        click(page, R.id.xdw_sdk_ib_login_user_select);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.xdw_sdk_lv_pw);
        // Both logged-in accounts are listed, the most recent first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("player05", ((CqDbUserInfo) list.getAdapter().getItem(0)).username);
        // Picking row 1, the older account, fills its name and saved password into the fields.
        list.performItemClick(null, 1, 1);
        assertEquals("player04", ((TextView) page.findViewById(R.id.xdw_sdk_et_loginAccount)).getText().toString());
        assertEquals("pass5678", ((TextView) page.findViewById(R.id.xdw_sdk_et_login_pwd)).getText().toString());

        pass(1100);
        click(page, R.id.xdw_sdk_ib_login_user_select);
        // The row is built from the adapter directly, so that its delete icon can be clicked.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.xdw_sdk_iv_delete).performClick();
        List<CqDbUserInfo> left = CqDbUserLoginInfodao.getInstance(page).getUserLoginInfo();
        assertEquals(1, left.size());
        assertEquals("player05", left.get(0).username);
        // Deleting the account shown in the fields clears them, and the remaining account becomes
        // the last saved one.
        assertEquals("", ((TextView) page.findViewById(R.id.xdw_sdk_et_loginAccount)).getText().toString());
        assertEquals("player05", CqDbUserLoginInfodao.getInstance(page).getUserInfoLast().username);
        popup.dismiss();
    }

    @Test
    public void smsLoginChecksItsFieldsThenLogsInAndAPhoneAccountUsesOneTapLogin() {
        Activity game = initGame();
        Activity page = openLogin(game);
        click(page, R.id.xdw_sdk_tv_quick_login);
        assertTrue(shown(page, R.id.xdw_sdk_sms_login));
        // Seven digits are refused by toast before any code is sent; the code request is checked
        // through the stub server and the 60-second countdown.
        type(page, R.id.xdw_sdk_sms_et_account, "1380013");
        click(page, R.id.xdw_sdk_sms_tv_code);
        assertEquals("请输入正确的手机号", lastToast());
        type(page, R.id.xdw_sdk_sms_et_account, "13800138000");
        pass(1100);
        click(page, R.id.xdw_sdk_sms_tv_code);
        await(() -> server.smsCode("13800138000", "quick_login") != null);
        await(() -> "60秒".equals(((TextView) page.findViewById(R.id.xdw_sdk_sms_tv_code)).getText().toString()));
        pass(1100);

        // Confirm checks the agreement before the code: first the agreement toast shows, and after
        // agreeing, the missing-code toast.
        click(page, R.id.xdw_sdk_sms_btn_confirm);
        assertEquals("请先同意用户协议", lastToast());
        click(page, R.id.xdw_sdk_sms_tv_agreement);
        pass(1100);
        click(page, R.id.xdw_sdk_sms_btn_confirm);
        assertEquals("请先输入验证码", lastToast());
        type(page, R.id.xdw_sdk_sms_et_code, server.smsCode("13800138000", "quick_login"));
        pass(1100);
        click(page, R.id.xdw_sdk_sms_btn_confirm);
        awaitCall("loginSuccess(");
        assertTrue(lastCall().startsWith("loginSuccess(" + server.account("13800138000").uid));
        pass(1100);

        Activity again = openLogin(game);
        click(again, R.id.xdw_sdk_tv_fastChangeAccount);
        assertTrue(shown(again, R.id.xdw_sdk_token_login));
        // A phone account gets the one-tap view, with its number masked by keeping the first three
        // and last four digits: 13800138000 shows as 138****8000.
        assertEquals("您的账号138****8000最近登录过，快点击下方按钮一键登录吧！",
                ((TextView) again.findViewById(R.id.xdw_sdk_token_login_check_token)).getText().toString());
        Host.calls.clear();
        click(again, R.id.xdw_sdk_token_login_btn_confirm);
        awaitCall("loginSuccess(" + server.account("13800138000").uid);
    }

    @Test
    public void backKeyWalksTheStackButCannotDismissFastLogin() {
        Activity game = initGame();
        registerAccount("player06", "pass5678");
        login(game, "player06", "pass5678");
        pass(1100);

        Activity page = openLogin(game);
        page.onBackPressed();
        assertFalse(page.isFinishing());
        click(page, R.id.xdw_sdk_tv_fastChangeAccount);
        click(page, R.id.xdw_sdk_tv_login_submit_forget_pwd);
        assertTrue(shown(page, R.id.xdw_sdk_forgetPwdView));
        page.onBackPressed();
        assertTrue(shown(page, R.id.xdw_sdk_login_view));
        assertFalse(shown(page, R.id.xdw_sdk_forgetPwdView));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
