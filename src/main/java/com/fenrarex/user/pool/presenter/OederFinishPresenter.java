/*
 * Loads the details of one order for an order-completion screen, and init links the presenter to
 * the view. getOrderDetail checks the view and connectivity, then passes orderId and the view to
 * PoolAction, which reports results to the view. When offline it shows the network error instead.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.OrderFinishContract;
import com.fenrarex.user.util.NetUtil;

public class OederFinishPresenter implements OrderFinishContract.Presenter {
    public static OederFinishPresenter init(OrderFinishContract.View view) {
        return new OederFinishPresenter(view);
    }

    private OrderFinishContract.View mView;

    private OederFinishPresenter(OrderFinishContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @NonNull
    private OrderFinishContract.View checkViewIsNull() {
        if (mView == null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(OrderFinishContract.View view) {
        return NetUtil.hasInternet();
    }


    @Override
    public void getOrderDetail(int orderId) {

        OrderFinishContract.View view = checkViewIsNull();
        hasInternet(view);
        if (hasInternet(view)) {
            // orderId is forwarded unchanged, with no check on its range.
            PoolAction.getOrderDetail(orderId, view);
        } else {
            view.showNetworkStatusError();
        }
    }
}
