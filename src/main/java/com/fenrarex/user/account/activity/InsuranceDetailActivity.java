/*
 * Displays one insurance order's details: show() puts a serializable OrderEnsureBean into the
 * launch intent, initBundle reads it back, and initData copies the bean's registration info into
 * the text views. Page start and end are reported to an analytics agent in onResume and onPause.
 */
package com.fenrarex.user.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.pool.bean.pool.OrderEnsureBean;
import com.fenrarex.user.util.DateUtil;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 保险订单详情
 */
public class InsuranceDetailActivity extends BaseCompatActivity {
    /**
     * Intent extra key shared by show() and initBundle.
     */
    public static final String ORDER_ENSURE_BEAN = "OrderEnsureBean";

    private OrderEnsureBean mOrderEnsureBean;

    //保单号
    private TextView tvOrderNum;
    //保费
    private TextView tvInsuranceCost;
    //保额
    private TextView tvInsuranceAmount;
    //投保人
    private TextView tvPolicyHolder;
    //身份证号
    private TextView tvIDNum;
    //性别
    private TextView tvGender;
    //手机
    private TextView tvMobile;
    //就诊时间
    private TextView tvTime;
    //医院
    private TextView tvHospital;
    //科室
    private TextView tvDepartment;
    //医生
    private TextView tvDoctor;

    private TitleBar titleBar;

    public static void show(Context context, OrderEnsureBean bean) {
        Intent intent = new Intent(context, InsuranceDetailActivity.class);
        intent.putExtra(ORDER_ENSURE_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The extra must hold an OrderEnsureBean, because initData dereferences it without a null
        // check.
        mOrderEnsureBean = (OrderEnsureBean) bundle.getSerializable(ORDER_ENSURE_BEAN);
        return super.initBundle(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvInsuranceCost = (TextView) findViewById(R.id.tv_insurance_cost);
        tvInsuranceAmount = (TextView) findViewById(R.id.tv_insurance_amount);
        tvPolicyHolder = (TextView) findViewById(R.id.tv_policy_holder);
        tvIDNum = (TextView) findViewById(R.id.tv_id_num);
        tvGender = (TextView) findViewById(R.id.tv_gender);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvTime = (TextView) findViewById(R.id.tv_visit_time);
        tvHospital = (TextView) findViewById(R.id.tv_hospital);
        tvDepartment = (TextView) findViewById(R.id.tv_depart);
        tvDoctor = (TextView) findViewById(R.id.tv_doctor);

        titleBar = (TitleBar) findViewById(R.id.title_bar);

        titleBar.setTitleBarActionListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        OrderEnsureBean.RegisterInfo registerInfo = mOrderEnsureBean.getRegisterInfo();

        // Both amounts arrive as strings and must parse as whole numbers; Integer.parseInt throws
        // NumberFormatException for values such as "12.5" or an empty string.
        int insuranceCost = Integer.parseInt(registerInfo.getInsuranceCost());
        int coverageLimits = Integer.parseInt(registerInfo.getCoverageLimits());

        // A zero amount leaves the view with its layout text. Any other amount is shown with two
        // decimals, e.g. 128 becomes "¥ 128.00".
        if (insuranceCost!=0){
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            tvInsuranceCost.setText("¥ " + df.format(insuranceCost));
        }

        if (coverageLimits != 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            tvInsuranceAmount.setText("¥ " + df.format(coverageLimits));
        }

        tvOrderNum.setText(registerInfo.getPolicyNumber());
        tvPolicyHolder.setText(registerInfo.getPatientName());
        tvIDNum.setText(registerInfo.getEpPid());
        // Code 0 shows male; every other value shows female.
        tvGender.setText(registerInfo.getDocSex() == 0 ? "男" : "女");
        tvMobile.setText(registerInfo.getPatientMobile());
        tvTime.setText(DateUtil.formatStringTime(registerInfo.getYyTime(), false));
        tvHospital.setText(registerInfo.getHospitalName());
        tvDepartment.setText(registerInfo.getDeptName());
        tvDoctor.setText(registerInfo.getDoctorName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here has to match the one passed in onPause so the analytics agent can
        // pair the start and end events.
        TCAgent.onPageStart(this, "保险订单详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "保险订单详情");
    }
}
