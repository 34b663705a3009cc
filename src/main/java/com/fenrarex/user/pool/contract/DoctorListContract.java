/*
 * Contract for doctor lists. The presenter loads paged history, regular or private doctor lists,
 * and the view receives them or an empty-state signal.
 */
package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.PrivateDoctorListBean;

import java.util.List;

public interface DoctorListContract {
    /**
     * The history call takes only page size and page. The other two also filter by hospital,
     * department name, sub-department and a list of titles.
     */
    interface Presenter extends BasePresenter{

        //历史预约
        void getRelationDoctorList(int numPerPage, int page);

        // 获取预约列表
        void getDoctorList(int numPerPage, int page, int hospitalId, String departmentName, int subDepartment, List<String> Titles);

        /**
         * Same parameters as getDoctorList; only the request it stands for differs.
         */
        void getPrivateDoctorList(int numPerPage, int page, int hospitalId, String departmentName, int subDepartment, List<String> Titles);

    }

    /**
     * showGet2DataSuccess carries PrivateDoctorListBean items, while both other success callbacks
     * carry DoctorListBean.
     */
    interface View extends BaseView<Presenter>{
        //历史
        void showGet2DataSuccess(List<PrivateDoctorListBean> Privatebeans);

        /**
         * Shared empty-state callback with no arguments, so it does not say which of the three
         * lists came back empty.
         */
        void showDataBlank();

        //获取预约医生
        void showGetDataSuccess(List<DoctorListBean> beans);

        //获取私立医生
        void showGetPrivateDataSuccess(List<DoctorListBean> beans);

    }
}
