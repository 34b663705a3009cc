/*
 * Tests of the search screen opened from the home page, and of the search result page started
 * directly. A query fills one list with hospital rows and doctor rows, each group under a header
 * with a more link. The link opens a separate hospital list with paging. The tests also check that
 * a query with no match empties the list and that a blank query only shows a toast. On the result
 * page, the search dialog keeps a history of submitted searches.
 */
package com.fenrarex.user.pool;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrarex.user.R;
import com.fenrarex.user.activity.HospitalHomeActivity;
import com.fenrarex.user.main.activity.SearchActivity;
import com.fenrarex.user.main.activity.SearchHospitalActivity;
import com.fenrarex.user.main.activity.SearchResultActivity;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.activity.PrivatePoolDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SearchTest extends Screens {

    @Test
    public void searchFromHomeOpensHospitalsDoctorsAndMore() {
        SearchActivity search = search("心");
        RecyclerView list = search.findViewById(R.id.rv_list);
        // 医院 header, 天津市第一中心医院, 河北区社区卫生服务中心, 医生 header, 王建国, 李敏, 林医生 (private)
        assertEquals(7, list.getAdapter().getItemCount());
        // Positions follow the list: 1 is the first hospital, 4 the first public doctor, 6 the
        // private doctor. Each one opens its own kind of page.
        row(list, 1).performClick();
        HospitalHomeActivity hospital = next(search, HospitalHomeActivity.class);
        assertEquals("天津市第一中心医院", text(hospital.findViewById(R.id.tv_hospital_name)));
        row(list, 4).performClick();
        next(search, PoolDetailActivity.class);
        row(list, 6).performClick();
        next(search, PrivatePoolDetailActivity.class);

        // Row 0 is the hospitals' header; its more link opens the full hospital list for the same
        // query.
        row(list, 0).findViewById(R.id.tv_more).performClick();
        SearchHospitalActivity more = next(search, SearchHospitalActivity.class);
        RecyclerView hospitals = more.findViewById(R.id.rv_list);
        waitUntil(() -> hospitals.getAdapter().getItemCount() == 2);
        row(hospitals, 0).performClick();
        next(more, HospitalHomeActivity.class);
    }

    @Test
    public void emptyQueryThreeAtMostLastPageAndNoResults() {
        SearchActivity search = search("医");
        RecyclerView list = search.findViewById(R.id.rv_list);
        // 5 hospitals match, 3 are shown; then 医生 header, 林医生, 何医生
        assertEquals(7, list.getAdapter().getItemCount());
        // text() joins the row's visible text views with spaces, so the doctors' header reads as
        // its title followed by the more link.
        assertEquals("医生 更多", text(row(list, 4)));
        row(list, 0).findViewById(R.id.tv_more).performClick();
        SearchHospitalActivity more = next(search, SearchHospitalActivity.class);
        RecyclerView hospitals = more.findViewById(R.id.rv_list);
        waitUntil(() -> hospitals.getAdapter().getItemCount() == 5);
        // All five hospitals fit on one page, so pulling up loads nothing new, and the footer
        // shows the end-of-data message.
        assertEquals("没有更多数据了", pullUp(more.findViewById(R.id.refresher)));
        assertEquals(5, hospitals.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.et_search_input)).setText("无此医院");
        search.findViewById(R.id.tv_search).performClick();
        // A query that matches nothing leaves the same list with no items, headers included.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        ((EditText) search.findViewById(R.id.et_search_input)).setText(" ");
        search.findViewById(R.id.tv_search).performClick();
        // A query of only a space counts as empty and is refused with a toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchResultPageOpensWhenStarted() {
        // Started with a city id and a query in its extras, without going through the home page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("cityId", 2).putExtra("inputName", "心");
        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        page.findViewById(R.id.ll_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_search);
        input.setText("心内科");
        // Enter submits the typed search and closes the dialog.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(dialog.isShowing());
        page.findViewById(R.id.ll_search).performClick();   // the search is kept in its history
        assertEquals(1, ((ListView) dialog.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
