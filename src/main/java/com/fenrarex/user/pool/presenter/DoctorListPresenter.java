/*
 * Requests doctor lists for a screen, checking connectivity before each request. init builds the
 * presenter and links it to the view. Each method reads the view, checks the network through
 * NetUtil, and either passes its filters and the view to PoolAction or calls
 * showNetworkStatusError. getDoctorList and getPrivateDoctorList accept identical filters and
 * differ only in the PoolAction method they call, while getRelationDoctorList takes just a
 * department id and a type.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.DoctorListContract;
import com.fenrarex.user.util.NetUtil;

import java.util.List;

public class DoctorListPresenter implements DoctorListContract.Presenter {

    public static DoctorListPresenter init(DoctorListContract.View view) {
        return new DoctorListPresenter(view);
    }

    private DoctorListContract.View mView;

    private DoctorListPresenter(DoctorListContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @NonNull
    private DoctorListContract.View checkViewIsNull() {
        if (mView == null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(DoctorListContract.View view) {
        return NetUtil.hasInternet();
    }

    @Override
    public void getDoctorList(int pfId, int deptId, int accessType, String docLevel, int registerType, List<String> days) {
        DoctorListContract.View view = checkViewIsNull();
        if (hasInternet(view)) {
            // days is passed on as the same list reference; this presenter neither copies nor
            // checks it, so a null or empty list reaches PoolAction as it is.
            PoolAction.callDoctorList(pfId, deptId, accessType, docLevel, registerType, days, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void getPrivateDoctorList(int pfId, int deptId, int accessType, String docLevel, int registerType, List<String> days) {
        DoctorListContract.View view = checkViewIsNull();
        if (hasInternet(view)) {
            PoolAction.callPrivateDoctorList(pfId, deptId, accessType, docLevel, registerType, days, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void getRelationDoctorList(int deptId, int type) {
        DoctorListContract.View view = checkViewIsNull();
        if (hasInternet(view)) {
            PoolAction.callRelationDoctorList(deptId, type, view);
        } else {
            view.showNetworkStatusError();
        }
    }
}
