/*
 * Declares a paired Presenter and View for a booking screen: the Presenter takes the user's
 * choices, ids and request bodies, and the View gets results back through its show and update
 * methods. Only signatures are given, so call order, threading and which View method answers which
 * request are up to the implementing classes.
 */
package com.fenrarex.user.pool.contract;

import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.net.body.OrderMarkBody;
import com.fenrarex.user.pool.bean.pool.BookingRuleBean;
import com.fenrarex.user.pool.bean.pool.OrderResultBean;
import com.fenrarex.user.pool.bean.pool.PaywayBean;

import java.util.List;

public interface PrivateOrderMarkContract {
    /**
     * Input side of the contract; it inherits BasePresenter, and implementations receive
     * selections, ids and the booking body here.
     */
    interface  Presenter extends BasePresenter{

        void callPayway(int payWayCode);

         void getBookRules(int hospitalId, int deptId, int doctorId);

         void  setVisitDoctorStatus(int showDoctorStatus);

         void  setPayWay(PaywayBean paywayBean);

          void getIsShowRedPicket();

          void setPatient(PatientListBean patientListBean, boolean isChild, boolean isChange);

          void setChoseDisease(PaywayBean.TypeList typeList);

        void orderMark(OrderMarkBody orderMarkBody);

        //发送图形验证码
        void callgetImageCode(String mUserCount);

        //获取短信验证码
        void getPhoneCode(String etPhoneMp, String etInputPic, boolean b, String checkTag, String isolationCode);

        void callSmsCode(final String mUserCount, boolean isRegister);
    }
    /**
     * Output side; the generic parameter binds the View to this contract's Presenter type rather
     * than to any BasePresenter.
     */
    interface View extends BaseView<Presenter>{

       void  showChoseDisease(PaywayBean.TypeList typeList);

        void showUpdateChildStatus(PatientListBean patientListBean);

        /**
         * Takes the same shape as Presenter.setPatient, a patient plus two flags, so a presenter
         * can forward a selection to the screen.
         */
        void showPatient( PatientListBean item,boolean isSelf,boolean isChange);

       void  showPayWay(PaywayBean info);

        void showVisitDoctorStatus(int showDoctorStatus);

        void sendOrderQuest(String  question);

        void updatePaientList(List<PatientListBean> info);

       void showOrderMarkFailed(String message);

       void showPaywaySuccess(List<PaywayBean> response);

       void showOrderMarkSuccess(OrderResultBean resultBean);

       void showBookRules(List<BookingRuleBean> response);

        void showRedPicketAuthority(boolean authority);

        //图形验证码
        void showImageCode(String Base64strImage);

        //显示手机验证码是否发送成功过
        void showPhoneCodeSuccess(boolean success);

        //显示手机验证码是否发送成功
        void showGeneralMsgCodeSuccess(boolean success);
    }
}
