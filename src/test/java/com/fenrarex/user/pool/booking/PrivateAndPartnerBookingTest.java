/*
 * Robolectric tests cover the private-doctor and partner booking flows against the test server,
 * using the helpers of BookingTest. A private doctor is booked by fetching the doctor list and
 * opening the doctor page with the chosen bean, then choosing only a patient. A partner slot is
 * booked through the partner login, adding a partner patient, the partner picture code, and an SMS
 * code typed once with the network down and then again. Another test forces the partner form onto
 * a doctor the gateway refuses and checks that each step reports the failure at once. The last
 * test checks that QYiActivity shows its login button.
 */
package com.fenrarex.user.pool.booking;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.NewRegisterOrderActivity;
import com.fenrarex.user.account.activity.QYiAccountActivity;
import com.fenrarex.user.account.activity.QYiAddPatientActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.activity.PrivateOrderFinishActivity;
import com.fenrarex.user.pool.activity.PrivateOrderMarkActivity;
import com.fenrarex.user.pool.activity.PrivatePoolDetailActivity;
import com.fenrarex.user.pool.activity.QYiOrderFinishActivity;
import com.fenrarex.user.pool.activity.QYiOrderMarkActivity;
import com.fenrarex.user.pool.bean.PrivateDoctorListBean;
import com.fenrarex.user.pool.sheet.GetMsgCodeBottomSheet;
import com.fenrarex.user.pool.sheet.PatientBottomSheet;
import com.fenrarex.user.pool.sheet.PoolBottomSheet;
import com.fenrarex.user.pool.sheet.QYiPatientBottomSheet;
import com.fenrarex.user.qyi.QYiActivity;
import com.fenrarex.user.qyi.bean.GetQYiPatientResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivateAndPartnerBookingTest extends BookingTest {

    /**
     * It takes any root view, so it also reads finish-screen decor views and the add-patient form;
     * the id must name a TextView under that root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void booksAPrivateDoctor() throws Exception {
        logInWithPatients();
        startApp();
        PrivateDoctorListBean doctor = null;
        // The list is asked for department 5081, page 1 of 10; the last doctor with id 8001 is
        // kept, and if none matches, a null bean goes into the intent.
        for (PrivateDoctorListBean d : EztNetManager.create(EztApi.class)
                .callPrivateDoctorList("api/v5/doctors/private.do", 0, 5081, 1, 10, 0, 0).execute().body().getData()) {
            if (d.getDoctorId() == 8001) doctor = d;
        }
        // as the private doctor list (PrivateDoctorListActivity) opens the doctor page
        Intent intent = new Intent().putExtra(PrivatePoolDetailActivity.DEPT_ID, 5081).putExtra(PrivatePoolDetailActivity.ARGS_DOCTOR, doctor);
        PrivatePoolDetailActivity page = Robolectric.buildActivity(PrivatePoolDetailActivity.class, intent).setup().get();
        // The date pages fill in after data loads, so cells are tapped only once the pager has
        // children.
        waitUntil(() -> ((android.support.v4.view.ViewPager) page.findViewById(R.id.date_view_pager)).getChildCount() > 0);
        tapCell(page, 1, 0);
        PrivateOrderMarkActivity order = next(page, PrivateOrderMarkActivity.class);
        waitUntil(() -> !order.mLoading.isShowing());
        View root = order.getWindow().getDecorView();
        assertEquals("林医生", text(root, R.id.tv_doctor_name));
        click(root, R.id.lay_show_order_person);
        clickRow(sheet(order, PatientBottomSheet.class).getView(), R.id.lay_patients_container, 0);
        // A private booking needs no status, pay way or codes: after a patient, the book button
        // alone ends the screen.
        click(root, R.id.bt_mark_order);
        waitUntil(order::isFinishing);

        PrivateOrderFinishActivity finish = next(order, PrivateOrderFinishActivity.class);
        assertEquals("张三", text(finish.getWindow().getDecorView(), R.id.tv_order_person));
        click(finish.getWindow().getDecorView(), R.id.bt_order_finish);
        NewRegisterOrderActivity records = next(finish, NewRegisterOrderActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void booksAPartnerSlotThroughThePartnerLoginItAsksFor() throws Exception {
        logInWithPatients();
        PoolDetailActivity doctor = openDoctor(5101, 3011); // 马骏: partner periods, poolId 0
        // The login link is touched before any slot is picked, and the test then comes back to the
        // doctor page.
        touch(doctor.getWindow().getDecorView(), doctor.findViewById(R.id.tv_login_qyi));
        next(doctor, QYiAccountActivity.class);   // the page's own link to the partner login; the user comes back
        QYiOrderMarkActivity order = slot(doctor, 1, 0, QYiOrderMarkActivity.class);
        // no partner user yet: the partner login opens, above the permission request of the app's start
        waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null && shadowOf(order).peekNextStartedActivity().getComponent() != null);
        QYiAccountActivity login = next(order, QYiAccountActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.getWindow().getDecorView(), R.id.tv_login);
        // A successful partner login closes the login screen and returns to the order form.
        waitUntil(login::isFinishing);
        View root = order.getWindow().getDecorView();

        click(root, R.id.lay_show_order_person);
        click(sheet(order, QYiPatientBottomSheet.class).getView(), R.id.lay_add_patient);
        AccountHelper.saveAllProvinceList(null); // a first open: the regions are not cached yet
        QYiAddPatientActivity add = next(order, QYiAddPatientActivity.class);
        // The add-patient page fills this private field from a request made on start, so it is
        // read by reflection and the form is filled only once it is set.
        Field addUrl = QYiAddPatientActivity.class.getDeclaredField("mUrlParamPackageBean");
        addUrl.setAccessible(true);
        waitUntil(() -> { // the partner's add-patient address, asked for on start
            try { return addUrl.get(add) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); }
        });
        ((EditText) add.findViewById(R.id.edt_name)).setText("李四");
        ((EditText) add.findViewById(R.id.edt_id_number)).setText("120101198505053219");
        ((EditText) add.findViewById(R.id.edt_phone_number)).setText("13700000000");
        click(add.getWindow().getDecorView(), R.id.bt_save);
        waitUntil(add::isFinishing);
        click(root, R.id.lay_show_order_person);
        // Row 0 now holds the patient just added, as the next assertion shows.
        clickRow(sheet(order, QYiPatientBottomSheet.class).getView(), R.id.lay_patients_container, 0);
        assertEquals("李四", text(root, R.id.tv_order_person));

        // the partner's picture code, as Glide loads it with the partner session cookie
        HttpURLConnection image = (HttpURLConnection) new URL(server.url() + "/qyi-site/zyyf/captcha.png").openConnection();
        // The partner session cookie goes with the request, so the server ties the image code to
        // that session.
        image.setRequestProperty("Cookie", AccountHelper.getZyyfJSessionId());
        image.getInputStream().close();
        ((EditText) root.findViewById(R.id.edt_picture_code)).setText(server.lastPartnerImageCode());
        click(root, R.id.bt_mark_order);
        // The SMS sheet is found by its tag, which shows the booking passed the picture-code step.
        waitUntil(() -> order.getSupportFragmentManager().findFragmentByTag("GetMsgCodeBottomSheet") != null);
        View codeSheet = sheet(order, GetMsgCodeBottomSheet.class).getView();
        String code = server.lastCode("13700000000");
        // Typing the code while the network is down shows the no-network toast, and the order
        // stays open.
        networkDown(() -> typeCode(codeSheet, code), () -> "网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.isFinishing());
        typeCode(codeSheet, ":" + code.charAt(5)); // back and the last digit again: the code is sent once more
        // With the network back, the resent code completes the booking.
        waitUntil(order::isFinishing);
        next(order, QYiOrderFinishActivity.class);
        assertTrue(doctor.isFinishing()); // closed by the finish screen's ConfirmSuccessEvent
    }

    @Test
    public void partnerStepsSayTheRequestFailedWhenTheGatewayRefusedTheirAddresses() throws Exception {
        logInWithPatients();
        PoolDetailActivity doctor = openDoctor(5041, 3001); // 王建国: no partner site, so the gateway refuses his addresses
        tapCell(doctor, 1, 0);
        clickRow(sheet(doctor, PoolBottomSheet.class).getView(), R.id.lay_flow_time_interval, 0);
        // Idling 500 ms lets the slot tap's delayed work start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The intent is redirected to the partner form, so that form opens for a doctor the
        // gateway refuses.
        Intent slot = shadowOf(doctor).getNextStartedActivity().setClass(doctor, QYiOrderMarkActivity.class);
        QYiOrderMarkActivity order = Robolectric.buildActivity(QYiOrderMarkActivity.class, slot).setup().get();
        // The refusal toast shows once the gateway's answer arrives, and loading has then closed.
        waitUntil(() -> "该医生不支持合作方预约".equals(ShadowToast.getTextOfLatestToast()) && !order.mLoading.isShowing());
        View root = order.getWindow().getDecorView();

        // each step answers at once, before any late answer of the gateway is handled
        root.findViewById(R.id.tv_get_picture_code).performClick();
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // After the failure, the get-code button is still shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_get_picture_code).getVisibility());
        // Clearing the toasts makes each next assertion see only the toast that step raised.
        ShadowToast.reset();
        // The choice is handed over as the patient sheet would, and the same failure toast
        // follows.
        order.showQYiPatient(new GetQYiPatientResult.DataBean(), false, false); // the patient sheet's choice
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) root.findViewById(R.id.edt_picture_code)).setText("1234");
        root.findViewById(R.id.bt_mark_order).performClick();
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        click(root, R.id.lay_show_order_person);
        click(sheet(order, QYiPatientBottomSheet.class).getView(), R.id.lay_add_patient);
        withACityWithoutCounties(() -> {
            QYiAddPatientActivity add = next(order, QYiAddPatientActivity.class);
            waitUntil(() -> "该医生不支持合作方预约".equals(ShadowToast.getTextOfLatestToast()));
            View form = add.getWindow().getDecorView();
            // Row 0 of the district picker leaves a city with no counties, so the address reads
            // province and city only.
            pickRegion(add, R.id.ll_chose_distract, 0);
            assertEquals("广东省东莞市", text(form, R.id.tv_address));
            ((EditText) add.findViewById(R.id.edt_name)).setText("李四");
            ((EditText) add.findViewById(R.id.edt_id_number)).setText("120101198505053219");
            ((EditText) add.findViewById(R.id.edt_phone_number)).setText("13700000000");
            add.findViewById(R.id.bt_save).performClick();
            assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            // Saving fails with the toast, and the add-patient form stays open.
            assertFalse(add.isFinishing());
        });
    }

    @Test
    public void qyiActivityOpensWhenStarted() {
        QYiActivity activity = Robolectric.buildActivity(QYiActivity.class).setup().get();
        // Three seconds of main-looper time let the activity's delayed start-up work run before
        // the login button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.findViewById(R.id.tv_login).isShown());
    }
}
