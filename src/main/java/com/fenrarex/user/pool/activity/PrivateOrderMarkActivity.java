/*
 * Shows a booking screen for one doctor's duty-source slot and submits the appointment request.
 * show() packs the slot id and doctor bean into the intent, initBundle reads them back, initWidget
 * binds the views, and initData fills the doctor header and asks the presenter for the slot
 * details, which come back through showDutySourceDetail. The user picks a patient in a bottom
 * sheet. That patient reaches mPatientListBean through showPatient, updatePaientList or
 * showUpdateChildStatus, and the booking button builds the request body from it. The presenter
 * reports back through the OrderMarkContract.View callbacks: success opens the finish screen and
 * closes this one, while each error path logs a failure event to TCAgent and shows a toast.
 */
package com.fenrarex.user.pool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.body.PrivateOrderMarkBody;
import com.fenrarex.user.pool.bean.PrivateDoctorListBean;
import com.fenrarex.user.pool.bean.doctor.PrivateDutySourceDetail;
import com.fenrarex.user.pool.bean.pool.BookingRuleBean;
import com.fenrarex.user.pool.bean.pool.OrderResultBean;
import com.fenrarex.user.pool.bean.pool.PaywayBean;
import com.fenrarex.user.pool.bean.pool.PrivateOrderResultBean;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.pool.presenter.OrderPresenter;
import com.fenrarex.user.pool.sheet.GetMsgCodeBottomSheet;
import com.fenrarex.user.pool.sheet.PatientBottomSheet;
import com.fenrarex.user.pool.sheet.PatientStatusBottomSheet;
import com.fenrarex.user.qyi.bean.GetQYiPatientResult;
import com.fenrarex.user.widget.BottomSheetView;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：专属挂号预约挂号
 */
public class PrivateOrderMarkActivity extends BaseCompatActivity implements View.OnClickListener, PatientStatusBottomSheet.PatientStatusItem, OrderMarkContract.View {

    private static final String TAG = PrivateOrderMarkActivity.class.getSimpleName();
    //入参
    public static final String ARGS_DUTY_SOURCE_ID = "duty_source_id";
    /**
     * Intent extra keys shared by show() and initBundle. Both sides must use the same constants,
     * or the slot id reads as 0 and the doctor as null.
     */
    public static final String ARGS_DOCTOR = "doctor_bean";
    //控件
    private TitleBar titleBar;
    private TextView mTvName, mTvLevel, mTvHospital, mTvDepartment; // 医生
    private TextView mTvOrderDate, mTvOrderInterval, mTvOrderAddress, mTvOrderPrice; // 预约信息
    private TextView mTvOrderPerson; //  就诊人信息
    private LinearLayout mLayShowOrderPerson;  // 查看就诊因人
    private CircleImageView mIcon;
    //数据
    private PrivateDoctorListBean mDoctorBean;
    /**
     * Slot id from the intent, sent with both the detail request and the booking body. It is 0
     * when the extra is absent, because getInt falls back to 0.
     */
    private int mDutySourceId;
    private OrderMarkContract.Presenter mPresenter;
    /**
     * Currently selected patient. It stays null until a patient callback runs, so the booking path
     * checks the placeholder label before reading it.
     */
    private PatientListBean mPatientListBean;
    private static int hospitalId;
    private Button mBtOrderMark;
    private GetMsgCodeBottomSheet mGetMsgCodeBottomSheet;
    private String pictureCode;
    private boolean isShowPictureCode;

