/*
 * Shows the result screen after a booking or registration is submitted. The order bean from the
 * launching Intent is written into text views, a red-packet promo may pop up with a scale
 * animation, and the buttons lead to a new booking, a red-packet web page or an insurance purchase
 * page. Order details are requested through the presenter only for paid orders. The success
 * callback reveals the insurance row when permitted and stores the hospital level, creation time,
 * ID number and phone that the insurance link later sends, while any request failure hides that
 * row.
 */
package com.fenrarex.user.pool.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.NewRegisterOrderActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.pool.bean.pool.OrderEnsureBean;
import com.fenrarex.user.pool.bean.pool.OrderResultBean;
import com.fenrarex.user.pool.contract.OrderFinishContract;
import com.fenrarex.user.pool.presenter.OederFinishPresenter;
import com.fenrarex.user.util.DateUtil;
import com.tendcloud.tenddata.TCAgent;

import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;

/**
 * 预约、挂号完成
 */
public class OrderFinishActivity extends BaseCompatActivity implements OrderFinishContract.View, View.OnClickListener {

    /**
     * Intent extra keys shared by show() and initBundle(); a key changed in one place must be
     * changed in the other.
     */
    public static final String ORDER_RESULT_BEAN = "orderResultBean";
    public static final String HOSPITAL_ADDRESS = "hospitalAddress";
    public static final String IS_SHOW_RED_PICKET ="isShowRedPicket";

    private TextView mTvOrderStatus;
    private TextView mTvOrderId;
    private TextView tvVisitTime; //就诊时间
    private TextView mTvOrderNumber;
    private TextView mTvOrderPerson;
    private TextView mTvOrderHospital;
    private TextView mTvOrderDepartment;
    private TextView mTvOrderDate;
    private TextView mTvOrderTimeInterval;
    private TextView mTvOrderPrice;
    private TextView mTvOrderAddress;
    private Button mBtOrderFinish;
    /**
     * Order handed in by the launcher; the screen fields and both outgoing links read from it, and
     * it is null if the extra was missing.
     */
    private OrderResultBean mOrderResultBean;
    private String hospitalAddress;
    private OederFinishPresenter mPresenter;
    private boolean mIsShowRedPicket;
    private ImageView imvRedPicket;
    private ImageView imvClose;
    private RelativeLayout rlRedPicket;
    private RelativeLayout rlInsurance;
    private TextView tvBuy;
    /**
     * Insurance query values filled only by showDetailSuccess; until that callback runs they stay
     * null.
     */
    String mHospitalLevel;
    String mAppointmentTime;
    String mIdCard,mPhoneNum;

