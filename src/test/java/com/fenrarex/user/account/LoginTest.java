/*
 * Tests the account flows through the real screens, starting from the me tab. These are login,
 * input checks, logout, registration with picture and SMS codes, password reset and password
 * change. Each test starts logged out. Screens are reached through the intents the previous screen
 * started, and server answers are awaited by running the main looper until a toast or finish shows
 * up. Phone numbers differ per test because accounts created on the server persist.
 */
package com.fenrarex.user.account;

import android.app.Dialog;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.ChangePwdActivity;
import com.fenrarex.user.account.activity.ForgetPwdActivity;
import com.fenrarex.user.account.activity.SettingActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, log out, register and the passwords, from the me tab. */
public class LoginTest extends AccountAppTest {

    @Before
    public void loggedOut() {
        // The login state persists between tests, so each test clears it first.
        AccountHelper.logout();
    }

    private static AccountActivity loginScreen(MainActivity main) {
        click(main, R.id.tv_please_login);
        return next(main, AccountActivity.class);
    }

    /**
     * Returns the same screen without waiting, so callers can check a toast right away or wait on
     * it.
     */
    private static AccountActivity logIn(AccountActivity account, String tel, String pwd) {
        type(account, R.id.et_tel, tel);
        type(account, R.id.et_login_pwd, pwd);
        click(account, R.id.bt_login);
        return account;
    }

    private static void loggedInWith(AccountActivity account, String tel, String pwd) {
        logIn(account, tel, pwd);
        // A successful login finishes the login screen, so waiting for that means the server has
        // answered.
        waitUntil(account::isFinishing);
        assertTrue(AccountHelper.isLogin());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        MainActivity main = meTab();
        assertEquals("请登录", text(main, R.id.tv_please_login));
        loggedInWith(loginScreen(main), "13800000000", "123456");
        // The me tab shows the user's name after login without being rebuilt.
        assertEquals("张三", text(main, R.id.tv_please_login));
    }

    @Test
    public void loginRefusesEmptyOrWrongInput() {
        // An empty phone number, a short phone number and an empty password are refused locally,
        // so each toast is there at once.
        AccountActivity account = logIn(loginScreen(meTab()), "", "123456");
        assertEquals("请输入手机号", toast());
        logIn(account, "1380000", "123456");
        assertEquals("手机号格式不正确", toast());
        logIn(account, "13800000000", "");
        assertEquals("请输入密码", toast());
        logIn(account, "13800000000", "654321");
        // Only a wrong password needs the server, so its toast must be waited for.
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertFalse(account.isFinishing());
        assertFalse(AccountHelper.isLogin());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        logIn();
        MainActivity main = meTab();
        assertEquals("张三", text(main, R.id.tv_please_login));
        click(main, R.id.rl_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.tv_exit_login);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录", ((TextView) confirm.findViewById(R.id.tv_custom_alert_content)).getText().toString());
        // The right-hand button of the dialog confirms the logout.
        confirm.findViewById(R.id.tv_custom_alert_right).performClick();
        assertFalse(AccountHelper.isLogin());
        assertTrue(setting.isFinishing());
        // Logging out finishes the settings screen and opens the login screen.
        next(setting, AccountActivity.class);
        assertEquals("请登录", text(main, R.id.tv_please_login));
    }

