/*
 * Sends a new patient record and province/city lookups to AccountAction after checking
 * connectivity with NetUtil; AccountAction reports results back to the view given to init.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.AddPatientContract;
import com.fenrarex.user.net.body.AddPatientBody;
import com.fenrarex.user.util.NetUtil;

/**
 * Description: 添加就诊人操作类
 */

public class AddPatientPresenter implements AddPatientContract.Presenter {
    private AddPatientContract.View mView;

    public static AddPatientPresenter init(AddPatientContract.View view){
        return new AddPatientPresenter(view);
    }

    private AddPatientPresenter(AddPatientContract.View view) {
        // mView is assigned before setPresenter, so the view may call back into the presenter
        // during setPresenter.
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void addPatient(AddPatientBody body) {
        AddPatientContract.View v = checkViewIsNull();
        // Offline, only the network error is shown and the body is never sent.
        if(!NetUtil.hasInternet()){
            v.showNetworkStatusError();
            return;
        }
        //请求接口
        AccountAction.addPatient(body,v);

    }

    @Override
    public void getAllProvinceCity() {
        AddPatientContract.View v = checkViewIsNull();
        hasInternet(v);
        AccountAction.callAllProvinceData(v);
    }

    //检测网络
    private void hasInternet(AddPatientContract.View v) {
        // Shows the network error when offline; it returns nothing, so its caller cannot tell
        // whether the check passed.
        if(!NetUtil.hasInternet()){
            v.showNetworkStatusError();
            return;
        }
    }

    //校验View是否为null
    @NonNull
    private AddPatientContract.View checkViewIsNull() {
        if(mView == null){
            throw new NullPointerException("view is null");
        }
        return mView;
    }

}
