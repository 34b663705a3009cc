/*
 * Checks the two-tab order list. With nothing booked, the own tab shows its blank view. After an
 * own order is booked through the app's API and a partner order through the partner site, each tab
 * lists its order, and cancelling the partner order from its row is recorded by the site. A second
 * test makes the partner tab's follow-up requests fail with the network down and checks the toast
 * for each failure. bookPartner reads the partner user's map id, so the partner login must come
 * before it.
 */
package com.fenrarex.user.account.orders;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.NewRegisterOrderActivity;
import com.fenrarex.user.account.activity.QYiAccountActivity;
import com.fenrarex.user.account.fragment.EztOrderListFragment;
import com.fenrarex.user.account.fragment.QYiOrderListFragment;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.net.okhttpclient.QYiHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 挂号记录: the two-tab order list (own orders and the partner's). */
public class NewRegisterOrderTest extends JobTest {
    private static final String SITE = "/qyi-site/zyyf/";

    /** Posts a form to the partner site with the partner session, as the app's partner screens do; the site's unquoted reply. */
    private static JSONObject post(String action, String... form) throws Exception {
        String url = server.url() + SITE + action;
        OkHttpClient client = new QYiHttpClient.Builder().url(url).build();
        FormBody.Builder body = new FormBody.Builder();
        // The varargs are key, value pairs; an odd count runs past the end of the array.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // The site wraps its JSON object in a quoted string, so every backslash is removed and the
        // outer quotes are cut off. For example, "{\"state\":1}" becomes {"state":1}.
        String reply = client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string().replace("\\", "");
        return new JSONObject(reply.substring(1, reply.length() - 1));
    }

    /** Books a partner slot for the holder through the partner site, as the partner booking screen does. */
    private static void bookPartner() throws Exception {
        // The map id names the holder on the site and only exists after the partner login.
        String mapId = AccountHelper.getQUserInfo().getMapId();
        post("patient/add", "userId", mapId, "patientName", "张三", "idCard", "120101199001011234", "telephone", "13800000000");
        String patient = post("patient/list", "action", "list", "userId", mapId).getJSONArray("data").getJSONObject(0).getString("id");
        // Fetching the captcha makes the server hold an image code for the sms step to quote; the
        // response is closed unread.
        String captcha = server.url() + SITE + "captcha.png";
        new QYiHttpClient.Builder().url(captcha).build().newCall(new Request.Builder().url(captcha).build()).execute().close();
        post("sms", "patientCode", patient, "imgCode", server.lastPartnerImageCode());
        // The sms step sends a code to the patient's phone, and confirm quotes it along with the
        // period to book.
        post("confirm", "patientCode", patient, "smsCode", server.lastCode("13800000000"), "periodCode", "ZY001-1");
    }

    /** 挂号记录 from the me tab. */
    private static NewRegisterOrderActivity orders() {
        return open(meTab(), R.id.rl_registration_record, NewRegisterOrderActivity.class);
    }

    /** The view of the tab showing that fragment. */
    private static View tab(NewRegisterOrderActivity orders, Class<? extends Fragment> type) {
        // Returns the root view of the first attached fragment of that type, and fails the test if
        // none is attached.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void listsOwnAndPartnerOrdersAndCancelsAPartnerOrder() throws Exception {
        logIn();
        NewRegisterOrderActivity empty = orders();
        TabLayout tabs = empty.findViewById(R.id.tl_title);
        assertEquals("医指通订单", tabs.getTabAt(0).getText());
        assertEquals("Q医订单", tabs.getTabAt(1).getText());
        View blank = tab(empty, EztOrderListFragment.class).findViewById(R.id.ll_blank);
        // The own list loads asynchronously; its blank view appears once a load finds no orders.
        waitUntil(() -> blank.getVisibility() == View.VISIBLE);

        // an own order, and a partner order after logging in to the partner
        book(patients().get(0), 1);
        // The partner login screen is built on its own instead of being reached by a click.
        QYiAccountActivity login = Robolectric.buildActivity(QYiAccountActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        bookPartner();

        NewRegisterOrderActivity orders = orders();
        RecyclerView own = tab(orders, EztOrderListFragment.class).findViewById(R.id.recycler);
        waitUntil(() -> own.getAdapter().getItemCount() == 2); // the order and the "no more" footer
        assertEquals("挂号确认", text(row(own, 0), R.id.tv_status));

        tabs = orders.findViewById(R.id.tl_title);
        tabs.getTabAt(1).select();
        // Selecting the second tab brings the partner fragment's list; it also ends with a footer,
        // which makes two items.
        RecyclerView partner = tab(orders, QYiOrderListFragment.class).findViewById(R.id.recycler);
        waitUntil(() -> partner.getAdapter().getItemCount() == 2);
        View row = row(partner, 0);
        assertEquals("待取号", text(row, R.id.tv_status));
        assertEquals("张三", text(row, R.id.tv_patient_name));
        assertEquals("马骏", text(row, R.id.tv_doctor));

        row.findViewById(R.id.tv_cancel).performClick();
        assertEquals("确定取消预约", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_custom_alert_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_alert_right).performClick();
        waitUntil(() -> "取消订号成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已取消", text(row(partner, 0), R.id.tv_status));
        // The site's order list now reports state 1 for the first order.
        JSONObject site = post("order/list", "action", "orders");
        assertEquals(1, site.getJSONArray("data").getJSONObject(0).getInt("state"));
    }

    @Test
    public void aPartnerOrderListThatCannotBeFetchedIsReported() throws Exception {
        logIn();
        NewRegisterOrderActivity orders = orders();
        ((TabLayout) orders.findViewById(R.id.tl_title)).getTabAt(1).select();
        QYiOrderListFragment partner = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) if (f instanceof QYiOrderListFragment) partner = (QYiOrderListFragment) f;
        // the list's first load is over
        waitUntil(() -> ShadowLog.getLogsForTag("RetrofitLog").stream().anyMatch(log -> log.msg.contains("<-- 200") && log.msg.contains("qyiweb/getOrderList (")));
        // A short real sleep and an idle of the main looper let the first load's callbacks finish,
        // so later idles only run the new request's work.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // the order addresses come back; the network fails before the partner's order lists are asked for
        partner.getOrderListUrl();
        // Polls every 5 ms while the main looper has nothing queued, failing after ten seconds. It
        // stops as soon as the address answer is posted back, before that answer is handled.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle(); ) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // With that answer still queued, the looper is idled inside networkDown, so the partner
        // list requests it leads to fail and show the no-network toast.
        networkDown(() -> shadowOf(Looper.getMainLooper()).idle(),
                () -> "网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        // and when the order addresses themselves cannot be fetched
        networkDown(partner::getOrderListUrl, () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
