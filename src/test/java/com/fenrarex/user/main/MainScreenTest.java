package com.fenrarex.user.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrarex.user.AppTest;
import com.fenrarex.user.R;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The main screen's tests: the app started on its home page, and the rows of its lists. */
abstract class MainScreenTest extends AppTest {
    /** Rows of the seeded home page: banner, 4 entries, title, 8 hot departments, tiles, title, 3 news. */
    static final int HOME_ROWS = 19;

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView home = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> home.getAdapter().getItemCount() == HOME_ROWS);
        return activity;
    }

    /** The row at that position of a list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays out a list with its (refresh layout) parent on a 480x800 screen. */
    static void layOut(RecyclerView list) {
        View parent = (View) list.getParent();
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
    }

    /** The next screen started, leaving out permission requests. */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** All texts shown in a view and its children. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
