/*
 * Presenter for the news fragment. Its single request, getNewsType, asks MainAction for the news
 * type list when a connection is available and otherwise shows the network error on the view. The
 * view is bound during construction through init.
 */
package com.fenrarex.user.main.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.main.MainAction;
import com.fenrarex.user.main.contract.NewsFragmentContract;
import com.fenrarex.user.util.NetUtil;

public class NewsFragmentPresenter implements NewsFragmentContract.Presenter {
    private NewsFragmentContract.View mView;

    public static NewsFragmentPresenter init(NewsFragmentContract.View view) {
        return new NewsFragmentPresenter(view);
    }

    private NewsFragmentPresenter(@NonNull NewsFragmentContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @NonNull
    private NewsFragmentContract.View checkViewIsNull() {
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    @Override
    public void getNewsType() {
        // Resolving the view first means a null view fails with an exception before any
        // connectivity check.
        NewsFragmentContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.callNewsTypeList(v);
        } else {
            v.showNetworkStatusError();
        }
    }

    private boolean hasInternet(NewsFragmentContract.View v) {
        boolean hasInternet = NetUtil.hasInternet();
        return hasInternet;
    }
}
