/*
 * Presenter for search results across three kinds of target: departments and doctors by name, and
 * hospitals by name within a city. Each search takes a page number and page size. When online it
 * passes them, with the name and the view, straight to MainAction; offline, the view only receives
 * showNetworkStatusError.
 */
package com.fenrarex.user.main.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.main.MainAction;
import com.fenrarex.user.main.contract.SearchResultContract;
import com.fenrarex.user.util.NetUtil;

public class SearchResultPresenter implements SearchResultContract.Presenter {
    private SearchResultContract.View mView;

    public static SearchResultPresenter init(SearchResultContract.View view) {
        return new SearchResultPresenter(view);
    }

    private SearchResultPresenter(@NonNull SearchResultContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @NonNull
    private SearchResultContract.View checkViewIsNull() {
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    private boolean hasInternet(SearchResultContract.View v) {
        boolean hasInternet = NetUtil.hasInternet();
        return hasInternet;
    }

    @Override
    public void getDepart(String departName, int pageNumber, int pageSize) {
        SearchResultContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.getDepart(departName, pageNumber, pageSize, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void getDoctor(String doctorName, int pageNumber, int pageSize) {
        SearchResultContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.getDoctor(doctorName, pageNumber, pageSize, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void getHospital(String hospitalName, int cityId, int pageNumber, int pageSize) {
        SearchResultContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.getHospital(hospitalName, cityId, pageNumber, pageSize, v);
        } else {
            v.showNetworkStatusError();
        }
    }
}
