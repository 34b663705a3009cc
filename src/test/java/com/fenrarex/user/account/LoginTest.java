package com.fenrarex.user.account;

import android.app.Dialog;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.SettingActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountAppTest {

    @Before
    public void loggedOut() {
        AccountHelper.logout();
    }

    private static AccountActivity logIn(AccountActivity account, String tel, String pwd) {
        type(account, R.id.et_tel, tel);
        type(account, R.id.et_login_pwd, pwd);
        click(account, R.id.bt_login);
        return account;
    }

    @Test
    public void logInWithPhoneAndPassword() {
        MainActivity main = meTab();
        assertEquals("请登录", text(main, R.id.tv_please_login));
        click(main, R.id.tv_please_login);
        AccountActivity account = logIn(next(main, AccountActivity.class), "13800000000", "123456");
        waitUntil(account::isFinishing);
        assertTrue(AccountHelper.isLogin());
        assertEquals("张三", text(main, R.id.tv_please_login));
    }

    @Test
    public void loginRefusesEmptyOrWrongInput() {
        MainActivity main = meTab();
        click(main, R.id.tv_please_login);
        AccountActivity account = logIn(next(main, AccountActivity.class), "", "123456");
        assertEquals("请输入手机号", toast());
        logIn(account, "1380000", "123456");
        assertEquals("手机号格式不正确", toast());
        logIn(account, "13800000000", "");
        assertEquals("请输入密码", toast());
        logIn(account, "13800000000", "654321");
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
        confirm.findViewById(R.id.tv_custom_alert_right).performClick();
        assertFalse(AccountHelper.isLogin());
        assertTrue(setting.isFinishing());
        next(setting, AccountActivity.class);
        assertEquals("请登录", text(main, R.id.tv_please_login));
    }
}
