/*
 * Presenter for the shop screen, which has one request: loginYouZan passes a user id and the view
 * to MainAction.callLoginYouZan when NetUtil reports a connection, and otherwise shows the network
 * error.
 */
package com.fenrarex.user.main.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.main.MainAction;
import com.fenrarex.user.main.contract.ShopContract;
import com.fenrarex.user.util.NetUtil;

public class ShopPresenter implements ShopContract.Presenter {
    private ShopContract.View mView;

    public static ShopPresenter init(ShopContract.View view) {
        return new ShopPresenter(view);
    }

    /**
     * The view learns of this presenter before init returns.
     */
    private ShopPresenter(@NonNull ShopContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @NonNull
    private ShopContract.View checkViewIsNull() {
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    @Override
    public void loginYouZan(String user_id) {
        ShopContract.View v = checkViewIsNull();

        if (hasInternet(v)) {
            MainAction.callLoginYouZan(user_id, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    private boolean hasInternet(ShopContract.View v) {
        boolean hasInternet = NetUtil.hasInternet();
        return hasInternet;
    }
}
