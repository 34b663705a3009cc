/*
 * Walks the pool's browsing paths: hospitals by sort and filters, departments, hot departments in
 * each city, and diseases from the common list or by body part. The paths end at doctor lists or
 * hospital pages. Each one starts on the home screen and uses inherited helpers (home, row by
 * text, next, popup, pullUp, doctors) together with local ones: guide opens GuidePoolActivity from
 * a home entry, tab finds one fragment's view in it, and filter picks an option from the popup of
 * a filter label. The counts the tests wait for are what the seeded data gives.
 */
package com.fenrarex.user.pool;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.BaseInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.activity.HospitalHomeActivity;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.pool.activity.DiseaseActivity;
import com.fenrarex.user.pool.activity.DoctorListActivity;
import com.fenrarex.user.pool.activity.FilterHospitalActivity;
import com.fenrarex.user.pool.activity.GuidePoolActivity;
import com.fenrarex.user.pool.activity.PrivateDoctorListActivity;
import com.fenrarex.user.pool.fragment.ByDepartmentFragment;
import com.fenrarex.user.pool.fragment.ByDiseaseFragment;
import com.fenrarex.user.pool.fragment.ByHospitalFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends Screens {

    @Test
    public void browseHospitalsSortedFilteredAndPaged() {
        BaseInfo located = new BaseInfo();
        located.setLatitude(39.154);    // 河北区, beside the 社区卫生服务中心
        located.setLongitude(117.196);
        // The saved position is what a sort by distance is measured from.
        AccountHelper.saveBaseInfo(located);
        GuidePoolActivity guide = guide("按医院");
        View page = tab(guide, ByHospitalFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Seven hospitals are listed before any sort or filter.
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        assertTrue(text(row(list, 0)).contains("天津市第一中心医院"));

        page.findViewById(R.id.tv_filter_general).performClick();
        // Opens the general sort popup and picks the distance order.
        popup().findViewById(R.id.ll_distance_item).performClick();
        waitUntil(() -> text(row(list, 0)).contains("天津市河北区社区卫生服务中心"));
        assertEquals("没有更多数据了", pullUp(page.findViewById(R.id.refresher)));   // page 2 is empty
        // The empty second page added no rows, so the count stays at 7.
        assertEquals(7, list.getAdapter().getItemCount());

        // The filters add up: the type leaves 4, the area leaves 2, and level "一级" leaves 0.
        filter(page, R.id.tv_filter_type, "综合医院");
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        filter(page, R.id.tv_filter_area, "和平区");
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        filter(page, R.id.tv_filter_level, "一级");
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // Choosing another level replaces the previous one instead of adding to it, so 2 rows come
        // back.
        filter(page, R.id.tv_filter_level, "三级");
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, "天津医科大学总医院").performClick();
        // Picking a hospital in this list opens its home page.
        next(guide, HospitalHomeActivity.class);
    }

    @Test
    public void browseByDepartmentThenFilterHospitals() {
        AccountHelper.logout();   // no position or city kept, as after a log-out
        GuidePoolActivity guide = guide("按科室");
        View page = tab(guide, ByDepartmentFragment.class);
        RecyclerView children = page.findViewById(R.id.rv_child);
        waitUntil(() -> children.getAdapter().getItemCount() == 4);   // 内科 is chosen first
        row((RecyclerView) page.findViewById(R.id.rv_group), "外科").performClick();
        // Choosing another group reloads the child list: 2 rows for "外科", then 4 again for "内科".
        waitUntil(() -> children.getAdapter().getItemCount() == 2);
        row((RecyclerView) page.findViewById(R.id.rv_group), "内科").performClick();
        waitUntil(() -> children.getAdapter().getItemCount() == 4);
        row(children, "心内科").performClick();
        // Picking a child department opens the hospital filter for that department.
        FilterHospitalActivity hospitals = next(guide, FilterHospitalActivity.class);
        RecyclerView list = hospitals.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, "天津市第一中心医院").performClick();
        doctors(next(hospitals, DoctorListActivity.class), 2);
        // The filter labels belong to this activity's own layout, so the helper is given its decor
        // view.
        filter(hospitals.getWindow().getDecorView(), R.id.tv_filter_level, "二级");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, "天津和睦诊所").performClick();
        // The clinic opens PrivateDoctorListActivity, not DoctorListActivity as the hospital above
        // did.
        doctors(next(hospitals, PrivateDoctorListActivity.class), 1);

        MainActivity main = home();   // a hot department on home
        row((RecyclerView) main.findViewById(R.id.recycler_view), "眼科").performClick();
        RecyclerView eye = next(main, FilterHospitalActivity.class).findViewById(R.id.rv_list);
        // The same path started from a hot department on home gives the same count of hospitals.
        waitUntil(() -> eye.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aHotDepartmentListsTheChosenCitysHospitals() {
        AccountHelper.logout();
        MainActivity main = home();   // 天津
        row((RecyclerView) main.findViewById(R.id.recycler_view), "心内科").performClick();
        RecyclerView list = next(main, FilterHospitalActivity.class).findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // The test first waits for any rows, then asserts exactly 2, so an extra row fails the
        // test instead of only delaying it.
        assertEquals(2, list.getAdapter().getItemCount());
        // Looking a row up by its text is the check here; nothing is clicked.
        row(list, "天津市第一中心医院");
        row(list, "天津和睦诊所");

        main.findViewById(R.id.tv_city).performClick();
        ((ViewGroup) popup().findViewById(R.id.lay_flow_city_interval)).getChildAt(1).performClick();   // 北京市
        // The city label shows the shortened city name once the choice is applied.
        waitUntil(() -> "北京".equals(text(main, R.id.tv_city)));
        // "More" on the hot-department title opens the guide, which browses in the newly chosen
        // city.
        row((RecyclerView) main.findViewById(R.id.recycler_view), "热门科室").findViewById(R.id.tv_more).performClick();
        GuidePoolActivity guide = next(main, GuidePoolActivity.class);
        RecyclerView children = tab(guide, ByDepartmentFragment.class).findViewById(R.id.rv_child);
        waitUntil(() -> children.getAdapter().getItemCount() == 4);   // 内科 is chosen first
        row(children, "心内科").performClick();
        RecyclerView beijing = next(guide, FilterHospitalActivity.class).findViewById(R.id.rv_list);
        waitUntil(() -> beijing.getAdapter().getItemCount() > 0);
        // After the switch to Beijing, the same department lists a single hospital.
        assertEquals(1, beijing.getAdapter().getItemCount());
        row(beijing, "北京协和医院");
    }

    @Test
    public void browseByDiseaseCommonAndByPart() {
        AccountHelper.logout();
        GuidePoolActivity guide = guide("按疾病");
        View page = tab(guide, ByDiseaseFragment.class);
        RecyclerView groups = page.findViewById(R.id.rv_group), children = page.findViewById(R.id.rv_child);
        // The first load shows 3 groups and the 6 common diseases.
        waitUntil(() -> groups.getAdapter().getItemCount() == 3 && children.getAdapter().getItemCount() == 6);
        row(children, "鼻炎").performClick();   // 常见疾病 → hospitals at once
        RecyclerView nose = next(guide, FilterHospitalActivity.class).findViewById(R.id.rv_list);
        waitUntil(() -> nose.getAdapter().getItemCount() == 1);

        row(groups, "成人").performClick();
        // Choosing "成人" lists 4 body parts.
        waitUntil(() -> children.getAdapter().getItemCount() == 4);
        row(children, "胸部").performClick();
        DiseaseActivity part = next(guide, DiseaseActivity.class);
        RecyclerView diseases = part.findViewById(R.id.recycler_list);
        // 热门: 高血压, 肺炎; then F: 肺炎; G: 高血压, 冠心病
        waitUntil(() -> diseases.getAdapter().getItemCount() == 8);
        // Clears earlier started activities so that the null check sees only this click.
        shadowOf(part).clearNextStartedActivities();
        row(diseases, 0).performClick(); // the 热门 header opens nothing
        assertNull(shadowOf(part).getNextStartedActivity());
        row(diseases, "冠心病").performClick();
        FilterHospitalActivity hospitals = next(part, FilterHospitalActivity.class);
        RecyclerView list = hospitals.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, "天津市第一中心医院").performClick();
        doctors(next(hospitals, DoctorListActivity.class), 2);
    }

    private static void filter(View page, int label, String choice) {
        page.findViewById(label).performClick();
        // The popup's options are a RecyclerView, and the option is picked by its text.
        row((RecyclerView) popup().findViewById(R.id.rv_list), choice).performClick();
    }

    /** Home → one of 按医院/按科室/按疾病 → GuidePoolActivity. */
    private static GuidePoolActivity guide(String entry) {
        MainActivity main = home();
        // The entries are rows on the home list, found by their label.
        row((RecyclerView) main.findViewById(R.id.recycler_view), entry).performClick();
        return next(main, GuidePoolActivity.class);
    }

    private static View tab(GuidePoolActivity guide, Class<? extends Fragment> tab) {
        // Returns the view of the first fragment of that class; if none is attached, the test
        // fails with its name.
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }
}
