/*
 * Pairs a view and presenter for browsing diseases in two levels. The presenter fetches the group
 * list, or the diseases under one id. The view receives each as a SimpleNameIdBean list.
 */
package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.main.bean.SimpleNameIdBean;

import java.util.List;

public interface ByDiseaseContract {
    interface View extends BaseView<Presenter>{

        /**
         * 获取疾病分组列表成功
         * @param diseases
         */
        void showGroupDiseaseListsSuccess(List<SimpleNameIdBean> diseases);

        /**
         * 获取子疾病列表成功
         * @param diseases
         */
        void showChildDiseaseListSuccess(List<SimpleNameIdBean> diseases);
    }

    /**
     * Neither load returns a value. Results come back only through showGroupDiseaseListsSuccess or
     * showChildDiseaseListSuccess on the view.
     */
    interface Presenter extends BasePresenter{

        /**
         * 获取疾病分组列表
         */
        void getGroupDiseaseList();

        /**
         * 获取疾病列表
         */
        void getChildDiseaseList(int diseaseId);
    }
}
