/*
 * Backs an order form by relaying the user's choices to the view and sending the order, rule,
 * pay-way and verification-code requests through PoolAction. init builds the presenter and
 * registers it with the view. The set methods do no network work and only forward their argument
 * to the matching show method on the view. Most request methods return early when the view is null
 * or NetUtil reports no connection, so the view then gets no callback and no error message.
 * Otherwise PoolAction receives the view to report back to.
 */
package com.fenrarex.user.pool.presenter;

import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.net.body.OrderMarkBody;
import com.fenrarex.user.net.body.PrivateOrderMarkBody;
import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.bean.pool.PaywayBean;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.qyi.bean.GetQYiPatientResult;
import com.fenrarex.user.util.NetUtil;

public class OrderPresenter implements OrderMarkContract.Presenter {
    public static OrderPresenter init(OrderMarkContract.View view) {
        return new OrderPresenter(view);
    }

    /**
     * Final and set only in the constructor, which calls view.setPresenter, so a null view fails
     * there and mView is non-null in any constructed instance.
     */
    private final OrderMarkContract.View mView;


    private OrderPresenter(OrderMarkContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void setVisitDoctorStatus(int status) {
        // Returns quietly instead of throwing, unlike the checkViewIsNull helper in the other
        // presenters.
        if (mView == null)
            return;
        mView.showVisitDoctorStatus(status);
    }


    @Override
    public void setPatient(final PatientListBean patientListBean, boolean isChild, boolean isNeedGuardian) {
        if (mView == null)
            return;
        // patientListBean, isChild and isNeedGuardian pass straight to the view; this presenter
        // stores none of them.
        mView.showPatient(patientListBean, isChild, isNeedGuardian);
    }

    @Override
    public void setQYiPatient(GetQYiPatientResult.DataBean patientListBean, boolean isChild, boolean isNeedGuardian) {
        if (mView == null)
            return;
        mView.showQYiPatient(patientListBean, isChild, isNeedGuardian);
    }

    @Override
    public void setPayWay(PaywayBean paywayBean) {
        if (mView == null)
            return;
        mView.showPayWay(paywayBean);
    }

    @Override
    public void setChoseDisease(PaywayBean.TypeList typeListBean) {
        if (mView == null)
            return;
        mView.showChoseDisease(typeListBean);
    }


    @Override
    public void orderMark(OrderMarkBody orderMarkBody) {
        if (mView == null)
            return;
        // When offline the method just returns and the view is not told, unlike the presenters
        // that call showNetworkStatusError.
        if (!NetUtil.hasInternet())
            return;
        PoolAction.orderMark(orderMarkBody, mView);
    }

    @Override
    public void privateOrderMark(PrivateOrderMarkBody orderMarkBody) {
        if (mView == null)
            return;
        if (!NetUtil.hasInternet())
            return;
        PoolAction.privateOrderMark(orderMarkBody, mView);
    }

    @Override
    public void getBookRules(int hospitalId, int deptId, int doctorId) {
        if (mView == null)
            return;
        if (!NetUtil.hasInternet())
            return;
        PoolAction.callBookRule(hospitalId, deptId, doctorId, mView);
    }

    @Override
    public void callPayway(int hospitalId) {
        if (mView == null)
            return;
        if (!NetUtil.hasInternet())
            return;
        PoolAction.getPayway(hospitalId, mView);
    }

    @Override
    public void callgetImageCode(String phone) {
        if (mView == null)
            return;
        if (!NetUtil.hasInternet())
            return;
        // phone is passed as given; no format check precedes the image-code request.
        PoolAction.getPictureCode(phone, mView);
    }

    /**
     * PoolAction takes isShowBottomSheet last, after synCode and hospitalId, so its order differs from this
     * method's parameters.
     */
    @Override
    public void getPhoneCode(String pictureCode, String mobilePhone, boolean isShowBottomSheet, String synCode, String hospitalId) {
        if (mView == null)
            return;
        if (!NetUtil.hasInternet())
            return;
        PoolAction.getPhoneCode(pictureCode, mobilePhone, synCode, hospitalId, isShowBottomSheet, mView);
    }

    /**
     * The second argument is fixed at "0"; only phone, pictureCode and isShowBottomSheet vary per call.
     */
    @Override
    public void callSmsCode(String phone, String pictureCode, boolean isShowBottomSheet) {
        if (mView == null)
            return;
        if (!NetUtil.hasInternet())
            return;
        PoolAction.callCaptcha(phone, "0", pictureCode, isShowBottomSheet, mView);
    }

    @Override
    public void getIsShowRedPicket() {
        if (mView == null)
            return;
        if (!NetUtil.hasInternet())
            return;
        PoolAction.getIsShowRedPicket(mView);
    }

    @Override
    public void callDutySourceDetail(int dutySourceId, int trackerType) {
        PoolAction.getPrivateDutySourceDetail(dutySourceId, trackerType, mView);
    }

}
