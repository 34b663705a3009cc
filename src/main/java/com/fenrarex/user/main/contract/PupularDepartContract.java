/*
 * MVP pair for departments. The presenter loads either the popular departments or the full
 * department list, and each request has its own success callback, so a view can receive both
 * independently.
 */
package com.fenrarex.user.main.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.main.bean.PopularDepartBean;
import com.fenrarex.user.pool.bean.AllDepartmentBean;

import java.util.List;

public interface PupularDepartContract {
    interface View extends BaseView<PupularDepartContract.Presenter> {
        void showGetDataSuccess(List<PopularDepartBean> departList);

        void showGetAllDepartSuccess(List<AllDepartmentBean> departList);
    }

    interface Presenter extends BasePresenter {
        void getPopularDepart();

        void getAllDepartList();
    }

}
