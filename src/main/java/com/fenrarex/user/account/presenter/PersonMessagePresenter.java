/*
 * Loads and saves the user's personal information, fetches the province/city list for address
 * selection, and requests UpYun upload setup data. Each action gets the view, checks NetUtil
 * connectivity, and passes the view to AccountAction so responses reach it.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.PersonMessageContract;
import com.fenrarex.user.net.body.ChangePersonMsgBody;
import com.fenrarex.user.util.NetUtil;

/**
 * Description: 个人信息逻辑处理类
 */

public class PersonMessagePresenter implements PersonMessageContract.Presenter {
    private PersonMessageContract.View mView;

    public static PersonMessagePresenter init(PersonMessageContract.View view) {
        return new PersonMessagePresenter(view);
    }

    private PersonMessagePresenter(PersonMessageContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    /**
     * 获取个人信息网络请求
     */
    @Override
    public void getPersonMsgData() {
        PersonMessageContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            // The loaded data reaches the view through AccountAction, not through a return value.
            AccountAction.getPersonMsgData(v);
        } else {
            v.showNetworkStatusError();
        }

    }

    /**
     * 修改个人信息
     *
     * @param body
     */
    @Override
    public void save(ChangePersonMsgBody body) {
        PersonMessageContract.View v = checkViewIsNull();
        if (hasInternet(v)) {
            // The whole ChangePersonMsgBody is sent as built by the caller; no field is checked
            // here.
            AccountAction.changePersonMsg(body, v);

        } else {
            v.showNetworkStatusError();
        }

    }

    /**
     * 确保mView不为null
     *
     * @return
     */
    @NonNull
    private PersonMessageContract.View checkViewIsNull() {
        // Throws instead of returning null, so every action can use the view directly.
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }


    private boolean hasInternet(PersonMessageContract.View v) {
        return NetUtil.hasInternet();
    }

    /**
     * 请求获取城市地址列表
     */
    @Override
    public void getAllProvinceCity() {
        PersonMessageContract.View v = checkViewIsNull();
        if (hasInternet(v)) {
            AccountAction.callAllProvinceData(v);
        } else {
            v.showNetworkStatusError();
        }
    }

    /**
     * 请求又拍云初始化信息
     */
    @Override
    public void upYunInit() {
        PersonMessageContract.View v = checkViewIsNull();
        // Unlike the other actions, upYunInit shows no network error when offline; it just does
        // nothing.
        if (hasInternet(v)) {
            // Requests the UpYun setup data; AccountAction delivers it to the view.
            AccountAction.callUpYunMsg(v);
        }
    }


}
