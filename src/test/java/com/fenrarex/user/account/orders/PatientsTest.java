/*
 * Robolectric tests of the account's patient screens. Each test starts logged in with only the
 * holder left, then drives the list, add and detail activities by setting field text and clicking
 * views. It checks both what the screens show and what patients() reads back from the server.
 * Every save or delete is answered asynchronously, so each click is followed by waitUntil on a
 * finishing screen, a toast or a row count before anything is asserted. Rows are found by their
 * position in ll_patient, with the holder at index 0.
 */
package com.fenrarex.user.account.orders;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AddPatientActivity;
import com.fenrarex.user.account.activity.PatientDetailActivity;
import com.fenrarex.user.account.activity.PatientListActivity;
import com.fenrarex.user.account.bean.PatientListBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 就诊人: list, add, edit and delete the account's patients. */
public class PatientsTest extends JobTest {

    /** Logs in and leaves the account with its holder only. */
    @Before
    public void onlyTheHolder() throws Exception {
        logIn();
        // subList(1, size) keeps index 0, the holder, and deletes every other patient through the
        // API, synchronously via execute(). With only the holder present the range is empty and
        // nothing is sent.
        for (PatientListBean p : patients().subList(1, patients().size())) api().callDelPatientMsg(token(), p.getId()).execute();
    }

    /** 就诊人 from the me tab, once its rows are there. */
    private static PatientListActivity patientList() {
        PatientListActivity list = open(meTab(), R.id.rl_add_patient, PatientListActivity.class);
        // The list fills after its request returns; without this wait, callers would see zero
        // rows.
        waitUntil(() -> ((LinearLayout) list.findViewById(R.id.ll_patient)).getChildCount() > 0);
        return list;
    }

    /**
     * Sets only the three fields every patient needs and leaves saving to the caller, so a test
     * can add a health card or region first.
     */
    private static void fill(AddPatientActivity add, String name, String idno, String mobile) {
        ((EditText) add.findViewById(R.id.edt_name)).setText(name);
        ((EditText) add.findViewById(R.id.edt_id_number)).setText(idno);
        ((EditText) add.findViewById(R.id.edt_phone_number)).setText(mobile);
    }

