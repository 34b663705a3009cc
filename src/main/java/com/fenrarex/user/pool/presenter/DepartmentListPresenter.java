/*
 * Drives a department-based hospital search: the district list and the hospital list for a
 * department. init creates the presenter and registers it with the view. Each request checks the
 * view and connectivity, then delegates to PoolAction with the view as the callback target, or
 * shows the network error when offline.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.DepartmentListContract;
import com.fenrarex.user.util.NetUtil;

public class DepartmentListPresenter implements DepartmentListContract.Presenter {
    public static DepartmentListPresenter init(DepartmentListContract.View view) {
        return new DepartmentListPresenter(view);
    }

    private DepartmentListContract.View mView;

    private DepartmentListPresenter(DepartmentListContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @NonNull
    private DepartmentListContract.View checkViewIsNull() {
        if (mView == null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(DepartmentListContract.View view) {
        return NetUtil.hasInternet();
    }

    @Override
    public void getDistractList(int pfId) {
        DepartmentListContract.View view = checkViewIsNull();
        if (hasInternet(view)) {
            // Uses callDepartDistractList rather than the callDistractList used by the hospital
            // presenters, so district loading for this screen goes through its own PoolAction
            // entry point.
            PoolAction.callDepartDistractList(pfId, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void callDeptHospitalList(int cityid,int countyid,int hostype,String level, String cateIds, String cateName,String pageNum,String pageSize,int publicPageNum) {
        DepartmentListContract.View view = checkViewIsNull();
        if (hasInternet(view)) {
            // Arguments keep the declaration's order, with publicPageNum after pageSize and the
            // view last.
            PoolAction.callDeptHospitalList(cityid,countyid,hostype,level,cateIds,cateName,pageNum,pageSize,publicPageNum, view);
        } else {
            view.showNetworkStatusError();
        }
    }
}
