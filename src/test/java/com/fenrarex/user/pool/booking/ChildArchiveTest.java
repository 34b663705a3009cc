/*
 * A booking test at a hospital whose rules require a child archive and a guardian. The booking
 * screen refuses to book until the archive is complete. The archive form is then filled through
 * two list screens, a relationship popup, typed fields and a region picker. After saving, the
 * booking screen shows the archive as complete and holds the chosen relationship. A second test
 * opens the archive form directly to check how an address reads when the picked city has no
 * counties.
 */
package com.fenrarex.user.pool.booking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.pool.activity.ChildrenInformationActivity;
import com.fenrarex.user.pool.activity.NationActivity;
import com.fenrarex.user.pool.activity.NationalityActivity;
import com.fenrarex.user.pool.activity.OrderMarkActivity;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.bean.pool.NationBean;
import com.fenrarex.user.pool.bean.pool.NationalityBean;
import com.fenrarex.user.pool.sheet.PatientPayWayBottomSheet;
import com.fenrarex.user.pool.sheet.PatientStatusBottomSheet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChildArchiveTest extends BookingTest {

    /**
     * Reads one TextView by id; Screens.text, which joins the texts of a whole row, is not
     * inherited here.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into a field; the field takes the focus (Robolectric's activity reports it only when told). */
    private static void type(Activity screen, int id, String text) {
        EditText edit = screen.findViewById(id);
        edit.requestFocus();
        // Without this, the activity reports no focused view even though the field has requested
        // focus.
        shadowOf(screen).setCurrentFocus(edit);
        edit.setText(text);
    }

    /** Picks from a list screen (NationalityActivity, NationActivity) and returns what it showed. */
    private static String pickFromList(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // No row view is passed, and the position doubles as the item id. Picking finishes the
        // list screen at once.
        list.performItemClick(null, position, position);
        assertTrue(screen.isFinishing());
        Object item = list.getAdapter().getItem(position);
        // Returns the field each list screen shows for the item, so the caller can compare it with
        // what the form then displays.
        return item instanceof NationBean ? ((NationBean) item).getEd_value_showCn() : ((NationalityBean) item).getCountry();
    }

    @Test
    public void childArchiveIsCompletedDuringBooking() throws Exception {
        logInWithPatients();
        PoolDetailActivity doctor = openDoctor(5051, 3006); // 天津市儿童医院: rules 4 (child archive) and 10 (guardian)
        // Tomorrow's morning cell, then the first time slot in its sheet.
        OrderMarkActivity order = slot(doctor, 1, 0, OrderMarkActivity.class);
        View root = order.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.lay_show_order_son).getVisibility());

        // a child patient, added from the patient sheet
        addPatient(order, "张小宝", "120101201506011234");
        assertEquals("张小宝", text(root, R.id.tv_order_person));
        assertEquals("档案未完善", text(root, R.id.tv_order_son));

        // 预约 stops at the incomplete archive
        ((EditText) root.findViewById(R.id.edt_guardian_id_number)).setText("120101198505053219");
        // Status and pay way are filled in, and the guardian ID is typed before this, so only the
        // archive check can block the booking.
        click(root, R.id.lay_show_order_status);
        click(sheet(order, PatientStatusBottomSheet.class).getView(), R.id.tv_first_status);
        click(root, R.id.lay_show_order_way);
        ((ListView) sheet(order, PatientPayWayBottomSheet.class).getView().findViewById(R.id.lv_payway)).performItemClick(null, 0, 0);
        click(root, R.id.bt_mark_order);
        assertEquals("请先完善患儿档案", ShadowToast.getTextOfLatestToast());

        // Opens the archive form for the patient chosen in the booking screen. Its own data loads
        // first, behind the loading dialog.
        click(root, R.id.lay_show_order_son);
        ChildrenInformationActivity child = next(order, ChildrenInformationActivity.class);
        waitUntil(() -> !child.mLoading.isShowing());
        View form = child.getWindow().getDecorView();
        click(form, R.id.rl_chose_national_domicile);
        assertEquals(pickFromList(next(child, NationalityActivity.class), 0), text(form, R.id.tv_nationality));
        click(form, R.id.rl_chose_nation);
        assertEquals(pickFromList(next(child, NationActivity.class), 0), text(form, R.id.tv_nation));

        click(form, R.id.rl_chose_chose_relationship); // before any field has the focus
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first relationship item; the booking screen later holds it as relationship 1.
        popup.getContentView().findViewById(R.id.tv_item_one).performClick();
        type(child, R.id.edt_contact_name, "张三");
        type(child, R.id.edt_contact_id_number, "120101198505053219");
        type(child, R.id.edt_family_address, "南京路1号"); // the typing leaves the focus the row pickers hide the keyboard of
        pickRegion(child, R.id.ll_chose_address, 1); // 天津市, then its first city and county
        // Province, city and county are joined with no separator.
        assertEquals("天津市天津市和平区", text(form, R.id.tv_address));
        click(form, R.id.tv_save);
        // Saving finishes the form only after the save has succeeded, so the toast and the booking
        // screen are checked once it is gone.
        waitUntil(child::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已完善", text(root, R.id.tv_order_son));
        assertEquals(1, order.getPatientListBean().getChildrenInfo().getRelationship());
    }

    @Test
    public void aCityWithoutCountiesReadsAsProvinceAndCity() throws Exception {
        logInWithPatients();
        PatientListBean kid = new PatientListBean();
        kid.setEpName("张小宝");
        kid.setIdno("120101201506011234");
        withACityWithoutCounties(() -> {
            ChildrenInformationActivity child = Robolectric.buildActivity(ChildrenInformationActivity.class,
                    new Intent().putExtra("PatientListBean", kid)).setup().get();
            View form = child.getWindow().getDecorView();
            // The home and school address pickers each write to their own text view.
            pickRegion(child, R.id.ll_chose_address, 0);
            assertEquals("广东省东莞市", text(form, R.id.tv_address));
            pickRegion(child, R.id.ll_chose_school_address, 0);
            assertEquals("广东省东莞市", text(form, R.id.tv_school_address));
        });
    }
}
