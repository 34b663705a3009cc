/*
 * Contract for the order-finished screen. The presenter fetches an order's details by id, and the
 * view gets them back as an OrderEnsureBean.
 */
package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.pool.bean.pool.OrderEnsureBean;

public interface OrderFinishContract {
    /**
     * getOrderDetail returns void, and only success has a callback here.
     */
    interface Presenter extends BasePresenter{

        /**
         * 获取订单详情
         * @param orderId
         */
        void getOrderDetail(int orderId);
    }

    interface View extends BaseView<Presenter>{
        /**
         * 获取订单详情成功
         * @param order
         */
        void showDetailSuccess(OrderEnsureBean order);
    }
}
