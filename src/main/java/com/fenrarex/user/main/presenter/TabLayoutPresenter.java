/*
 * Presenter for a tabbed news fragment that loads one page of news of a given type. getNews checks
 * connectivity and either hands the type, page number, page size and view to
 * MainAction.getNewsTypeList or tells the view the network is unavailable.
 */
package com.fenrarex.user.main.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.main.MainAction;
import com.fenrarex.user.main.contract.TabLayoutFragmentContract;
import com.fenrarex.user.util.NetUtil;

public class TabLayoutPresenter implements TabLayoutFragmentContract.Presenter {
    private TabLayoutFragmentContract.View mView;

    public static TabLayoutPresenter init(TabLayoutFragmentContract.View view) {
        return new TabLayoutPresenter(view);
    }

    private TabLayoutPresenter(@NonNull TabLayoutFragmentContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @NonNull
    private TabLayoutFragmentContract.View checkViewIsNull() {
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    private boolean hasInternet(TabLayoutFragmentContract.View v) {
        boolean hasInternet = NetUtil.hasInternet();
        return hasInternet;
    }

    @Override
    public void getNews(int newType, int pageNum, int pageSize) {
        TabLayoutFragmentContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.getNewsTypeList(newType, pageNum, pageSize, v);
        } else {
            v.showNetworkStatusError();
        }
    }
}
