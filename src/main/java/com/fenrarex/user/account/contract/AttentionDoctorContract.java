/*
 * Pairs a followed-doctors view with a presenter that loads the list. The view receives either the
 * doctor list or a blank-state call.
 */
package com.fenrarex.user.account.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.pool.bean.DoctorListBean;

import java.util.List;

/**
 * @description :医生关注
 */
public interface AttentionDoctorContract {
    interface View extends BaseView<Presenter>{
        /**
         *获取医生关注数据成功
         */
        void showGetDataSuccess(List<DoctorListBean> data);

        /**
         * 暂无数据
         */
        void showDataBlank();
    }
    /**
     * Takes no paging arguments, so one call asks for the whole list.
     */
    interface Presenter extends BasePresenter{
        /**
         * 获取医生关注接口
         */
        void getAttentionList();
    }
}
