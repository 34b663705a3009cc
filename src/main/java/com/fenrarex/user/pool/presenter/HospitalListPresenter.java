/*
 * Loads the district list and the hospital list for a hospital list screen. init builds the
 * presenter and registers it on the view. Each request checks the view and the network, then
 * delegates to PoolAction with the view as the result target, or shows the network error when
 * offline.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.HospitalListContract;
import com.fenrarex.user.util.NetUtil;

public class HospitalListPresenter implements HospitalListContract.Presenter {

    public static HospitalListPresenter init(HospitalListContract.View view) {
        return new HospitalListPresenter(view);
    }

    private HospitalListContract.View mView;

    private HospitalListPresenter(HospitalListContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @NonNull
    private HospitalListContract.View checkViewIsNull() {
        if (mView == null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(HospitalListContract.View view) {
        return NetUtil.hasInternet();
    }

    @Override
    public void getDistractList(int pfId) {
        HospitalListContract.View view = checkViewIsNull();
        if (hasInternet(view)) {
            PoolAction.callDistractList(pfId, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void callHospitalList(int cityid, int publicPageNum, int countyid, int hostype, String level, String pageNum, String pageSize) {
        HospitalListContract.View view = checkViewIsNull();
        if (hasInternet(view)) {
            // There is no sort argument here, so this eight-argument call binds to a different
            // PoolAction.callHospitalList overload than the nine-argument one ByHospitalPresenter
            // uses.
            PoolAction.callHospitalList(cityid, publicPageNum, countyid, hostype, level, pageNum, pageSize, view);
        } else {
            view.showNetworkStatusError();
        }
    }
}
