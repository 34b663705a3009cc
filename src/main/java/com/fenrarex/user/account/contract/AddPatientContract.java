/*
 * Ties the add-patient screen to its presenter. The presenter submits a new patient as an
 * AddPatientBody and fetches region data. The view is given the refreshed patient list, a success
 * message or the full region list.
 */
package com.fenrarex.user.account.contract;

import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.net.body.AddPatientBody;

import java.util.List;

public interface AddPatientContract {
    interface View extends BaseView<Presenter>{

        /**
         * 更新就诊人列表
         * @param data 最新的就诊人列表数据
         */
        void updatePaientList(List<PatientListBean> data);

        /**
         * 显示成功的信息
         * @param message 信息
         */
        void showSuccess(String message);

        /**
         * 显示全国所有的数据
         * @param list 数据
         */
        void showAllProcinceCity(List<AllProvincesCityBean> list);

    }
    /**
     * Both calls return void, so their results come back only through the View methods above.
     */
    interface Presenter extends BasePresenter{

        /**
         * 添加就诊人
         * @param body 参数实体
         */
        void addPatient(AddPatientBody body);

        /**
         * 获取所有的省市区县数据
         */
        void getAllProvinceCity();
    }
}
