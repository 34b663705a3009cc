/*
 * Looks up the nation list for a name, and init links the presenter to the view. callNationList
 * checks the view and connectivity, then calls PoolAction.getNationList with the name and the
 * view, which receives the results. When offline it shows the network error instead.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.NationContract;
import com.fenrarex.user.util.NetUtil;

public class NationPresenter implements NationContract.Presenter {
    public static NationPresenter init(NationContract.View view) {
        return new NationPresenter(view);
    }

    private NationContract.View mView;

    private NationPresenter(NationContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @NonNull
    private NationContract.View checkViewIsNull() {
        if (mView == null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(NationContract.View view) {
        return NetUtil.hasInternet();
    }

    @Override
    public void callNationList(String name) {
        NationContract.View view = checkViewIsNull();
        if (hasInternet(view)) {
            // The same PoolAction call also serves ChildrenInformationPresenter.callNationList.
            PoolAction.getNationList(name, view);
        } else {
            view.showNetworkStatusError();
        }
    }
}