    /**
     * Static entry point; the bean is put in as a Serializable extra, which is why initBundle
     * reads it back with getSerializable and a cast.
     */
    public static void show(Context context, OrderResultBean orderResultBean, String hospitalAddress,boolean isShowRedPicket) {
        Intent intent = new Intent(context, OrderFinishActivity.class);
        intent.putExtra(ORDER_RESULT_BEAN, orderResultBean);
        intent.putExtra(HOSPITAL_ADDRESS, hospitalAddress);
        intent.putExtra(IS_SHOW_RED_PICKET, isShowRedPicket);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mOrderResultBean = (OrderResultBean) bundle.getSerializable(ORDER_RESULT_BEAN);
        hospitalAddress = bundle.getString(HOSPITAL_ADDRESS);
        mIsShowRedPicket = bundle.getBoolean(IS_SHOW_RED_PICKET, false);
        // Always returns true; a null order bean is handled later by the null checks in initData,
        // onClick and setPresenter.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_order_finish;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTvOrderStatus = (TextView) findViewById(R.id.tv_mark_status);
        mTvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvVisitTime = (TextView) findViewById(R.id.tv_visit_time);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderPerson = (TextView) findViewById(R.id.tv_order_person);
        mTvOrderHospital = (TextView) findViewById(R.id.tv_order_hospital);
        mTvOrderDepartment = (TextView) findViewById(R.id.tv_order_department);
        mTvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        mTvOrderTimeInterval = (TextView) findViewById(R.id.et_order_time_interval);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvOrderAddress = (TextView) findViewById(R.id.tv_order_address);
        rlInsurance = (RelativeLayout) findViewById(R.id.rl_insurance);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        imvClose = (ImageView) findViewById(R.id.imv_close);
        rlRedPicket = (RelativeLayout) findViewById(R.id.rl_red_picket);
        imvRedPicket = (ImageView) findViewById(R.id.imv_packet);
        mBtOrderFinish = (Button) findViewById(R.id.bt_order_finish);
        // All four click targets share onClick, which dispatches on the view id.
        mBtOrderFinish.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        imvClose.setOnClickListener(this);
        imvRedPicket.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Creates the presenter for this view; setPresenter reads mOrderResultBean, so the bean
        // must already be loaded from the bundle before this call.
        OederFinishPresenter.init(this);
        if (mOrderResultBean == null)
            return;
        OrderResultBean.RegisterInfo registerInfo = mOrderResultBean.getRegisterInfo();
        //预约状态(1：已占号；2：挂号成功；3：挂号确认；4：自助退号；5：返号；6：就诊；7：爽约；8：爽约已处理；9：迟到)
        int status = registerInfo.getStatus();

        // Status codes 1 to 9 map to the labels in the comment above; any other value, including
        // 0, shows the submitted-order label.
        if (1 == status) mTvOrderStatus.setText("占号");
        else if (2 == status) mTvOrderStatus.setText("挂号成功");
        else if (3 == status) mTvOrderStatus.setText("挂号确认");
        else if (4 == status) mTvOrderStatus.setText("自助退号");
        else if (5 == status) mTvOrderStatus.setText("返号");
        else if (6 == status) mTvOrderStatus.setText("就诊");
        else if (7 == status) mTvOrderStatus.setText("爽约");
        else if (8 == status) mTvOrderStatus.setText("爽约已处理");
        else if (9 == status) mTvOrderStatus.setText("迟到");
        else {
            mTvOrderStatus.setText("提交预约单");
        }
        mTvOrderId.setText(String.valueOf(registerInfo.getRegisterNum()));
        String orderNum = registerInfo.getHisPreNumber();
        // A null or empty hospital-side number shows the "none yet" placeholder instead.
        if (TextUtils.isEmpty(orderNum))
            mTvOrderNumber.setText("暂无");
        else
            mTvOrderNumber.setText(orderNum);

        mTvOrderPerson.setText(mOrderResultBean.getEpName());
        mTvOrderHospital.setText(mOrderResultBean.getEhName());
        mTvOrderDepartment.setText(mOrderResultBean.getDptName());

        String regTime = mOrderResultBean.getRegTime();
        // regTime is split by position: characters 0 to 9 become the date and characters 11 to 21
        // the time interval, skipping the separator at index 10, so the string must be at least 22
        // characters long.
        mTvOrderDate.setText(regTime.substring(0, 10));
        mTvOrderTimeInterval.setText(regTime.substring(11, 22));
        // A fee of zero shows the pay-on-site string; otherwise the fee is formatted with two
        // decimals, for example 15 becomes "¥15.00".
        if (mOrderResultBean.getEdFree() == 0) {
            mTvOrderPrice.setText(getResources().getString(R.string.locale_pay));
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            mTvOrderPrice.setText("¥" + df.format(mOrderResultBean.getEdFree()));
        }
        mTvOrderAddress.setText(hospitalAddress);

        // The popup needs both the launcher flag and showRedPacket == 1 from the order; the
        // overlay is shown and the packet image grows from zero to full size on both axes together
        // over 350 ms.
        if (mIsShowRedPicket) {
            int showRedPacket = mOrderResultBean.getShowRedPacket();
            if (showRedPacket == 1) {
                TCAgent.onEvent(this, "红包弹窗");
                rlRedPicket.setVisibility(View.VISIBLE);
                ObjectAnimator ax = ObjectAnimator.ofFloat(imvRedPicket, "scaleX", 0f, 1f);
                ObjectAnimator ay = ObjectAnimator.ofFloat(imvRedPicket, "scaleY", 0f, 1f);

                AnimatorSet aSet = new AnimatorSet();
                aSet.play(ax).with(ay);
                aSet.setDuration(350);
                aSet.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_order_finish:
                // Opens the booking screen again and closes this one, so going back does not
                // return to the finished order.
                NewRegisterOrderActivity.show(this, true);
                this.finish();
                break;
            case R.id.imv_close:
                // Only hides the overlay; onStop also hides it.
                rlRedPicket.setVisibility(View.GONE);
                break;
            case R.id.imv_packet:
                TCAgent.onEvent(this, "红包进入");
                // Logged-in users get the red-packet page in ForumActivity with their token
                // appended to the query; others are sent to the account screen instead.
                if (AccountHelper.isLogin()) {
                    String token = AccountHelper.getUserInfo().getTokenVal();
                    String picketUrl = "https://hongbao.example/redCenter/index.action?token=" + token;
                    Intent redPacketIntent = new Intent(this, ForumActivity.class);
                    redPacketIntent.putExtra("url", picketUrl);
                    startActivity(redPacketIntent);
                } else {
                    startActivity(new Intent(this, AccountActivity.class));
                }
                break;
            case R.id.tv_buy:
                TCAgent.onEvent(this,"保险点击");
                if (mOrderResultBean == null)
                    return;
                OrderResultBean.RegisterInfo registerInfo = mOrderResultBean.getRegisterInfo();
                String plcPlanCode ="MSBYYJZTZSSTJ001";
                // Text values are URL-encoded twice, so they are still once-encoded after the
                // receiving side's first decode; encode without a charset uses the platform
                // default encoding.
                String name = URLEncoder.encode(URLEncoder.encode(mOrderResultBean.getEpName()));
                String clinicHospital = URLEncoder.encode(URLEncoder.encode(mOrderResultBean.getEhName()));
                String clinicalTime = registerInfo.getRrDate();
                String registeredType = URLEncoder.encode(URLEncoder.encode(mOrderResultBean.getEdLevelStr()));
                int free = mOrderResultBean.getEdFree();
                String registeredFee = null;
                // A zero fee leaves registeredFee null; otherwise the whole-number fee is sent
                // without decimals.
                if (free != 0) {
                    registeredFee = String.valueOf(free);
                }
                String registeredOrderId = String.valueOf(mOrderResultBean.getRegisterInfo().getRegisterNum());
                String handlerName = URLEncoder.encode("张三");
                String handlerCode = "2729";
                String sourceType = "YZTA";

                // The ID card, phone, hospital level and appointment time come from the detail
                // callback and join the order's own fields here; they are null if that callback
                // has not run.
                String url = "https://m.ecpic.com.cn/mobilemsb/product/initSrcPrd?plcPlanCode=" + plcPlanCode + "&name=" + name + "&idCard=" + mIdCard + "&phoneNum=" + mPhoneNum
                        + "&clinicHospital=" + clinicHospital + "&hospitalLevel=" + mHospitalLevel + "&appointmentTime=" + mAppointmentTime + "&clinicalTime=" + clinicalTime
                        + "&registeredType=" + registeredType + "&registeredFee=" + registeredFee + "&registeredOrderId=" + registeredOrderId + "&handlerName=" + handlerName
                        + "&handlerCode=" + handlerCode + "&sourceType=" + sourceType;

                Intent intent = new Intent(this, ForumActivity.class);
                intent.putExtra("url", url);
                // The type extra tells ForumActivity this page is an insurance purchase.
                intent.putExtra("type", ForumActivity.INSURANCE_BUY);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setPresenter(OrderFinishContract.Presenter presenter) {
        // The detail request is made only for a non-null order with a non-zero fee, so for free
        // orders the insurance row is never revealed and the insurance fields stay null.
        mPresenter = (OederFinishPresenter) presenter;
        if (mOrderResultBean == null)
            return;
        int regId = mOrderResultBean.getRegisterInfo().getId();
        int free = mOrderResultBean.getEdFree();
        if (free == 0)
            return;
        mPresenter.getOrderDetail(regId);
    }

    @Override
    public void showNetworkStatusError() {
        // A failed detail request hides the insurance entry; the same happens for error responses
        // and failed responses below.
        rlInsurance.setVisibility(View.GONE);
    }

    @Override
    public void showResponseError(String message) {
        rlInsurance.setVisibility(View.GONE);
    }

    @Override
    public void showResponseFailed(int resId) {
        rlInsurance.setVisibility(View.GONE);
    }

    @Override
    public void showRequestLoading() {
        // mLoading is not declared here and comes from the base activity.
        mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }

    @Override
    public void showDetailSuccess(OrderEnsureBean orderEnsureBean) {
        OrderEnsureBean.RegisterInfo registerInfo = orderEnsureBean.getRegisterInfo();
        if (registerInfo == null) return;
        // The row becomes visible only when insurancePermission is 1; otherwise it keeps whatever
        // visibility it already has.
        if (registerInfo.getInsurancePermission() == 1)
            rlInsurance.setVisibility(View.VISIBLE);
        // 设置就诊时间
        if (!TextUtils.isEmpty(registerInfo.getTime_interval())) {
            tvVisitTime.setText(registerInfo.getTime_interval());
        }
        //保险接口字段
        String hptLevelName =registerInfo.getHospitalLevelName();
        // A null or empty level name becomes "未知" (unknown) before the double encoding.
        if (hptLevelName ==null||"".equals(hptLevelName)){
            hptLevelName ="未知";
        }
         mHospitalLevel = URLEncoder.encode(URLEncoder.encode(hptLevelName));
         // Creation time is reformatted by DateUtil, while the ID number and phone are stored
         // without URL encoding and go into the link as they are.
         mAppointmentTime= DateUtil.formatStringTime(registerInfo.getCreateTime(),false);
         mIdCard = registerInfo.getEpPid();
         mPhoneNum= registerInfo.getPatientMobile();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the overlay on stop means the popup does not come back when the user returns,
        // unless initData runs again.
        rlRedPicket.setVisibility(View.GONE);
    }
}
