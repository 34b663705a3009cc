/*
 * Tests the "me" tab, the appointment message list and the red dot set by a push, each before and
 * after logging in. The user state comes from AccountHelper. The activity learns of log-in and
 * log-out only through broadcasts that the tests send themselves. assertOpens clicks a view,
 * checks the class named by the next started intent and, while logged in, also starts that screen
 * from the intent. bookAndCancel creates messages on the server through the app's own API calls.
 */
package com.fenrarex.user.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.AttentionDoctorsActivity;
import com.fenrarex.user.account.activity.NewRegisterOrderActivity;
import com.fenrarex.user.account.activity.OrderDetailActivity;
import com.fenrarex.user.account.activity.PatientListActivity;
import com.fenrarex.user.account.activity.PersonMessageActivity;
import com.fenrarex.user.account.activity.SettingActivity;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.main.activity.MessageListActivity;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.body.CaptchaBody;
import com.fenrarex.user.net.body.OrderMarkBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MeAndMessagesTest extends MainScreenTest {
    /**
     * The phone number used both to request codes and to read them back from the test server.
     */
    private static final String PHONE = "13800000000";

    @Test
    public void meTabShowsTheUserAndOpensEachRowAfterLogin() throws Exception {
        // Starts logged out, whatever state an earlier test left behind.
        AccountHelper.logout();
        MainActivity activity = startMain();
        activity.findViewById(R.id.rb_me).performClick();
        assertEquals("请登录", text(activity, R.id.tv_please_login));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.my_icon_edit).getVisibility());
        // While logged out, each of these rows opens AccountActivity instead of its own screen.
        for (int id : new int[]{R.id.rl_login_status, R.id.rl_attention_doctor, R.id.rl_add_patient, R.id.rl_registration_record, R.id.rl_coupon}) {
            assertOpens(activity, id, AccountActivity.class);
        }
        assertOpens(activity, R.id.rl_setting, SettingActivity.class);
        // The common-problem row opens ForumActivity even while logged out, with the extra "type"
        // set to 4.
        assertEquals(4, assertOpens(activity, R.id.rl_common_problem, ForumActivity.class).getIntExtra("type", 0));

        logIn();
        // logIn alone does not refresh the tab; the tab updates when this broadcast is received,
        // and the action string is used exactly as it stands.
        activity.sendBroadcast(new Intent("login_sucess"));
        waitUntil(() -> "张三".equals(text(activity, R.id.tv_please_login)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_icon_edit).getVisibility());
        activity.findViewById(R.id.rl_login_status).performClick();
        // Once logged in, the status row starts no screen.
        assertNull(next(activity));
        assertOpens(activity, R.id.my_icon_edit, PersonMessageActivity.class);
        assertOpens(activity, R.id.rl_attention_doctor, AttentionDoctorsActivity.class);
        assertOpens(activity, R.id.rl_add_patient, PatientListActivity.class);
        assertOpens(activity, R.id.rl_registration_record, NewRegisterOrderActivity.class);
        // The coupon page URL ends with the logged-in user's token as a query parameter.
        assertTrue(assertOpens(activity, R.id.rl_coupon, ForumActivity.class).getStringExtra("url")
                .endsWith("getRedTakeList.action?token=" + AccountHelper.getUserInfo().getTokenVal()));

        AccountHelper.logout();
        // The exit_login broadcast brings back the login prompt after the log-out.
        activity.sendBroadcast(new Intent("exit_login"));
        waitUntil(() -> "请登录".equals(text(activity, R.id.tv_please_login)));
    }

    @Test
    public void appointmentMessagesArePagedAndOpenTheirOrder() throws Exception {
        AccountHelper.logout();
        MainActivity activity = startMain();
        activity.findViewById(R.id.imv_message).performClick();
        // While logged out, the message icon opens AccountActivity instead of the message list.
        assertEquals(AccountActivity.class.getName(), next(activity).getComponent().getClassName());

        UserInfo user = logIn();
        MessageListActivity empty = openMessages(activity);
        // The indicator shows the three message-type labels in this order.
        assertEquals("预约消息|活动消息|系统消息|", texts(empty.findViewById(R.id.id_indicator)));
        // Before any booking there are no messages, so the blank view is shown.
        waitUntil(() -> empty.findViewById(R.id.ll_blank).getVisibility() == View.VISIBLE);

        // Each round books and cancels once, which gives two messages, so six rounds give 12
        // messages; last keeps the register id from the final round.
        int last = 0;
        for (int i = 0; i < 6; i++) {
            last = bookAndCancel(user);
        }
        MessageListActivity messages = openMessages(activity);
        RecyclerView list = messages.findViewById(R.id.recycler);
        // With 12 messages, the first load shows 11 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // Without a measured size, the list cannot scroll, so it is laid out before the scroll.
        layOut(list);
        // Scrolling far past the end reaches the bottom, which brings in the rest: 12 messages
        // plus the footer make 13 rows, with the footer at row 12.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("没有更多数据了|", texts(row(list, 12)));
        row(list, 0).performClick();
        Intent order = next(messages);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // Row 0 leads to the register id from the last round, so the newest message is listed
        // first.
        assertEquals(last, order.getIntExtra("registerId", 0));
    }

    @Test
    public void aPushWhileLoggedInSetsTheRedDot() throws Exception {
        MainActivity activity = startMain();
        View dot = activity.findViewById(R.id.imv_msg_circle);   // the home tab's
        // A push message broadcast whose category is the app's package; it is sent through the
        // application, not the activity.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.fenrarex.user");
        AccountHelper.logout();
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        waitUntil(() -> true);
        // A push received while logged out leaves the dot hidden.
        assertEquals(View.INVISIBLE, dot.getVisibility());

        logIn();
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        // The push also sets the isShowMsg flag on the saved user info.
        assertTrue(AccountHelper.getUserInfo().isShowMsg());

        // The home page shows the dot too; opening the messages clears it.
        MainActivity again = startMain();
        // A newly started main screen reads the saved flag and shows the dot at once.
        assertEquals(View.VISIBLE, again.findViewById(R.id.imv_msg_circle).getVisibility());
        again.findViewById(R.id.imv_message).performClick();
        // Opening the messages hides the dot and clears the saved flag before the list screen
        // starts.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.imv_msg_circle).getVisibility());
        assertFalse(AccountHelper.getUserInfo().isShowMsg());
        assertEquals(MessageListActivity.class.getName(), next(again).getComponent().getClassName());
    }

    private static Intent assertOpens(MainActivity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Only while logged in is the target screen started from the intent; setup() runs it
        // through create, start and resume, so a failure there fails the test.
        if (AccountHelper.isLogin()) {
            Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), intent).setup();
        }
        return intent;
    }

    private static MessageListActivity openMessages(MainActivity activity) {
        activity.findViewById(R.id.imv_message).performClick();
        // Starts the message list from the very intent that MainActivity sent.
        return Robolectric.buildActivity(MessageListActivity.class, next(activity)).setup().get();
    }

    /** Books the seeded user's first pool for himself and cancels it (two messages); returns the register id. */
    private static int bookAndCancel(UserInfo user) throws Exception {
        EztApi api = EztNetManager.create(EztApi.class);
        // A plain OkHttp call asks for an image code for the phone; the response is closed at
        // once, and the test server keeps the code for lastImageCode.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/mc/api/v5/randomCode/imageCode.do?mobile=" + PHONE).build()).execute().close();
        // Sends the image code back to request an SMS code, which lastCode then reads from the
        // server.
        api.callCaptcha(new CaptchaBody().setMobile(PHONE).setType(5).setImageCode(server.lastImageCode(PHONE))).execute();
        // Books pool 1 for the user's own patient with that code, and takes the new register id
        // from the response data.
        int id = api.orderMark(user.getTokenVal(), "http://paas.service.example/paas/api/v5/registers/confirm.do",
                new OrderMarkBody().setPoolId(1).setPatientId(user.getPatient().getId()).setRegRulePhoneCode(server.lastCode(PHONE)))
                .execute().body().getData().getRegisterInfo().getId();
        // Cancelling the booking adds the second message of the round.
        api.callCancelOrder(user.getTokenVal(), "http://paas.service.example/paas/api/v5/registers/back.do", id, 0, "", "").execute();
        return id;
    }
}
