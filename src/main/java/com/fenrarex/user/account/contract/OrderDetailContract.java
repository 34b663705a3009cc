package com.fenrarex.user.account.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;
import com.fenrarex.user.pool.bean.pool.OrderEnsureBean;
import com.fenrarex.user.pool.bean.pool.PrivateOrderDetailBean;

/**
 * Serves both order kinds. getOrderDetail answers through showDetailSuccess, and
 * getPrivateOrderDetail through showPrivateDetailSuccess.
 */
public interface OrderDetailContract {
    /**
     * Cancellation has separate success and failure callbacks, each with a message.
     */
    interface View extends BaseView<Presenter>{
        /**
         * 显示详情成功
         * @param data
         */
        void showDetailSuccess(OrderEnsureBean data);
        /**
         * 显示取消订单成功
         * @param message
         */
        void showCancelOrderSuccess(String message);
        /**
         * 显示取消订单失败
         * @param message
         */
        void showCancelOrderFailure(String message);
        /**
         * 获取医生详情信息
         */
        void showGetDoctorDetailSuccess(DoctorDetail data);
        /**
         *  显示情详成功
         * @param data
         */
        void showPrivateDetailSuccess(PrivateOrderDetailBean data);

    }
    /**
     * The private calls need a second int besides the id: trackerType for the detail call, a type
     * for the cancel call. callDoctorDetail takes the hospital id as int but the doctor id as
     * long.
     */
    interface Presenter extends BasePresenter{
        /**
         * 取消订单
         * @param id   订单号
         */
        void callCancelOrder(int id);
        /**
         * 获取私立无号订单详情
         * @param id   订单号
         */
        void getPrivateOrderDetail(int id, int trackerType);
        /**
         * 取消私立无号订单
         * @param orderId   订单号
         * @param type  操作类型
         */
        void callPrivateCancelOrder(int orderId, int type);
        /**
         *  获取医生详情信息
         */
        void callDoctorDetail(int hosId, long doctorId);
        // 获取订单详情信息接口
        void getOrderDetail(int id);
    }
}
