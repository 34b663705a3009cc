/*
 * Opens orders from the logged-in holder's order list and checks the detail screen. It covers
 * public and private order fields, the folding visiting notes, the doctor page, an insurance
 * policy and a pay-at-hospital order. Cancelling is checked both when the server agrees and when
 * it refuses. Orders are made through the API helpers, and openOrder finds the row by order id.
 * Checks against the test server, such as remaining slots, bracket the booking and the cancel.
 */
package com.fenrarex.user.account.orders;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.InsuranceDetailActivity;
import com.fenrarex.user.account.activity.NewRegisterOrderActivity;
import com.fenrarex.user.account.activity.OrderDetailActivity;
import com.fenrarex.user.account.activity.adapter.RegisterOrderAdapter;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.pool.activity.PoolDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order from 挂号记录: its detail, visiting notes, doctor, insurance and cancelling. */
public class OrderDetailTest extends JobTest {
    /**
     * The first patient of the logged-in account, set before each test and used for every booking.
     */
    private PatientListBean holder;

    @Before
    public void logInTheHolder() throws Exception {
        logIn();
        holder = patients().get(0);
    }

    /** 挂号记录 from the me tab, then the row of that order. */
    private static OrderDetailActivity openOrder(int id) {
        NewRegisterOrderActivity records = open(meTab(), R.id.rl_registration_record, NewRegisterOrderActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler);
        // Waits for the first rows, then walks the adapter from item 0 until getItem gives null,
        // which ends the search.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        RegisterOrderAdapter orders = (RegisterOrderAdapter) list.getAdapter();
        for (int i = 0; orders.getItem(i) != null; i++) {
            if (orders.getItem(i).getId() == id) {
                // The row is scrolled into view and laid out before the click, so the screen
                // opened is that of the matching order.
                row(list, i).performClick();
                return next(records, OrderDetailActivity.class);
            }
        }
        throw new AssertionError("no row for order " + id);
    }

    private static void cancel(OrderDetailActivity detail) {
        // The cancel button must be showing; the dialog's question is checked before its
        // right-hand button confirms.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_cancel_order).getVisibility());
        detail.findViewById(R.id.tv_cancel_order).performClick();
        assertEquals("是否取消订单", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_custom_alert_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_alert_right).performClick();
    }

    @Test
    public void showsAnOrderAndCancelsIt() throws Exception {
        // Remaining slots of pool 1 before booking; booking takes one and cancelling gives it
        // back, as the two later checks expect.
        int slots = server.remainingSlots(1);
        OrderDetailActivity detail = openOrder(book(holder, 1));
        waitUntil(() -> "挂号确认".equals(text(detail, R.id.tv_order_status)));
        assertEquals(slots - 1, (int) server.remainingSlots(1));
        // Joined with spaces so that one assertion covers patient, doctor, hospital, time and fee,
        // with the fee shown to two decimals.
        assertEquals("张三 王建国 天津市第一中心医院 08:00-12:00 ¥ 50.00", text(detail, R.id.tv_treatment_people) + " "
                + text(detail, R.id.tv_doctor_name) + " " + text(detail, R.id.tv_hospital_name) + " "
                + text(detail, R.id.tv_visit_time) + " " + text(detail, R.id.tv_appointment_free));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_take_pwd).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_insurance_detail).getVisibility());

        // the visiting notes unfold and fold again
        View notes = detail.findViewById(R.id.tv_need_know);
        // The notes start folded at zero height. Each click animates, and a second of looper time
        // lets the animation end before the height is read.
        assertEquals(0, notes.getHeight());
        detail.findViewById(R.id.rl_need_know).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(notes.getHeight() > 0);
        detail.findViewById(R.id.rl_need_know).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, notes.getHeight());

        // the doctor card opens the doctor's page in the order's department, with its weeks of slots
        PoolDetailActivity doctor = open(detail, R.id.ll_doctor_item, PoolDetailActivity.class);
        ViewPager weeks = doctor.findViewById(R.id.date_view_pager);
        waitUntil(() -> weeks.getAdapter() != null);
        assertEquals("王建国", text(doctor, R.id.tv_doctor_name));

        cancel(detail);
        waitUntil(detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(slots, (int) server.remainingSlots(1));
    }

    @Test
    public void cancelsAPrivateOrder() throws Exception {
        // 9005 is the duty source id, and the order id comes back from the private submit call.
        int orderId = bookPrivate(holder, 9005);
        OrderDetailActivity detail = openOrder(orderId);
        waitUntil(() -> "待就诊".equals(text(detail, R.id.tv_order_status)));
        assertEquals("何医生 张三 ¥ 150.00", text(detail, R.id.tv_doctor_name) + " " + text(detail, R.id.tv_treatment_people)
                + " " + text(detail, R.id.tv_appointment_free));
        cancel(detail);
        waitUntil(detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The server's record of the private order, read back through the API, reports status 2
        // after the cancel.
        assertEquals(2, api().callPrivateOrderDetail(token(), PAAS + "hyde/order/getByOrderId.do", orderId, 2)
                .execute().body().getData().getStatus());
    }

    @Test
    public void showsTheInsurancePolicyOfAnOrder() throws Exception {
        int id = book(holder, 17);
        // Attaches a policy to the order on the test server with a cost of 3 and an amount of
        // 10000, shown as ¥ 3.00 and ¥ 10000.00.
        server.insure(id, "P20180001", 3, 10000);
        OrderDetailActivity detail = openOrder(id);
        // The insurance row appears only once the detail has loaded a policy, so the test waits
        // for it before clicking.
        waitUntil(() -> detail.findViewById(R.id.rl_insurance_detail).getVisibility() == View.VISIBLE);
        InsuranceDetailActivity insurance = open(detail, R.id.rl_insurance_detail, InsuranceDetailActivity.class);
        int[] shown = {R.id.tv_order_num, R.id.tv_insurance_cost, R.id.tv_insurance_amount, R.id.tv_policy_holder, R.id.tv_id_num,
                R.id.tv_mobile, R.id.tv_hospital, R.id.tv_doctor};
        String[] expected = {"P20180001", "¥ 3.00", "¥ 10000.00", "张三", "120101199001011234", "13800000000", "北京协和医院", "黄华"};
        // Each view id is paired with its expected text by position, so the two arrays must keep
        // the same length and order.
        for (int i = 0; i < shown.length; i++) assertEquals(expected[i], text(insurance, shown[i]));
    }

    @Test
    public void showsAFreeOrderAndARefusedCancel() throws Exception {
        int id = book(holder, 10);
        OrderDetailActivity detail = openOrder(id);
        waitUntil(() -> "挂号确认".equals(text(detail, R.id.tv_order_status)));
        // An order for pool 10 shows the pay-at-hospital text where other orders show an amount.
        assertEquals("到院缴费", text(detail, R.id.tv_appointment_free));
        // cancelled elsewhere meanwhile: the server refuses and the screen stays
        api().callCancelOrder(token(), PAAS + "api/v5/registers/back.do", id, 355, "4000000000", "").execute();
        cancel(detail);
        waitUntil(() -> "当前状态不可取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }
}
