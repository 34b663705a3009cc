package com.fenrarex.user.pool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.body.OrderMarkBody;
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
import com.fenrarex.user.pool.sheet.PatientBottomSheet;
import com.fenrarex.user.pool.sheet.PatientPayWayBottomSheet;
import com.fenrarex.user.pool.sheet.PatientStatusBottomSheet;
import com.fenrarex.user.qyi.bean.GetQYiPatientResult;
import com.fenrarex.user.util.DateUtil;
import com.fenrarex.user.util.IDCardValidate;
import com.fenrarex.user.widget.BottomSheetView;
import com.fenrarex.user.widget.SigleButtonDialog;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every tappable row, receives the chosen position from the
 * visit-status sheet through PatientStatusItem, and takes presenter results through
 * OrderMarkContract.View.
 */
public class OrderMarkActivity extends BaseCompatActivity implements View.OnClickListener, PatientStatusBottomSheet.PatientStatusItem,
        OrderMarkContract.View {

    /**
     * Intent extra keys written by show() and read by initBundle; the two must use the same keys
     * or the beans arrive as null.
     */
    public static final String ARGS_POOL = "pool";
    public static final String ARGS_HOSPITAL = "hospitalBean";
    public static final String ARGS_DOCTOR = "doctor_bean";

    /**
     * 顶部标题栏
     */
    private TitleBar titleBar;

    private static final String TAG = "OrderMarkActivity";

    //展示获取验证码
    private GetMsgCodeBottomSheet mGetMsgCodeBottomSheet;
    /**
     * ------------------------------------------------------------------------------>界面实体和外部传值<--------------------------------------------
     */

    /**
     * 医生信息
     */
    private CircleImageView mIcon;
    private TextView mTvName;
    private TextView mTvLevel;
    private TextView mTvHospital;
    private TextView mTvDepartment;

    /**
     * 挂号信息
     */
    private TextView mTvOrderDate;
    private TextView mTvOrderInterval;
    private TextView mTvOrderAddress;
    private TextView mTvOrderPrice;
    private TextView mTvOrderPerson;//挂号人
    private LinearLayout mLayShowOrderPerson;//监听控制点

    private LinearLayout mLayShowOrderStatus;//就诊状态选择
    private TextView mTvOrderStatus;//就诊状态

    private LinearLayout mLayShowOrderCard;
    private EditText mEtOrderCard;

    private TextView mOrderPayWay;
    private LinearLayout mOrderLayWay;

    private LinearLayout mLayShowSon;
    private TextView mOrderSon;

    private EditText edtHealthCardNum;

    private EditText edtPictureCode;
    private EditText edtMsgCode;
    private EditText edtGuardianIdNum;//监护人身份证号


    /**
     * 医生数据对象
     */
    private DoctorPool mDoctorPool;

    /**
     * 医生信息
     */
    private DoctorListBean mDoctorBean;

    /**
     * 医院信息
     */
    private HospitalListBean hospitalListBean;
    /**
     * 请求服务器实体对象
     */
    private OrderMarkContract.Presenter mPresenter;

    /**
     * 视图实例
     */
    private Button mBtOrderMark;

    /**
     * 提示对话框
     */
    private SigleButtonDialog alertDialog;

    //控件容器
    private LinearLayout llChoseDiseaseDroup;
    private LinearLayout llHealthCardNumber;
    private TextView tvChoseDisease;
    private ImageView imvPictureCode;
    private TextView tvSendCode;
    private LinearLayout llPictureCodeItem;
    private LinearLayout llGuardItem;
    private TextView tvGetPictureCode;
    private TextView tvVisitTime;

    /**
     * ------------------------------------------------------------------------------>挂号请求需要的参数<--------------------------------------------
     */

    private boolean isChildHospital;//是否需要儿童档案
    private String guardianIdCard;//监护人身份证
    private boolean isNorthHptChildDpt;//是否需要填监护人身份证
    /**
     * Guardian ID number read from the guardian row when it is visible at submit, then sent as
     * guardianIdCard in both request bodies.
     */
    String guardIdNum;

    /**
     * 当前选择的就诊人
     */
    private PatientListBean mPatientListBean;

    /**
     * Phone number the verification code goes to: the selected patient's mobile on the
     * picture-code path, or the logged-in user's mobile otherwise; sendOrderQuest and the SMS
     * sheet reuse it.
     */
    String mobile;
    /**
     * 当前选择的疾病
     */
    PaywayBean.TypeList mTypeListBean;

    /**
     * 疾病编码
     */
    private String mDiseaseCode;
    /**
     * Nothing in this class assigns it again, so every request body is sent with isPay 0.
     */
    private int isPay = 0;

    /**
     * Set only by showPayWay for the two standard ways and reset to 0 by rule code 6; a custom way
     * leaves it unchanged and is identified by mPayWayCode.
     */
    private int mPayWay;//支付类型(0自费、1医保)默认(0)
    private String mPayWayCode;//缴费方式编码
    String visitCardNum;//就诊卡号

    /**
     * 当前就诊状态
     */
    private int mVisitStatus = -1;

    /**
     * 是否需要验证码,默认"1"
     */
    private String isNeedCode = "1";

    /**
     * Registration mark sent in the body; showBookRules changes it from 401 to 473 when rule code
     * 4 (child archive) is present.
     */
    private int regMark = 401;

    /**
     * Static, so every instance shares the value written by the most recent show() call;
     * setPresenter, callPayway and the code requests all read it.
     */
    private static int hospitalId;

    /**
     * Name of the rule with code 6, kept so onClick can recognise the one rule name that packs
     * pay-way and disease codes into visitCardNum.
     */
    String name;
    /**
     * Rule name passed to PatientBottomSheet; if no rule matches, it keeps whatever value it had
     * before.
     */
    String typeName;

    /**
     * 图形验证码
     */
    private String pictureCode;
    String epHiid;

    /**
     * Set by rule code 9; it chooses between the patient-mobile image-code path and the
     * user-mobile SMS path, and decides which body shape sendOrderQuest builds.
     */
    private boolean isShowPictureCode;
    private BookingRuleBean mBookingRuleBean;
    /**
     * Stays null until showBookRules runs; while it is null, tapping the patient row only shows a
     * reload hint.
     */
    List<BookingRuleBean> mBookingRuleBeanList;
    /**
     * Starts with the two default ways added by initPaywayData and is replaced as a whole when
     * showPaywaySuccess delivers the server list.
     */
    private List<PaywayBean> mPaywayBeanList = new ArrayList<>();//支付方式

    /**
     * 疾病类别
     */
    private List<PaywayBean.TypeList> mTypeList = new ArrayList<>();

    private String regRulePhoneCode;

    /**
     * Both set by rule code 8; isShowReminder goes to the visit-status sheet, and isShowOrderCard
     * lets showPatientStatusItem reveal the visit-card row.
     */
    private boolean isShowReminder;//显示提示
    private boolean isShowOrderCard;//显示就诊卡号

    /**
     * Filled by showRedPicketAuthority and passed on to OrderFinishActivity after a successful
     * booking.
     */
    private boolean mIsShowRedPicket;//是否显示红包


    /**
     * 启动页面
     */
    public static void show(Context context, DoctorPool poolBean, DoctorListBean doctorBakBean, HospitalListBean hospitalBean) {
        // doctorBakBean must be non-null, because its hospital id is read right after the activity
        // is started.
        Intent intent = new Intent(context, OrderMarkActivity.class);
        intent.putExtra(ARGS_POOL, poolBean);
        intent.putExtra(ARGS_DOCTOR, doctorBakBean);
        intent.putExtra(ARGS_HOSPITAL, hospitalBean);
        context.startActivity(intent);

        hospitalId = doctorBakBean.getHospitalId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_order_mark;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {

        // With no extras there is nothing to read, so false is returned; the three bean fields
        // stay null.
        if (bundle == null) return false;
        // The slot is read as a Parcelable and the doctor and hospital beans as Serializable;
        // initData dereferences mDoctorPool and mDoctorBean without null checks.
        mDoctorPool = (DoctorPool) bundle.getParcelable(ARGS_POOL);
        mDoctorBean = (DoctorListBean) bundle.getSerializable(ARGS_DOCTOR);
        hospitalListBean = (HospitalListBean) bundle.getSerializable(ARGS_HOSPITAL);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // findViewById
        titleBar = findViewById(R.id.title_bar);

        mIcon = findViewById(R.id.iv_doctor_icon);
        mTvName = findViewById(R.id.tv_doctor_name);
        mTvLevel = findViewById(R.id.tv_doctor_level);
        mTvHospital = findViewById(R.id.tv_hospital_name);
        mTvDepartment = findViewById(R.id.tv_department);

        mTvOrderDate = findViewById(R.id.tv_order_date);//挂号时间
        mTvOrderInterval = findViewById(R.id.tv_order_time_interval);//挂号时间区间
        mTvOrderAddress = findViewById(R.id.tv_order_address);//医院地址
        mTvOrderPrice = findViewById(R.id.tv_order_price);//挂号费


        mLayShowOrderPerson = findViewById(R.id.lay_show_order_person);
        mLayShowOrderPerson.setOnClickListener(this);

        mTvOrderPerson = findViewById(R.id.tv_order_person);//挂号人


        mLayShowOrderStatus = findViewById(R.id.lay_show_order_status);
        mLayShowOrderStatus.setOnClickListener(this);
        mTvOrderStatus = findViewById(R.id.tv_order_status);//挂号状态设置

        mLayShowOrderCard = findViewById(R.id.lay_show_order_card);
        mLayShowOrderCard.setOnClickListener(this);
        mEtOrderCard = findViewById(R.id.et_order_card);//卡号

        mOrderLayWay = findViewById(R.id.lay_show_order_way);
        mOrderLayWay.setOnClickListener(this);
        mOrderPayWay = findViewById(R.id.tv_order_pay_way);//缴费方式

        mLayShowSon = findViewById(R.id.lay_show_order_son);
        mLayShowSon.setOnClickListener(this);
        mOrderSon = findViewById(R.id.tv_order_son);//就诊人档案完整度

        llHealthCardNumber = findViewById(R.id.ll_Health_care_number);
        llChoseDiseaseDroup = findViewById(R.id.ll_chose_disease_group);
        edtHealthCardNum = findViewById(R.id.edt_health_number);
        tvChoseDisease = findViewById(R.id.tv_chose_disease_group);
        edtPictureCode = findViewById(R.id.edt_picture_code);
        edtMsgCode = findViewById(R.id.edt_message_code);
        imvPictureCode = findViewById(R.id.imv_picture_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        llPictureCodeItem = findViewById(R.id.ll_picture_code);
        edtGuardianIdNum = findViewById(R.id.edt_guardian_id_number);
        llGuardItem = findViewById(R.id.ll_guardian_item);
        tvGetPictureCode = findViewById(R.id.tv_get_picture_code);

        tvVisitTime = findViewById(R.id.tv_visit_time);

        mBtOrderMark = findViewById(R.id.bt_mark_order);//预约挂号
        mBtOrderMark.setOnClickListener(this);


        //监听
        titleBar.setTitleBarActionListener(this);
        llChoseDiseaseDroup.setOnClickListener(this);
        // Hands this instance to ChildrenInformationActivity through a static setter, before that
        // activity is opened from the archive row.
        ChildrenInformationActivity.setOrderMarkView(this);
        imvPictureCode.setOnClickListener(this);
        tvGetPictureCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Has to run before any click reaches mPresenter, because mPresenter is only assigned in
        // setPresenter.
        OrderPresenter.init(this);

        // docSex 1 picks the female placeholder image and any other value picks the male one; both
        // branches load the same image path with full disk caching.
        if (mDoctorBean.getDocSex() == 1) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_doctor_f)
                    .error(R.mipmap.pic_doctor_f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            getImageLoader()
                    .load("http://images.booking.example/images/doctor/v2.0/" + mDoctorBean.getDocPic())
                    .apply(options)
                    .thumbnail(1.0f)
                    .into(mIcon);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_doctor_m)
                    .error(R.mipmap.pic_doctor_f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            getImageLoader()
                    .load("http://images.booking.example/images/doctor/v2.0/" + mDoctorBean.getDocPic())
                    .apply(options)
                    .thumbnail(1.0f)
                    .into(mIcon);
        }

        mTvName.setText(mDoctorBean.getDocName());
        mTvLevel.setText(mDoctorBean.getLevelName());
        mTvHospital.setText(mDoctorPool.getHospitalName());
        mTvOrderAddress.setText(mDoctorPool.getHospitalAddress());
        mTvDepartment.setText(mDoctorPool.getDeptName());

        mTvOrderDate.setText(DateUtil.formatStringTime(mDoctorPool.getStartDate(), false));
        mTvOrderInterval.setText(mDoctorPool.getTimeQuantum());
        float price = mDoctorPool.getRegisterFee();

        // A fee of 0 shows the pay-at-hospital text; the block below sets the label again in its
        // final format.
        mTvOrderPrice.setText(price == 0 ? "到院缴费" : "¥" + String.valueOf(price));


        if (!TextUtils.isEmpty(mDoctorPool.getTime_interval())) {
            tvVisitTime.setText(mDoctorPool.getTime_interval());
        }


        // Shows the fee with two decimals, rounded HALF_UP; for example, a fee of 7.5 is shown as
        // "¥ 7.50" and 0 is shown as the pay-at-hospital text.
        if (price == 0) {
            mTvOrderPrice.setText("到院缴费");
        } else {
            //格式化小数,不足的补0
            DecimalFormat df = new DecimalFormat("0.00");
            //四舍五入
            df.setRoundingMode(RoundingMode.HALF_UP);
            mTvOrderPrice.setText(String.valueOf("¥ " + df.format(price)));
        }
    }

    /**
     * ------------------------------------------------------------------------------>控件点击<--------------------------------------------
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_mark_order://预约挂号按钮
                if (AccountHelper.isLogin()) {
                    // If a code sheet already exists and is not waiting on a fresh send, it is
                    // shown again with the current picture code instead of requesting a new code;
                    // showPatient clears the sheet so that picking a new patient forces a new
                    // request.
                    if (mGetMsgCodeBottomSheet != null && !mGetMsgCodeBottomSheet.isSendMsg) {

                        pictureCode = edtPictureCode.getText().toString().trim();
                        mGetMsgCodeBottomSheet.pictureCode = pictureCode;
                        commitBottomSheet(mGetMsgCodeBottomSheet);
                        return;
                    }

                    //获取信息
                    String patient = mTvOrderPerson.getText().toString().trim();//挂号人
                    String patientStatus = mTvOrderStatus.getText().toString().trim();//就诊状态
                    String payway = mOrderPayWay.getText().toString().trim();//缴费方式
                    // This local copy shadows the field and is the one passed to callSmsCode on
                    // the non-picture path.
                    String pictureCode = edtPictureCode.getText().toString().trim();//图形验证码

                    //医保卡号
                    epHiid = edtHealthCardNum.getText().toString().trim();

                    // "请选择" is the placeholder each row shows until a value is picked, so every
                    // required-field check compares the label text with it; changing the
                    // placeholder would break these checks.
                    if (patient.equals("请选择")) {
                        ToastHelper.show("请选择就诊人");
                        return;
                    }
                    // The guardian row is visible either because of rule code 10 or because
                    // showPatient asked for it; a null result from validateEffective stops
                    // submission without showing a toast here.
                    if (llGuardItem.getVisibility() == View.VISIBLE) {
                        guardIdNum = edtGuardianIdNum.getText().toString().trim();
                        if (TextUtils.isEmpty(guardIdNum)) {
                            ToastHelper.show("请填写监护人身份证");
                            return;
                        } else {
                            String strReback = IDCardValidate.validateEffective(guardIdNum);
                            if (strReback == null) {
                                return;
                            }
                        }
                    }

                    if (patientStatus.equals("请选择")) {
                        ToastHelper.show("请选择就诊状态");
                        return;
                    }

                    //就诊卡号判断
                    if (mLayShowOrderCard.getVisibility() == View.VISIBLE) {
                        visitCardNum = mEtOrderCard.getText().toString().trim();
                        if (TextUtils.isEmpty(visitCardNum)) {
                            ToastHelper.show("请输入就诊卡号");
                            return;
                        }

                    }

                    if (payway.equals("请选择")) {
                        ToastHelper.show("请选择缴费方式");
                        return;
                    }

                    // The health-card row is made visible only by showPayWay for a custom pay way.
                    if (llHealthCardNumber.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(epHiid)) {
                            ToastHelper.show("请输入医保卡号");
                            return;
                        }
                    }

                    //判断就诊疾病
                    if (llChoseDiseaseDroup.getVisibility() == View.VISIBLE) {
                        if (tvChoseDisease.getText().toString().equals("请选择")) {
                            ToastHelper.show("请选择病种");
                            return;
                        }

                    }

                    //判断是否完善档案
                    if (mLayShowSon.getVisibility() == View.VISIBLE) {
                        if (mOrderSon.getText().equals("档案未完善")) {

                            ToastHelper.show(getResources().getString(R.string.finish_children_archives));
                            return;

                        }
                    }

                    //获得数据
                    PatientListBean patientBean = mPatientListBean;//就诊人


                    //拼接挂号信息
                    if (name != null && name.equals("三中心医院自定义缴费")) {
                        visitCardNum = mPayWayCode + "||" + mDiseaseCode;
                    }


                    // Picture-code path: the captcha is required, the code goes to the patient's
                    // mobile, and the hospital sync code is sent when a hospital bean was passed
                    // in, otherwise an empty string; success arrives at showPhoneCodeSuccess.
                    if (isShowPictureCode) {
                        isNeedCode = "0";
                        pictureCode = edtPictureCode.getText().toString().trim();
                        if (pictureCode.length() < 1) {
                            ToastHelper.show("请输入图形验证码");
                            return;
                        }
                        // The patient label has already passed the placeholder check, which only
                        // showPatient or updatePaientList change, and both set mPatientListBean.
                        mobile = patientBean.getMobile();


                        if (hospitalListBean != null) {
                            mPresenter.getPhoneCode(pictureCode, mobile, true, String.valueOf(hospitalListBean.getSynCode()), String.valueOf(hospitalId));
                        } else {
                            mPresenter.getPhoneCode(pictureCode, mobile, true, "", String.valueOf(hospitalId));
                        }

                    } else {

                        // SMS path: the code goes to the logged-in user's own mobile, together
                        // with whatever was typed in the picture-code field.
                        mobile = AccountHelper.getUserInfo().getMobile();

                        mPresenter.callSmsCode(mobile, pictureCode, true);
                    }


                } else {

                    // A logged-out user is only sent to AccountActivity; none of the checks above
                    // run.
                    startActivity(new Intent(this, AccountActivity.class));
                }
                break;

            case R.id.lay_show_order_person://就诊人
                // Scans every rule and keeps the last one named as a child archive or
                // minor-guardian rule; that name tells the patient sheet which patients to offer.
                if (mBookingRuleBeanList != null) {
                    if (mBookingRuleBeanList.size() > 0) {
                        for (BookingRuleBean bookingRuleBean : mBookingRuleBeanList) {
                            if (bookingRuleBean.getName().equals("患儿档案")) {
                                typeName = bookingRuleBean.getName();
                            } else if (bookingRuleBean.getName().equals("一附属未成年人监护人")) {
                                typeName = bookingRuleBean.getName();
                            }
                        }
                    }

                    PatientBottomSheet patientBottomSheet = PatientBottomSheet.newInstance()
                            .bindPresenter(mPresenter, this, typeName, isChildHospital);
                    commitBottomSheet(patientBottomSheet);

                } else {
                    ToastHelper.show("获取数据失败，请刷新");
                }

                break;

            // setPatientItem is called after the sheet is committed so that the chosen position
            // reaches showPatientStatusItem.
            case R.id.lay_show_order_status://就诊状态
                //进入就诊状态选择内容
                PatientStatusBottomSheet patientStatusBottomSheet = PatientStatusBottomSheet.newInstance()
                        .bindPresenter(mPresenter, isShowReminder);
                commitBottomSheet(patientStatusBottomSheet);

                patientStatusBottomSheet.setPatientItem(this);

                break;

            case R.id.lay_show_order_way://支付方式

                // The sheet is given whichever list is current: the two defaults, or the server
                // list from showPaywaySuccess.
                PatientPayWayBottomSheet payWayBottomSheet = PatientPayWayBottomSheet.newInstance()
                        .bindPresenter(mPresenter, mPaywayBeanList);
                commitBottomSheet(payWayBottomSheet);
                break;
            // Requires a chosen patient, then opens the child archive form with that patient
            // stored under the key "PatientListBean".
            case R.id.lay_show_order_son://儿童档案
                if (mTvOrderPerson.getText().toString().trim().equals("请选择")) {
                    ToastHelper.show("请选择就诊人");
                } else if (mPatientListBean == null) {
                    ToastHelper.show("获取就诊人信息失败，请重新选择");
                } else {
                    Intent intent = new Intent(this, ChildrenInformationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PatientListBean", mPatientListBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // The disease row becomes visible only after showPayWay stores a custom pay way, so
            // mPaywanBean is already set when this row is tapped.
            case R.id.ll_chose_disease_group:
                //获取数据
                mTypeList = mPaywanBean.getTypeList();
                //选择病种
                ChoseDiseaseBottomSheet choseDiseaseBottomSheet = ChoseDiseaseBottomSheet.newInstance()
                        .bindPresenter(mPresenter, mTypeList);
                commitBottomSheet(choseDiseaseBottomSheet);
                break;
            // Refreshes the captcha for the chosen patient: the picture path asks the presenter
            // for a Base64 image, which arrives at showImageCode; the other path loads the image
            // URL for the user's mobile, and a current-time signature makes Glide miss its cache
            // so each tap fetches a new image.
            case R.id.imv_picture_code: //刷新图形验证码
                if (mPatientListBean == null) {
                    ToastHelper.show("请重新选择就诊人");
                    return;
                }
                String mobile = mPatientListBean.getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    tvGetPictureCode.setVisibility(View.GONE);
                    if (isShowPictureCode) {
                        mPresenter.callgetImageCode(mobile);
                    } else {
                        String imgUrl = "http://mc.booking.example/mc/api/v5/randomCode/imageCode.do?mobile="
                                + AccountHelper.getUserInfo().getMobile();

                        RequestOptions signatureOptions = new RequestOptions()
                                .signature(new ObjectKey(System.currentTimeMillis()));

                        Glide.with(this)
                                .load(imgUrl)
                                .apply(signatureOptions)
                                .into(imvPictureCode);

                    }


                } else {
                    ToastHelper.show("就诊人手机号为空请您完善就诊人信息");
                }

                break;
            // Works the same as the refresh case, but also makes the image visible the first time
            // the get-code text is tapped.
            case R.id.tv_get_picture_code:
                if (mPatientListBean == null) {
                    ToastHelper.show("请选择就诊人");
                    return;
                }
                String phoneNumber = mPatientListBean.getMobile();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    imvPictureCode.setVisibility(View.VISIBLE);
                    tvGetPictureCode.setVisibility(View.GONE);
                    if (isShowPictureCode) {
                        mPresenter.callgetImageCode(phoneNumber);
                    } else {
                        String imgUrl = "http://mc.booking.example/mc/api/v5/randomCode/imageCode.do?mobile="
                                + AccountHelper.getUserInfo().getMobile();

                        RequestOptions signatureOptions = new RequestOptions()
                                .signature(new ObjectKey(System.currentTimeMillis()));

                        Glide.with(this)
                                .load(imgUrl)
                                .apply(signatureOptions)
                                .into(imvPictureCode);

                    }
                } else {
                    ToastHelper.show("就诊人手机号为空请您完善就诊人信息");
                }
                break;
        }
    }


    /**
     * ------------------------------------------------------------------------------>P层<--------------------------------------------
     */
    private PaywayBean mPaywanBean;

    @Override
    public void setPresenter(OrderMarkContract.Presenter presenter) {
        this.mPresenter = presenter;
        // Both results arrive later, through showBookRules and showRedPicketAuthority.
        mPresenter.getBookRules(hospitalId, mDoctorBean.getDeptId(), mDoctorBean.getDocId());
        mPresenter.getIsShowRedPicket();
    }

    /**
     * 网络状态异常
     */
    @Override
    public void showNetworkStatusError() {
        // Each error callback records a failed booking event for analytics and then shows the
        // message as a toast.
        TCAgent.onEvent(this, "预约挂号点击", "预约失败");
        ToastHelper.show(R.string.net_not_available_hint);
    }

    /**
     * 返回错误提示
     *
     * @param s
     */
    @Override
    public void showResponseError(String s) {
        TCAgent.onEvent(this, "预约挂号点击", "预约失败");
        ToastHelper.show(s);
    }

    @Override
    public void showResponseFailed(int rid) {
        TCAgent.onEvent(this, "预约挂号点击", "预约失败");
        ToastHelper.show(rid);
    }

    @Override
    public void showRequestLoading() {
        // mLoading comes from the base class; onResume also cancels it when the user has logged
        // out.
        mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }

    /**
     * 挂号成功
     *
     * @param orderResultBean
     */
    @Override
    public void showOrderMarkSuccess(OrderResultBean orderResultBean) {

        // Closes the code sheet before leaving; the fee is cast to int, which truncates it, so
        // 12.5 is stored as 12.
        if (mGetMsgCodeBottomSheet != null) mGetMsgCodeBottomSheet.cancel();

        TCAgent.onEvent(this, "预约挂号点击", "预约成功 ");
        orderResultBean.setEdFree((int) mDoctorPool.getRegisterFee());
        OrderFinishActivity.show(this, orderResultBean, mDoctorPool.getHospitalAddress(),mIsShowRedPicket);
        finish();
    }


    @Override
    public void showPrivateOrderMarkSuccess(PrivateOrderResultBean privateOrderResultBean) {

    }

    /**
     * 挂号失败
     *
     * @param errorMsg
     */
    @Override
    public void showOrderMarkFailed(String errorMsg) {

        // Failure keeps the user on this screen with a dialog and closes the code sheet, so the
        // next submit shows it again.
        showAlertDialog(errorMsg);

        if (mGetMsgCodeBottomSheet != null) mGetMsgCodeBottomSheet.cancel();
    }

    /**
     * The dialog is created once and reused; each call only replaces its text.
     */
    protected void showAlertDialog(String info) {
        if (alertDialog == null) {
            alertDialog = new SigleButtonDialog(this);
        }
        alertDialog.setContent(info);
        alertDialog.show();
    }

    /**
     * 选择就诊人填充数据
     *
     * @param patientListBean
     */
    @Override
    public void showPatient(PatientListBean patientListBean, boolean isChild, boolean isNeedGuardian) {

        // Stores the chosen patient; if a custom pay way is already selected, the patient's health
        // card number is filled in, and a null card is skipped.
        mTvOrderPerson.setText(patientListBean.getEpName());
        mTvOrderPerson.setTextColor(getResources().getColor(R.color.font_three));

        //保存就诊人
        mPatientListBean = patientListBean;

        if (mPaywanBean != null) {
            String payWayName = mPaywanBean.getPayWayName();
            if (!payWayName.equals("自费") && !payWayName.equals("医保")) {
                String strCard = mPatientListBean.getHiid();
                if (strCard != null) {
                    edtHealthCardNum.setText(strCard);
                    edtHealthCardNum.setTextColor(getResources().getColor(R.color.font_three));
                }
            }
        }


        // The archive counts as incomplete when the nation is 0 or the contact name is null; when
        // isChild is true, childrenInfo is dereferenced without a null check.
        if (isChild) {
            //判断儿童档案完善程度
            PatientListBean.ChildrenInfo childrenInfo = patientListBean.getChildrenInfo();
            if (childrenInfo.getEpNation() == 0 || childrenInfo.getEpContactName() == null) {

                mOrderSon.setText(getResources().getString(R.string.order_son_show_hint));

            } else {
                mOrderSon.setText(getResources().getString(R.string.order_son_show_finish));
            }
        }

        // The captcha belongs to the previous patient's mobile, so the image is hidden, the
        // get-code text is shown again, and the input is cleared.
        if (isShowPictureCode) {
            tvGetPictureCode.setVisibility(View.VISIBLE);
            imvPictureCode.setVisibility(View.GONE);

            edtPictureCode.setText("");
        }


        //显示监护人
        if (isNorthHptChildDpt == false) {
            if (isNeedGuardian) {
                llGuardItem.setVisibility(View.VISIBLE);

            } else {
                llGuardItem.setVisibility(View.GONE);
            }
        }

        // Dropping the sheet makes the next submit request a fresh code instead of reopening a
        // sheet tied to the old patient.
        mGetMsgCodeBottomSheet = null;
    }

    @Override
    public void showQYiPatient(GetQYiPatientResult.DataBean patientListBean, boolean isChild, boolean isNeedGuardian) {

    }

    /**
     * 选择缴费方式填充数据
     *
     * @param paywayBean
     */
    @Override
    public void showPayWay(PaywayBean paywayBean) {
        //保存数据
        mPaywanBean = paywayBean;
        // The two standard names hide the disease and health-card rows and set mPayWay to 0 or 1;
        // any other name counts as a custom way that shows both rows, stores its code and resets
        // the disease label to its hint.
        String payWayName = mPaywanBean.getPayWayName();
        if (payWayName.equals("自费")) {
            llChoseDiseaseDroup.setVisibility(View.GONE);
            llHealthCardNumber.setVisibility(View.GONE);
            mPayWay = 0;
            mOrderPayWay.setText("自费");
            mOrderPayWay.setTextColor(getResources().getColor(R.color.font_three));

        } else if (payWayName.equals("医保")) {
            llChoseDiseaseDroup.setVisibility(View.GONE);
            llHealthCardNumber.setVisibility(View.GONE);
            mPayWay = 1;
            mOrderPayWay.setText("医保");
            mOrderPayWay.setTextColor(getResources().getColor(R.color.font_three));

        } else {
            llChoseDiseaseDroup.setVisibility(View.VISIBLE);
            llHealthCardNumber.setVisibility(View.VISIBLE);
            mPayWayCode = mPaywanBean.getPayWayCode();


            mOrderPayWay.setText(paywayBean.getPayWayName());
            mOrderPayWay.setTextColor(getResources().getColor(R.color.font_three));
            tvChoseDisease.setText(getResources().getString(R.string.show_order_pay_way_hint));


            // Without a patient yet, the card prefill is skipped; showPatient fills it in later
            // once a patient is picked.
            if (mPatientListBean == null) return;

            String strCard = mPatientListBean.getHiid();
            if (strCard != null) {
                edtHealthCardNum.setText(strCard);
                edtHealthCardNum.setTextColor(getResources().getColor(R.color.font_three));
            }
        }
    }

    /**
     * 就诊状态
     *
     * @param isFirst
     */
    @Override
    public void showVisitDoctorStatus(int isFirst) {


        // Values other than 0 and 1 change nothing, so both the label and mVisitStatus keep their
        // earlier values.
        if (isFirst == 1) {
            mTvOrderStatus.setText(R.string.patient_first_status_hint);
            mTvOrderStatus.setTextColor(getResources().getColor(R.color.font_three));
            mVisitStatus = 1;
        } else if (isFirst == 0) {
            mTvOrderStatus.setText(R.string.patient_old_status_hint);
            mTvOrderStatus.setTextColor(getResources().getColor(R.color.font_three));
            mVisitStatus = 0;
        }


    }

    @Override
    public void showBookRules(List<BookingRuleBean> bookingRuleBeans) {

        // These flags are cleared so that only the rules in this response switch them back on.
        isShowOrderCard = false;
        isShowReminder = false;
        isChildHospital = false;
        isShowPictureCode = false;


        mBookingRuleBeanList = bookingRuleBeans;
        // The defaults are appended before the loop; if rule code 6 is present, the list is
        // cleared and the server list requested by callPayway replaces it later.
        initPaywayData();

        if (mBookingRuleBeanList.size() > 0) {
            for (BookingRuleBean bookingRuleBean : mBookingRuleBeanList) {
                String ruleName = bookingRuleBean.getName();
                // Rule codes: 4 enables the child archive and regMark 473, 6 enables server pay
                // ways, 8 enables the reminder and visit-card number, 9 enables the picture-code
                // path, and 10 forces the guardian row.
                if (bookingRuleBean.getRuleCode() == 4) {
                    regMark = 473;
                    mLayShowSon.setVisibility(View.VISIBLE);//显示儿童档案完善程度
                    isChildHospital = true;


                } else if (bookingRuleBean.getRuleCode() == 6) { //缴费方式设置 和 病种选择
                    //获取缴费方式
                    mPresenter.callPayway(hospitalId);
                    mPayWay = 0;
                    this.name = ruleName;
                    mPaywayBeanList.clear();

                } else if (bookingRuleBean.getRuleCode() == 8) {

                    //展示提醒和就诊卡号
                    isShowReminder = true;
                    isShowOrderCard = true;

                } else if (bookingRuleBean.getRuleCode() == 9) {

                    isShowPictureCode = true;

                } else if (bookingRuleBean.getRuleCode() == 10) {
                    llGuardItem.setVisibility(View.VISIBLE);
                    isNorthHptChildDpt = true;
                }


            }
        } else {
            //初始化实体
            BookingRuleBean bookingRuleBean = new BookingRuleBean();
            bookingRuleBean.setShowPictureCode(false);
        }

    }

    private void initPaywayData() {
        // Builds the two standard entries, payWay 0 and payWay 1, with names taken from string
        // resources, for the pay-way sheet.
        PaywayBean paywayBean = new PaywayBean();
        paywayBean.setPayWay(0);
        paywayBean.setPayWayName(getResources().getString(R.string.patient_me_pay_way_hint));

        PaywayBean medicarePaywayBean = new PaywayBean();
        medicarePaywayBean.setPayWay(1);
        medicarePaywayBean.setPayWayName(getResources().getString(R.string.patient_medicare_pay_way_hint));

        mPaywayBeanList.add(paywayBean);
        mPaywayBeanList.add(medicarePaywayBean);
    }

    @Override
    public void showPaywaySuccess(List<PaywayBean> paywayBeanList) {
        // The list reference is swapped for the server's list, so the next pay-way sheet shows
        // only those entries.
        mPaywayBeanList = paywayBeanList;
    }

    /**
     * 选择病情
     *
     * @param typeListBean
     */
    @Override
    public void showChoseDisease(PaywayBean.TypeList typeListBean) {
        mTypeListBean = typeListBean;
        // The disease code is kept for the "||"-joined visit card number that onClick builds for
        // the custom-payment rule.
        mDiseaseCode = mTypeListBean.getDiseaseCode();//病种编码
        tvChoseDisease.setText(mTypeListBean.getDiseaseName());
        tvChoseDisease.setTextColor(getResources().getColor(R.color.font_three));
    }

    @Override
    public void showUpdateChildStatus(PatientListBean patientListBean) {
        // Called after the archive form is saved; it marks the archive complete and adopts the
        // updated patient.
        mOrderSon.setText(getResources().getString(R.string.order_son_show_finish));
        mPatientListBean = patientListBean;
    }

    /**
     * 获取图形验证码
     *
     * @param imgStr
     */
    @Override
    public void showImageCode(String imgStr) {

        // Shows the image view and hides the get-code text; if the string cannot be decoded, the
        // bitmap is null and the view is left empty.
        tvGetPictureCode.setVisibility(View.GONE);
        imvPictureCode.setVisibility(View.VISIBLE);

        Bitmap bitmap = stringtoBitmap(imgStr);

        imvPictureCode.setImageBitmap(bitmap);
    }

    @Override
    public void showPhoneCodeSuccess(boolean isSendMsg) {
        // When a code was just sent, a new sheet is created with the current captcha, mobile and
        // hospital ids; in every case the sheet's countdown starts and isSendMsg is cleared, so
        // the next submit tap reopens this sheet.
        if (isSendMsg) {
            pictureCode = edtPictureCode.getText().toString().trim();
            mGetMsgCodeBottomSheet = GetMsgCodeBottomSheet.newInstance().bindPresenter(this, mPresenter, isShowPictureCode, pictureCode, mobile, true,
                    hospitalListBean != null ? String.valueOf(hospitalListBean.getSynCode()) : "", String.valueOf(hospitalId));
            commitBottomSheet(mGetMsgCodeBottomSheet);
        }

        if (mGetMsgCodeBottomSheet != null) {
            mGetMsgCodeBottomSheet.showTimer();
            mGetMsgCodeBottomSheet.isSendMsg = false;
        }

    }

    @Override
    public void showGeneralMsgCodeSuccess(boolean isSendMsg) {
        // Same flow as showPhoneCodeSuccess, for the general SMS path used when the picture-code
        // rule is off.
        if (isSendMsg) {
            pictureCode = edtPictureCode.getText().toString().trim();
            mGetMsgCodeBottomSheet = GetMsgCodeBottomSheet.newInstance().bindPresenter(this, mPresenter, isShowPictureCode, pictureCode, mobile, true,
                    hospitalListBean != null ? String.valueOf(hospitalListBean.getSynCode()) : "", String.valueOf(hospitalId));
            commitBottomSheet(mGetMsgCodeBottomSheet);
        }

        if (mGetMsgCodeBottomSheet != null) {
            mGetMsgCodeBottomSheet.showTimer();
            mGetMsgCodeBottomSheet.isSendMsg = false;
        }
    }

    @Override
    public void showRedPicketAuthority(boolean isShow) {
        this.mIsShowRedPicket = isShow;
    }

    @Override
    public void showDutySourceDetail(PrivateDutySourceDetail dutySourceDetail) {

    }

    @Override
    public void resendPictureCode() {
        // Clears the typed captcha and reloads the image URL for the user's mobile, with a
        // time-based signature so a new image is fetched rather than the cached one.
        edtPictureCode.setText("");

        String imgUrl = "http://mc.booking.example/mc/api/v5/randomCode/imageCode.do?mobile="
                + AccountHelper.getUserInfo().getMobile();

        RequestOptions signatureOptions = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));

        Glide.with(this)
                .load(imgUrl)
                .apply(signatureOptions)
                .into(imvPictureCode);
    }

    /**
     * 发送挂号请求
     */
    @Override
    public void sendOrderQuest(String msgCode) {


        // Builds one of two bodies and requires a selected patient. Without picture codes, the
        // card numbers and health card go in and msgCode is sent as regRulePhoneCode. With picture
        // codes, the captcha and msgCode go in as code and phoneCode, and the card fields and
        // regRulePhoneCode are empty. The mark joins the hospital name and fee, for example
        // "name-12.5".
        if (!isShowPictureCode) {
            OrderMarkBody orderMarkBody = new OrderMarkBody()
                    .setIsNeedCode(isNeedCode)
                    .setCode("")
                    .setPhoneCode("")
                    .setPfId(mDoctorPool.getPfId())
                    .setPoolId(mDoctorPool.getPoolId())
                    .setPatientId(mPatientListBean.getId())
                    .setOperateUserId(AccountHelper.getUserInfo().getId())
                    .setMobile(mobile)
                    .setIsFirst(mVisitStatus)
                    .setRegMark(regMark)
                    .setSourcePfId(355)
                    .setPayWay(mPayWay)
                    .setIdno(mPatientListBean.getIdno())
                    .setIsPay(isPay)
                    .setTotalFee(mDoctorPool.getRegisterFee())
                    .setEpHiid(epHiid)//卡号
                    .setVisitCardNum(visitCardNum)
                    .setMark(mDoctorPool.getHospitalName() + "-" + mDoctorPool.getRegisterFee())
                    .setGuardianIdCard(guardIdNum)
                    .setEztOpenId(AccountHelper.getUserInfo().getEztOpenId())
                    .setRegRulePhoneCode(msgCode);


            mPresenter.orderMark(orderMarkBody);
        } else {

            OrderMarkBody orderMarkBody = new OrderMarkBody()
                    .setIsNeedCode(isNeedCode)
                    .setCode(pictureCode)
                    .setPhoneCode(msgCode)
                    .setPfId(mDoctorPool.getPfId())
                    .setPoolId(mDoctorPool.getPoolId())
                    .setPatientId(mPatientListBean.getId())
                    .setOperateUserId(AccountHelper.getUserInfo().getId())
                    .setMobile(mobile)
                    .setIsFirst(mVisitStatus)
                    .setRegMark(regMark)
                    .setSourcePfId(355)
                    .setPayWay(mPayWay)
                    .setIdno(mPatientListBean.getIdno())
                    .setIsPay(isPay)
                    .setTotalFee(mDoctorPool.getRegisterFee())
                    .setEpHiid("")//卡号
                    .setVisitCardNum("")
                    .setMark(mDoctorPool.getHospitalName() + "-" + mDoctorPool.getRegisterFee())
                    .setGuardianIdCard(guardIdNum)
                    .setEztOpenId(AccountHelper.getUserInfo().getEztOpenId())
                    .setRegRulePhoneCode("");


            mPresenter.orderMark(orderMarkBody);
        }
    }

    //--------------------------------------------档案完善后---------------------------------

    @Override
    public void updatePaientList(List<PatientListBean> patientListBeen) {
        // The last patient in the list becomes the selection; an empty list throws
        // IndexOutOfBoundsException.
        mPatientListBean = patientListBeen.get(patientListBeen.size() - 1);

        mTvOrderPerson.setText(mPatientListBean.getEpName());
        mTvOrderPerson.setTextColor(getResources().getColor(R.color.font_three));

        // A newly added patient has no completed archive yet, so the row falls back to the
        // incomplete hint.
        if (mLayShowSon.getVisibility() == View.VISIBLE) {
            mOrderSon.setText(getResources().getString(R.string.order_son_show_hint));
        }
    }

    /**
     * Expose the current patient and visit status to code that holds this instance.
     */
    public PatientListBean getPatientListBean() {
        return mPatientListBean;
    }

    public int getVisitStatus() {
        return mVisitStatus;
    }

    /**
     * 显示或关闭BottomSheet
     *
     * @param bottomSheetView
     */
    private void commitBottomSheet(BottomSheetView bottomSheetView) {

        // Works as a toggle: a sheet that is already added is dismissed; otherwise it is added
        // under its class name and committed synchronously, so isAdded is true as soon as the call
        // returns.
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
    public void showPatientStatusItem(int position) {

        // Position 1 always hides the visit-card row; position 0 shows it only when rule code 8
        // was present; other positions leave it unchanged.
        if (position == 1) {
            mLayShowOrderCard.setVisibility(View.GONE);
        } else if (position == 0) {
            if (isShowOrderCard) {
                mLayShowOrderCard.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 将String转换成bitmap
     *
     * @param string
     */
    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Invalid Base64 throws and is caught, so the method returns null; bytes that are not
            // an image also give null from decodeByteArray.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }


    /**
     * ------------------------------------------------------------------------------>界面生命周期<--------------------------------------------
     */


    @Override
    protected void onResume() {
        super.onResume();
        //判断是否登陆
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
        // Ends the analytics page visit started in onResume.
        TCAgent.onPageEnd(this, "预约挂号");
    }
}
