/*
 * Presenter for the department screens, offering the popular department list and the full
 * department list. Both methods follow one pattern: resolve the bound view, check connectivity
 * through NetUtil, then pass the view to the matching MainAction call, or report a network error
 * to the view.
 */
package com.fenrarex.user.main.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.main.MainAction;
import com.fenrarex.user.main.contract.PupularDepartContract;
import com.fenrarex.user.util.NetUtil;

public class PopuDepartPresenter implements PupularDepartContract.Presenter {
    private PupularDepartContract.View mView;

    /**
     * This is the only way to build one, since the constructor is private; the new presenter
     * registers itself with the view before it is returned.
     */
    public static PopuDepartPresenter init(PupularDepartContract.View view) {
        return new PopuDepartPresenter(view);
    }

    private PopuDepartPresenter(@NonNull PupularDepartContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @NonNull
    private PupularDepartContract.View checkViewIsNull() {
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    private boolean hasInternet(PupularDepartContract.View v) {
        boolean hasInternet = NetUtil.hasInternet();
        return hasInternet;
    }

    @Override
    public void getPopularDepart() {
        PupularDepartContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.getPopularDepartList(v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void getAllDepartList() {
        PupularDepartContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.callAllDepartList(v);
        } else {
            v.showNetworkStatusError();
        }
    }
}
