/*
 * Pairs a view and presenter for browsing departments in two levels. The presenter loads the group
 * list, or the children of one group by id. The view receives each result as a list of
 * SimpleNameIdBean.
 */
package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.main.bean.SimpleNameIdBean;

import java.util.List;

public interface ByDepartmentContract {
    interface View extends BaseView<Presenter>{

        /**
         * 获取科室分组列表成功
         * @param departments
         */
        void showGroupDepartmentListsSuccess(List<SimpleNameIdBean> departments);

        /**
         * 获取子科室列表成功
         * @param departments
         */
        void showChildDepartmentListSuccess(List<SimpleNameIdBean> departments);
    }

    /**
     * Both loads return void, so results reach the screen only through the matching View
     * callbacks, showGroupDepartmentListsSuccess and showChildDepartmentListSuccess.
     */
    interface Presenter extends BasePresenter{

        /**
         * 获取科室分组列表
         */
        void getGroupDepartmentList();

        /**
         * 获取子科室列表
         */
        void getChildDepartmentList(int id);
    }
}
