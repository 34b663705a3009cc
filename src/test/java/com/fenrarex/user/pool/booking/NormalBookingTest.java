/*
 * Robolectric tests drive normal booking from start to finish against a test server. A doctor page
 * is opened and a slot tapped to reach OrderMarkActivity. Patient, visit status, pay way and
 * picture code are filled through bottom sheets, the booking is submitted, and the SMS code the
 * server recorded is typed. The tests then check the server's remaining-slot count and the screens
 * that follow. The private helpers build on one another: orderScreen opens the form, the pick
 * helpers and pictureCode fill it, submit sends it, and fillAndSubmit chains them with default
 * choices. Most tests log in first; one logs out, and the last builds a PoolBottomSheet directly
 * from arguments.
 */
package com.fenrarex.user.pool.booking;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.NewRegisterOrderActivity;
import com.fenrarex.user.pool.activity.OrderFinishActivity;
import com.fenrarex.user.pool.activity.OrderMarkActivity;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.bean.doctor.DoctorPool;
import com.fenrarex.user.pool.sheet.ChoseDiseaseBottomSheet;
import com.fenrarex.user.pool.sheet.GetMsgCodeBottomSheet;
import com.fenrarex.user.pool.sheet.PatientBottomSheet;
import com.fenrarex.user.pool.sheet.PatientPayWayBottomSheet;
import com.fenrarex.user.pool.sheet.PatientStatusBottomSheet;
import com.fenrarex.user.pool.sheet.PoolBottomSheet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.PersonMessageActivity;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.body.CaptchaBody;
import com.fenrarex.user.net.body.RegisterBody;
import com.fenrarex.user.util.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NormalBookingTest extends BookingTest {
    /**
     * The mobile number under which the test server's image and SMS codes are read back, through
     * lastImageCode and lastCode.
     */
    private static final String PHONE = "13800000000";

    /**
     * The slot is days ahead of today, and am picks the half; the tests pass 0 for a morning slot,
     * e.g. (1, 0) is tomorrow morning.
     */
    private static OrderMarkActivity orderScreen(int deptId, int docId, int days, int am) throws Exception {
        return slot(openDoctor(deptId, docId), days, am, OrderMarkActivity.class);
    }

    /**
     * The row index must exist in the patient sheet's container, counted in the order of the
     * cached patient list.
     */
    private static void pickPatient(OrderMarkActivity order, int row) {
        click(order.getWindow().getDecorView(), R.id.lay_show_order_person);
        clickRow(sheet(order, PatientBottomSheet.class).getView(), R.id.lay_patients_container, row);
    }

    /**
     * The item is clicked with a null view and its position doubles as the id; idling the main
     * looper then runs the posted work, so the choice shows before the caller asserts on it.
     */
    private static void pickListItem(ListView list, int position) {
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 获取图片验证码 and reads the code off the picture the screen then shows (Glide's load, or rule 9's Base64 image). */
    private static String pictureCode(View root) {
        ImageView image = root.findViewById(R.id.imv_picture_code);
        // The old drawable is kept so the wait can tell a new image from the one already shown;
        // without it, a drawable already present would end the wait at once.
        Drawable before = image.getDrawable();
        click(root, R.id.tv_get_picture_code);
        waitUntil(() -> image.getDrawable() != before && image.getDrawable() != null);
        // The code comes from the server's record for PHONE, not from the image itself.
        return server.lastImageCode(PHONE);
    }

    private static void submit(OrderMarkActivity order) {
        click(order.getWindow().getDecorView(), R.id.bt_mark_order);
        // Waiting for the loading dialog to close means the server's answer has been handled
        // before the caller asserts or types a code.
        waitUntil(() -> !order.mLoading.isShowing());
    }

    /** Patient (first row, unless one is set), first visit, self-pay, picture code; then 预约. */
    private static void fillAndSubmit(OrderMarkActivity order) throws Exception {
        View root = order.getWindow().getDecorView();
        // A patient already chosen, e.g. one just added with addPatient, is kept rather than
        // replaced by row 0.
        if (order.getPatientListBean() == null) pickPatient(order, 0);
        click(root, R.id.lay_show_order_status);
        click(sheet(order, PatientStatusBottomSheet.class).getView(), R.id.tv_first_status);
        click(root, R.id.lay_show_order_way);
        // Row 0 of the pay-way list is the self-pay entry, as another test in this class asserts.
        pickListItem((ListView) sheet(order, PatientPayWayBottomSheet.class).getView().findViewById(R.id.lv_payway), 0);
        ((EditText) root.findViewById(R.id.edt_picture_code)).setText(pictureCode(root));
        submit(order);
    }

    @Test
    public void booksANormalSlot() throws Exception {
        logInWithPatients();
        long poolId = 1; // 王建国 (3001), tomorrow morning, 天津市第一中心医院: rules 6 (pay ways) and 8 (visit card)
        // The count is taken before booking, so the later assertion proves exactly one slot was
        // used.
        int left = server.remainingSlots(poolId);
        OrderMarkActivity order = orderScreen(5041, 3001, 1, 0);
        assertEquals("王建国", text(order, R.id.tv_doctor_name));
        View root = order.getWindow().getDecorView();

        pickPatient(order, 0);
        assertEquals("张三", text(order, R.id.tv_order_person));
        click(root, R.id.lay_show_order_status);
        // Choosing the returning-visit status is what makes the visit-card row visible, which is
        // asserted next.
        click(sheet(order, PatientStatusBottomSheet.class).getView(), R.id.tv_old_status);
        assertEquals(View.VISIBLE, root.findViewById(R.id.lay_show_order_card).getVisibility());
        ((EditText) root.findViewById(R.id.et_order_card)).setText("C123");
        click(root, R.id.lay_show_order_way);
        // Row 2 is the pay way labelled 门特; it also needs a disease group and a health number
        // before the booking can go through.
        pickListItem((ListView) sheet(order, PatientPayWayBottomSheet.class).getView().findViewById(R.id.lv_payway), 2);
        assertEquals("门特", text(order, R.id.tv_order_pay_way));
        click(root, R.id.ll_chose_disease_group);
        pickListItem((ListView) sheet(order, ChoseDiseaseBottomSheet.class).getView().findViewById(R.id.lv_payway), 0);
        assertEquals("糖尿病", text(order, R.id.tv_chose_disease_group));
        ((EditText) root.findViewById(R.id.edt_health_number)).setText("H1");
        ((EditText) root.findViewById(R.id.edt_picture_code)).setText(pictureCode(root));

        submit(order);
        // Typing the code the server sent to PHONE completes the booking, and the order screen
        // then finishes.
        typeCode(sheet(order, GetMsgCodeBottomSheet.class).getView(), server.lastCode(PHONE));
        waitUntil(order::isFinishing);
        assertEquals(left - 1, (int) server.remainingSlots(poolId));

        // The finish screen shows the confirmed status, the fee and an order number beginning with
        // "H".
        OrderFinishActivity finish = next(order, OrderFinishActivity.class);
        assertEquals("挂号确认", text(finish, R.id.tv_mark_status));
        assertEquals("¥50.00", text(finish, R.id.tv_order_price));
        assertTrue(text(finish, R.id.tv_order_number).startsWith("H"));
        click(finish.getWindow().getDecorView(), R.id.bt_order_finish);
        NewRegisterOrderActivity records = next(finish, NewRegisterOrderActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler);
        // The records list loads from the server, so the test waits for at least one item instead
        // of checking at once.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void selfPayLeavesTheHealthCardOfAPatientChosenAfterIt() throws Exception {
        logInWithPatients();
        // room for the patient added below: the others without a booking go
        String token = AccountHelper.getUserInfo().getTokenVal();
        // subList(1, size) keeps row 0; each delete goes straight to the API.
        for (PatientListBean p : AccountHelper.getCachePatients().subList(1, AccountHelper.getCachePatients().size())) {
            EztNetManager.create(EztApi.class).callDelPatientMsg(token, p.getId()).execute();
        }
        OrderMarkActivity order = orderScreen(5041, 3001, 1, 0);
        View root = order.getWindow().getDecorView();
        click(root, R.id.lay_show_order_way);
        // Self-pay is chosen before any patient, which is the order this test is about.
        pickListItem((ListView) sheet(order, PatientPayWayBottomSheet.class).getView().findViewById(R.id.lv_payway), 0);
        assertEquals("自费", text(order, R.id.tv_order_pay_way));
        addPatient(order, "赵六", "120101198808080011", "HC001");
        List<PatientListBean> patients = AccountHelper.getCachePatients();
        int row = 0;
        while (!"赵六".equals(patients.get(row).getEpName())) row++;
        pickPatient(order, row);
        assertEquals("赵六", text(order, R.id.tv_order_person));
        // The patient was added with health card "HC001", yet the field stays empty because
        // self-pay was already chosen.
        assertEquals("", ((EditText) root.findViewById(R.id.edt_health_number)).getText().toString());
    }

    @Test
    public void refusesAMissingPatientAWrongCodeAndAGoneSlot() throws Exception {
        logInWithPatients();
        long poolId = 6; // 李敏 (3002), in 5 days, morning: the last slot
        PoolDetailActivity doctor = openDoctor(5041, 3002);
        // Both order screens come from one doctor page for the same last slot, so the second
        // booking finds it taken.
        OrderMarkActivity[] orders = new OrderMarkActivity[2];
        for (int n = 0; n < 2; n++) orders[n] = slot(doctor, 5, 0, OrderMarkActivity.class);
        submit(orders[0]);
        // Submitting with no patient chosen is stopped on the client with a toast.
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());

        fillAndSubmit(orders[1]);
        // A wrong code is refused with an error dialog, and the slot count stays at 1.
        typeCode(sheet(orders[1], GetMsgCodeBottomSheet.class).getView(), "000000");
        waitUntil(() -> !orders[1].mLoading.isShowing());
        assertEquals("短信验证码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sigle_button_content)).getText());
        assertEquals(1, (int) server.remainingSlots(poolId));
        submit(orders[1]); // the sheet comes back for the code already sent
        typeCode(sheet(orders[1], GetMsgCodeBottomSheet.class).getView(), server.lastCode(PHONE));
        waitUntil(orders[1]::isFinishing);
        // With the right code the only slot is used: 1 becomes 0.
        assertEquals(0, (int) server.remainingSlots(poolId));

        fillAndSubmit(orders[0]);
        typeCode(sheet(orders[0], GetMsgCodeBottomSheet.class).getView(), server.lastCode(PHONE));
        waitUntil(() -> !orders[0].mLoading.isShowing());
        // The first screen, filled only now, is refused because the slot is full; it stays open
        // for another choice.
        assertEquals("该时段已约满", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sigle_button_content)).getText());
        assertFalse(orders[0].isFinishing());
    }

    @Test
    public void pictureCodeRuleSendsTheCodeToThePatientsPhone() throws Exception {
        logInWithPatients();
        OrderMarkActivity order = orderScreen(5061, 3008, 1, 1); // 天津市眼科医院: rule 9
        fillAndSubmit(order);
        typeCode(sheet(order, GetMsgCodeBottomSheet.class).getView(), server.lastCode(PHONE));
        waitUntil(order::isFinishing);
        next(order, OrderFinishActivity.class);
    }

    @Test
    public void anAdultPatientAddedFromThePatientSheetBooksWithoutAGuardian() throws Exception {
        logInWithPatients();
        OrderMarkActivity order = orderScreen(5071, 3009, 3, 0); // 天津市河东区妇产医院: no booking rules
        // The ID number gives a 1985 birth, an adult, and fillAndSubmit keeps this patient instead
        // of picking row 0.
        addPatient(order, "李四", "120101198505053219");
        fillAndSubmit(order);
        typeCode(sheet(order, GetMsgCodeBottomSheet.class).getView(), server.lastCode(PHONE));
        waitUntil(order::isFinishing);
    }

    @Test
    public void beforeBookingLoginAndOwnProfileAreAsked() throws Exception {
        AccountHelper.logout();
        PoolDetailActivity doctor = openDoctor(5041, 3001);
        // While logged out, tapping a slot opens the login page instead of a booking form.
        tapCell(doctor, 1, 0);
        next(doctor, AccountActivity.class);

        String mobile = "13900000001";
        // Fetching the image URL directly makes the server record an image code for the new
        // mobile; the captcha request needs it to send the SMS code.
        new URL(server.url() + "/mc/api/v5/randomCode/imageCode.do?mobile=" + mobile).openStream().close();
        EztApi api = EztNetManager.create(EztApi.class);
        api.callCaptcha(new CaptchaBody().setMobile(mobile).setImageCode(server.lastImageCode(mobile)).setType(1)).execute();
        // The new account is registered with the MD5 of the password and the SMS code, then logged
        // in with the returned data.
        AccountHelper.login(api.register(new RegisterBody().setMobile(mobile).setPassword(MD5Util.getMD5String("123456"))
                .setVcode(server.lastCode(mobile))).execute().body().getData());
        // The new account has no profile yet, so the slot tap brings up a prompt; its right button
        // opens the profile page.
        tapCell(doctor, 1, 0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("马上完善个人信息", ((TextView) prompt.findViewById(R.id.tv_custom_alert_content)).getText());
        prompt.findViewById(R.id.tv_custom_alert_right).performClick();
        next(doctor, PersonMessageActivity.class);
    }

    @Test
    public void afterBookingInsuranceAndRedPacketOpenTheirPages() throws Exception {
        logInWithPatients();
        OrderMarkActivity order = orderScreen(6011, 3012, 2, 0);
        fillAndSubmit(order);
        typeCode(sheet(order, GetMsgCodeBottomSheet.class).getView(), server.lastCode(PHONE));
        waitUntil(order::isFinishing);
        OrderFinishActivity finish = next(order, OrderFinishActivity.class);
        // The finish screen loads more data after opening; the red-packet row is checked only once
        // that load is done.
        waitUntil(() -> !finish.mLoading.isShowing());
        View root = finish.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_red_picket).getVisibility());
        click(root, R.id.imv_packet);
        Intent packet = shadowOf(finish).getNextStartedActivity();
        assertEquals(ForumActivity.class.getName(), packet.getComponent().getClassName());
        // The red-packet page's url carries the login token at its end.
        assertTrue(packet.getStringExtra("url").endsWith("token=" + AccountHelper.getUserInfo().getTokenVal()));
        click(root, R.id.tv_buy);
        Intent insurance = shadowOf(finish).getNextStartedActivity();
        assertEquals(3, insurance.getIntExtra("type", 0));
        // The insurance url carries the booked patient's ID number and the account phone.
        assertTrue(insurance.getStringExtra("url").contains("idCard=120101199001011234&phoneNum=" + PHONE));
        // Starting ForumActivity with the insurance intent checks that the page opens with those
        // extras.
        Robolectric.buildActivity(ForumActivity.class, insurance).setup();
    }

    /**
     * Only hospital, department and time are set; every other field keeps its default.
     */
    private static DoctorPool pool(String hospital, String department, String time) {
        DoctorPool pool = new DoctorPool();
        pool.setHospitalName(hospital);
        pool.setDeptName(department);
        pool.setTimeQuantum(time);
        return pool;
    }

    @Test
    public void theSlotsOfOtherDepartmentsFollowTheChosenHospital() throws Exception {
        PoolDetailActivity doctor = openDoctor(5041, 3001);
        // the doctor's slots in his other departments, as the doctor page hands them to the sheet (关联预约)
        ArrayList<DoctorPool> pools = new ArrayList<>(Arrays.asList(pool("第一医院", "内科", "08:00-09:00"),
                pool("第二医院", "内科", "09:00-10:00"), pool("第二医院", "外科", "10:00-11:00")));
        Bundle args = new Bundle();
        args.putParcelableArrayList("pool", pools);
        // A pool of the first hospital with a null time goes in as the ARGS_NULL_POOL argument,
        // next to the three pools in the list.
        args.putParcelable(PoolBottomSheet.ARGS_NULL_POOL, pool("第一医院", "心内科", null));
        args.putBoolean(PoolBottomSheet.ARGS_MULTI, true);
        PoolBottomSheet sheet = PoolBottomSheet.newInstance();
        sheet.setArguments(args);
        // commitNow adds the sheet at once, so getView() is not null on the next line.
        doctor.getSupportFragmentManager().beginTransaction().add(sheet, "PoolBottomSheet").commitNow();
        View view = sheet.getView();
        ViewGroup hospitals = view.findViewById(R.id.lay_flow_place), departments = view.findViewById(R.id.lay_flow_department),
                slots = view.findViewById(R.id.lay_flow_time_interval);
        // At the start the first hospital is chosen: one department and its one slot, 08:00-09:00.
        assertEquals(1, departments.getChildCount());
        assertEquals("08:00-09:00", ((TextView) slots.getChildAt(0).findViewById(R.id.tv_department__time_interval_label)).getText());
        assertEquals(1, slots.getChildCount());

        // Picking the second hospital shows both of its departments, 内科 and 外科, and only the first
        // one's slot, 09:00-10:00.
        hospitals.getChildAt(1).findViewById(R.id.tv_department_label).performClick();
        assertEquals(2, departments.getChildCount());
        assertEquals("09:00-10:00", ((TextView) slots.getChildAt(0).findViewById(R.id.tv_department__time_interval_label)).getText());
        assertEquals(1, slots.getChildCount());
    }
}
