/*
 * Presenter for logging out from settings. init builds it and binds it to the view, and exitLogin
 * checks connectivity. With a connection it passes the view to AccountAction.loginOut; without one
 * it asks the view to show a network error.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.SettingContract;
import com.fenrarex.user.util.NetUtil;

public class SettingPresenter implements SettingContract.Presenter {

    private SettingContract.View mView;

    public static SettingPresenter init(SettingContract.View view) {
        return new SettingPresenter(view);
    }

    private SettingPresenter(SettingContract.View mView) {
        this.mView = mView;
        // Registering here means the view already holds this presenter when init returns.
        mView.setPresenter(this);
    }

    @NonNull
    private SettingContract.View checkViewIsNull() {
        // Fails fast with a clear message instead of at a later callback on a missing view.
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    @Override
    public void exitLogin() {

        SettingContract.View view = checkViewIsNull();
        if (hasInternet(view)) {
            AccountAction.loginOut(view);
        } else {
            view.showNetworkStatusError();
        }

    }

    private boolean hasInternet(SettingContract.View view) {
        return NetUtil.hasInternet();
    }
}
