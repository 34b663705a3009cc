/*
 * Confirms a booking for one doctor's slot through a partner service whose endpoint URLs and form
 * field names are fetched at runtime. show() stores the hospital id statically and launches the
 * screen. initData starts the presenter, loads the endpoint descriptors in getDutySourceQYi, and
 * fetches the patient list through getPatientUrl, getPID and convertPatient. Presenter results
 * arrive through the OrderMarkContract.View callbacks, and choosing a patient runs
 * getValidateBusiness, which stores the server's patient id in the shared
 * EztApplication.qYiDutySourceBean. Booking calls confirmSendSms, the handler opens the SMS code
 * sheet, and sendOrderQuest posts the confirmation that convertConfirmResult relays before the
 * screen closes.
 */
package com.fenrarex.user.pool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.QYiAccountActivity;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.event.ConfirmSuccessEvent;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.QYiResponseCallback;
import com.fenrarex.user.net.okhttpclient.QYiHttpClient;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.bean.doctor.DoctorPool;
import com.fenrarex.user.pool.bean.doctor.PrivateDutySourceDetail;
import com.fenrarex.user.pool.bean.pool.BookingRuleBean;
import com.fenrarex.user.pool.bean.pool.OrderResultBean;
import com.fenrarex.user.pool.bean.pool.PaywayBean;
import com.fenrarex.user.pool.bean.pool.PrivateOrderResultBean;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.pool.presenter.OrderPresenter;
import com.fenrarex.user.pool.sheet.ChoseDiseaseBottomSheet;
import com.fenrarex.user.pool.sheet.GetMsgCodeBottomSheet;
import com.fenrarex.user.pool.sheet.PatientPayWayBottomSheet;
import com.fenrarex.user.pool.sheet.PatientStatusBottomSheet;
import com.fenrarex.user.pool.sheet.QYiPatientBottomSheet;
import com.fenrarex.user.qyi.bean.ConfirmOrderResultBean;
import com.fenrarex.user.qyi.bean.GetConfirmAppointUrlResult;
import com.fenrarex.user.qyi.bean.GetPatientUrlResult;
import com.fenrarex.user.qyi.bean.GetQYiPatientResult;
import com.fenrarex.user.widget.BottomSheetView;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：确认预约
 */

public class QYiOrderMarkActivity extends BaseCompatActivity implements View.OnClickListener, PatientStatusBottomSheet.PatientStatusItem, OrderMarkContract.View {

    private static final String TAG = "OrderMarkActivity";
    /**
     * Intent extra keys written by show() and read back in initBundle; the pool travels as a
     * Parcelable, the doctor and hospital beans as Serializable.
     */
    public static final String ARGS_DOCTOR = "doctor_bean";
    public static final String ARGS_HOSPITAL = "hospitalBean";
    public static final String ARGS_POOL = "pool";
    /**
     * Null until setPresenter runs; onClick hands it to every bottom sheet it opens, and
     * showBookRules uses it to request payment options.
     */
    private OrderMarkContract.Presenter mPresenter;
    //控件
    private TitleBar titleBar;
    private CircleImageView mIcon;
    private TextView mTvName, mTvLevel, mTvHospital, mTvDepartment, mTvOrderDate, mTvOrderInterval, mTvOrderAddress, mTvOrderPrice;
    private LinearLayout mLayShowOrderPerson, mLayShowOrderStatus, mLayShowOrderCard, mLayShowSon;
    private TextView mTvOrderPerson, mTvOrderStatus, mOrderPayWay, mOrderSon;
    private EditText mEtOrderCard;
    private LinearLayout mOrderLayWay;

    //提交订单
    private DoctorPool mDoctorPool;
    private Button mBtOrderMark;
    private GetQYiPatientResult.DataBean mQYiPatientListBean;             //选择的就诊人信息
    /**
     * mPayWay is set to 0 by showBookRules for a code-6 rule, and to 0 or 1 by showPayWay for the
     * two built-in payment names; any other payment name leaves it unchanged.
     */
    private int mPayWay, isPay = 0;   //支付方式选择
    /**
     * Stays -1 until showVisitDoctorStatus receives 0 or 1; getVisitStatus exposes the current
     * value.
     */
    private int mVisitStatus = -1;   //是否复诊，0：复诊，1：初诊
    private BookingRuleBean mBookingRuleBean;
    private DoctorListBean mDoctorBean;
    private HospitalListBean hospitalListBean;
    private PaywayBean mPaywanBean;
    /**
     * All but isNorthHptChildDpt are reset to false at the start of showBookRules and then set
     * from rule codes: 8 sets isShowReminder and isShowOrderCard, 4 sets isChildHospital, 9 sets
     * isShowPictureCode. isNorthHptChildDpt is set by code 10 and is only ever switched to true.
     */
    private boolean isShowOrderCard, isShowReminder, isChildHospital, isShowPictureCode, isNorthHptChildDpt;
    /**
     * Disease group last picked in the disease sheet; showChoseDisease stores it together with its
     * code.
     */
    PaywayBean.TypeList mTypeListBean;
    private String pictureCode;
    /**
     * Created in showPhoneCodeSuccess or showGeneralMsgCodeSuccess and set back to null whenever a
     * patient is chosen. While its isSendMsg is false, a booking tap reopens this sheet instead of
     * requesting a new SMS.
     */
    private GetMsgCodeBottomSheet mGetMsgCodeBottomSheet;//短信验证码底部对话框
    /**
     * Filled by showRedPicketAuthority after setPresenter asks for it, then passed on to
     * OrderFinishActivity on success.
     */
    private boolean mIsShowRedPicket;//是否显示默认红包
    //挂号绑定医保信息
    private LinearLayout llHealthCardNumber;           //健康卡号
    private LinearLayout llChoseDiseaseDroup;         //病种分组
    private TextView tvChoseDisease;                  //选择病种
    private EditText edtHealthCardNum;              //健康卡号入口
    private LinearLayout llPictureCodeItem;            //图形验证码选项
    private TextView tvSendCode;                      //发送验证码
    private TextView tvGetPictureCode;                //获取图片验证码
    private EditText edtPictureCode;                   //图形验证码入口
    private EditText edtMsgCode;
    private ImageView imvPictureCode;
    /**
     * name takes the rule name of a code-6 rule, epHiid the health card number read at booking
     * time, and typeName the last matching record-type rule name passed to the patient sheet.
     */
    String name, epHiid, mobile, typeName, visitCardNum;
    /**
     * Starts at 401 and becomes 473 when a rule with code 4 is present; reloading the rules does
     * not set it back.
     */
    private int regMark = 401;
    private String isNeedCode = "1";
    private String regRulePhoneCode;
    private String guardianIdCard;

