package com.fenrarex.user.pool.booking;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenrarex.user.AppTest;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AddPatientActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.pool.sheet.PatientBottomSheet;
import com.fenrarex.user.pool.sheet.PoolBottomSheet;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.widget.ScheduleView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the booking tests: the doctor page, its schedule cells, sheets and started screens. */
abstract class BookingTest extends AppTest {

    /** Logs in and waits until the patients are cached, as the app does after its login. */
    static void logInWithPatients() throws Exception {
        logIn();
        waitUntil(() -> AccountHelper.getCachePatients() != null);
    }

    /** The app's start: the main screen, whose home page caches the regions the patient screens read. */
    static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> AccountHelper.getCacheAllProvinceList() != null);
        return main;
    }

    /**
     * After the app's start, the doctor page as the doctor list (DoctorListActivity) opens it: PoolDetailActivity with the
     * list's bean under ARGS_DOCTOR; waits for the schedule.
     */
    static PoolDetailActivity openDoctor(int deptId, int docId) throws Exception {
        startApp();
        List<DoctorListBean> doctors = EztNetManager.create(EztApi.class).callDoctorList(
                "http://paas.service.example/paas/api/v5/doctors.do", 0, deptId, 1, 10, null, null, 0, 0).execute().body().getData();
        DoctorListBean doctor = null;
        for (DoctorListBean d : doctors) if (d.getDocId() == docId) doctor = d;
        Intent intent = new Intent().putExtra(PoolDetailActivity.ARGS_DOCTOR, doctor);
        PoolDetailActivity activity = Robolectric.buildActivity(PoolDetailActivity.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.date_view_pager);
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return activity;
    }

    /**
     * Taps the cell of the day `days` from today on the first schedule page: row 0 morning, 1 afternoon,
     * 2 night (ScheduleView: 3 rows with the date row, PrivateScheduleView: 4).
     */
    static void tapCell(Activity activity, int days, int row) throws Exception {
        ViewPager pager = activity.findViewById(R.id.date_view_pager);
        View view = ((View) pager.getChildAt(0)).findViewById(R.id.schedule);
        Field f = view.getClass().getDeclaredField("mSchedules");
        f.setAccessible(true);
        List<?> schedules = (List<?>) f.get(view);
        String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(System.currentTimeMillis() + days * 86400000L);
        int column = -1;
        for (int i = 0; i < schedules.size(); i++) {
            Object day = schedules.get(i).getClass().getMethod("getDate").invoke(schedules.get(i));
            if (String.valueOf(day).replaceAll("\\D", "").endsWith(date.substring(8 - String.valueOf(day).replaceAll("\\D", "").length()))) column = i;
        }
        int rows = view instanceof ScheduleView ? 3 : 4;
        float x = view.getWidth() / 8f * (column + 1.5f), y = view.getHeight() / (float) rows * (row + 1.5f);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the cell and the sheet's first slot: the booking screen of that class, its first requests answered. */
    static <T extends BaseCompatActivity> T slot(PoolDetailActivity doctor, int days, int am, Class<T> type) throws Exception {
        tapCell(doctor, days, am);
        clickRow(sheet(doctor, PoolBottomSheet.class).getView(), R.id.lay_flow_time_interval, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        T order = next(doctor, type);
        waitUntil(() -> !order.mLoading.isShowing());
        return order;
    }

    /** Adds a patient from the booking screen's patient sheet (AddPatientActivity), who then is the booking's patient. */
    static void addPatient(FragmentActivity order, String name, String idNumber) {
        addPatient(order, name, idNumber, "");
    }

    /** The same, with a health card number. */
    static void addPatient(FragmentActivity order, String name, String idNumber, String healthCard) {
        click(order.getWindow().getDecorView(), R.id.lay_show_order_person);
        click(sheet(order, PatientBottomSheet.class).getView(), R.id.lay_add_patient);
        AddPatientActivity add = next(order, AddPatientActivity.class);
        ((EditText) add.findViewById(R.id.edt_name)).setText(name);
        ((EditText) add.findViewById(R.id.edt_id_number)).setText(idNumber);
        ((EditText) add.findViewById(R.id.edt_phone_number)).setText("13800000000");
        ((EditText) add.findViewById(R.id.edt_health_number)).setText(healthCard);
        click(add.getWindow().getDecorView(), R.id.bt_save);
        waitUntil(add::isFinishing);
    }

    /** The bottom sheet of that class shown by the activity, with its view. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T sheet(FragmentActivity activity, Class<T> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertNotNull(type.getSimpleName() + " not shown", f);
        return (T) f;
    }

    static View click(View root, int id) {
        View v = root.findViewById(id);
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return v;
    }

    /** Clicks the n-th child row of a container. */
    static void clickRow(View root, int containerId, int n) {
        ((ViewGroup) root.findViewById(containerId)).getChildAt(n).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }


    /** Types a code on the SMS sheet's own keypad (GetMsgCodeBottomSheet). */
    static void typeCode(View sheetView, String code) throws Exception {
        KeyboardView keyboard = sheetView.findViewById(R.id.keyboard_view);
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        KeyboardView.OnKeyboardActionListener listener = (KeyboardView.OnKeyboardActionListener) m.invoke(keyboard);
        for (char c : code.toCharArray()) listener.onKey(c, null);
    }
}
