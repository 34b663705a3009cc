/*
 * Contract for the screen that adds or edits a child's information. The presenter loads provinces
 * and cities, nations filtered by a name string, and nationalities, then submits an
 * AddChildInformationBody for a member id. Each result returns through a View callback.
 */
package com.fenrarex.user.pool.contract;

import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.net.body.AddChildInformationBody;
import com.fenrarex.user.pool.bean.pool.NationBean;
import com.fenrarex.user.pool.bean.pool.NationalityBean;

import java.util.List;

public interface ChildrenInformationContract {

    /**
     * Every call returns void. Lists and the outcome of the add-or-update call arrive
     * asynchronously through the View methods.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取所有省市
         *
         */
        void getAllProvinceCity();

        /**
         * 获取民族
         */
        void callNationList(String nationName);

        /**
         * 获取国籍
         */
        void callNationality();

        /**
         *
         * 新增/修改儿童信息
         */
        void callAddOrUpdateChildMsg(String memberId, AddChildInformationBody body);
    }

    /**
     * showGetPatientList has no loading method in this Presenter, so whatever drives it lies
     * outside this contract.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 获取患者列表
         * @param patientLists
         */
        void showGetPatientList(List<PatientListBean> patientLists);

        /**
         * 获取获取民族 成功
         */
        void showGetNationSuces(List<NationBean> nations);

        /**
         * 获取获取国籍 成功
         */
        void showGetNationalitySuces(List<NationalityBean> nationalitys);

        /**
         * 新增/修改儿童信息 成功
         */
        void showAddOrUpdateSuccess(String message);

        /**
         * These three callbacks report a single chosen nation or nationality, or the full province
         * and city list, as opposed to the lists delivered by the success callbacks above.
         */
        void showChoseNation(NationBean nation);
        void showChoseNationality(NationalityBean nationality);
        void showAllProcinceCity(List<AllProvincesCityBean> procinceCityList);
    }
}
