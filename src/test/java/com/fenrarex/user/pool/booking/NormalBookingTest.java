package com.fenrarex.user.pool.booking;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.RegisterOrderActivity;
import com.fenrarex.user.pool.activity.OrderFinishActivity;
import com.fenrarex.user.pool.activity.OrderMarkActivity;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.sheet.ChoseDiseaseBottomSheet;
import com.fenrarex.user.pool.sheet.GetMsgCodeBottomSheet;
import com.fenrarex.user.pool.sheet.PatientBottomSheet;
import com.fenrarex.user.pool.sheet.PatientPayWayBottomSheet;
import com.fenrarex.user.pool.sheet.PatientStatusBottomSheet;
import com.fenrarex.user.pool.sheet.PoolBottomSheet;

import org.junit.Test;

import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NormalBookingTest extends BookingTest {
    private static final String PHONE = "13800000000";

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Doctor page → cell → slot of the pool sheet → OrderMarkActivity with its rules loaded. */
    private static OrderMarkActivity orderScreen(int deptId, int docId, int days, int am) throws Exception {
        PoolDetailActivity doctor = openDoctor(deptId, docId);
        tapCell(doctor, days, am);
        clickRow(sheet(doctor, PoolBottomSheet.class).getView(), R.id.lay_flow_time_interval, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        OrderMarkActivity order = next(doctor, OrderMarkActivity.class);
        waitUntil(() -> !order.mLoading.isShowing());
        return order;
    }

    private static void pickPatient(OrderMarkActivity order, int row) {
        click(order.getWindow().getDecorView(), R.id.lay_show_order_person);
        clickRow(sheet(order, PatientBottomSheet.class).getView(), R.id.lay_patients_container, row);
    }

    private static void pickListItem(ListView list, int position) {
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picture code the Glide image shows (Glide does not reach the stand-in under Robolectric). */
    private static String imageCode() throws Exception {
        new URL(server.url() + "/mc/api/v5/randomCode/imageCode.do?mobile=" + PHONE).openStream().close();
        return server.lastImageCode(PHONE);
    }

    private static void submit(OrderMarkActivity order) {
        click(order.getWindow().getDecorView(), R.id.bt_mark_order);
        waitUntil(() -> !order.mLoading.isShowing());
    }

    @Test
    public void booksANormalSlot() throws Exception {
        logInWithPatients();
        long poolId = 1; // 王建国 (3001), tomorrow morning, 天津市第一中心医院: rules 6 (pay ways) and 8 (visit card)
        int left = server.remainingSlots(poolId);
        OrderMarkActivity order = orderScreen(5041, 3001, 1, 0);
        assertEquals("王建国", text(order, R.id.tv_doctor_name));
        View root = order.getWindow().getDecorView();

        pickPatient(order, 0);
        assertEquals("张三", text(order, R.id.tv_order_person));
        click(root, R.id.lay_show_order_status);
        click(sheet(order, PatientStatusBottomSheet.class).getView(), R.id.tv_old_status);
        assertEquals(View.VISIBLE, root.findViewById(R.id.lay_show_order_card).getVisibility());
        ((EditText) root.findViewById(R.id.et_order_card)).setText("C123");
        click(root, R.id.lay_show_order_way);
        pickListItem((ListView) sheet(order, PatientPayWayBottomSheet.class).getView().findViewById(R.id.lv_payway), 2);
        assertEquals("门特", text(order, R.id.tv_order_pay_way));
        click(root, R.id.ll_chose_disease_group);
        pickListItem((ListView) sheet(order, ChoseDiseaseBottomSheet.class).getView().findViewById(R.id.lv_payway), 0);
        assertEquals("糖尿病", text(order, R.id.tv_chose_disease_group));
        ((EditText) root.findViewById(R.id.edt_health_number)).setText("H1");
        click(root, R.id.tv_get_picture_code);
        ((EditText) root.findViewById(R.id.edt_picture_code)).setText(imageCode());

        submit(order);
        typeCode(sheet(order, GetMsgCodeBottomSheet.class).getView(), server.lastCode(PHONE));
        waitUntil(order::isFinishing);
        assertEquals(left - 1, (int) server.remainingSlots(poolId));

        OrderFinishActivity finish = next(order, OrderFinishActivity.class);
        assertEquals("挂号确认", text(finish, R.id.tv_mark_status));
        assertEquals("¥50.00", text(finish, R.id.tv_order_price));
        assertTrue(text(finish, R.id.tv_order_number).startsWith("H"));
        click(finish.getWindow().getDecorView(), R.id.bt_order_finish);
        RegisterOrderActivity records = next(finish, RegisterOrderActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }
}