    /**
     * @param mDutySourceId 排班id
     */
    public static void show(Context context, int mDutySourceId, PrivateDoctorListBean mDoctorBean) {
        Intent intent = new Intent(context, PrivateOrderMarkActivity.class);
        intent.putExtra(ARGS_DUTY_SOURCE_ID, mDutySourceId);
        // The doctor bean travels as a Serializable extra and initBundle casts it back, so its
        // type must stay Serializable.
        intent.putExtra(ARGS_DOCTOR, mDoctorBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_private_order_mark;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {

        // With no extras there is neither a slot id nor a doctor, so the method returns false
        // instead of reading them.
        if (bundle == null)
            return false;

        mDutySourceId = bundle.getInt(ARGS_DUTY_SOURCE_ID);
        mDoctorBean = (PrivateDoctorListBean) bundle.getSerializable(ARGS_DOCTOR);

        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        mIcon = (CircleImageView) findViewById(R.id.iv_doctor_icon);
        mTvName = (TextView) findViewById(R.id.tv_doctor_name);
        mTvLevel = (TextView) findViewById(R.id.tv_doctor_level);
        mTvHospital = (TextView) findViewById(R.id.tv_hospital_name);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);

        mTvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        mTvOrderInterval = (TextView) findViewById(R.id.tv_order_time_interval);
        mTvOrderAddress = (TextView) findViewById(R.id.tv_order_address);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);

        mLayShowOrderPerson = (LinearLayout) findViewById(R.id.lay_show_order_person);
        // Both clickable views send their clicks to onClick, which picks the branch by view id.
        mLayShowOrderPerson.setOnClickListener(this);
        mTvOrderPerson = (TextView) findViewById(R.id.tv_order_person);

        mBtOrderMark = (Button) findViewById(R.id.bt_mark_order);
        mBtOrderMark.setOnClickListener(this);

        //事件
        titleBar.setTitleBarActionListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        //设置Presenter
        OrderPresenter.init(this);
        // The default portrait serves as both the placeholder and the error image.
        // DiskCacheStrategy.ALL caches the source and the transformed image, so later visits load
        // from disk.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.pic_doctor_m).error(R.mipmap.pic_doctor_m).diskCacheStrategy(DiskCacheStrategy.ALL);
        getImageLoader().load(mDoctorBean.getPortrait()).apply(options).thumbnail(1.0f).into(mIcon);
        mTvName.setText(mDoctorBean.getDoctorName());
        mTvLevel.setText(mDoctorBean.getDoctorTitleName());
        mTvHospital.setText(mDoctorBean.getHospitalName());
        mTvDepartment.setText(mDoctorBean.getDepartmentName());
        // Slot details arrive later in showDutySourceDetail. The doctor's tracker type passed here
        // is also written into the booking body.
        mPresenter.callDutySourceDetail(mDutySourceId, mDoctorBean.getTrackerType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //就诊人信息
            case R.id.lay_show_order_person:
                // The sheet receives the presenter and this activity, so a chosen patient comes
                // back through View callbacks such as showPatient.
                PatientBottomSheet patientBottomSheet = PatientBottomSheet.newInstance().bindPresenter(mPresenter, this, typeName, isChildHospital);
                commitBottomSheet(patientBottomSheet);
                break;
            //预约挂号
            case R.id.bt_mark_order:
                if (AccountHelper.isLogin()) {
                    // The label still reads "请选择" until a patient callback replaces it, so a match
                    // means no patient is chosen and the request is not built.
                    if (mTvOrderPerson.getText().toString().trim().equals("请选择")) {
                        ToastHelper.show("请选择就诊人");
                        break;
                    }
                    PrivateOrderMarkBody privateOrderMarkBody = new PrivateOrderMarkBody();
                    privateOrderMarkBody.setDutySourceId(mDutySourceId);
                    privateOrderMarkBody.setTrueName(mPatientListBean.getEpName());
                    // Gender and card type are sent as the fixed code 1. Name, ID number and
                    // mobile come from the chosen patient, and the register account is the
                    // logged-in user's id.
                    privateOrderMarkBody.setGender(1);
                    privateOrderMarkBody.setCardType(1);
                    privateOrderMarkBody.setCardNumber(mPatientListBean.getIdno());
                    privateOrderMarkBody.setMobile(mPatientListBean.getMobile());
                    privateOrderMarkBody.setTrackerType(mDoctorBean.getTrackerType());
                    privateOrderMarkBody.setRegisterAccount(AccountHelper.getUserInfo().getId());
                    mPresenter.privateOrderMark(privateOrderMarkBody);
                } else {
                    // A logged-out user goes to the account screen, and the booking is not retried
                    // on return. Pressing the button again sends it.
                    startActivity(new Intent(this, AccountActivity.class));
                }
                break;
            //获取图形验证码点击获取验证码
            case R.id.tv_get_picture_code:
                // An image code is requested for the patient's mobile, so both a chosen patient
                // and a non-empty mobile are required before the presenter is called.
                if (mPatientListBean == null) {
                    ToastHelper.show("请选择就诊人");
                    break;
                }
                if (!TextUtils.isEmpty(mPatientListBean.getMobile()))
                    mPresenter.callgetImageCode(mPatientListBean.getMobile());
                else {
                    ToastHelper.show("就诊人手机号为空请您完善就诊人信息");
                }
                break;

        }
    }

