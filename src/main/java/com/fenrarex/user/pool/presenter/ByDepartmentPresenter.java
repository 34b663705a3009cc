/*
 * Fetches department lists for a screen through PoolAction, gated on connectivity. init creates
 * the presenter, and the constructor registers it with the view via setPresenter, so the view
 * holds its presenter from then on. Each request method reads the view and asks NetUtil whether a
 * network is available. It then either hands the view to PoolAction, which delivers the results to
 * it, or calls showNetworkStatusError on the view.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.ByDepartmentContract;
import com.fenrarex.user.util.NetUtil;

public class ByDepartmentPresenter implements ByDepartmentContract.Presenter {
    public static ByDepartmentPresenter init(ByDepartmentContract.View view) {
        return new ByDepartmentPresenter(view);
    }

    private ByDepartmentContract.View mView;

    /**
     * Because view.setPresenter is called here, a null view fails at construction with
     * NullPointerException.
     */
    private ByDepartmentPresenter(ByDepartmentContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @NonNull
    private ByDepartmentContract.View checkViewIsNull() {
        if (mView == null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(ByDepartmentContract.View view) {
        return NetUtil.hasInternet();
    }

    @Override
    public void getGroupDepartmentList() {
        ByDepartmentContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            PoolAction.getGroupDepartmentList(view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void getChildDepartmentList(int gdId) {
        ByDepartmentContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            PoolAction.getChildDepartmentList(gdId, view);
        } else {
            view.showNetworkStatusError();
        }
    }
}
