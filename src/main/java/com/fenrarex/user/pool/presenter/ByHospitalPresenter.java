/*
 * Loads the filter data and hospital list for a hospital-browsing screen, and init links the
 * presenter to the view. All four request methods share one shape. Each fetches the view through
 * checkViewIsNull and tests connectivity through NetUtil. It then calls the matching PoolAction
 * method with the view as the receiver of the results, or shows the network error on the view when
 * offline. No state is kept apart from the view reference, so the presenter itself imposes no
 * order on these calls.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.ByHospitalContract;
import com.fenrarex.user.util.NetUtil;

public class ByHospitalPresenter implements ByHospitalContract.Presenter {
    public static ByHospitalPresenter init(ByHospitalContract.View view) {
        return new ByHospitalPresenter(view);
    }

    private ByHospitalContract.View mView;

    private ByHospitalPresenter(ByHospitalContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @NonNull
    private ByHospitalContract.View checkViewIsNull() {
        if (mView == null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(ByHospitalContract.View view) {
        return NetUtil.hasInternet();
    }

    @Override
    public void getDistractList(int pfId) {
        ByHospitalContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            PoolAction.callDistractList(pfId, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void getHospitalType() {
        ByHospitalContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            PoolAction.getHospitalTypeList(view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void getHospitalLevel() {
        ByHospitalContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            PoolAction.getHospitalLevelList(view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void callHospitalList(int sort, int cityid, int publicPageNum, int countyid, int hostype, String level, String pageNum, String pageSize) {
        ByHospitalContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            // All eight filter and paging values pass in the order they arrive, sort first, with
            // the view appended last.
            PoolAction.callHospitalList(sort, cityid, publicPageNum, countyid, hostype, level, pageNum, pageSize, view);
        } else {
            view.showNetworkStatusError();
        }
    }
}