    /**
     * Payment options offered by the pay-way sheet. initPaywayData appends two built-in entries, a
     * code-6 rule clears the list, and showPaywaySuccess replaces it with the server's list.
     */
    private List<PaywayBean> mPaywayBeanList = new ArrayList<>();
    private List<PaywayBean.TypeList> mTypeList = new ArrayList<>();
    /**
     * Code of a payment option outside the two built-in names, stored by showPayWay.
     */
    private String mPayWayCode;

    /**
     * Static, so it is shared by every instance. It is written only by show() and read by
     * setPresenter, the code-6 pay-way request and the SMS sheet arguments. If the screen is
     * opened without show(), it keeps its last value, or 0.
     */
    private static int hospitalId;

    /**
     * Descriptor of the patient-list endpoint, stored by getPatientUrl just before getPID reads
     * it.
     */
    private GetPatientUrlResult.DataBean getPatientUrlBean;
    String guardIdNum;
    private EditText edtGuardianIdNum;
    private LinearLayout llGuardItem;

    /**
     * Launch entry point. The static hospitalId is written right after startActivity; when called
     * on the main thread this finishes before the new activity's lifecycle runs, so setPresenter
     * sees the new id.
     */
    public static void show(Context context, DoctorPool doctorPool, DoctorListBean doctorBean,
                            HospitalListBean hospitalListBean) {
        Intent intent = new Intent(context, QYiOrderMarkActivity.class);
        intent.putExtra(ARGS_POOL, doctorPool);
        intent.putExtra(ARGS_DOCTOR, doctorBean);
        intent.putExtra(ARGS_HOSPITAL, hospitalListBean);
        context.startActivity(intent);
        hospitalId = doctorBean.getHospitalId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_qyi_order_mark;
    }

    /**
     * Returning false signals a missing bundle. A true result does not check that each extra is
     * present, so initData relies on show() having set all three.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        mDoctorPool = bundle.getParcelable(ARGS_POOL);
        mDoctorBean = (DoctorListBean) bundle.getSerializable(ARGS_DOCTOR);
        hospitalListBean = (HospitalListBean) bundle.getSerializable(ARGS_HOSPITAL);

        return true;
    }

    /**
     * Binds every view and routes taps to onClick, covering the patient, visit-status, card,
     * pay-way, child and disease rows, the picture-code image and its prompt, and the booking
     * button.
     */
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
        mLayShowOrderPerson.setOnClickListener(this);
        mTvOrderPerson = (TextView) findViewById(R.id.tv_order_person);

