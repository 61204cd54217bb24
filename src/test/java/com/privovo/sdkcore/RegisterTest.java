/*
 * Covers the register, forgot-password and agreement views inside the SDK login activity. Each
 * test starts the SDK on a game activity, opens the login activity with openLogin and moves
 * between views by tapping. Results are read from toasts, from the callbacks recorded in
 * Host.calls and from the accounts the server keeps. confirmExpecting fills both fields, submits
 * and asserts the toast that a refused submit leaves behind.
 */
package com.privovo.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.privovo.sdkcore.util.ViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends SdkTestSupport {

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Both fields are overwritten on each call, so one form can be tried rule after rule; the
     * toast is read right after the tap's looper idle, so this only suits checks made before any
     * server call.
     */
    private void confirmExpecting(View form, String account, String password, String toast) {
        type(form, R.id.et_account, account);
        type(form, R.id.et_pwd, password);
        click(form, R.id.xdw_sdk_btn_confirm);
        assertEquals(toast, lastToast());
    }

    @Test
    public void quickRegisterLogsTheNewAccountInAndSavesItsPictureOnceTheGameGrantsStorage() {
        Activity game = initGame();
        Activity page = openLogin(game);
        click(page, R.id.xdw_sdk_tv_quick_register);
        assertTrue(shown(page, R.id.xdw_sdk_register_view));
        assertEquals("一键注册", text(page, R.id.xdw_sdk_title_text));
        String account = text(page, R.id.et_account);
        // The quick-register form comes filled in: two lower-case letters plus eight digits for
        // the account, and eight lower-case letters or digits for the password.
        assertTrue(account.matches("[a-z]{2}\\d{8}"));
        assertTrue(text(page, R.id.et_pwd).matches("[a-z0-9]{8}"));

        // The agreement box must be ticked; without it the submit is refused, as the next test
        // shows.
        click(page, R.id.cb_agreement);
        click(page, R.id.xdw_sdk_btn_confirm);
        awaitCall("loginSuccess(");
        assertTrue(lastCall().startsWith("loginSuccess(" + server.account(account).uid));
        // After login the SDK asks the game activity for storage permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);

        File album = new File(Environment.getExternalStorageDirectory(), "huosdk");
        // Granting it through the SDK's permission callback with ViewUtil's request code writes
        // exactly one file into the huosdk folder on external storage.
        SdkCoreApi.onRequestPermissionsResult(game, ViewUtil.REQUEST_STORAGE_SAVE_PIC,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("账号已保存到手机", lastToast());
        assertEquals(1, album.listFiles().length);
    }

    @Test
    public void registerRulesAreCheckedInOrderBeforeTheServerIsAsked() {
        Activity game = initGame();
        Activity page = openLogin(game);
        click(page, R.id.xdw_sdk_tv_quick_register);
        View form = page.findViewById(R.id.xdw_sdk_register_view);
        // With the box unticked the agreement toast comes first, even though the account and
        // password are both valid.
        confirmExpecting(form, "abc12345", "pwd54321", "请先同意用户协议");
        // Tapping the agreement text also ticks the box.
        click(form, R.id.tv_agreement);
        assertTrue(((android.widget.CheckBox) form.findViewById(R.id.cb_agreement)).isChecked());
        // The rest are checked in this order: an all-digit account, an account shorter than six or
        // with characters other than letters and digits, a password shorter than six, a too simple
        // password, one longer than sixteen (this one is 17 characters), and a password equal to
        // the account.
        confirmExpecting(form, "13800138000", "pwd54321", "账号只能由字母加数字组合");
        confirmExpecting(form, "abc12", "pwd54321", "账号只能由6至16位英文或数字组成");
        confirmExpecting(form, "abc_12345", "pwd54321", "账号只能由6至16位英文或数字组成");
        confirmExpecting(form, "abc12345", "pwd54", "密码由6位以上英文或数字组成");
        confirmExpecting(form, "abc12345", "123456", "亲，密码太简单，请重新输入");
        confirmExpecting(form, "abc12345", "pwd5432109876543x", "密码只能由6至16位英文或数字组成");
        confirmExpecting(form, "abc12345", "abc12345", "为了您的账号安全，密码不能和账号相同");
        // None of the refused submits reached the server.
        assertEquals(null, server.account("abc12345"));

        // The form still holds abc12345, so only the password changes, to a valid one.
        type(form, R.id.et_pwd, "pwd54321");
        click(form, R.id.xdw_sdk_btn_confirm);
        awaitCall("loginSuccess(");
        assertTrue(lastCall().startsWith("loginSuccess(" + server.account("abc12345").uid));
        assertEquals("pwd54321", server.account("abc12345").password);

        Activity again = openLogin(game);
        // On reopening, the saved-account view comes first; switching account leads to the
        // register link.
        click(again, R.id.xdw_sdk_tv_fastChangeAccount);
        click(again, R.id.xdw_sdk_tv_quick_register);
        form = again.findViewById(R.id.xdw_sdk_register_view);
        click(form, R.id.cb_agreement);
        type(form, R.id.et_account, "abc12345");
        type(form, R.id.et_pwd, "pwd99999");
        click(form, R.id.xdw_sdk_btn_confirm);
        awaitCall("loginError");
        // A duplicate name passes every local rule, and the server's refusal comes back to the
        // host as loginError with code -1.
        assertEquals("loginError(-1, 账号已存在)", lastCall());
    }

    @Test
    public void forgotPasswordResetsThroughAnSmsCodeAndTheNewPasswordLogsIn() {
        Activity game = initGame();
        Activity page = openLogin(game);
        click(page, R.id.xdw_sdk_tv_quick_login);
        // An SMS quick login on this number leaves an account for it on the server; the code is
        // read from the server under the quick_login purpose.
        type(page, R.id.xdw_sdk_sms_et_account, "13900139000");
        click(page, R.id.xdw_sdk_sms_tv_code);
        await(() -> server.smsCode("13900139000", "quick_login") != null);
        click(page, R.id.xdw_sdk_sms_tv_agreement);
        type(page, R.id.xdw_sdk_sms_et_code, server.smsCode("13900139000", "quick_login"));
        click(page, R.id.xdw_sdk_sms_btn_confirm);
        awaitCall("loginSuccess");
        pass(1100);

        page = openLogin(game);
        click(page, R.id.xdw_sdk_tv_fastChangeAccount);
        // From token login, the account-change link leads to the password form, which has the
        // forgot-password link.
        click(page, R.id.xdw_sdk_token_login_tv_account_change);
        click(page, R.id.xdw_sdk_tv_login_submit_forget_pwd);
        assertTrue(shown(page, R.id.xdw_sdk_forgetPwdView));
        View form = page.findViewById(R.id.xdw_sdk_forgetPwdView);
        type(form, R.id.et_account, "13900139000");
        click(form, R.id.huo_sdk_tv_code);
        await(() -> server.smsCode("13900139000", "findpwd") != null);
        // The code button counts down from 60 seconds once the code has been sent.
        await(() -> "60秒".equals(((TextView) form.findViewById(R.id.huo_sdk_tv_code)).getText().toString()));
        type(form, R.id.et_pwd, "123456");
        click(form, R.id.xdw_sdk_btn_confirm);
        // Password rules are checked before the SMS code is asked for.
        assertEquals("亲，密码太简单，请重新输入", lastToast());
        type(form, R.id.et_pwd, "newpass77");
        click(form, R.id.xdw_sdk_btn_confirm);
        assertEquals("请先输入验证码", lastToast());
        type(form, R.id.et_code, server.smsCode("13900139000", "findpwd"));
        click(form, R.id.xdw_sdk_btn_confirm);
        // The lambda needs an effectively final copy of page, because page is reassigned above.
        final Activity login = page;
        // The reset is answered asynchronously, so the switch back to the login view is awaited.
        await(() -> shown(login, R.id.xdw_sdk_login_view));
        assertFalse(shown(page, R.id.xdw_sdk_forgetPwdView));
        assertEquals("newpass77", server.account("13900139000").password);

        // Cleared so the await below cannot match the earlier SMS loginSuccess for the same uid.
        Host.calls.clear();
        type(page, R.id.xdw_sdk_et_loginAccount, "13900139000");
        type(page, R.id.xdw_sdk_et_login_pwd, "newpass77");
        pass(1100);
        click(page, R.id.xdw_sdk_btn_login_submit);
        awaitCall("loginSuccess(" + server.account("13900139000").uid);
    }

    @Test
    public void agreementPageShowsTheProtocolFromInitAndGoesBackToLogin() {
        Activity game = initGame();
        Activity page = openLogin(game);
        click(page, R.id.xdw_sdk_tv_quick_login);
        click(page, R.id.xdw_sdk_sms_tv_goto_agreement);
        assertTrue(shown(page, R.id.xdw_sdk_agree_view));
        TextView protocol = page.findViewById(R.id.xdw_sdk_agree_view).findViewById(R.id.sdk_tv_protocolTxt);
        // Expected text is the server's protocolContent rendered as legacy HTML and compared as
        // plain text.
        assertEquals(Html.fromHtml(server.protocolContent, Html.FROM_HTML_MODE_LEGACY).toString(), protocol.getText().toString());
        click(page.findViewById(R.id.xdw_sdk_agree_view), R.id.ll_back);
        assertTrue(shown(page, R.id.xdw_sdk_login_view));
        assertFalse(shown(page, R.id.xdw_sdk_agree_view));
        // Going back from the agreement view returns to login without closing the activity.
        assertNotEquals(true, page.isFinishing());
    }
}
