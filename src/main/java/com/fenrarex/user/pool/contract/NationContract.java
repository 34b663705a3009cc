/*
 * Contract for loading nations filtered by a name string and handing the resulting NationBean list
 * to the view.
 */
package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.pool.bean.pool.NationBean;

import java.util.List;

public interface NationContract {
    /**
     * Returns void; the filtered list reaches the view only through showGetNationSuces.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取民族
         */
        void callNationList(String nationName);
    }

    interface View extends BaseView<Presenter> {
        /**
         * 获取获取民族 成功
         */
        void showGetNationSuces(List<NationBean> beans2);
    }
}
