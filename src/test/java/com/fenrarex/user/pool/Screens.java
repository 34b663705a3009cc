package com.fenrarex.user.pool;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrarex.user.AppTest;
import com.fenrarex.user.R;
import com.fenrarex.user.activity.HospitalHomeActivity;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.main.activity.SearchActivity;
import com.fenrarex.user.pool.activity.DoctorListActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests of this area do on screen: start the app, follow a started screen, tap a row. */
abstract class Screens extends AppTest {

    /** Lets answers still on their way land before the test's application goes. */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The app's start, once the home page has loaded. */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        return main;
    }

    /** Home → search → the hospital's row → its home page. */
    static HospitalHomeActivity hospital(String name) {
        return next(searched(name), HospitalHomeActivity.class);
    }

    /** Home → search for that name → its first row tapped; returns the search screen. */
    static SearchActivity searched(String name) {
        SearchActivity search = search(name);
        row((RecyclerView) search.findViewById(R.id.rv_list), 1).performClick();
        return search;
    }

    /** Home → search bar → the query searched, once results have come. */
    static SearchActivity search(String query) {
        MainActivity main = home();
        main.findViewById(R.id.ll_bg_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.rv_list);
        ((EditText) search.findViewById(R.id.et_search_input)).setText(query);
        search.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return search;
    }

    /**
     * Waits for a department's doctors: n public doctors (DoctorListActivity) or n private doctors
     * (PrivateDoctorListActivity).
     */
    static ViewGroup doctors(Activity doctors, int n) {
        if (doctors instanceof DoctorListActivity) {
            final ListView list = doctors.findViewById(R.id.listView_hospital);
            waitUntil(() -> list.getCount() - list.getFooterViewsCount() == n);
            return list;
        }
        final ViewGroup rows = doctors.findViewById(R.id.ll_doctor_content);
        waitUntil(() -> rows.getChildCount() == n);
        return rows;
    }

    /** The row at that position, with the whole list laid out. */
    static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row of a RecyclerView or ListView that shows that text, the whole list laid out. */
    static View row(ViewGroup list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps a ListView row, as a finger on it does. */
    static void tap(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The row's text views joined, for checking what a row shows. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    s.append(text(group.getChildAt(i))).append(' ');
                }
            }
        }
        return s.toString().trim();
    }

    /** Lays a view out on a large screen, so that lists bind all their rows. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Pulls the list up past its end, as a finger does to load the next page; returns the footer's
     * text once the page has come.
     */
    static String pullUp(ViewGroup refresher) {
        final TextView footer = (TextView) refresher.getChildAt(refresher.getChildCount() - 1);
        // the finger first scrolls the list down to its end
        refresher.getChildAt(0).scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        refresher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresher.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresher.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresher.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitUntil(() -> footer.getVisibility() == View.GONE);
        return footer.getText().toString();
    }
}
