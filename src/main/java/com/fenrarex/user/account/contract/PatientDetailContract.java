package com.fenrarex.user.account.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.bean.AllProvincesCityBean;

import java.util.List;

/**
 * Edits one existing patient and loads region data for the address pickers.
 */
public interface PatientDetailContract {
    interface View extends BaseView<Presenter>{
        /**
         * 显示修改成功
         * @param message 信息
         */
        void showChangeMsgSuccess(String message);
        /**
         * 显示全国所有的数据
         * @param list 数据
         */
        void showAllProcinceCity(List<AllProvincesCityBean> list);
    }
    /**
     * changePatientMsg takes the patient id as a String, while PatientListContract.delPatient
     * takes an int. hisCard is an int.
     */
    interface Presenter extends BasePresenter{
        /**
         * 修改就诊人信息
         * @param id         就诊人id
         * @param name       用户姓名。
         * @param cardNo     身份证号码。
         * @param mobilephone 手机号
         * @param hisCard
         */
        void changePatientMsg(String id,String name,String cardNo,String mobilephone,int hisCard);
        /**
         * 获取所有的省市区县数据
         */
        void getAllProvinceCity();
    }
}