    @Override
    public void setPresenter(OrderMarkContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkStatusError() {
        // The three error callbacks log the same failed-booking event before the toast, so
        // analytics counts network, message and status failures together.
        TCAgent.onEvent(this, "预约挂号点击", "预约失败");
        ToastHelper.show(R.string.net_not_available_hint);
    }

    @Override
    public void showResponseError(String msg) {
        TCAgent.onEvent(this, "预约挂号点击", "预约失败");
        ToastHelper.show(msg);
    }

    @Override
    public void showResponseFailed(int response) {
        TCAgent.onEvent(this, "预约挂号点击", "预约失败");
        ToastHelper.show(response);
    }

    @Override
    public void showRequestLoading() {
        mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }

    @Override
    public void showOrderMarkSuccess(OrderResultBean orderResultBean) {
    }

    @Override
    public void showPrivateOrderMarkSuccess(PrivateOrderResultBean orderResultBean) {
        // Any open code sheet is closed before leaving. finish() after starting the finish screen
        // removes this form from the back stack, so Back does not reopen a booked slot.
        if (mGetMsgCodeBottomSheet != null)
            mGetMsgCodeBottomSheet.cancel();
        TCAgent.onEvent(this, "预约挂号点击", "预约成功 ");
        PrivateOrderFinishActivity.show(this, orderResultBean);
        finish();
    }

    @Override
    public void showOrderMarkFailed(String error) {
        ToastHelper.show(error);
        if (mGetMsgCodeBottomSheet != null)
            mGetMsgCodeBottomSheet.cancel();
    }

    @Override
    public void showPatient(PatientListBean epCard, boolean isFirstShow, boolean isShow) {
        // Writing the name and switching to the regular text color replaces the "请选择" placeholder,
        // which is what the booking button checks.
        mTvOrderPerson.setText(epCard.getEpName());
        mTvOrderPerson.setTextColor(getResources().getColor(R.color.font_three));
        mPatientListBean = epCard;
        // Changing the patient drops the code-sheet reference, so later cancel calls in the
        // success, failure and resume paths skip it.
        mGetMsgCodeBottomSheet = null;
    }

    @Override
    public void showQYiPatient(GetQYiPatientResult.DataBean epCard, boolean isFirstShow, boolean isShow) {

    }

    @Override
    public void showPayWay(PaywayBean paywayBeen) {
    }

    @Override
    public void showVisitDoctorStatus(int status) {

    }

    @Override
    public void showBookRules(List<BookingRuleBean> epCard) {
    }

    List<BookingRuleBean> mBookingRuleBeanList;
    String typeName;
    String name;
    private boolean isChildHospital;
    private List<PaywayBean> mPaywayBeanList = new ArrayList<>();
    private List<PaywayBean.TypeList> mTypeList = new ArrayList<>();

    @Override
    public void showPaywaySuccess(List<PaywayBean> payway) {
        // The list is only stored here and is not read elsewhere in this screen.
        mPaywayBeanList = payway;
    }

    @Override
    public void showChoseDisease(PaywayBean.TypeList typeList) {
    }


    @Override
    public void showUpdateChildStatus(PatientListBean bean) {
        mPatientListBean = bean;
    }

    @Override
    public void showImageCode(String image) {

    }

    @Override
    public void showPhoneCodeSuccess(boolean isShowBottomSheet) {
    }

    @Override
    public void showGeneralMsgCodeSuccess(boolean isShowBottomSheet) {

    }

    private boolean mIsShowRedPicket; // 是否显示发送pro礼金

    @Override
    public void showRedPicketAuthority(boolean isShowRedPicket) {
        mIsShowRedPicket = isShowRedPicket;
    }

    @Override
    public void showDutySourceDetail(PrivateDutySourceDetail dutySourceDetail) {
        // Fills the slot card from the presenter's result. The doctor header was already set in
        // initData.
        mTvOrderAddress.setText(dutySourceDetail.getHospitalAddress());
        mTvOrderDate.setText(dutySourceDetail.getDutyDate());
        int time = dutySourceDetail.getDutyCode();
        // dutyCode maps 1 to morning and 2 to afternoon, and any other value, including 0 or 3,
        // shows evening.
        if (time == 1)
            mTvOrderInterval.setText("上午");
        else if (time == 2)
            mTvOrderInterval.setText("下午");
        else
            mTvOrderInterval.setText("晚上");
        // Example: a fee of "30" shows as "¥30.00" and "12.5" as "¥12.50", with HALF_UP rounding
        // beyond two decimals. A non-numeric fee string makes Double.valueOf throw
        // NumberFormatException.
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        df.setRoundingMode(RoundingMode.HALF_UP);
        mTvOrderPrice.setText("¥" + df.format(Double.valueOf(dutySourceDetail.getRegisteredFee())));//返回的是String类型
    }

    @Override
    public void resendPictureCode() {
    }

    @Override
    public void sendOrderQuest(String pictureCode) {

    }

    @Override
    public void updatePaientList(List<PatientListBean> patientListBeen) {
        // Takes the last patient in the list as the selection. The list must be non-empty, or
        // get(-1) throws IndexOutOfBoundsException.
        mPatientListBean = patientListBeen.get(patientListBeen.size() - 1);
        mTvOrderPerson.setText(mPatientListBean.getEpName());
        mTvOrderPerson.setTextColor(getResources().getColor(R.color.font_three));
    }


    /**
     * 显示dialog类型PatientBottomSheet
     */
    private void commitBottomSheet(BottomSheetView bottomSheetView) {
        // Works as a toggle: a sheet that is already attached is dismissed, and otherwise it is
        // added.
        if (bottomSheetView.isAdded()) {
            bottomSheetView.dismissAllowingStateLoss();
        } else {
            //获取getSupportFragmentManager()
            getSupportFragmentManager().beginTransaction().add(bottomSheetView, bottomSheetView.getClass().getSimpleName()).commitNowAllowingStateLoss();
        }
    }


    @Override
    public void showPatientStatusItem(int patientStatusItem) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns without being logged in, for example back from the account screen,
        // a loading dialog that is still showing is cancelled, together with any code sheet.
        if (!AccountHelper.isLogin()) {
            if (mLoading.isShowing()) {
                mLoading.cancel();
                if (mGetMsgCodeBottomSheet != null)
                    mGetMsgCodeBottomSheet.cancel();
            }
        } else {
            // Page-start tracking runs only for logged-in users, but onPause always ends the same
            // named page.
            TCAgent.onPageStart(this, "预约挂号");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, using the same page name.
        TCAgent.onPageEnd(this, "预约挂号");
    }
}
