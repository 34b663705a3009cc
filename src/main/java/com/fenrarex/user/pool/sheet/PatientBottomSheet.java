/*
 * Bottom sheet that lists cached patients as tappable rows and passes the chosen one to the
 * presenter through setPatient. bindPresenter supplies the presenter, the contract view, a name
 * that picks the selection rule, and whether the add-patient screen opens in child mode. initData
 * reads AccountHelper.getCachePatients; a null list leaves the container empty. A row tap applies
 * an age check based on name and then closes the sheet, while the add row opens AddPatientActivity
 * and closes the sheet.
 */
package com.fenrarex.user.pool.sheet;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AddPatientActivity;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.util.IdcardUtils;
import com.fenrarex.user.widget.BottomSheetView;

import java.util.List;

public class PatientBottomSheet extends BottomSheetView implements View.OnClickListener {
    private LinearLayout mLayPatientsContainer;
    private LinearLayout mLayAddPatient;
    private OrderMarkContract.Presenter mPresenter;
    private OrderMarkContract.View view;
    /**
     * Compared against fixed strings in the row click handler to decide how the selected patient
     * is checked and flagged.
     */
    private String name;

    public static PatientBottomSheet newInstance() {
        return new PatientBottomSheet();
    }

    /**
     * Passed on to AddPatientActivity.show when the add row is tapped.
     */
    private boolean isChildHospital;//是否儿童就诊人

    public PatientBottomSheet bindPresenter(OrderMarkContract.Presenter presenter, OrderMarkContract.View view, String name, boolean isChildHospital) {
        this.mPresenter = presenter;
        this.name = name;
        this.view = view;
        this.isChildHospital = isChildHospital;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_bottom_patients_container;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mLayPatientsContainer = rootView.findViewById(R.id.lay_patients_container);
        mLayAddPatient = rootView.findViewById(R.id.lay_add_patient);
        mLayAddPatient.setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        final List<PatientListBean> cachePatients = AccountHelper.getCachePatients();
        if (cachePatients == null) {
            return;
        }
        // With four or more cached patients the add-patient row is hidden. With three or fewer it
        // keeps the visibility set by the layout.
        if (cachePatients.size() > 3) {
            mLayAddPatient.setVisibility(View.GONE);
        }
        initPatients(cachePatients);
    }

    private void initPatients(final List<PatientListBean> cachePatients) {
        // Clearing the container first makes repeated calls rebuild the rows instead of appending
        // duplicates, which matters because the click handler calls this method again.
        final LinearLayout layPatientsContainer = mLayPatientsContainer;
        layPatientsContainer.removeAllViews();
        int len = cachePatients.size();
        for (int i = 0; i < len; i++) {
            PatientListBean patient = cachePatients.get(i);
            View childView = LayoutInflater.from(getContext()).inflate(R.layout.lay_patient_item, layPatientsContainer, false);
            // The index tag lets the shared click handler look the patient up in cachePatients,
            // which the listener captures as a final list.
            childView.setTag(i);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    PatientListBean patientListBean = cachePatients.get(position);
                    if (name != null) {
                        // For this name, only patients whose ID-derived age is under 18 are
                        // accepted, and they are passed with the second flag true. At age 18 or
                        // more a toast is shown, but the sheet still closes below with no
                        // selection made.
                        if (name.equals("患儿档案")) {
                            String strIdno = patientListBean.getIdno();
                            int age = IdcardUtils.getAgeFromIdNo(strIdno);
                            if (age < 18) {
                                mPresenter.setPatient(patientListBean, true, false);
                                initPatients(cachePatients);
                            } else {
                                ToastHelper.show("就诊人超过18岁，请重新选择");
                            }
                        } else if (name.equals("一附属未成年人监护人")) {
                            String strIdno = patientListBean.getIdno();
                            int age = IdcardUtils.getAgeFromIdNo(strIdno);
                            if (age < 18) {
                                mPresenter.setPatient(patientListBean, false, true);
                            } else {
                                mPresenter.setPatient(patientListBean, false, false);
                            }
                        } else {
                            mPresenter.setPatient(patientListBean, false, false);
                            initPatients(cachePatients);
                        }
                    } else {
                        mPresenter.setPatient(patientListBean, false, false);
                        initPatients(cachePatients);
                    }
                    // Reached on every branch, including the rejected age case.
                    dismissAllowingStateLoss();
                }
            });

            TextView tvPatientName = childView.findViewById(R.id.tv_patient_name);
            tvPatientName.setText(patient.getEpName());
            layPatientsContainer.addView(childView);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_add_patient: //添加就诊人
                // Opens the add screen with the contract view and the child flag, then closes this
                // sheet.
                AddPatientActivity.show(getActivity(), view, isChildHospital);
                dismissAllowingStateLoss();
                break;
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }
}
