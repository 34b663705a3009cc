/*
 * MVP pair for search results over hospitals, doctors and departments. Each presenter call takes
 * the search hint plus a page number and page size, and hospital searches also take creditsType.
 * The view gets a typed success callback for each kind, plus shared blank and load-finished
 * signals for empty or exhausted results.
 */
package com.fenrarex.user.main.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.main.bean.SearchHospitalBean;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalListBean;

import java.util.List;

public interface SearchResultContract {
    interface View extends BaseView<Presenter> {
        void showGetHospitalSuccess(List<SearchHospitalBean.Data.Lists> hosList);

        void showGetDoctorSuccess(List<DoctorListBean> docList);

        void showGetDepartSuccess(List<HospitalListBean> dptList);

        void showDataBlank();

        void showDataLoadFinish();
    }

    interface Presenter extends BasePresenter {
        void getHospital(String hint, int pageNum, int pageSize, int creditsType);

        void getDoctor(String hint, int pageNum, int pageSize);

        void getDepart(String hint, int pageNum, int pageSize);
    }
}
