/*
 * Presenter for the main activity that triggers two requests, a token refresh and a version
 * message lookup. Each goes through MainAction once NetUtil reports a connection; otherwise the
 * view is told of the network error.
 */
package com.fenrarex.user.main.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.main.MainAction;
import com.fenrarex.user.main.contract.MainActivityContract;
import com.fenrarex.user.util.NetUtil;

public class MainActivityPresenter implements MainActivityContract.Presenter {
    private MainActivityContract.View mView;

    public static MainActivityPresenter init(MainActivityContract.View view) {
        return new MainActivityPresenter(view);
    }

    private MainActivityPresenter(@NonNull MainActivityContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @NonNull
    private MainActivityContract.View checkViewIsNull() {
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    private boolean hasInternet(MainActivityContract.View v) {
        boolean hasInternet = NetUtil.hasInternet();
        return hasInternet;
    }

    @Override
    public void callRefreshToken() {
        MainActivityContract.View v = checkViewIsNull();

        // Without a connection the token refresh is not attempted at all.
        if (hasInternet(v)) {
            MainAction.callRefreshToken(v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void callVersionMsg() {
        MainActivityContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.callVersionMsg(v);
        } else {
            v.showNetworkStatusError();
        }
    }
}
