/*
 * Bottom sheet that lists the cached patients so the user can pick one for a booking, add a new
 * one, or cancel. bindPresenter must run before a row is tapped, because the row handler calls
 * mPresenter and its rules depend on name. initData reads the cached patients, hides the add row
 * when there are more than three, and builds one row per patient. Every path through a row click
 * or a button ends with the sheet dismissed.
 */
package com.fenrarex.user.pool.sheet;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.QYiAddPatientActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.qyi.bean.GetQYiPatientResult;
import com.fenrarex.user.util.IdcardUtils;
import com.fenrarex.user.widget.BottomSheetView;

import java.util.List;

public class QYiPatientBottomSheet extends BottomSheetView implements View.OnClickListener {

    public static QYiPatientBottomSheet newInstance() {
        return new QYiPatientBottomSheet();
    }

    private OrderMarkContract.Presenter mPresenter;
    private OrderMarkContract.View view;
    /**
     * Picks the selection rule by exact match against two fixed labels; any other value, or null,
     * gives a plain selection.
     */
    private String name;
    private boolean isChildHospital;

    /**
     * Returns this so it can be chained onto newInstance before the sheet is shown.
     */
    public QYiPatientBottomSheet bindPresenter(OrderMarkContract.Presenter presenter, OrderMarkContract.View view, String name, boolean isChildHospital) {
        this.mPresenter = presenter;
        this.name = name;
        this.view = view;
        this.isChildHospital = isChildHospital;
        return this;
    }

    private LinearLayout mLayPatientsContainer;
    private LinearLayout mLayAddPatient;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_bottom_patients_container;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        mLayPatientsContainer = (LinearLayout) rootView.findViewById(R.id.lay_patients_container);
        mLayAddPatient = (LinearLayout) rootView.findViewById(R.id.lay_add_patient);
        mLayAddPatient.setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        final List<GetQYiPatientResult.DataBean> cachePatients = AccountHelper.getCacheQYiPatients();
        // With no cached list, the patient area stays empty and the add row stays visible.
        if (cachePatients == null) return;

        // Four or more patients hide the add row; exactly three still shows it.
        if (cachePatients.size() > 3)
            mLayAddPatient.setVisibility(View.GONE);

        initPatients(cachePatients);
    }

    private void initPatients(final List<GetQYiPatientResult.DataBean> cachePatients) {
        LinearLayout layPatientsContainer = mLayPatientsContainer;
        // Cleared first because rows are rebuilt here again after some selections.
        layPatientsContainer.removeAllViews();

        int len = cachePatients.size();
        for (int i = 0; i < len; i++) {
            final GetQYiPatientResult.DataBean patient = cachePatients.get(i);
            View childView = LayoutInflater.from(getContext()).inflate(R.layout.lay_patient_item, layPatientsContainer, false);
            // The tag is the patient's index in cachePatients, which the click handler reads back.
            childView.setTag(i);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    GetQYiPatientResult.DataBean patientListBean = cachePatients.get(position);

                    if (name != null){
                        // Child mode computes age from the ID card number. Under 18 is passed with
                        // the second flag true. Age 18 or more only shows a toast, but the sheet
                        // is still dismissed below.
                        if (name.equals("患儿档案")){
                            String strIdno = patientListBean.getCardNo();
                            int age = IdcardUtils.getAgeFromIdNo(strIdno);
                            if (age < 18) {
                                mPresenter.setQYiPatient(patientListBean, true, false);
                                initPatients(cachePatients);
                            }else{
                                ToastHelper.show("就诊人超过18岁，请重新选择");
                            }
                        }else if (name.equals("一附属未成年人监护人")){
                            String strIdno = patientListBean.getCardNo();
                            int age = IdcardUtils.getAgeFromIdNo(strIdno);
                            if (age < 18) {
                                mPresenter.setQYiPatient(patientListBean, false, true);
                            }else {
                                mPresenter.setQYiPatient(patientListBean, false, false);
                            }
                        }else {
                            mPresenter.setQYiPatient(patientListBean, false, false);
                            initPatients(cachePatients);
                        }
                    }else {
                        mPresenter.setQYiPatient(patientListBean, false, false);
                        initPatients(cachePatients);
                    }
                    // dismissAllowingStateLoss closes the sheet even if the host's state has
                    // already been saved, where plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            });

            TextView tvPatientName = (TextView) childView.findViewById(R.id.tv_patient_name);
            tvPatientName.setText(patient.getPatientName());
            layPatientsContainer.addView(childView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_add_patient:   // 添加就诊人
                // Opens the add-patient screen with the bound view and child-hospital flag, then
                // closes this sheet.
                QYiAddPatientActivity.show(getActivity(), view,isChildHospital);
                dismissAllowingStateLoss();
                break;
            // Last case, so no break is needed after the dismiss.
            case R.id.tv_cancel:        // 取消
                dismissAllowingStateLoss();
        }
    }
}
