/*
 * Loads disease lists using the same pattern: init builds the presenter, which registers itself on
 * the view. Each request checks the view and connectivity before asking PoolAction for the group
 * list or for the child list of a given gdId. PoolAction receives the view so it can report
 * results there. When offline, the view gets showNetworkStatusError and no request is made.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.ByDiseaseContract;
import com.fenrarex.user.util.NetUtil;

public class ByDiseasePresenter implements ByDiseaseContract.Presenter {
    public static ByDiseasePresenter init(ByDiseaseContract.View view) {
        return new ByDiseasePresenter(view);
    }

    private ByDiseaseContract.View mView;

    private ByDiseasePresenter(ByDiseaseContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @NonNull
    private ByDiseaseContract.View checkViewIsNull() {
        if (mView == null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(ByDiseaseContract.View view) {
        return NetUtil.hasInternet();
    }

    @Override
    public void getGroupDiseaseList() {
        ByDiseaseContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            PoolAction.getGroupDiseaseList(view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void getChildDiseaseList(int gdId) {
        ByDiseaseContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            // gdId goes through unchanged; this class applies no range check to it.
            PoolAction.getChildDiseaseList(gdId, view);
        } else {
            view.showNetworkStatusError();
        }
    }
}
