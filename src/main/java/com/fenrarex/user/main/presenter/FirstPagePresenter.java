/*
 * Presenter for the first page, serving six independent loads: a picture by city code, paged news,
 * appointment cities, popular departments, all provinces and cities, and the headline. Each method
 * takes the same path: fetch the bound view, check connectivity, then hand its arguments and the
 * view to a matching MainAction call, or report a network error to the view. The methods share
 * only the view field, and nothing in this class ties them to an order.
 */
package com.fenrarex.user.main.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.main.MainAction;
import com.fenrarex.user.main.contract.FirstPageContract;
import com.fenrarex.user.util.NetUtil;

public class FirstPagePresenter implements FirstPageContract.Presenter {
    private FirstPageContract.View mView;

    public static FirstPagePresenter init(FirstPageContract.View view) {
        return new FirstPagePresenter(view);
    }

    /**
     * Because the presenter registers with the view inside the constructor, an instance from init
     * is ready for use at once; the constructor is private, so init is the only entry point.
     */
    private FirstPagePresenter(@NonNull FirstPageContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @NonNull
    private FirstPageContract.View checkViewIsNull() {
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    @Override
    public void getPicture(String cityCode) {
        FirstPageContract.View v = checkViewIsNull();

        // An offline device gets showNetworkStatusError and no MainAction call for this request.
        if (hasInternet(v)) {
            MainAction.getPicture(cityCode, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void getNews(int pageNum, int pageSize) {
        FirstPageContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.getFirstNewsList(pageNum, pageSize, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void getAppointCitys() {
        FirstPageContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.callAppointCityList(v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void getPopularDepart() {
        FirstPageContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.getPopularDepartList(v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void getAllProvinceCity() {
        FirstPageContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.callAllProvinceData(v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void getHeadLine() {
        FirstPageContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.callHeadLine(v);
        } else {
            v.showNetworkStatusError();
        }
    }

    private boolean hasInternet(FirstPageContract.View v) {
        boolean hasInternet = NetUtil.hasInternet();
        return hasInternet;
    }
}