    @Test
    public void registerWithImageAndSmsCodes() throws Exception {
        MainActivity main = meTab();
        AccountActivity account = loginScreen(main);
        type(account, R.id.et_register_tel, "13900000001");
        click(account, R.id.bt_call_image_code);
        // The code is typed only after the picture has loaded, so the server has already issued it
        // for this phone.
        type(account, R.id.et_register_auth_image_code, shownCode(account, R.id.imv_picture_code, "13900000001"));
        click(account, R.id.bt_call_code);
        waitUntil(() -> "验证码已发送".equals(toast()));
        TextView callCode = account.findViewById(R.id.bt_call_code);
        // One second into the countdown the button is disabled and shows the seconds left. After
        // another sixty seconds it is enabled again and reads 重新获取.
        shadowOf(account.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(callCode.isEnabled());
        assertTrue(callCode.getText().toString().endsWith("s后重新获取"));
        shadowOf(account.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(callCode.isEnabled());
        assertEquals("重新获取", callCode.getText().toString());

        // The test server keeps the last SMS code per phone, which stands in for reading the
        // message.
        type(account, R.id.et_register_auth_code, server.lastCode("13900000001"));
        type(account, R.id.et_register_pwd, "abc123");
        click(account, R.id.bt_register);
        waitUntil(account::isFinishing);
        assertTrue(AccountHelper.isLogin());
        // After registration the me tab shows the phone masked, 139****0001.
        assertEquals("139****0001", text(main, R.id.tv_please_login));
    }

    @Test
    public void registerRefusesMissingOrWrongCodes() throws Exception {
        AccountActivity account = loginScreen(meTab());
        type(account, R.id.et_register_tel, "13900000002");
        click(account, R.id.bt_call_code);
        // The SMS code is not requested without a picture code; the check is local.
        assertEquals("请输入图片验证码", toast());
        type(account, R.id.et_register_auth_image_code, "ZZZZ");
        click(account, R.id.bt_call_code);
        waitUntil(() -> "图形验证码错误".equals(toast()));
        // A malformed phone number is refused before any request is made.
        type(account, R.id.et_register_tel, "1390000");
        click(account, R.id.bt_call_code);
        assertEquals("手机号格式不正确", toast());

        type(account, R.id.et_register_tel, "13900000002");
        type(account, R.id.et_register_pwd, "abc");
        click(account, R.id.bt_register);
        // The password length is checked before the SMS code, and both are checked locally.
        assertEquals("密码长度不能少于6位", toast());
        type(account, R.id.et_register_pwd, "abc123");
        click(account, R.id.bt_register);
        assertEquals("请输入验证码", toast());
        // An SMS code the server never sent is refused by the server, so its toast must be waited
        // for.
        type(account, R.id.et_register_auth_code, "000000"); // never sent, or no longer valid
        click(account, R.id.bt_register);
        waitUntil(() -> "短信验证码错误".equals(toast()));
        assertFalse(AccountHelper.isLogin());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        newUser("13900000003", "abc123");
        AccountActivity account = loginScreen(meTab());
        click(account, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(account, ForgetPwdActivity.class);
        type(forget, R.id.edt_phone_number, "13900000003");
        click(forget, R.id.bt_get_picture_code);
        type(forget, R.id.edt_picture_code, shownCode(forget, R.id.imv_get_picture_code, "13900000003"));
        // A password that is too short does not disable the get-code button.
        type(forget, R.id.edt_new_pwd, "xyz"); // a password typed before the code is asked for
        assertTrue(forget.findViewById(R.id.bt_get_code).isEnabled());
        click(forget, R.id.bt_get_code);
        waitUntil(() -> "验证码已发送".equals(toast()));
        type(forget, R.id.edt_code, server.lastCode("13900000003"));
        type(forget, R.id.edt_new_pwd, "xyz789");
        click(forget, R.id.bt_ensure);
        waitUntil(forget::isFinishing);
        assertEquals("密码重置成功", toast());
        // The login screen from the start is still open, so it is reused to prove the new password
        // works.
        loggedInWith(account, "13900000003", "xyz789");
    }

    @Test
    public void changePassword() throws Exception {
        newUser("13900000004", "abc123");
        logInAs("13900000004", "abc123");
        MainActivity main = meTab();
        click(main, R.id.rl_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rl_change_pwd);
        ChangePwdActivity change = next(setting, ChangePwdActivity.class);
        assertEquals("13900000004", text(change, R.id.tv_phone_number));
        type(change, R.id.edt_current_pwd, "abc123");
        type(change, R.id.edt_new_pwd, "abc");
        click(change, R.id.tV_ensure_change);
        // A new password that is too short is refused before the old one is checked.
        assertEquals("新密码长度小于6位", toast());
        type(change, R.id.edt_current_pwd, "wrong1");
        type(change, R.id.edt_new_pwd, "new456");
        click(change, R.id.tV_ensure_change);
        waitUntil(() -> "原密码错误".equals(toast()));
        // A wrong current password leaves the user logged in.
        assertTrue(AccountHelper.isLogin());

        type(change, R.id.edt_current_pwd, "abc123");
        click(change, R.id.tV_ensure_change);
        waitUntil(change::isFinishing);
        assertEquals("密码修改成功，请重新登录", toast());
        // A successful change logs the user out, and the me tab reverts to 请登录.
        assertFalse(AccountHelper.isLogin());
        assertEquals("请登录", text(main, R.id.tv_please_login));
        // After the change, the login screen is opened and the new password is accepted.
        loggedInWith(next(change, AccountActivity.class), "13900000004", "new456");
    }
}
