/*
 * Robolectric tests of a hospital's home page, its department doctor lists and the doctor pages,
 * each reached from the app's start through a search for the hospital or doctor. The helpers
 * inherited from Screens do the steps. They search and tap a result, follow the screen that was
 * started, and lay lists out so their rows exist. Server answers arrive asynchronously, so every
 * check of loaded content first polls with waitUntil. The filter checks reuse one doctor list, so
 * each count they wait for depends on the filter steps before it.
 */
package com.fenrarex.user.pool;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.activity.HospitalHomeActivity;
import com.fenrarex.user.pool.activity.DoctorListActivity;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.activity.PrivateDoctorListActivity;
import com.fenrarex.user.pool.activity.PrivatePoolDetailActivity;

import org.joda.time.DateTime;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HospitalDoctorTest extends Screens {

    @Test
    public void hospitalHomeShowsItselfItsDepartmentsAndIntroduction() {
        HospitalHomeActivity hospital = hospital("天津市第一中心医院");
        assertEquals("天津市和平区复康路24号", text(hospital.findViewById(R.id.tv_hospital_address)));
        assertEquals("医保定点 三甲", text(hospital.findViewById(R.id.linar4)));
        ListView groups = hospital.findViewById(R.id.lv_department), departments = hospital.findViewById(R.id.lv_department_detail);
        waitUntil(() -> groups.getCount() == 3 && departments.getCount() == 2);   // 内科: 心内科, 消化内科
        // The finger lands on the group row's name view rather than going through
        // performItemClick, so the list handles the touch as the screen would.
        touch(groups, row(groups, "五官科").findViewById(R.id.tv_department));
        assertEquals("眼科", text(row(departments, "眼科")));
        ((ViewGroup) hospital.findViewById(R.id.indicator)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) hospital.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("综合性三级甲等医院", text(hospital.findViewById(R.id.tv_hospital_intro)));
        tap(departments, "眼科");
        // Waits for exactly one public doctor row, footers not counted.
        doctors(next(hospital, DoctorListActivity.class), 1);

        HospitalHomeActivity clinic = hospital("天津和睦诊所");
        ListView clinicDepartments = clinic.findViewById(R.id.lv_department_detail);
        waitUntil(() -> clinicDepartments.getCount() == 1);
        tap(clinicDepartments, "心血管门诊");
        // A clinic's department opens the private doctor list, whose rows are children of a plain
        // container instead of ListView items.
        doctors(next(clinic, PrivateDoctorListActivity.class), 1);
    }

    @Test
    public void departmentDoctorsByTitleAndDayWithRelatedPrivateDoctors() {
        HospitalHomeActivity hospital = hospital("天津市第一中心医院");
        ListView departments = hospital.findViewById(R.id.lv_department_detail);
        waitUntil(() -> departments.getCount() == 2);
        tap(departments, "心内科");
        DoctorListActivity doctors = next(hospital, DoctorListActivity.class);
        ListView list = (ListView) doctors(doctors, 2);
        // The related private doctors arrive as one list footer, added after the department's own
        // doctors.
        waitUntil(() -> list.getFooterViewsCount() == 1);
        assertTrue(text(row(list, "林医生")).contains("第一执业医院"));   // related private doctor, below

        doctors.findViewById(R.id.relative_doctor_choose).performClick();
        GridView titles = popup().findViewById(R.id.gridView_doctor);
        // Lays out the title grid so it creates its cells; before that, getChildAt(0) has nothing
        // to return.
        layOut(titles);
        titles.getChildAt(0).findViewById(R.id.bt_distract).performClick();   // 主任医师
        popup().findViewById(R.id.bt_doctor_ensure).performClick();
        // The footer stays in the list while filtering, so only non-footer rows are counted: one
        // doctor holds the first title.
        waitUntil(() -> list.getCount() - list.getFooterViewsCount() == 1);
        assertTrue(text(list.getChildAt(0)).contains("王建国"));
        doctors.findViewById(R.id.relative_doctor_choose).performClick();
        // Resetting and confirming again brings both doctors back; the date filter below starts
        // from the full list.
        popup().findViewById(R.id.bt_doctor_reset).performClick();
        popup().findViewById(R.id.bt_doctor_ensure).performClick();
        waitUntil(() -> list.getCount() - list.getFooterViewsCount() == 2);

        doctors.findViewById(R.id.relative_date_choose).performClick();
        tapDay(popup().findViewById(R.id.candler_view), 2);   // only 李敏 works the day after tomorrow
        popup().findViewById(R.id.bt_date_ensure).performClick();
        waitUntil(() -> list.getCount() - list.getFooterViewsCount() == 1);
        View li = row(list, "李敏");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the list as the screen shows it
        touch(list, li.findViewById(R.id.tv_doctor_name));   // a finger on the row's body, beside its 预约 button
        PoolDetailActivity doctor = next(doctors, PoolDetailActivity.class);
        waitUntil(() -> "李敏".equals(text(doctor.findViewById(R.id.tv_doctor_name))));
        // Found while row() has laid the list out 20000 pixels tall, which makes the footer one of
        // the list's children.
        ViewGroup footer = (ViewGroup) row(list, "林医生");   // the footer: title, then its doctors
        // Scrolls to the last position so that, at the list's real size, the footer is on screen
        // when the touch is dispatched.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the list as the screen shows it, at its end
        // Clears earlier started screens so the next check sees only what the touch on the title
        // starts.
        shadowOf(doctors).clearNextStartedActivities();
        touch(list, footer.getChildAt(0));   // a finger on the title
        assertNull(shadowOf(doctors).getNextStartedActivity());
        // The footer's second child is a doctor row; clicking it opens the private doctor page.
        footer.getChildAt(1).performClick();
        next(doctors, PrivatePoolDetailActivity.class);
    }

    @Test
    public void doctorPagesShowProfilePlacesAndWeeksOfSlots() {
        PoolDetailActivity doctor = next(searched("王建国"), PoolDetailActivity.class);
        ViewPager weeks = doctor.findViewById(R.id.date_view_pager);
        // The week pager gets its adapter only once the schedule has loaded, so the page is read
        // after that.
        waitUntil(() -> weeks.getAdapter() != null);
        assertEquals("王建国", text(doctor.findViewById(R.id.tv_doctor_name)));
        assertEquals("从事心内科临床三十年", text(doctor.findViewById(R.id.tv_advantage)));
        assertEquals("(天津市第一中心医院)", text(doctor.findViewById(R.id.tv_show_select_hospital)));
        assertEquals("每日放号，预约7天内号源", text(doctor.findViewById(R.id.ll_show_time)));
        assertEquals(2, weeks.getAdapter().getCount());   // slots tomorrow, in 3 days and in 8 days
        ViewGroup dots = doctor.findViewById(R.id.lay_indicator_container);
        weeks.setCurrentItem(1);
        // The indicator dot of the current week page is activated and the other one is not.
        assertTrue(dots.getChildAt(1).isActivated() && !dots.getChildAt(0).isActivated());

        PrivatePoolDetailActivity privateDoctor = next(searched("林医生"), PrivatePoolDetailActivity.class);
        ViewPager privateWeeks = privateDoctor.findViewById(R.id.date_view_pager);
        // The booked-count text loads apart from the schedule, so both are waited for before
        // reading the page.
        waitUntil(() -> privateWeeks.getAdapter() != null && text(privateDoctor.findViewById(R.id.count)).equals("12人"));
        assertEquals("天津和睦诊所", text(privateDoctor.findViewById(R.id.tv_licensed_hospital)));
        assertTrue(text(privateDoctor.findViewById(R.id.ll_show_time)).contains("放号周期7天"));
        assertEquals(2, privateWeeks.getAdapter().getCount());
    }

    /** Taps the calendar's cell of the day that many days from today (its weeks start on Sunday). */
    private static void tapDay(View calendar, int days) {
        // Gives the calendar a fixed 700 by 300 size, so each of its 7 columns is 100 pixels wide
        // and each of its 3 rows 100 tall.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 300);
        // Joda numbers days Monday 1 to Sunday 7, and % 7 turns Sunday into 0, today's column in a
        // grid that starts on Sunday. The code treats row 0 as today's week. For example, on a
        // Friday (5) with days 2, the cell is 7.
        int cell = new DateTime().getDayOfWeek() % 7 + days;
        // Cell 7 gives x 0*100+50 = 50 and y 1*100+50 = 150, the centre of the Sunday cell in the
        // second row.
        float x = cell % 7 * 100 + 50, y = cell / 7 * 100 + 50;
        // A down and an up at the same point make a tap; a click listener on the calendar alone
        // would not be reached this way.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
