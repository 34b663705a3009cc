/*
 * Contract that loads the nationality list and passes it to the view as NationalityBean items.
 */
package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.pool.bean.pool.NationalityBean;

import java.util.List;

public interface NationalityContract {
    /**
     * callNationality takes no filter, unlike callNationList, and returns results only through
     * showGetNationalitySuces.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取国籍
         */
        void callNationality();
    }

    interface View extends BaseView<Presenter> {
        /**
         * 获取获取国籍 成功
         */
        void showGetNationalitySuces(List<NationalityBean> beans2);
    }
}
