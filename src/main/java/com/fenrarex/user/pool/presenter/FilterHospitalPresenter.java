/*
 * Loads filter options and filtered hospital results for a hospital filter screen, and init
 * registers the presenter with the view. Three option methods fetch districts, hospital types and
 * hospital levels. Two search methods query hospitals either by department or by disease, sharing
 * the location, type, level, sort and paging filters. Every method reads the view, tests
 * connectivity through NetUtil, then passes its arguments and the view to PoolAction, which
 * reports results to that view, or shows the network error when offline.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.FilterHospitalContract;
import com.fenrarex.user.util.NetUtil;

public class FilterHospitalPresenter implements FilterHospitalContract.Presenter {
    public static FilterHospitalPresenter init(FilterHospitalContract.View view) {
        return new FilterHospitalPresenter(view);
    }

    private FilterHospitalContract.View mView;

    private FilterHospitalPresenter(FilterHospitalContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @NonNull
    private FilterHospitalContract.View checkViewIsNull() {
        if (mView == null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(FilterHospitalContract.View view) {
        return NetUtil.hasInternet();
    }

    @Override
    public void getDistractList(int pfId) {
        FilterHospitalContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            // pfId goes unchanged to the same PoolAction.callDistractList that ByHospitalPresenter
            // uses.
            PoolAction.callDistractList(pfId, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void getHospitalType() {
        FilterHospitalContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            PoolAction.getHospitalTypeList(view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void getHospitalLevel() {
        FilterHospitalContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            PoolAction.getHospitalLevelList(view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void getHospitalByDep(int cityId, int sort, int countyId, int hosType, String level, int publicPageNum, int cateIds, String cateName, int escapeHtmlTag, String pageNum, String pageSize) {
        FilterHospitalContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            // cateIds is an int on this path and escapeHtmlTag also travels as an int; every
            // parameter keeps its declared order, with the view appended.
            PoolAction.getHospitalByDepartment(cityId, sort, countyId, hosType, level, publicPageNum, cateIds, cateName, escapeHtmlTag, pageNum, pageSize, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void getHospitalByDisease(int cityId, int sort, int countyId, int hosType, String level, int publicPageNum, int diseasesId, int escapeHtmlTag, String pageNum, String pageSize) {
        FilterHospitalContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            // Takes the same filters as the department search, with diseasesId in place of cateIds
            // and cateName.
            PoolAction.getHospitalByDisease(cityId, sort, countyId, hosType, level, publicPageNum, diseasesId, escapeHtmlTag, pageNum, pageSize, view);
        } else {
            view.showNetworkStatusError();
        }
    }
}
