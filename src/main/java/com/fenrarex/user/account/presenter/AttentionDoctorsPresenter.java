/*
 * Fetches the followed-doctors list: getAttentionList checks connectivity and either shows the
 * network error on the view or asks AccountAction to load the list for it.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.AttentionDoctorContract;
import com.fenrarex.user.util.NetUtil;

/**
 * Description: 关注医生列表逻辑处理类
 */

public class AttentionDoctorsPresenter implements AttentionDoctorContract.Presenter {
    private AttentionDoctorContract.View mView;

    public static AttentionDoctorsPresenter init(AttentionDoctorContract.View view) {
        return new AttentionDoctorsPresenter(view);
    }

    private AttentionDoctorsPresenter(AttentionDoctorContract.View view) {
        // The view is stored before setPresenter, so the presenter is usable as soon as the view
        // receives it.
        this.mView = view;
        view.setPresenter(this);
    }

    /**
     * 请求关注医生列表
     */
    @Override
    public void getAttentionList() {
        AttentionDoctorContract.View v = checkViewIsNull();
        if (!hasInternet(v)) {
            v.showNetworkStatusError();
        } else {
            AccountAction.getAttentionDoctors(v);
        }
    }

    @NonNull
    private AttentionDoctorContract.View checkViewIsNull() {
        // Throws instead of returning null, letting each action use the result without its own
        // null check.
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    //检查网络是否连通
    private boolean hasInternet(AttentionDoctorContract.View v) {
        return NetUtil.hasInternet();
    }
}
