/*
 * Order list contract with two loads. getRegisterOrder takes a last id and a size, while
 * getPrivateRegisterOrder takes no arguments. The view gets each list through its own method, and
 * it also has blank, load-finished and close-screen calls.
 */
package com.fenrarex.user.account.contract;

import com.fenrarex.user.account.bean.RegisterOrderBean;
import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;

import java.util.List;

public interface RegisterOrderContract {
    interface View extends  BaseView<Presenter>{
        /**
         * 显示数据获取成功
         */
        void showGetDataSuccess(List<RegisterOrderBean> data);

        void showGetPrivateDataSuccess(List<RegisterOrderBean> data);
        /**
         * 显示数据为空
         */
        void showDataBlank();
        /**
         * 加载完成
         */
        void showLoadOut();

        /**
         * 关闭当前的activity
         */
        void finishActivity();
    }
    interface Presenter extends BasePresenter{
        // 获取私立无号订单列表
        void getPrivateRegisterOrder();
        // 获取挂号订单列表
        void getRegisterOrder(int lastid, int size);
    }
}
