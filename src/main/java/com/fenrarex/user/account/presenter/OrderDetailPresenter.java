/*
 * Loads and cancels registration orders and fetches a doctor's details for the order detail
 * screen. Public and private orders use separate AccountAction calls: public ones by order or
 * registration id, private ones by registration id plus a type. Every action follows the same
 * pattern: get the view, check NetUtil connectivity, then either call AccountAction with the view
 * for the response or show the network error.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.OrderDetailContract;
import com.fenrarex.user.util.NetUtil;

/**
 * Description: 订单详情逻辑处理类
 */

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    private OrderDetailContract.View mView;

    public static OrderDetailPresenter init(OrderDetailContract.View view) {
        return new OrderDetailPresenter(view);
    }

    private OrderDetailPresenter(OrderDetailContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    /**
     * 获取订单详情
     * @param orderId
     */
    @Override
    public void getOrderDetail(int orderId) {
        OrderDetailContract.View v = checkViewIsNull();

        //检测网络状态
        hasInternet(v);
        if (hasInternet(v)) {
            // Passes the view so AccountAction can deliver the detail or its failure to it.
            AccountAction.getOrderDetail(orderId, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    /**
     * 获取私立订单详情
     * @param registerId
     * @param trackerType
     */
    @Override
    public void getPrivateOrderDetail(int registerId, int trackerType) {
        OrderDetailContract.View v = checkViewIsNull();

        //检测网络状态
        hasInternet(v);
        if (hasInternet(v)) {
            // Private orders are fetched with trackerType in addition to registerId, through a
            // separate AccountAction call.
            AccountAction.getPrivateOrderDetail(registerId, trackerType, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    /**
     * 取消公立订单
     * @param regId
     */
    @Override
    public void callCancelOrder(int regId) {
        OrderDetailContract.View v = checkViewIsNull();

        //检测网络状态
        hasInternet(v);
        if (hasInternet(v)) {
            // Cancelling a public order needs only its registration id.
            AccountAction.callCancelOrder(regId, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    /**
     * 取消私立订单
     * @param regId
     * @param registType
     */
    @Override
    public void callPrivateCancelOrder(int regId, int registType) {
        OrderDetailContract.View v = checkViewIsNull();

        //检测网络状态
        hasInternet(v);
        if (hasInternet(v)) {

            // Private cancellation also sends registType, and goes through callCancelPrivateOrder
            // rather than callCancelOrder.
            AccountAction.callCancelPrivateOrder(regId, registType, v);

        } else {
            v.showNetworkStatusError();
        }
    }

    /**
     * 获取医生详情
     *
     * @param deptId   department id
     * @param doctorId doctor id
     */
    @Override
    public void callDoctorDetail(int deptId, long doctorId) {
        OrderDetailContract.View v = checkViewIsNull();

        //检测网络状态
        hasInternet(v);
        if (hasInternet(v)) {
            //请求医生详情
            AccountAction.getDoctorDetail(deptId, doctorId, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    private boolean hasInternet(OrderDetailContract.View v) {
        return NetUtil.hasInternet();
    }

    /**
     * 确保mView不为null
     *
     * @return
     */
    @NonNull
    private OrderDetailContract.View checkViewIsNull() {
        // Throws so callers never proceed with a null view.
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }
}
