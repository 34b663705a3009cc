package com.fenrarex.user.account.orders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenrarex.user.AppTest;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.body.AddPatientBody;
import com.fenrarex.user.net.body.OrderMarkBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shared steps: the me tab, the screens a click starts, and the app's own calls that make patients and orders. */
abstract class JobTest extends AppTest {
    static final String PAAS = "http://paas.service.example/paas/";

    /** Clicks the view of that id and opens the screen it starts, which must be of that class. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at that adapter position once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static EztApi api() {
        return EztNetManager.create(EztApi.class);
    }

    static String token() {
        return AccountHelper.getUserInfo().getTokenVal();
    }

    static List<PatientListBean> patients() throws IOException {
        return api().callPatientList(token()).execute().body().getData();
    }

    static void addPatient(String name, String idno, String mobile) throws IOException {
        api().callAddPatient(token(), new AddPatientBody().setEpName(name).setEpSex((idno.charAt(16) - '0') % 2 == 1 ? 0 : 1)
                .setEpIdnoType("1").setEpPid(idno).setEpMobile(mobile).setEpProvince("2").setEpCity("2").setEpCounty("201")).execute();
    }

    /** Books a public pool for the patient as the booking screen does with picture and SMS code. */
    static int book(PatientListBean patient, long poolId) throws IOException {
        String mobile = patient.getMobile();
        api().callPictureCode(token(), PAAS + "api/v5/captcha/getImageCode.do", mobile).execute();
        api().callPhoneCode(token(), PAAS + "api/v5/captcha/getPhoneCode.do", server.lastImageCode(mobile), mobile, "", "504").execute();
        OrderMarkBody body = new OrderMarkBody().setPoolId(poolId).setPatientId(patient.getId()).setIdno(patient.getIdno())
                .setIsNeedCode("0").setCode(server.lastImageCode(mobile)).setPhoneCode(server.lastCode(mobile))
                .setOperateUserId(AccountHelper.getUserInfo().getId()).setSourcePfId(355).setIsFirst(1).setRegMark(401);
        return api().orderMark(token(), PAAS + "api/v5/registers/confirm.do", body).execute().body().getData().getRegisterInfo().getId();
    }

    /** Books a private duty source as the private booking screen does. */
    static int bookPrivate(PatientListBean patient, int dutySourceId) throws IOException {
        Map<String, String> params = new HashMap<>();
        String[] form = {"dutySourceId", String.valueOf(dutySourceId), "trueName", patient.getEpName(), "gender", "1", "cardType", "1",
                "cardNumber", patient.getIdno(), "mobile", patient.getMobile(), "channelType", "4", "trackerType", "2",
                "registerAccount", String.valueOf(AccountHelper.getUserInfo().getId())};
        for (int i = 0; i < form.length; i += 2) params.put(form[i], form[i + 1]);
        return api().privateOrderMark(token(), PAAS + "hyde/order/submit.do", params).execute().body().getData().getOrderId();
    }
}
