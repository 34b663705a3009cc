/*
 * Presenter behind the appointment message list. A view obtains it through init, which also
 * registers it with that view. getMsgList then either forwards the paging request and the view to
 * MainAction or, with no connection, tells the view of the network error.
 */
package com.fenrarex.user.main.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.main.MainAction;
import com.fenrarex.user.main.contract.AppointMsgContract;
import com.fenrarex.user.util.NetUtil;

public class AppointMsgPresenter implements AppointMsgContract.Presenter {
    private AppointMsgContract.View mView;

    public static AppointMsgPresenter init(AppointMsgContract.View view) {
        return new AppointMsgPresenter(view);
    }

    private AppointMsgPresenter(@NonNull AppointMsgContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @NonNull
    private AppointMsgContract.View checkViewIsNull() {
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    private boolean hasInternet(AppointMsgContract.View v) {
        boolean hasInternet = NetUtil.hasInternet();
        return hasInternet;
    }

    @Override
    public void getMsgList(int pageNum, int pageSize) {
        AppointMsgContract.View v = checkViewIsNull();

        // Connectivity is read from NetUtil on every call, so an offline request never reaches
        // MainAction.
        if (hasInternet(v)) {
            MainAction.callMsgList(pageNum, pageSize, v);
        } else {
            v.showNetworkStatusError();
        }
    }
}