        mLayShowOrderStatus = (LinearLayout) findViewById(R.id.lay_show_order_status);
        mLayShowOrderStatus.setOnClickListener(this);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);

        mLayShowOrderCard = (LinearLayout) findViewById(R.id.lay_show_order_card);
        mLayShowOrderCard.setOnClickListener(this);
        mEtOrderCard = (EditText) findViewById(R.id.et_order_card);

        mOrderLayWay = (LinearLayout) findViewById(R.id.lay_show_order_way);
        mOrderLayWay.setOnClickListener(this);
        mOrderPayWay = (TextView) findViewById(R.id.tv_order_pay_way);

        mLayShowSon = (LinearLayout) findViewById(R.id.lay_show_order_son);
        mLayShowSon.setOnClickListener(this);
        mOrderSon = (TextView) findViewById(R.id.tv_order_son);
        //选择挂号健康卡信息
        llHealthCardNumber = (LinearLayout) findViewById(R.id.ll_Health_care_number);
        llChoseDiseaseDroup = (LinearLayout) findViewById(R.id.ll_chose_disease_group);
        edtHealthCardNum = (EditText) findViewById(R.id.edt_health_number);
        tvChoseDisease = (TextView) findViewById(R.id.tv_chose_disease_group);
        edtPictureCode = (EditText) findViewById(R.id.edt_picture_code);
        edtMsgCode = (EditText) findViewById(R.id.edt_message_code);
        imvPictureCode = (ImageView) findViewById(R.id.imv_picture_code);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        llPictureCodeItem = (LinearLayout) findViewById(R.id.ll_picture_code);
        edtGuardianIdNum = (EditText) findViewById(R.id.edt_guardian_id_number);
        llGuardItem = (LinearLayout) findViewById(R.id.ll_guardian_item);
        tvGetPictureCode = (TextView) findViewById(R.id.tv_get_picture_code);
        mBtOrderMark = (Button) findViewById(R.id.bt_mark_order);
        mBtOrderMark.setOnClickListener(this);

        // The activity itself serves as the title bar's action listener.
        titleBar.setTitleBarActionListener(this);
        llChoseDiseaseDroup.setOnClickListener(this);
        // Gives ChildrenInformationActivity a reference to this screen through a static setter
        // before the child row can open that screen.
        ChildrenInformationActivity.setOrderMarkView(this);
        imvPictureCode.setOnClickListener(this);
        tvGetPictureCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // OrderPresenter.init receives this view; the presenter reaches the screen through
        // setPresenter, which also starts the booking-rule and red-packet requests.
        OrderPresenter.init(this);
        // Both fetches run at the same time and share one loading dialog, so whichever finishes
        // first hides it while the other may still be running.
        getDutySourceQYi();
        getPatientUrl();
        // A docSex of 1 picks one placeholder and error image, and any other value picks the
        // other; both branches load the same picture URL built from the doctor's picture name.
        if (mDoctorBean.getDocSex() == 1) {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.pic_doctor_f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.pic_doctor_f);
            getImageLoader().load("http://images.clinic.example/images/doctor/ezt2.0/" + mDoctorBean.getDocPic())
                    .apply(options)
                    .thumbnail(1f)
                    .into(mIcon);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_doctor_m)
                    .error(R.mipmap.pic_doctor_m)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            getImageLoader().load("http://images.clinic.example/images/doctor/ezt2.0/" + mDoctorBean.getDocPic())
                    .apply(options)
                    .thumbnail(1f)
                    .into(mIcon);
        }
        mTvName.setText(mDoctorBean.getDocName());
        mTvLevel.setText(mDoctorBean.getLevelName());
        mTvHospital.setText(mDoctorPool.getHospitalName());
        mTvOrderAddress.setText(mDoctorPool.getHospitalAddress());
        mTvDepartment.setText(mDoctorPool.getDeptName());
        mTvOrderDate.setText(mDoctorPool.getRegDate());
        mTvOrderInterval.setText(mDoctorPool.getTimeQuantum());
        float registerFee = mDoctorPool.getRegisterFee();

        mTvOrderPrice.setText(registerFee == 0 ? "到院缴费" : "¥" + String.valueOf(registerFee));

        // Replaces the text set on the line above. A zero fee shows the pay-at-hospital label; any
        // other fee is rounded HALF_UP to two places, so 12.5f becomes "¥ 12.50" and 8f becomes "¥
        // 8.00".
        if (registerFee == 0) {
            mTvOrderPrice.setText("到院缴费");
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            mTvOrderPrice.setText(String.valueOf("¥ " + df.format(registerFee)));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择病人
            case R.id.lay_show_order_person:
                // The patient row needs the booking rules. A null list means showBookRules has not
                // run yet, so the tap is refused. Among the rules, the last one whose name matches
                // either record type sets typeName; if none matches, typeName keeps its earlier
                // value.
                if (mBookingRuleBeanList != null) {
                    if (mBookingRuleBeanList.size() > 0) {
                        for (BookingRuleBean bean : mBookingRuleBeanList) {
                            if (bean.getName().equals("患儿档案")) {
                                typeName = bean.getName();
                            } else if (bean.getName().equals("一附属未成年人监护人")) {
                                typeName = bean.getName();
                            }
                        }
                    }
                } else {
                    ToastHelper.show("获取数据失败，请刷新");
                    return;
                }
                // The chosen patient comes back through showQYiPatient, which also starts the
                // validation request.
                QYiPatientBottomSheet patientBottomSheet = QYiPatientBottomSheet.newInstance().bindPresenter(mPresenter, this, typeName, isChildHospital);
                commitBottomSheet(patientBottomSheet);

                break;
            //是否初诊
            case R.id.lay_show_order_status:
                // isShowReminder, set by a code-8 rule, is passed in. The item choice is reported
                // through showPatientStatusItem, which is registered on the sheet after it has
                // been committed.
                PatientStatusBottomSheet statusBottomSheet = PatientStatusBottomSheet.newInstance().bindPresenter(mPresenter, isShowReminder);
                commitBottomSheet(statusBottomSheet);
                statusBottomSheet.setPatientItem(this);
                break;
            //支付方式
            case R.id.lay_show_order_way:
                // Offers the current mPaywayBeanList: the built-in entries, or the server's list
                // once showPaywaySuccess has replaced it.
                PatientPayWayBottomSheet payWayBottomSheet = PatientPayWayBottomSheet.newInstance().bindPresenter(mPresenter, mPaywayBeanList);
                commitBottomSheet(payWayBottomSheet);
                break;
            //儿童信息
            case R.id.lay_show_order_son:
                // Opening the child screen needs a chosen patient. A name view still reading "请选择"
                // means none was picked, and a null bean means the pick was not stored.
                if (mTvOrderPerson.getText().toString().trim().equals("请选择")) {
                    ToastHelper.show("请选择就诊人");
                } else if (mQYiPatientListBean == null) {
                    ToastHelper.show("获取就诊人信息失败，请重新选择");
                } else {
                    Intent intent = new Intent(this, ChildrenInformationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PatientListBean", mQYiPatientListBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
            case R.id.ll_chose_disease_group:
                // The disease groups come from the payment option stored in showPayWay. Only
                // showPayWay's third branch makes this row visible, and it sets mPaywanBean first.
                mTypeList = mPaywanBean.getTypeList();
                //选择病种分组
                ChoseDiseaseBottomSheet diseaseBottomSheet = ChoseDiseaseBottomSheet.newInstance().bindPresenter(mPresenter, mTypeList);
                commitBottomSheet(diseaseBottomSheet);

                break;

            case R.id.tv_get_picture_code:
                if (imageBean == null) { // 预约接口地址未返回或请求失败
                    ToastHelper.show(R.string.request_failed_hint);
                    return;
                }
                //请求带cookies的图片
                imvPictureCode.setVisibility(View.VISIBLE);
                tvGetPictureCode.setVisibility(View.GONE);
                String imageUrl = imageBean.getConfigUrl();
                String cookie;
                // The cookie is chosen by host: an image URL containing one particular host sends
                // one stored session id, and any other URL sends the other. It goes out as a
                // Cookie header on the image request.
                if (imageUrl.contains("hospital-a.example")) {
                    cookie = AccountHelper.getYd2yJSessionId();
                } else {
                    cookie = AccountHelper.getZyyfJSessionId();
                }
                GlideUrl cookieUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder()
                        .addHeader("Cookie", cookie)
                        .build());
                // A signature built from the current time gives each load its own cache key, so
                // Glide fetches a new captcha image instead of reusing a cached one.
                RequestOptions options = new RequestOptions()
                        .signature(new ObjectKey(System.currentTimeMillis()));
                Glide.with(this).load(cookieUrl).apply(options).into(imvPictureCode);
                break;
            //发起预约
            case R.id.bt_mark_order:

                if (AccountHelper.isLogin()) {
                    // An existing sheet with isSendMsg false means an SMS was already sent for
                    // this patient, so the tap reopens that sheet with the current picture code
                    // instead of sending again. commitBottomSheet dismisses a sheet that is still
                    // added, so tapping while it is showing closes it.
                    if (mGetMsgCodeBottomSheet != null) {
                        if (!mGetMsgCodeBottomSheet.isSendMsg) {
                            pictureCode = edtPictureCode.getText().toString().trim();
                            mGetMsgCodeBottomSheet.pictureCode = pictureCode;
                            commitBottomSheet(mGetMsgCodeBottomSheet);
                            return;
                        }
                    }
                    String name = mTvOrderPerson.getText().toString().trim();
                    String status = mTvOrderStatus.getText().toString().trim();
                    String way = mOrderPayWay.getText().toString().trim();
                    String code = edtPictureCode.getText().toString().trim();
                    epHiid = edtHealthCardNum.getText().toString().trim();
                    // Checks run in order: a patient must be chosen, and when the child row is
                    // visible (code-4 rule), the child record must not read "档案未完善".
                    if (name.equals("请选择")) {
                        ToastHelper.show("请选择就诊人");
                        return;
                    } else if (mLayShowSon.getVisibility() == View.VISIBLE) {
                        if (mOrderSon.getText().equals("档案未完善")) {
                            ToastHelper.show(getResources().getString(R.string.finish_children_archives));
                            return;
                        }
                    }

                    GetQYiPatientResult.DataBean mQYiPatientListBean = this.mQYiPatientListBean;

                    // Any non-empty picture code starts the SMS request; the code itself is
                    // checked by the server, not here.
                    String pictureCode = edtPictureCode.getText().toString().trim();
                    if (pictureCode.length() >= 1) {
                        confirmSendSms(pictureCode, this);
                    } else {
                        ToastHelper.show("请输入图形验证码");
                    }
                } else {
                    // A logged-out user is sent to the login screen; onResume then closes a
                    // visible loading dialog and the code sheet if they come back still logged
                    // out.
                    Intent intent = new Intent(this, AccountActivity.class);
                    startActivity(intent);
                }
                break;
            // Tapping the image refreshes it, but only for a patient who has a mobile number. With
            // a code-9 rule the presenter fetches a Base64 image, which arrives in showImageCode.
            // Otherwise Glide loads the image directly with a fresh cache key, using the logged-in
            // account's mobile rather than the patient's.
            case R.id.imv_picture_code:
                if (mQYiPatientListBean == null) {
                    ToastHelper.show("请重新选择就诊人");
                    return;
                }
                if (!TextUtils.isEmpty(mQYiPatientListBean.getMobile())) {
                    tvGetPictureCode.setVisibility(View.GONE);
                    if (isShowPictureCode) {
                        mPresenter.callgetImageCode(mQYiPatientListBean.getMobile());
                    } else {
                        String imageUrl1 = "http://mc.clinic.example/mc/api/v5/randomCode/imageCode.do?mobile=" + AccountHelper.getUserInfo().getMobile();
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        RequestOptions options1 = new RequestOptions()
                                .signature(new ObjectKey(System.currentTimeMillis()));
                        Glide.with(this).load(imageUrl1).apply(options1).into(imvPictureCode);
                    }
                } else {
                    ToastHelper.show("就诊人手机号为空请您完善就诊人信息");
                }
                break;
        }
    }

    /**
     * Stores the presenter and at once asks for the booking rules for the static hospitalId and
     * the doctor's department and id, plus the red-packet flag. The answers come back through
     * showBookRules and showRedPicketAuthority.
     */
    @Override
    public void setPresenter(OrderMarkContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.getBookRules(hospitalId, mDoctorBean.getDeptId(), mDoctorBean.getDocId());
        mPresenter.getIsShowRedPicket();
    }

    /**
     * Each of the three error callbacks logs a failed-booking TCAgent event before showing its
     * message. Because sendOrderQuest and convertConfirmResult also call this method, any request
     * error here counts as a failed booking.
     */
    @Override
    public void showNetworkStatusError() {
        TCAgent.onEvent(this, "预约挂号点击", "预约失败");
        ToastHelper.show(R.string.net_not_available_hint);
    }

    @Override
    public void showResponseError(String error) {
        TCAgent.onEvent(this, "预约挂号点击", "预约失败");
        ToastHelper.show(error);
    }

    @Override
    public void showResponseFailed(int rid) {
        TCAgent.onEvent(this, "预约挂号点击", "预约失败");
        ToastHelper.show(rid);
    }

    /**
     * mLoading comes from the base activity, and every request on this screen shows and cancels
     * that same dialog.
     */
    @Override
    public void showRequestLoading() {
        mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }

    /**
     * Closes any open SMS sheet, logs success, opens the finish page with the hospital address and
     * red-packet flag, and then finishes this screen.
     */
    @Override
    public void showOrderMarkSuccess(OrderResultBean orderResultBean) {
        if (mGetMsgCodeBottomSheet != null) {
            mGetMsgCodeBottomSheet.cancel();
        }
        TCAgent.onEvent(this, "预约挂号点击", "预约成功 ");
        OrderFinishActivity.show(this, orderResultBean, mDoctorPool.getHospitalAddress(), mIsShowRedPicket);
        finish();
    }

    @Override
    public void showPrivateOrderMarkSuccess(PrivateOrderResultBean privateOrderResultBean) {

    }

    /**
     * Shows the server's message and closes the SMS sheet; the sheet object itself is kept in the
     * field.
     */
    @Override
    public void showOrderMarkFailed(String errorMsg) {
        ToastHelper.show(errorMsg);
        if (mGetMsgCodeBottomSheet != null) {
            mGetMsgCodeBottomSheet.cancel();
        }
    }

    @Override
    public void showPatient(PatientListBean patientListBean, boolean isChild, boolean isNeedGuardian) {

    }

    @Override
    public void showQYiPatient(GetQYiPatientResult.DataBean patientListBean, boolean isChild, boolean isNeedGuardian) {
        //显示选择人员信息
        mTvOrderPerson.setText(patientListBean.getPatientName());
        mTvOrderPerson.setTextColor(this.getResources().getColor(R.color.font_three));
        mQYiPatientListBean = patientListBean;
        // Has to follow the assignment above. getValidateBusiness posts this patient's id and, on
        // success, writes the server's PatientID into the shared duty-source bean that
        // sendOrderQuest later posts.
        getValidateBusiness();
        //选择当前就诊人后再更新就诊人号信息
        if (mPaywanBean != null) {
            String paywayName = mPaywanBean.getPayWayName();
            if (!paywayName.equals("自费") && !paywayName.equals("医保")) {
                String strCard = this.mQYiPatientListBean.getMedicalCardId();
                if (strCard != null) {
                    edtHealthCardNum.setText(strCard);
                    edtHealthCardNum.setTextColor(this.getResources().getColor(R.color.font_three));
                }
            }
        }
        // With a code-9 rule, the previous image belongs to the previous patient, so it is hidden,
        // the get-code prompt shown again and the typed code cleared.
        if (isShowPictureCode) {
            tvGetPictureCode.setVisibility(View.VISIBLE);
            imvPictureCode.setVisibility(View.GONE);
            edtPictureCode.setText("");
        }

        // A code-10 rule already made the guardian row visible in showBookRules; without that
        // rule, the patient's isNeedGuardian decides.
        if (!isNorthHptChildDpt) {
            if (isNeedGuardian) {
                llGuardItem.setVisibility(View.VISIBLE);
            } else {
                llGuardItem.setVisibility(View.GONE);
            }
        }
        // Dropping the old sheet makes the next booking tap go through confirmSendSms for the new
        // patient instead of reopening the previous code sheet.
        mGetMsgCodeBottomSheet = null;
    }

    @Override
    public void showPayWay(PaywayBean paywayBean) {
        //获取支付方式信息
        mPaywanBean = paywayBean;
        String paywayName = mPaywanBean.getPayWayName();
        // Chooses by display name. The two built-in names hide the disease and card rows and set
        // mPayWay to 0 or 1. Any other name shows both rows, keeps the option's code, resets the
        // disease prompt, and fills in the card number if a patient is already chosen.
        if (paywayName.equals("自费")) {
            llChoseDiseaseDroup.setVisibility(View.GONE);
            llHealthCardNumber.setVisibility(View.GONE);
            mPayWay = 0;
            mOrderPayWay.setText("自费");
            mOrderPayWay.setTextColor(this.getResources().getColor(R.color.font_three));
        } else if (paywayName.equals("医保")) {
            llChoseDiseaseDroup.setVisibility(View.GONE);
            llHealthCardNumber.setVisibility(View.GONE);
            mPayWay = 1;
            //选择支付方式
            mOrderPayWay.setText("医保");
            mOrderPayWay.setTextColor(this.getResources().getColor(R.color.font_three));
        } else {
            //绑定医保
            llChoseDiseaseDroup.setVisibility(View.VISIBLE);
            llHealthCardNumber.setVisibility(View.VISIBLE);
            mPayWayCode = mPaywanBean.getPayWayCode();

            mOrderPayWay.setText(paywayBean.getPayWayName());
            mOrderPayWay.setTextColor(this.getResources().getColor(R.color.font_three));
            //选择支付方式
            tvChoseDisease.setText(getResources().getString(R.string.show_order_pay_way_hint));
            // Without a chosen patient there is no card id yet; showQYiPatient fills it in later.
            if (mQYiPatientListBean == null) {
                return;
            }
            //选择当前就诊人后再更新就诊人号信息
            String strCard = this.mQYiPatientListBean.getMedicalCardId();
            if (strCard != null) {
                edtHealthCardNum.setText(strCard);
                edtHealthCardNum.setTextColor(this.getResources().getColor(R.color.font_three));
            }
        }
    }

    /**
     * Only 1 and 0 change the label and mVisitStatus; any other value is ignored.
     */
    @Override
    public void showVisitDoctorStatus(int visitStatus) {
        //选择复诊信息
        TextView tvOrderStatus = mTvOrderStatus;
        if (visitStatus == 1) {
            // 初次就诊
            tvOrderStatus.setText(R.string.patient_first_status_hint);
            tvOrderStatus.setTextColor(this.getResources().getColor(R.color.font_three));
            mVisitStatus = 1;
        } else if (visitStatus == 0) {
            // 非初次就诊
            tvOrderStatus.setText(R.string.patient_old_status_hint);
            tvOrderStatus.setTextColor(this.getResources().getColor(R.color.font_three));
            mVisitStatus = 0;
        }
    }

    private String mDiseaseCode;

    //预约规则
    List<BookingRuleBean> mBookingRuleBeanList;

    @Override
    public void showBookRules(List<BookingRuleBean> bookingRuleBeanList) {
        // Flags are reset so that a new rule list starts clean. regMark, isNorthHptChildDpt and
        // the child and guardian row visibility are only ever switched on, so they keep an earlier
        // setting.
        isShowOrderCard = false;
        isShowReminder = false;
        isChildHospital = false;
        String ruleName;
        isShowPictureCode = false;
        mBookingRuleBeanList = bookingRuleBeanList;
        // Appends the two built-in payment options on every call without clearing the list first;
        // a code-6 rule below clears it again and asks the server for its own options.
        initPaywayData();
        // With no rules, every flag stays false and the built-in payment options remain.
        if (mBookingRuleBeanList.size() <= 0) {
            BookingRuleBean bookingRuleBean = new BookingRuleBean();
            bookingRuleBean.setShowPictureCode(false);

        } else {
            // Each rule code switches one feature: 4 shows the child row and sets regMark to 473,
            // 6 requests server payment options for the static hospitalId, 8 enables the reminder
            // and card row, 9 selects the server picture code, and 10 shows the guardian row.
            // Other codes are ignored.
            for (BookingRuleBean bean : mBookingRuleBeanList) {
                ruleName = bean.getName();
                if (bean.getRuleCode() == 4) {
                    regMark = 473;
                    mLayShowSon.setVisibility(View.VISIBLE);
                    isChildHospital = true;
                } else if (bean.getRuleCode() == 6) {
                    //获取支付方式
                    mPresenter.callPayway(hospitalId);
                    mPayWay = 0;
                    name = ruleName;
                    mPaywayBeanList.clear();
                } else if (bean.getRuleCode() == 8) {
                    isShowReminder = true;
                    isShowOrderCard = true;
                } else if (bean.getRuleCode() == 9) {
                    isShowPictureCode = true;
                } else if (bean.getRuleCode() == 10) {
                    llGuardItem.setVisibility(View.VISIBLE);
                    isNorthHptChildDpt = true;
                }
            }
        }
    }

    /**
     * Builds entries with pay way 0 and 1, taking their names from string resources, and appends
     * them to the current list.
     */
    private void initPaywayData() {
        PaywayBean bean1 = new PaywayBean();
        bean1.setPayWay(0);
        bean1.setPayWayName(getResources().getString(R.string.patient_me_pay_way_hint));
        PaywayBean bean2 = new PaywayBean();
        bean2.setPayWay(1);
        bean2.setPayWayName(getResources().getString(R.string.patient_medicare_pay_way_hint));

        mPaywayBeanList.add(bean1);//自费
        mPaywayBeanList.add(bean2);//医保
    }

    @Override
    public void showPaywaySuccess(List<PaywayBean> paywayBeanList) {
        // Replaces the list object, so a pay-way sheet opened later shows only the server's
        // options.
        mPaywayBeanList = paywayBeanList;
    }

    @Override
    public void showChoseDisease(PaywayBean.TypeList typeBean) {
        // Keeps the whole group and its disease code; the label shows the group name in the normal
        // text colour.
        mTypeListBean = typeBean;
        mDiseaseCode = mTypeListBean.getDiseaseCode();
        tvChoseDisease.setText(mTypeListBean.getDiseaseName());
        tvChoseDisease.setTextColor(this.getResources().getColor(R.color.font_three));
    }

    @Override
    public void showUpdateChildStatus(PatientListBean bean) {
        mOrderSon.setText(getResources().getString(R.string.order_son_show_finish));
    }

    @Override
    public void showImageCode(String imageStr) {
        // Swaps the get-code prompt for the image. A string that fails to decode gives a null
        // bitmap, which leaves the image empty.
        tvGetPictureCode.setVisibility(View.GONE);
        imvPictureCode.setVisibility(View.VISIBLE);
        Bitmap bitmap = stringtoBitmap(imageStr);
        imvPictureCode.setImageBitmap(bitmap);
    }

    @Override
    public void showPhoneCodeSuccess(boolean beShowBottom) {
        // With beShowBottom, a new code sheet replaces any previous one. It is built from the
        // typed picture code, the code-9 flag, the hospital's sync code (empty when no hospital
        // bean was passed) and the static hospitalId.
        if (beShowBottom) {
            pictureCode = edtPictureCode.getText().toString().trim();
            mGetMsgCodeBottomSheet = GetMsgCodeBottomSheet
                    .newInstance()
                    .bindPresenter(this, mPresenter, isShowPictureCode,
                            pictureCode,
                            mobile,
                            true,
                            hospitalListBean != null ? String.valueOf(hospitalListBean.getSynCode()) : "",
                            String.valueOf(hospitalId));
            commitBottomSheet(mGetMsgCodeBottomSheet);
        }
        // New or existing, the sheet starts its countdown and isSendMsg is cleared, so the next
        // booking tap reopens this sheet rather than sending another SMS.
        if (mGetMsgCodeBottomSheet != null) {
            mGetMsgCodeBottomSheet.showTimer();
            mGetMsgCodeBottomSheet.isSendMsg = false;
        }
    }

    @Override
    public void showGeneralMsgCodeSuccess(boolean beShowBottom) {
        // Same steps as showPhoneCodeSuccess; this is the variant the handler calls after
        // confirmSendSms succeeds.
        if (beShowBottom) {
            pictureCode = edtPictureCode.getText().toString().trim();
            mGetMsgCodeBottomSheet = GetMsgCodeBottomSheet
                    .newInstance()
                    .bindPresenter(this,
                            mPresenter,
                            isShowPictureCode,
                            pictureCode,
                            mobile,
                            true,
                            hospitalListBean != null ? String.valueOf(hospitalListBean.getSynCode()) : "",
                            String.valueOf(hospitalId));
            commitBottomSheet(mGetMsgCodeBottomSheet);
        }
        if (mGetMsgCodeBottomSheet != null) {
            mGetMsgCodeBottomSheet.showTimer();
            mGetMsgCodeBottomSheet.isSendMsg = false;
        }
    }

    @Override
    public void showRedPicketAuthority(boolean isShowRedPicket) {
        mIsShowRedPicket = isShowRedPicket;
    }

    @Override
    public void showDutySourceDetail(PrivateDutySourceDetail privateDutySourceDetail) {

    }

    @Override
    public void resendPictureCode() {
        //更新图片验证码
        edtPictureCode.setText("");
        String imageUrl = "http://mc.clinic.example/mc/api/v5/randomCode/imageCode.do?mobile=" + AccountHelper.getUserInfo().getMobile();
        String timestamp = String.valueOf(System.currentTimeMillis());
        RequestOptions options1 = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));
        Glide.with(this).load(imageUrl).apply(options1).into(imvPictureCode);
    }

    @Override
    public void sendOrderQuest(String msgCode) {
        // confirmBean comes from getDutySourceQYi. Its parameter is JSON whose values are the form
        // field names the confirm endpoint expects; for example, a parameter {"docId":"d"} makes
        // the form send d=<doctor id>.
        String url = confirmBean.getConfigUrl();
        String str = confirmBean.getParameter();
        FormBody formBody = null;
        HashMap<String, Object> paramMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String docId = jsonObject.getString("docId");
            String dutySourceId = jsonObject.getString("dutySourceId");
            String totalFee = jsonObject.getString("totalFee");
            String appType = jsonObject.getString("appType");
            String appTypeValue = jsonObject.getString("appTypeValue");
            String payType = jsonObject.getString("payType");
            String periodId = jsonObject.getString("periodId");
            String epid = jsonObject.getString("pid");
            String epidValue = jsonObject.getString("pidValue");
            String patientId = jsonObject.getString("patientId");
            String bankType = jsonObject.getString("bankType");
            String smsCode = jsonObject.getString("smsCode");

            // Values come from the shared duty-source bean (doctor, slot, fee, period and the
            // PatientID stored by getValidateBusiness), the chosen patient's id, the appType pair
            // taken from the JSON itself, the typed SMS code, and empty payType and bankType.
            formBody = new FormBody.Builder().add(docId, EztApplication.qYiDutySourceBean.getDoctorId())
                    .add(dutySourceId, EztApplication.qYiDutySourceBean.getDutySourceId())
                    .add(totalFee, String.valueOf(EztApplication.qYiDutySourceBean.getTotalFee()))
                    .add(periodId, EztApplication.qYiDutySourceBean.getPeriodId())
                    .add(epid, mQYiPatientListBean.getPatientId())
                    .add(patientId, EztApplication.qYiDutySourceBean.getPatientId())
                    .add(appType, appTypeValue)
                    .add(payType, "")
                    .add(bankType, "")
                    .add(smsCode, msgCode)
                    .build();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A QYiHttpClient is built for this URL on each call; the reply body goes unchanged to
        // convertConfirmResult.
        OkHttpClient mOkHttpClient = new QYiHttpClient.Builder().url(url).build();

        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        // OkHttp runs the call and both callbacks off the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showNetworkStatusError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                convertConfirmResult(result);
            }
        });
    }

    /**
     * Relays the raw confirm reply to the app's backend as the param field. Code 1 closes the SMS
     * sheet, opens the finish page with the returned message and ends this screen; any other code
     * shows the message.
     */
    private void convertConfirmResult(String result) {
        String url = "http://203.0.113.10/qyiweb/getConfirmAppoint";
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("param", result);
        EztNetManager
                .create(EztApi.class)
                .callConvertConfirm(url, paramMap)
                .enqueue(new QYiResponseCallback<ConfirmOrderResultBean>() {
                    @Override
                    public void responseSuccess(retrofit2.Call<ConfirmOrderResultBean> call, retrofit2.Response<ConfirmOrderResultBean> response) {
                        ConfirmOrderResultBean resultBean = response.body();
                        if (resultBean.getCode() == 1) {
                            mGetMsgCodeBottomSheet.cancel();
                            QYiOrderFinishActivity.show(QYiOrderMarkActivity.this, resultBean.getMsg());
                            finish();
                        } else {
                            ToastHelper.show(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void responseFailure(retrofit2.Call<ConfirmOrderResultBean> call, Throwable t) {
                        showNetworkStatusError();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so a ConfirmSuccessEvent finishes this screen only
        // while it is started; an event posted while it is stopped is not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfirmSuccessEvent event) {
        finish();
    }

    @Override
    public void updatePaientList(List<PatientListBean> patientListBeen) {

    }


    /**
     * Returns -1 until a visit status has been chosen, then 0 or 1.
     */
    public int getVisitStatus() {
        return mVisitStatus;
    }

    /**
     * Toggles the sheet. An instance that is already added is dismissed; otherwise it is added
     * under its class's simple name and committed at once, so isAdded is true on return, and
     * allowing state loss lets this run even after state has been saved.
     */
    private void commitBottomSheet(BottomSheetView bottomSheetView) {
        if (bottomSheetView.isAdded()) {
            bottomSheetView.dismissAllowingStateLoss();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(bottomSheetView, bottomSheetView.getClass().getSimpleName())
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public void showPatientStatusItem(int itemChose) {
        // Choice 1 always hides the card row; choice 0 shows it only when a code-8 rule set
        // isShowOrderCard; other values change nothing.
        if (itemChose == 1) {
            //隐藏数据
            mLayShowOrderCard.setVisibility(View.GONE);
        } else if (itemChose == 0) {
            if (isShowOrderCard) {
                mLayShowOrderCard.setVisibility(View.VISIBLE);
            }
        }
    }


    //将String转换成bitmap
    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory
            // returns null for bytes it cannot read; in both cases the method returns null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back logged out, for example from the login screen without signing in, closes a
        // visible loading dialog and then the code sheet. When logged in, TCAgent page timing
        // starts here and ends in onPause.
        if (!AccountHelper.isLogin()) {
            if (mLoading.isShowing()) {
                mLoading.cancel();
                if (mGetMsgCodeBottomSheet != null) {
                    mGetMsgCodeBottomSheet.cancel();
                }
            }
        } else {
            TCAgent.onPageStart(this, "预约挂号");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "预约挂号");
    }

    /**
     * Endpoint descriptors filled by getDutySourceQYi. Each stays null until that request
     * succeeds, and the picture-code, SMS and validation steps check for null before using them.
     */
    private GetConfirmAppointUrlResult.DataBean.ImageBean imageBean;
    private GetConfirmAppointUrlResult.DataBean.SendSmsCodeBean sendSmsCodeBean;
    private GetConfirmAppointUrlResult.DataBean.ValidateBusinessBean validateBusinessBean;
    private GetConfirmAppointUrlResult.DataBean.ConfirmBean confirmBean;

    //获取预约相关接口地址
    public void getDutySourceQYi() {
        // Asks the backend for this doctor's endpoint descriptors, with channelId 2. Code 1 stores
        // all four; any other code shows the message and leaves them null. A failed request only
        // hides the loading dialog.
        showRequestLoading();
        String url = "http://203.0.113.10/qyiweb/getConfirmAppointUrl";
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("doctorId", mDoctorPool.getDoctorId());
        paramMap.put("channelId", 2);
        EztNetManager
                .create(EztApi.class)
                .callConfirmAppointUrlResult(url, paramMap)
                .enqueue(new QYiResponseCallback<GetConfirmAppointUrlResult>() {
                    @Override
                    public void responseSuccess(retrofit2.Call<GetConfirmAppointUrlResult> call, retrofit2.Response<GetConfirmAppointUrlResult> response) {
                        cancelRequestLoading();
                        GetConfirmAppointUrlResult resultBean = response.body();
                        if (resultBean.getCode() == 1) {
                            GetConfirmAppointUrlResult.DataBean data = resultBean.getData();
                            imageBean = data.getImage();
                            sendSmsCodeBean = data.getSendSmsCode();
                            validateBusinessBean = data.getValidateBusiness();
                            confirmBean = data.getConfirm();
                        } else {
                            ToastHelper.show(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void responseFailure(retrofit2.Call<GetConfirmAppointUrlResult> call, Throwable t) {
                        cancelRequestLoading();
                    }
                });
    }

    /**
     * Asks for the GETPATIENTLIST endpoint descriptor. On code 1 it is stored and getPID fetches
     * the patient list straight away; a failed request only hides the loading dialog.
     */
    public void getPatientUrl() {
        showRequestLoading();
        String url = "http://203.0.113.10/qyiweb/getConfigUrl";
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("doctorId", mDoctorPool.getDoctorId());
        paramMap.put("channelId", 2);
        paramMap.put("configKey", "GETPATIENTLIST");
        EztNetManager
                .create(EztApi.class)
                .callPatientUrl(url, paramMap)
                .enqueue(new QYiResponseCallback<GetPatientUrlResult>() {
                    @Override
                    public void responseSuccess(retrofit2.Call<GetPatientUrlResult> call, retrofit2.Response<GetPatientUrlResult> response) {
                        cancelRequestLoading();
                        GetPatientUrlResult resultBean = response.body();
                        if (resultBean.getCode() == 1) {
                            getPatientUrlBean = resultBean.getData();
                            getPID();
                        } else {
                            ToastHelper.show(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void responseFailure(retrofit2.Call<GetPatientUrlResult> call, Throwable t) {
                        cancelRequestLoading();
                    }
                });
    }

    private void getPID() {
        // Builds a GET URL from the descriptor: the JSON supplies a fixed key and value plus the
        // name of a user parameter whose value is the partner user's mapId, or empty. For example,
        // key "k", keyValue "v", cid "c" and mapId 42 give configUrl?k=v&c=42. Malformed JSON
        // leaves the bare configUrl.
        String url = getPatientUrlBean.getConfigUrl();
        String parameter = getPatientUrlBean.getParameter();
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            String key = jsonObject.getString("key");
            String keyValue = jsonObject.getString("keyValue");
            String cid = jsonObject.getString("cid");
            url = url + "?" + key + "=" + keyValue + "&" + cid + "=" + (AccountHelper.getQUserInfo() == null ? "" : AccountHelper.getQUserInfo().getMapId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient mOkHttpClient = new QYiHttpClient.Builder().url(url).build();

        Request request = new Request.Builder().url(url).get().build();
        Call call = mOkHttpClient.newCall(request);
        // A network failure is ignored; a reply's raw body goes to convertPatient.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                convertPatient(result);
            }
        });

    }

    private void convertPatient(String result) {
        // Sends the partner's raw reply to the backend with channelId 2 and gets back the parsed
        // patient list; code 1 saves it through AccountHelper, where the patient sheet can read
        // it.
        String url = "https://203.0.113.10/qyiweb/getPatientList";
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("param", result);
        paramMap.put("channelId", 2);
        EztNetManager
                .create(EztApi.class)
                .callPatientResult(url, paramMap)
                .enqueue(new QYiResponseCallback<GetQYiPatientResult>() {
                    @Override
                    public void responseSuccess(retrofit2.Call<GetQYiPatientResult> call, retrofit2.Response<GetQYiPatientResult> response) {
                        GetQYiPatientResult resultBean = response.body();
                        if (resultBean.getCode() == 1) {
                            List<GetQYiPatientResult.DataBean> patientData = resultBean.getData();
                            AccountHelper.saveSQYiPatients(patientData);
                        } else if (resultBean.getCode() == 5) { // 合作商登录失效
                            QYiAccountActivity.show(QYiOrderMarkActivity.this);
                        } else {
                            ToastHelper.show(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void responseFailure(retrofit2.Call<GetQYiPatientResult> call, Throwable t) {
                    }
                });
    }

    private void getValidateBusiness() {
        // Needs the descriptor from getDutySourceQYi and a chosen patient. It posts the patient
        // id, the business-type pair and the shared slot id, with the JSON values again naming the
        // form fields.
        if (validateBusinessBean == null) { // 预约接口地址未返回或请求失败
            ToastHelper.show(R.string.request_failed_hint);
            return;
        }
        String url = validateBusinessBean.getConfigUrl();
        String para = validateBusinessBean.getParameter();
        FormBody formBody = null;
        try {
            JSONObject jsonObject = new JSONObject(para);
            String pid = jsonObject.getString("pid");
            String bussType = jsonObject.getString("bussType");
            String bussTypeValue = jsonObject.getString("bussTypeValue");
            String dutySourceId = jsonObject.getString("dutySourceId");
            formBody = new FormBody.Builder().add(pid, mQYiPatientListBean.getPatientId())
                    .add(bussType, bussTypeValue)
                    .add(dutySourceId, EztApplication.qYiDutySourceBean.getDutySourceId())
                    .build();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient mOkHttpClient = new QYiHttpClient.Builder().url(url).build();

        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // The reply is a JSON object wrapped as a JSON string. Removing every backslash
                // and then the first and last character unwraps it, so a body "{\"result\":\"x\"}"
                // with its outer quotes becomes {"result":"x"}. An empty body is ignored.
                result = result.replace("\\", "");
                String substring = result.substring(1, result.length() - 1);
                try {
                    JSONObject jsonObject = new JSONObject(substring);
                    String res = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    // On the success result code, the server's PatientID is written into the
                    // shared duty-source bean for sendOrderQuest to read; any other result shows
                    // the server's message.
                    if ("00000000".equals(res)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String PatientID = dataObject.getString("PatientID");
                        EztApplication.qYiDutySourceBean.setPatientId(PatientID);
                    } else {
                        ToastHelper.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void confirmSendSms(String pictureCode, final QYiOrderMarkActivity orderMarkActivity) {
        // Asks for an SMS code by posting the patient id, the action and key pairs from the
        // descriptor, and the typed picture code. Nothing happens on a network failure or an empty
        // reply.
        if (sendSmsCodeBean == null) { // 预约接口地址未返回或请求失败
            ToastHelper.show(R.string.request_failed_hint);
            return;
        }
        String url = sendSmsCodeBean.getConfigUrl();
        String parameter = sendSmsCodeBean.getParameter();
        FormBody formBody = null;
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            String pid = jsonObject.getString("pid");
            String action = jsonObject.getString("action");
            String actionValue = jsonObject.getString("actionValue");
            String key = jsonObject.getString("key");
            String keyValue = jsonObject.getString("keyValue");
            String checkCode = jsonObject.getString("checkCode");
            formBody = new FormBody.Builder().add(pid, mQYiPatientListBean.getPatientId())
                    .add(action, actionValue)
                    .add(key, keyValue)
                    .add(checkCode, pictureCode)
                    .build();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient mOkHttpClient = new QYiHttpClient.Builder().url(url).build();

        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // Unwrapped the same way as in getValidateBusiness. This callback runs off the
                // main thread, so on success it posts message 1001 to the handler rather than
                // opening the sheet here.
                result = result.replace("\\", "");
                String substring = result.substring(1, result.length() - 1);
                try {
                    JSONObject jsonObject = new JSONObject(substring);
                    String res = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("00000000".equals(res)) {
                        ToastHelper.show("短信已下发");
                        Message msg = new Message();
                        msg.what = 1001;
                        handler.sendMessage(msg);
                    } else {
                        ToastHelper.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //短信下发成功后在主线程弹出验证码对话框
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler uses the Looper of the thread that constructs the activity;
            // only what 1001 is handled, by calling showGeneralMsgCodeSuccess(true), and other
            // codes are ignored.
            switch (msg.what) {
                case 1001:
                    showGeneralMsgCodeSuccess(true);
                    break;
            }
        }
    };

}
