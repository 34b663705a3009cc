/*
 * Covers login through WeChat by handing WXEntryActivity the intent the WeChat app would deliver.
 * A code for a new user leads to the phone-binding screen, and a code for the unionid bound there
 * logs straight in. The tests also cover the binding screen's own checks and a cancelled answer.
 * Every test starts logged out, and the codes come from the test server.
 */
package com.fenrarex.user.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.BindAccountActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.wxapi.WXEntryActivity;
import com.fenrarex.user.wxapi.bean.WxPersonMsgBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeChatTest extends AccountAppTest {

    @Before
    public void loggedOut() {
        AccountHelper.logout();
    }

    /**
     * The WeChat app's answer to SendAuth.Req: the SendAuth.Resp bundle plus the message extras
     * the SDK's handleIntent checks (token key, sender package and its checksum).
     */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_login_ezt";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle); // with _wxapi_command_type
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        // These are the message extras the SDK inspects before accepting the intent. The checksum
        // extra is passed the same content, SDK level and package as the extras above it, so the
        // four must change together.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.VERSION.SDK_INT)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.VERSION.SDK_INT, pkg));
        // setup runs create, start and resume, so the entry screen has handled the answer before
        // this returns.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void weChatLoginBindsThePhoneThenLogsStraightIn() {
        MainActivity main = meTab();
        click(main, R.id.tv_please_login);
        AccountActivity account = next(main, AccountActivity.class);
        // No WeChat app is installed under Robolectric, so the button only toasts, and the answer
        // is delivered directly below.
        click(account, R.id.rl_weixin_login);
        assertEquals("请安装微信客户端", toast());

        // A freshly issued code has no bound phone behind it, so the entry screen hands over to
        // the binding screen.
        WXEntryActivity entry = weChatAnswers(0, server.issueWxCode());
        waitUntil(entry::isFinishing);
        BindAccountActivity bind = next(entry, BindAccountActivity.class);
        type(bind, R.id.edt_phone_number, "13900000021");
        click(bind, R.id.bt_get_code);
        // Waiting for the sent toast ensures the server has issued the code before lastCode reads
        // it.
        waitUntil(() -> "验证码已发送".equals(toast()));
        type(bind, R.id.edt_code, server.lastCode("13900000021"));
        assertTrue(bind.findViewById(R.id.bt_ensure).isEnabled());
        assertFalse(bind.findViewById(R.id.bt_get_code).isEnabled()); // the countdown still runs
        click(bind, R.id.bt_ensure);
        waitUntil(bind::isFinishing);
        assertTrue(AccountHelper.isLogin());
        assertEquals("13900000021", AccountHelper.getUserInfo().getMobile());
        assertEquals("139****0021", text(main, R.id.tv_please_login));

        // The unionid reaches the binding screen in the WxPersonMsgBean extra. Issuing the next
        // code for that same unionid makes the login find the account now bound.
        String unionid = ((WxPersonMsgBean) bind.getIntent().getSerializableExtra("WxPersonMsgBean")).getUnionid();
        AccountHelper.logout();
        entry = weChatAnswers(0, server.issueWxCode(unionid));
        waitUntil(entry::isFinishing);
        assertTrue(AccountHelper.isLogin());
        assertEquals("13900000021", AccountHelper.getUserInfo().getMobile());
        // Drains every activity the entry screen started until the queue is empty, checking that
        // none is the binding screen.
        for (Intent started; (started = shadowOf(entry).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains("BindAccountActivity"));
        }
    }

    @Test
    public void bindScreenChecksPhoneCodeAndAgreement() {
        WXEntryActivity entry = weChatAnswers(0, server.issueWxCode());
        waitUntil(entry::isFinishing);
        ActivityController<BindAccountActivity> screen = Robolectric.buildActivity(BindAccountActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup();
        BindAccountActivity bind = screen.get();
        // A number starting with 2 fails the phone format check before any code is requested.
        type(bind, R.id.edt_phone_number, "23900000022");
        click(bind, R.id.bt_get_code);
        assertEquals("手机号格式不正确", toast());
        type(bind, R.id.edt_phone_number, "13900000022");
        type(bind, R.id.edt_code, "000000");
        // The agreement box starts ticked: with phone and code filled, one click unticks it and
        // disables confirm, and the second click later enables it again.
        click(bind, R.id.imv_chose);
        assertFalse(bind.findViewById(R.id.bt_ensure).isEnabled());
        click(bind, R.id.tv_agreement_usage);
        assertEquals(ForumActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop(); // the agreement covers the screen; back from it, the screen is still there
        assertFalse(bind.isFinishing());
        screen.restart().resume();
        click(bind, R.id.imv_chose);
        assertTrue(bind.findViewById(R.id.bt_ensure).isEnabled());
        // a code the server never sent: the bind is refused, the user stays logged out
        click(bind, R.id.bt_ensure);
        // The loading dialog shows while the bind request is out; once it hides, the refused bind
        // leaves the screen open.
        assertTrue(bind.mLoading.isShowing());
        waitUntil(() -> !bind.mLoading.isShowing());
        assertFalse(bind.isFinishing());
        assertFalse(AccountHelper.isLogin());
    }

    @Test
    public void aCancelledWeChatAnswerIsReported() {
        // -2 is the SDK's user-cancelled code. The failure toast and the finish both happen during
        // setup, so no wait is needed.
        WXEntryActivity entry = weChatAnswers(-2, null);
        assertEquals("微信登录失败", toast());
        assertTrue(entry.isFinishing());
    }
}
