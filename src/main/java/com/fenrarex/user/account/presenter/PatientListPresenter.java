/*
 * Loads the patient list and deletes a patient by id for the list screen. Each action checks
 * connectivity with NetUtil, then either asks AccountAction to do the work and report back to the
 * view, or shows the network error on the view.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.PatientListContract;
import com.fenrarex.user.util.NetUtil;

/**
 * Description: 就诊人列表逻辑处理类
 */

public class PatientListPresenter implements PatientListContract.Presenter {
    private PatientListContract.View mView;

    public static PatientListPresenter init(PatientListContract.View view) {
        return new PatientListPresenter(view);
    }

    private PatientListPresenter(PatientListContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    /**
     * 就诊人列表网络请求
     */
    @Override
    public void getPatientList() {
        PatientListContract.View v = checkViewIsNull();
        if (hasInternet(v)) {
            AccountAction.getPatientList(v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void delPatient(int id) {
        PatientListContract.View v = checkViewIsNull();
        if (hasInternet(v)) {
            // Deletion goes through AccountAction.delPatientMsg with just the id; this presenter
            // does not reload the list itself.
            AccountAction.delPatientMsg(id, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    private boolean hasInternet(PatientListContract.View v) {
        return NetUtil.hasInternet();
    }

    /**
     * 确保mView不为null
     *
     * @return
     */
    @NonNull
    private PatientListContract.View checkViewIsNull() {
        // Throws rather than returning null, so the actions need no null check of their own.
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }
}