    @Test
    public void listsTheAccountsPatientsHolderFirst() throws Exception {
        // One extra patient, so the list has exactly the holder and 李四.
        addPatient("李四", "120101198505052021", "13900000001");
        LinearLayout rows = patientList().findViewById(R.id.ll_patient);
        assertEquals(2, rows.getChildCount());
        View holder = rows.getChildAt(0), other = rows.getChildAt(1);
        assertEquals("张三 男 138****0000 120101******1234", text(holder, R.id.tv_name) + " " + text(holder, R.id.tv_sex) + " "
                + text(holder, R.id.tv_phone_number) + " " + text(holder, R.id.tv_id_number));
        // 李四's id has 2 as its 17th digit; in the national id format an even digit marks a woman,
        // hence 女.
        assertEquals("李四 女", text(other, R.id.tv_name) + " " + text(other, R.id.tv_sex));
        // the holder's row edits only; every other row carries the delete button
        assertEquals(View.INVISIBLE, holder.findViewById(R.id.ll_rounded_rectangle).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_rounded_rectangle).getVisibility());
    }

    @Test
    public void addsAPatientWithHealthCardAndRegion() throws Exception {
        PatientListActivity list = patientList();
        // Holder only: a limit of 4 minus 1 used leaves 3.
        assertEquals("您还可以添加3位就诊人", text(list, R.id.tv_add_number));
        AddPatientActivity add = open(list, R.id.tv_add_patient, AddPatientActivity.class);
        fill(add, "王五", "120101199001011239", "13900000002");
        ((EditText) add.findViewById(R.id.edt_health_number)).setText("HC001");
        // The birthday fills itself from id digits 7 to 14, 19900101, before any save.
        assertEquals("1990-01-01", text(add, R.id.tv_birthday));
        // The three indices pick province, city and county in turn, giving the three names in the
        // address below.
        pickRegion(add, R.id.ll_chose_distract, 1, 0, 1);
        assertEquals("天津市天津市河西区", text(add, R.id.tv_address));
        add.findViewById(R.id.bt_save).performClick();
        // The screen finishes only once the server accepts the save; the toast is checked after
        // that.
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        PatientListBean added = patients().get(1);
        // The new patient sits at index 1, after the holder, with the health card and county as
        // sent.
        assertEquals("王五 0 HC001 河西区", added.getEpName() + " " + added.getSex() + " " + added.getHiid() + " " + added.getCountyName());
        LinearLayout rows = patientList().findViewById(R.id.ll_patient);
        assertEquals("王五", text(rows.getChildAt(1), R.id.tv_name));
    }

    @Test
    public void aCityWithoutCountiesReadsAsProvinceAndCity() throws Exception {
        withACityWithoutCounties(() -> {
            PatientListActivity list = patientList();
            AddPatientActivity add = open(list, R.id.tv_add_patient, AddPatientActivity.class);
            // Inside this block, picking 0, 0, 0 yields an address of province and city only, on
            // both the add and the detail screen.
            pickRegion(add, R.id.ll_chose_distract, 0, 0, 0);
            assertEquals("广东省东莞市", text(add, R.id.tv_address));
            ((LinearLayout) list.findViewById(R.id.ll_patient)).getChildAt(0).findViewById(R.id.ll_rounded_rectangle).performClick();
            PatientDetailActivity detail = next(list, PatientDetailActivity.class);
            pickRegion(detail, R.id.ll_chose_distract, 0, 0, 0);
            assertEquals("广东省东莞市", text(detail, R.id.tv_distract));
        });
    }

    @Test
    public void refusesAnInvalidIdNumberAndAFifthPatient() throws Exception {
        AddPatientActivity add = open(patientList(), R.id.tv_add_patient, AddPatientActivity.class);
        // The same number as the valid one used later, except for its last digit, 0 instead of 9,
        // so only the check digit fails.
        fill(add, "王五", "120101199001011230", "13900000002");
        add.findViewById(R.id.bt_save).performClick();
        assertEquals("身份证校验码错误，不是有效的身份证号码", ShadowToast.getTextOfLatestToast());
        // Refused on the device: the screen stays open and the server still holds only the holder.
        assertFalse(add.isFinishing());
        assertEquals(1, patients().size());

        // Three more patients bring the account to the limit of four.
        addPatient("李四", "120101198505052021", "13900000001");
        addPatient("赵六", "120101197003033037", "13900000003");
        addPatient("孙七", "120101196006064045", "13900000004");
        PatientListActivity list = patientList();
        assertEquals("添加就诊人个数已达上限", text(list, R.id.tv_add_number));
        assertEquals(View.GONE, list.findViewById(R.id.tv_add_patient).getVisibility());
        // the booking screens still open the add screen: the server refuses
        AddPatientActivity.show(list, false);
        AddPatientActivity fifth = next(list, AddPatientActivity.class);
        fill(fifth, "王五", "120101199001011239", "13900000002");
        fifth.findViewById(R.id.bt_save).performClick();
        // Waits for this exact text, since an earlier toast stays the latest until the reply
        // comes.
        waitUntil(() -> "最多添加4位就诊人".equals(ShadowToast.getTextOfLatestToast()));
        // Still four: the refused patient was not stored.
        assertEquals(4, patients().size());
    }

    @Test
    public void editsTheHoldersHealthCardAndRegion() throws Exception {
        PatientListActivity list = patientList();
        ((LinearLayout) list.findViewById(R.id.ll_patient)).getChildAt(0).findViewById(R.id.ll_rounded_rectangle).performClick();
        PatientDetailActivity detail = next(list, PatientDetailActivity.class);
        assertEquals("张三", text(detail, R.id.tv_name));
        // The holder's stored region, before any edit.
        assertEquals("天津市天津市和平区", text(detail, R.id.tv_distract));
        ((EditText) detail.findViewById(R.id.edt_health_number)).setText("HC900");
        // Indices 2, 1, 0 move the holder to another province; the save below must carry the new
        // county.
        pickRegion(detail, R.id.ll_chose_distract, 2, 1, 0);
        assertEquals("河北省唐山市路北区", text(detail, R.id.tv_distract));
        detail.findViewById(R.id.bt_save).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        PatientListBean holder = patients().get(0);
        // The server reports the new card, city id and county for index 0.
        assertEquals("HC900 4 路北区", holder.getHiid() + " " + holder.getCityId() + " " + holder.getCountyName());
    }

    @Test
    public void deletesAPatientAfterConfirmingAndShowsARefusal() throws Exception {
        addPatient("李四", "120101198505052021", "13900000001");
        addPatient("赵六", "120101197003033037", "13900000003");
        // Books for 赵六 (index 2); the returned id cancels that booking at the end.
        int booked = book(patients().get(2), 4);
        PatientListActivity list = patientList();
        LinearLayout rows = list.findViewById(R.id.ll_patient);
        // Row 1 is 李四, who has no booking, so the delete goes through.
        rows.getChildAt(1).findViewById(R.id.ll_rounded_rectangle).performClick();
        // The dialog's contents are reached through its window's decor view.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("您确定删除就诊人？", text(confirm, R.id.tv_custom_alert_content));
        confirm.findViewById(R.id.tv_custom_alert_right).performClick();
        // Three rows drop to two once the server confirms.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Two of four patients used leaves 2.
        assertEquals("您还可以添加2位就诊人", text(list, R.id.tv_add_number));
        assertEquals(2, patients().size());

        // a patient with an open booking stays, with the server's reason
        rows.getChildAt(1).findViewById(R.id.ll_rounded_rectangle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_alert_right).performClick();
        waitUntil(() -> "该就诊人有未完成的预约".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows.getChildCount());
        assertEquals(2, patients().size());
        // Cancels the booking made for 赵六, so the account ends without an open registration.
        api().callCancelOrder(token(), PAAS + "api/v5/registers/back.do", booked, 355, "4000000000", "").execute();
    }
}
