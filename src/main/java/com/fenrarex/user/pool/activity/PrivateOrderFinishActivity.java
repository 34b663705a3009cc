/*
 * Displays the result of a completed registration order, taken from a serialized
 * PrivateOrderResultBean that show() puts into the launch intent. initBundle stores the bean,
 * initWidget binds the views and click handlers, and initData creates the presenter and fills the
 * order fields. showDetailSuccess shows an insurance banner when the presenter's data permits it
 * and keeps a few registration fields, and every error callback hides that banner. The screen also
 * offers a red-packet entry that can be closed, and it is hidden again in onStop.
 */
package com.fenrarex.user.pool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.fenrarex.user.pool.bean.pool.PrivateOrderResultBean;
import com.fenrarex.user.pool.contract.OrderFinishContract;
import com.fenrarex.user.pool.presenter.OederFinishPresenter;
import com.fenrarex.user.util.DateUtil;
import com.tendcloud.tenddata.TCAgent;

import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class PrivateOrderFinishActivity extends BaseCompatActivity implements View.OnClickListener, OrderFinishContract.View {

    /**
     * Intent extra key shared by show() and initBundle; both must use the same key for the bean to
     * arrive.
     */
    public static final String ORDER_RESULT_BEAN = "orderResultBean";

    private TextView mTvOrderStatus;
    private TextView mTvOrderId;
    private TextView mTvOrderNumber;
    private TextView mTvOrderPerson;
    private TextView mTvOrderHospital;
    private TextView mTvOrderDepartment;
    private TextView mTvOrderDate;
    private TextView mTvOrderTimeInterval;
    private TextView mTvOrderPrice;
    private TextView mTvOrderAddress;
    private Button mBtOrderFinish;
    private OederFinishPresenter mPresenter;

    /**
     * Filled only by showDetailSuccess. mHospitalLevel holds the level name URL-encoded twice.
     */
    String mHospitalLevel;
    String mAppointmentTime;
    String mIdCard;
    String mPhoneNum;
    private RelativeLayout rlInsurance;
    private TextView tvBuy;
    private ImageView imvClose;
    private RelativeLayout rlRedPicket;
    private ImageView imvRedPicket;


    /**
     *  跳转到当前界面
     *  @param orderResultBean 订单基本信息
     */
    public static void show(Context context, PrivateOrderResultBean orderResultBean) {
        Intent intent = new Intent(context, PrivateOrderFinishActivity.class);
        intent.putExtra(ORDER_RESULT_BEAN, orderResultBean);
        context.startActivity(intent);
    }

    private PrivateOrderResultBean mOrderResultBean;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Returns true even when the extra is missing. In that case mOrderResultBean is null and
        // initData skips filling the fields.
        mOrderResultBean = (PrivateOrderResultBean) bundle.getSerializable(ORDER_RESULT_BEAN);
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
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderPerson = (TextView) findViewById(R.id.tv_order_person);
        mTvOrderHospital = (TextView) findViewById(R.id.tv_order_hospital);
        mTvOrderDepartment = (TextView) findViewById(R.id.tv_order_department);
        mTvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        mTvOrderTimeInterval = (TextView) findViewById(R.id.et_order_time_interval);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvOrderAddress = (TextView) findViewById(R.id.tv_order_address);
        //保险
        rlInsurance = (RelativeLayout) findViewById(R.id.rl_insurance);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        imvClose = (ImageView) findViewById(R.id.imv_close);



        rlRedPicket = (RelativeLayout) findViewById(R.id.rl_red_picket);//红包链接
        imvRedPicket = (ImageView) findViewById(R.id.imv_packet);


        mBtOrderFinish = (Button) findViewById(R.id.bt_order_finish);
        mBtOrderFinish.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        imvClose.setOnClickListener(this);
        imvRedPicket.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created even when no bean arrived; only the field filling below is
        // skipped.
        OederFinishPresenter.init(this);
        if (mOrderResultBean == null) {
            return;
        }
        mTvOrderStatus.setText("挂号成功");
        // This view and the next one both show getOrderId().
        mTvOrderId.setText(String.valueOf(String.valueOf(mOrderResultBean.getOrderId())));
        mTvOrderNumber.setText(String.valueOf(mOrderResultBean.getOrderId()));
        mTvOrderPerson.setText(mOrderResultBean.getMemberName());
        mTvOrderHospital.setText(mOrderResultBean.getHospitalName());
        mTvOrderDepartment.setText(mOrderResultBean.getDepartmentName());
        mTvOrderDate.setText(mOrderResultBean.getDutyDate());
        mTvOrderTimeInterval.setText(mOrderResultBean.getVisitDateCode());
        // A zero fee shows the locale_pay string. Any other fee shows a yuan sign and exactly two
        // decimals, so 15 becomes "¥15.00" and 7.5 becomes "¥7.50".
        if (mOrderResultBean.getRegisteredFee() == 0) {
            mTvOrderPrice.setText(getResources().getString(R.string.locale_pay));
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            mTvOrderPrice.setText("\u00A5" + df.format(mOrderResultBean.getRegisteredFee()));
        }
        mTvOrderAddress.setText(mOrderResultBean.getHospitalAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_order_finish://回到预约页面
                // Opens the registration screen with true and then closes this one, so Back does
                // not return here.
                NewRegisterOrderActivity.show(this, true);
                finish();
                break;
            case R.id.imv_close://隐藏红包入口
                // Hides the red-packet entry only for the current view state; onStop hides it as
                // well.
                rlRedPicket.setVisibility(View.GONE);
                break;
            case R.id.imv_packet:
                TCAgent.onEvent(this, "红包进入");
                // A logged-in user opens the red-packet page in ForumActivity, with the user's
                // token added to the page address as a query parameter. Otherwise the account
                // screen opens and no page is loaded.
                if (AccountHelper.isLogin()) {
                    String token = AccountHelper.getUserInfo().getTokenVal();
                    String picketUrl = "https://hongbao.clinicapp.example/redCenter/index.action?token=" + token;
                    Intent intent = new Intent(this, ForumActivity.class);
                    intent.putExtra("url", picketUrl);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, AccountActivity.class));
                }
                break;

        }

    }



    @Override
    public void setPresenter(OrderFinishContract.Presenter presenter) {
        mPresenter = (OederFinishPresenter) presenter;
    }

    @Override
    public void showNetworkStatusError() {
        // Each of the three error callbacks hides the insurance banner, so a failed detail request
        // never leaves it showing.
        rlInsurance.setVisibility(View.GONE);
    }

    @Override
    public void showResponseError(String error) {
        rlInsurance.setVisibility(View.GONE);
    }

    @Override
    public void showResponseFailed(int rid) {
        rlInsurance.setVisibility(View.GONE);
    }

    @Override
    public void showRequestLoading() {
        // Unlike the list screen, request loading here uses the inherited mLoading dialog.
        mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }



    /**
     * 获取详情成功
     *
     * @param orderEnsureBean 依据预约结果获取保险购买信息，需要显示页面显示的实体
     */
    @Override
    public void showDetailSuccess(OrderEnsureBean orderEnsureBean) {
        // A null registerInfo returns before anything is touched, leaving the banner and the
        // stored fields unchanged.
        OrderEnsureBean.RegisterInfo registerInfo = orderEnsureBean.getRegisterInfo();
        if (registerInfo == null) {
            return;
        }
        //判断是否可购买保险
        if (registerInfo.getInsurancePermission() == 1) {
            rlInsurance.setVisibility(View.VISIBLE);
        }
        //设置医院等级
        String hptLevelName = registerInfo.getHospitalLevelName();
        // A null or empty level becomes "未知" before encoding, so mHospitalLevel is never empty.
        if (hptLevelName == null || "".equals(hptLevelName)) {
            hptLevelName = "未知";
        }
        // The one-argument encode uses the platform default charset. Encoding twice escapes the
        // percent signs of the first pass, so a space becomes "+" and then "%2B".
        mHospitalLevel = URLEncoder.encode(URLEncoder.encode(hptLevelName));
        mAppointmentTime = DateUtil.formatStringTime(registerInfo.getCreateTime(), false);
        mIdCard = registerInfo.getEpPid();
        mPhoneNum = registerInfo.getPatientMobile();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the red-packet entry on stop means it stays hidden when the user comes back to
        // this screen.
        rlRedPicket.setVisibility(View.GONE);
    }
}
