package com.fenrarex.user.pool.contract;

import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.net.body.OrderMarkBody;
import com.fenrarex.user.net.body.PrivateOrderMarkBody;
import com.fenrarex.user.pool.bean.doctor.PrivateDutySourceDetail;
import com.fenrarex.user.pool.bean.pool.BookingRuleBean;
import com.fenrarex.user.pool.bean.pool.OrderResultBean;
import com.fenrarex.user.pool.bean.pool.PaywayBean;
import com.fenrarex.user.pool.bean.pool.PrivateOrderResultBean;
import com.fenrarex.user.qyi.bean.GetQYiPatientResult;

import java.util.List;

public interface OrderMarkContract {
    /**
     * callSmsCode takes only the phone, a picture code and a flag. getPhoneCode also carries a syn
     * code and a hospital id. getBookRules takes hospitalId, deptId and doctorId, all as ints.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取支付方式
         * @param hospitalId
         */
        void callPayway(int hospitalId);

        /**
         * 发送手机验证码
         *
         * @param mobilePhone 手机号码
         * @param pictureCode 图形验证码
         * @param isShowBottomSheet
         */
        void callSmsCode(String mobilePhone, String pictureCode, boolean isShowBottomSheet);

        /**
         * 获取手机验证码
         * @param pictureCode 图形验证码
         * @param mobilePhone 手机号码
         * @param isShowBottomSheet
         * @param synCode
         * @param hospitalId
         */
        void getPhoneCode(String pictureCode, String mobilePhone, boolean isShowBottomSheet, String synCode, String hospitalId);

        /**
         * 获取图形验证码
         * @param mobile
         */
        void callgetImageCode(String mobile);

        /**
         * 挂号订单
         *      @param body
         */
        void orderMark(OrderMarkBody body);

        /**
         * 获取挂号规则
         * @param hospitalId
         * @param deptId
         * @param doctorId
         */
        void getBookRules(int hospitalId, int deptId, int doctorId);

        /**
         * 私立医生预约挂号订单
         *      @param privateOrderBean
         */
        void privateOrderMark(PrivateOrderMarkBody privateOrderBean);

        /**
         * 获取私立医生出诊详情
         */
        void callDutySourceDetail(int dutySourceId, int trackerType);

        /**
         * 获取是否弹出红包提示
         */
        void getIsShowRedPicket();

        /**
         * Each setter here has a View counterpart with the same arguments: showPatient,
         * showQYiPatient, showVisitDoctorStatus, showPayWay and showChoseDisease. isAddChild and
         * isNeedGuardian always travel together with the patient.
         */
        void setPatient(PatientListBean patient, boolean isAddChild, boolean isNeedGuardian);
        void setQYiPatient(GetQYiPatientResult.DataBean patient, boolean isAddChild, boolean isNeedGuardian);
        void setVisitDoctorStatus(int status);
        void setPayWay(PaywayBean paywayBean);
        void setChoseDisease(PaywayBean.TypeList type);
    }

    /**
     * Public bookings succeed through showOrderMarkSuccess with an OrderResultBean. Private ones
     * succeed through showPrivateOrderMarkSuccess with a PrivateOrderResultBean. Failures arrive
     * as message strings.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 获取支付方式
         * @param list
         */
        void showPaywaySuccess(List<PaywayBean> list);

        void showBookRules(List<BookingRuleBean> list);

        /**
         * 发送短信验证成功
         *
         * @param isDialog 类型
         */
        void showGeneralMsgCodeSuccess(boolean isDialog);

        /**
         * Like showGeneralMsgCodeSuccess, this carries only the isDialog flag and no code or
         * message.
         */
        void showPhoneCodeSuccess(boolean isDialog);

        /**
         * 显示图形验证码验证结果
         *
         * @param message 错误信息
         */
        void showImageCode(String message);

        /**
         * 重新获取 专用
         */
        void resendPictureCode();

        /**
         * 挂号预约发生错误
         */
        void sendOrderQuest(String s);

        /**
         * 成功
         *      @param orderResultBean
         */
        void showOrderMarkSuccess(OrderResultBean orderResultBean);

        /**
         * 私立医生预约成功
         */
        void showPrivateOrderMarkSuccess(PrivateOrderResultBean privateOrderResultBean);

        /**
         * 显示私立医生出诊详情
         */
        void showDutySourceDetail(PrivateDutySourceDetail privateDutySourceDetail);

        /**
         * 挂号失败
         *      @param message
         */
        void showOrderMarkFailed(String message);

        /**
         * 显示是否有弹窗红包提示权限
         */
        void showRedPicketAuthority(boolean showRedPicket);

        /**
         * showQYiPatient takes a GetQYiPatientResult.DataBean rather than a PatientListBean, so
         * the two patient sources stay separate types.
         */
        void showPatient(PatientListBean patient, boolean isAddChild, boolean isNeedGuardian);
        void showQYiPatient(GetQYiPatientResult.DataBean patient, boolean isAddChild, boolean isNeedGuardian);

        /**
         * Unlike showPatient, this receives only the patient, without the child and guardian flags.
         */
        void showUpdateChildStatus(PatientListBean patient);

        void showVisitDoctorStatus(int status);

        void showPayWay(PaywayBean payWay);

        void updatePaientList(List<PatientListBean> patients);

        void showChoseDisease(PaywayBean.TypeList disease);
    }
}
