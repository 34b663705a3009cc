/*
 * Patient list contract. The presenter loads the list and deletes a patient by int id. The view
 * receives the list, a blank-state call or the raw ResultBean of a deletion.
 */
package com.fenrarex.user.account.contract;

import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.net.ResultBean;

import java.util.List;

public interface PatientListContract {
    interface  View extends  BaseView<Presenter> {
        /**
         * 显示获取数据成功
         */
        void showGetDataSuccess(List<PatientListBean> data);
        /**
         * 显示没有数据
         */
        void showDataBlank();
        /**
         * 删除就诊人成功
         */
        void showDelMsgSuccess(ResultBean data);
    }
    /**
     * Neither call returns a value, so loaded data and deletion results reach the screen only
     * through the View.
     */
    interface Presenter extends BasePresenter{
        /**
         * 获取就诊人列表
         */
        void getPatientList();

        /**
         * 删除就诊人
         * @param patientID  patientID
         */
        void delPatient(int patientID);
    }
}
