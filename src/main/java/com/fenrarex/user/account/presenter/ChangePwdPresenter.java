/*
 * Hashes the old and new passwords with MD5 and, when NetUtil reports a connection, passes both
 * digests to AccountAction.changePwd with the view; otherwise the view shows a network error. No
 * input check is made here, so whatever strings arrive are hashed and sent.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.ChangePwdContract;
import com.fenrarex.user.util.MD5Util;
import com.fenrarex.user.util.NetUtil;

/**
 * Description: 修改密码逻辑处理类
 */

public class ChangePwdPresenter implements ChangePwdContract.Presenter {
    private ChangePwdContract.View mView;

    public static ChangePwdPresenter init(ChangePwdContract.View view){
        return new ChangePwdPresenter(view);
    }

    private ChangePwdPresenter(ChangePwdContract.View view){
        this.mView = view;
        view.setPresenter(this);
    }

    /**
     * 修改密码
     * @param oldPassword
     * @param password
     */
    @Override
    public void changePwd(String oldPassword, String password) {
        ChangePwdContract.View v = checkViewIsNull();

        //检测网络状态
        hasInternet(v);
        //MD5加密密码
        String MD5OldPassword = MD5Util.getMD5String(oldPassword);
        // Hashing happens before the connectivity check, so both digests are computed even when
        // the request is not sent.
        String MD5Password = MD5Util.getMD5String(password);
        if (hasInternet(v)) {
            //调用修改接口
            AccountAction.changePwd(MD5OldPassword,MD5Password, v);
        }else {
            v.showNetworkStatusError();
        }
    }

    private boolean hasInternet(ChangePwdContract.View v) {
        return NetUtil.hasInternet();
    }

    @NonNull
    private ChangePwdContract.View checkViewIsNull() {
        // Throws rather than returning null, so changePwd can use the view directly.
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }
}
