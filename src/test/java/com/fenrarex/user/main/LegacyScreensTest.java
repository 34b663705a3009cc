/*
 * One test hosts FirstPageFragment by hand in MainActivity's content frame and follows its entries
 * one by one: the hospital list, a department, the popular department list, the red packet page,
 * messages and hospital search. It then builds two screens directly. start checks each entry's
 * click by asserting the class of the next started intent. It then builds that activity from the
 * same intent, so its getIntent returns what was sent.
 */
package com.fenrarex.user.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.main.activity.ForumWithJSInterfaceActivity;
import com.fenrarex.user.main.activity.ImageShowActivity;
import com.fenrarex.user.main.activity.MessageListActivity;
import com.fenrarex.user.main.activity.PopularDepartmentActivity;
import com.fenrarex.user.main.activity.SearchHptResultActivity;
import com.fenrarex.user.main.fragment.FirstPageFragment;
import com.fenrarex.user.pool.activity.DepartmentListActivity;
import com.fenrarex.user.pool.activity.HospitalListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home page (no tab hosts it) and the screens only it opens, and the screens nothing opens. */
public class LegacyScreensTest extends MainScreenTest {

    @Test
    public void legacyHomeAndTheScreensNoTabLeadsToStart() throws Exception {
        MainActivity activity = startMain();
        FirstPageFragment firstPage = new FirstPageFragment();
        // commitNow attaches the fragment at once, so getView below is not null.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, firstPage).commitNow();
        View page = firstPage.getView();
        page.findViewById(R.id.ll_appointment_register).performClick();
        // The hospital list gets cityId 2.
        assertEquals(2, start(activity, HospitalListActivity.class).getIntent().getIntExtra("cityId", 0));
        GridView departments = page.findViewById(R.id.gridView_depart);
        // The grid fills once its reply arrives.
        waitUntil(() -> departments.getAdapter().getCount() == 8);
        // Passes a null view with the position and id; the first item opens its department.
        departments.performItemClick(null, 0, 0);
        assertEquals("心内科", start(activity, DepartmentListActivity.class).getIntent().getStringExtra("deptName"));
        // The eighth and last item opens the popular department list instead of a department.
        departments.performItemClick(null, 7, 7);
        start(activity, PopularDepartmentActivity.class);

        // the red packet centre gets the session token over an encrypted connection only
        logIn();
        page.findViewById(R.id.ll_packet_center).performClick();
        String packet = start(activity, ForumActivity.class).getIntent().getStringExtra("url");
        // The URL is the failure message, shown if either end check fails.
        assertTrue(packet, packet.startsWith("https://") && packet.endsWith("token=" + AccountHelper.getUserInfo().getTokenVal()));

        // Its message icon asks no login: logged out, the appointment tab stays empty without a request.
        AccountHelper.logout();
        page.findViewById(R.id.rl_message).performClick();
        assertEquals(View.VISIBLE, start(activity, MessageListActivity.class).findViewById(R.id.ll_blank).getVisibility());

        page.findViewById(R.id.rl_bg_search).performClick();
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.et_search);
        search.setText("天津");
        // A key-down for enter starts the hospital search with the dialog's term.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView hospitals = start(activity, SearchHptResultActivity.class).findViewById(R.id.recycler);
        waitUntil(() -> hospitals.getAdapter().getItemCount() > 0);
        // The first result row's texts contain the term.
        assertTrue(texts(row(hospitals, 0)).contains("天津"));

        String url = server.url() + "/pages/top1";
        // Built from an intent holding just the url.
        ForumWithJSInterfaceActivity forum = Robolectric.buildActivity(ForumWithJSInterfaceActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) forum.findViewById(R.id.forum_webview)).getLastLoadedUrl());
        // Needs no extras; setup only has to complete.
        Robolectric.buildActivity(ImageShowActivity.class).setup();
    }

    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent intent = next(from);
        // The class check comes first, so a wrong screen fails here rather than while it is being
        // built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
