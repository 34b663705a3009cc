/*
 * Edits one patient's details and loads the province/city list used to pick their address. Both
 * actions check connectivity through NetUtil and either hand the request to AccountAction, which
 * answers through the view, or show the view's network error.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.PatientDetailContract;
import com.fenrarex.user.util.NetUtil;

/**
 * Description: 就诊人详情逻辑处理类
 */

public class PatientDetailPresenter implements PatientDetailContract.Presenter {
    private PatientDetailContract.View mView;

    public static PatientDetailPresenter init(PatientDetailContract.View view) {
        return new PatientDetailPresenter(view);
    }

    private PatientDetailPresenter(PatientDetailContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    /**
     * 修改就诊人信息
     *
     * @param epHiid
     * @param epProvince
     * @param epCity
     * @param epCounty
     * @param id
     */
    @Override
    public void changePatientMsg(String epHiid, String epProvince, String epCity, String epCounty, int id) {
        PatientDetailContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            // The fields and id go to AccountAction unchanged; nothing is validated or trimmed
            // here.
            AccountAction.changePatientMsg(epHiid, epProvince, epCity, epCounty, id, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    /**
     * 请求城市和地区列表
     */
    @Override
    public void getAllProvinceCity() {
        PatientDetailContract.View v = checkViewIsNull();
        if (hasInternet(v)) {
            // The same province data request is used by AddPatientPresenter and
            // PersonMessagePresenter.
            AccountAction.callAllProvinceData(v);
        } else {
            v.showNetworkStatusError();
        }
    }

    private boolean hasInternet(PatientDetailContract.View v) {
        return NetUtil.hasInternet();
    }

    /**
     * 确保mView不为null
     *
     * @return
     */
    @NonNull
    private PatientDetailContract.View checkViewIsNull() {
        // Throws instead of returning null, so each action can call the view without checking.
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }
}
