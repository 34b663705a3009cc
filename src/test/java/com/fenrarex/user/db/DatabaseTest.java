/*
 * Robolectric tests of what the app stores in its greenDAO database. These cover the department
 * list behind the department search, the department and general search histories, the home page's
 * banners and popular departments used offline, and the clearing of both histories on logout.
 * Before each test the application's static context is pointed at this test's application and the
 * GreenDaoManager singleton is dropped, so counts read through session() come from this run's
 * database. Search dialogs are opened by clicking ll_search and are read and driven by building
 * adapter rows directly.
 */
package com.fenrarex.user.db;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briteto.greendao.gen.DaoSession;
import com.briteto.greendao.gen.GreenDaoManager;
import com.fenrarex.user.AppTest;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.SettingActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.main.activity.PopularDepartmentActivity;
import com.fenrarex.user.main.activity.SearchResultActivity;
import com.fenrarex.user.main.bean.AllRecord;
import com.fenrarex.user.main.bean.DepartRecord;
import com.fenrarex.user.pool.activity.DepartmentListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DatabaseTest extends AppTest {

    /** As in a fresh process: the app's static context is this test's application, the database opened anew. */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(EztApplication.class, "mApplicationContext", RuntimeEnvironment.getApplication());
        // Nulling the singleton makes the next getInstance build a new manager instead of reusing
        // one from an earlier test.
        ReflectionHelpers.setStaticField(GreenDaoManager.class, "mInstance", null);
    }

    private static DaoSession session() {
        return GreenDaoManager.getInstance().getNewSession();
    }

    /** Opens the screen's search dialog (its ll_search) and returns it. */
    private static Dialog openSearch(android.app.Activity activity) {
        activity.findViewById(R.id.ll_search).performClick();
        // Valid only right after the click, since it returns whichever dialog was shown last.
        return ShadowDialog.getLatestDialog();
    }

    private static String item(ListView list, int position) {
        // Builds the row straight from the adapter, so no layout pass is needed; the adapter's
        // rows must carry android.R.id.text1.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    private static void clickItem(ListView list, int position) {
        // Passes a freshly built row, the position and its adapter id, as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    @Test
    public void departmentSearchFindsTheStoredDepartmentsAndKeepsHistory() {
        // cityId 2 is handed on unchanged to the department screen opened below.
        PopularDepartmentActivity activity = Robolectric.buildActivity(PopularDepartmentActivity.class,
                new Intent().putExtra("cityId", 2)).setup().get();
        // the server's full list is stored, replacing what was there
        waitUntil(() -> session().getAllDepartmentBeanDao().count() == 11);

        Dialog dialog = openSearch(activity);
        ListView list = dialog.findViewById(R.id.listView);
        // Nothing chosen yet: there are no history rows and the empty-history view shows.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_not_history_record).getVisibility());

        ((EditText) dialog.findViewById(R.id.et_search)).setText("内科");
        // Typing filters the stored departments: 5 contain 内科, the second being 消化内科.
        assertEquals(5, list.getCount());
        assertEquals("消化内科", item(list, 1));
        clickItem(list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartmentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("消化内科", next.getStringExtra("deptName"));
        assertEquals("13", next.getStringExtra("deptId"));
        assertEquals(2, next.getIntExtra("cityId", 0));

        // the history now holds the department once, however often it is chosen
        dialog = openSearch(activity);
        // list still belongs to the first dialog, so these counts hold only while the screen
        // reuses one dialog.
        assertEquals(1, list.getCount());
        assertEquals("消化内科", item(list, 0));
        ((EditText) dialog.findViewById(R.id.et_search)).setText("消化");
        // Chooses the first match for 消化 a second time; the count afterwards stays 1.
        clickItem(list, 0);
        openSearch(activity);
        assertEquals(1, list.getCount());

        dialog.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, list.getCount());
        // Clearing empties both the list and the DepartRecord table.
        assertEquals(0, session().getDepartRecordDao().count());
    }

    @Test
    public void homePageCachesBannersAndPopularDepartmentsAndShowsThemOffline() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Seven banners and eight popular departments from the server reach the database.
        waitUntil(() -> session().getBannerPictureDao().count() == 7 && session().getPopularDepartBeanDao().count() == 8);
        assertEquals("心内科", session().getPopularDepartBeanDao().loadAll().get(0).getName());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second MainActivity can only fill from those tables.
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView home = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycler_view);
        // banner, 4 entries, title, the 8 cached departments, the three pictures
        waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 15);
    }

    @Test
    public void searchHistoryKeepsEachTermOnceNewestFirstAndClears() {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("cityId", 2).putExtra("inputName", "心内科")).setup().get();
        search(activity, "骨科");
        search(activity, "眼科");
        // The repeated 骨科 adds no row and does not move, so the kept entries are 骨科 then 眼科 and
        // newest first reads 眼科, 骨科. The 心内科 from the intent does not enter the history.
        search(activity, "骨科");
        Dialog dialog = openSearch(activity);
        ListView list = dialog.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        assertEquals("眼科", item(list, 0));
        assertEquals("骨科", item(list, 1));

        dialog.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, list.getCount());
    }

    @Test
    public void loggingOutClearsTheSearchHistories() throws Exception {
        logIn();
        // Seeds both history tables directly, one row each.
        session().getDepartRecordDao().insert(new DepartRecord(null, "心内科"));
        session().getAllRecordDao().insert(new AllRecord(null, "协和"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_exit_login).performClick();
        // Confirms the logout prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_alert_right).performClick();
        assertFalse(AccountHelper.isLogin());
        // The sum is 0 only if both tables were emptied.
        assertEquals(0, session().getDepartRecordDao().count() + session().getAllRecordDao().count());
    }

    private static void search(SearchResultActivity activity, String term) {
        EditText input = openSearch(activity).findViewById(R.id.et_search);
        input.setText(term);
        // Only a key-down for enter is sent; that alone must start the search and record the term.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
