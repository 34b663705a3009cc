/*
 * Lists the account's patients, at most four, and offers add, edit, delete and contact actions.
 * Every onResume asks the presenter for the list, and its callbacks toggle the blank and
 * network-error panels or rebuild one row per patient in llPatients. The first row opens
 * PatientDetailActivity; other rows ask for confirmation, keep the row in removeView and request
 * deletion, and showDelMsgSuccess removes that row when the result code is 2004. patientCount is
 * set when rows are built and decremented on deletion, and drives the remaining-slots text against
 * the limit of four.
 */
package com.fenrarex.user.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.contract.PatientListContract;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.account.presenter.PatientListPresenter;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.widget.CustomAlertDialog;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * @class PatientListActivity
 * @describe 就诊人列表页面
 */
public class PatientListActivity extends BaseCompatActivity implements PatientListContract.View, View.OnClickListener {

    /**
     * Widgets
     */
    private TitleBar titleBar;
    /**
     * Two phone views and a website link are wired to the same dialer and browser actions in
     * onClick.
     */
    private TextView tvAddPatient, tvPatientNum, tvContactService, tvCustomNumber, tvHasCustomNumber, tvContactWeb;
    private LinearLayout llBlank, llNetworkAbnormal, llPatients, llCustomer;

    /**
     * 存储就诊人人数
     */
    private int patientCount;

    /**
     * Policy
     */
    private PatientListPresenter mPresenter;
    /**
     * Row chosen for deletion, removed only once the server confirms.
     */
    private View removeView;
    private View dividerLine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //初始化界面
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化政策
        PatientListPresenter.init(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        tvAddPatient = (TextView) findViewById(R.id.tv_add_patient);
        llBlank = (LinearLayout) findViewById(R.id.ll_blank);
        llNetworkAbnormal = (LinearLayout) findViewById(R.id.ll_network_abnormal);
        llPatients = (LinearLayout) findViewById(R.id.ll_patient);
        tvPatientNum = (TextView) findViewById(R.id.tv_add_number);
        tvContactService = (TextView) findViewById(R.id.tv_contact_customer);
        tvContactWeb = (TextView) findViewById(R.id.tv_contact_web);
        tvCustomNumber = (TextView) findViewById(R.id.tv_customer_phone);
        tvHasCustomNumber = (TextView) findViewById(R.id.tv_has_phone);
        dividerLine = (View) findViewById(R.id.divider_line);
        llCustomer = (LinearLayout) findViewById(R.id.ll_customer);
        tvAddPatient.setOnClickListener(this);
        llNetworkAbnormal.setOnClickListener(this);
        tvCustomNumber.setOnClickListener(this);
        tvHasCustomNumber.setOnClickListener(this);
        tvContactWeb.setOnClickListener(this);

    }

    @Override
    public void showGetDataSuccess(List<PatientListBean> patientList) {
        llBlank.setVisibility(View.GONE);
        llNetworkAbnormal.setVisibility(View.GONE);
        // Rebuilds all rows from the new list; the panels are hidden first so only the list stays
        // visible.
        showCityLayout(patientList);
    }

    @Override
    public void showDelMsgSuccess(ResultBean resultBean) {
        mLoading.cancel();
        // Only result code 2004 counts as deleted; the message toast and patient sync run for
        // every result.
        if (resultBean.getNumber() == 2004) {
            llPatients.removeView(removeView);
            patientCount--;
            // For example two patients becoming one gives "您还可以添加3位就诊人"; the add button returns
            // because a slot is now free.
            tvPatientNum.setText("您还可以添加" + (4 - patientCount) + "位就诊人");
            tvAddPatient.setVisibility(View.VISIBLE);
            // After the last row is removed the blank panel replaces the empty list.
            if (patientCount == 0) {
                llBlank.setVisibility(View.VISIBLE);
                llNetworkAbnormal.setVisibility(View.GONE);
            }
        }
        ToastHelper.show(resultBean.getMsg());
        AccountHelper.syncPatients(this); //同步就诊人列表
    }

    @Override
    public void showDataBlank() {
        llBlank.setVisibility(View.VISIBLE); //无数据界面
        llNetworkAbnormal.setVisibility(View.GONE); //异常界面
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A loading dialog still showing on resume is closed and the page finishes instead of
        // reloading.
        if (mLoading.isShowing()) {
            mLoading.cancel();
            finish();
        } else {
            TCAgent.onPageStart( this , "就诊人列表"); // 页面名称
            // Reloads on every resume so additions or edits made on other pages appear here.
            mPresenter.getPatientList();
        }
    }

    @Override
    public void setPresenter(PatientListContract.Presenter presenter) {
        mPresenter = (PatientListPresenter) presenter;
    }

    @Override
    public void showNetworkStatusError() {
        llNetworkAbnormal.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
    }

    @Override
    public void showResponseFailed(int rid) {
        // The failure string id is ignored; any failed response shows the network panel, whose
        // click retries the request.
        llNetworkAbnormal.setVisibility(View.VISIBLE);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_network_abnormal:
                mPresenter.getPatientList();
                break;
            case R.id.tv_add_patient: //添加就诊人

                // Guests go to the account page first; the add flow then starts only on a later
                // click.
                if (!AccountHelper.isLogin()) {
                    startActivity(new Intent(PatientListActivity.this, AccountActivity.class));
                    return;
                }
                UserInfo userInfo = AccountHelper.getUserInfo();
                UserInfo.Patient patient = userInfo.getPatient();
                // A logged-in user without personal info is offered to complete it before adding
                // others.
                if (patient == null) {
                    showAlertDialog("马上完善个人信息", new CustomAlertDialog.OnAlertClickListener() {
                        @Override
                        public void onAlertLeftClick() {
                        }

                        @Override
                        public void onAlertRightClick() {
                            startActivity(new Intent(PatientListActivity.this, PersonMessageActivity.class));

                        }
                    });
                } else {
                    // Reached only when logged in and the user's own patient info exists.
                    AddPatientActivity.show(PatientListActivity.this, false);
                }
                break;
            case R.id.tv_contact_web: //打开官网
                Intent intentWeb = new Intent();
                intentWeb.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.clinic-portal.example");
                intentWeb.setData(content_url);
                startActivity(intentWeb);
                break;
            case R.id.tv_customer_phone: //联系客服
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "010-55550100");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_has_phone: //联系客服
                Intent hasIntent = new Intent(Intent.ACTION_DIAL);
                Uri hasData = Uri.parse("tel:" + "010-55550100");
                hasIntent.setData(hasData);
                startActivity(hasIntent);
                break;
        }
    }

    /**
     * 显示就诊人
     *
     * @param patientList
     */
    private void showCityLayout(List<PatientListBean> patientList) {
        // Clears old rows first, since this runs after every reload and would otherwise stack
        // duplicates.
        llPatients.removeAllViews();
        // An empty list shows four free slots and returns early, leaving patientCount unchanged.
        if (patientList.size() < 1) {
            tvPatientNum.setVisibility(View.VISIBLE);
            tvPatientNum.setText("您还可以添加4位就诊人");
            tvAddPatient.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < patientList.size(); i++) {
            // Copies the loop index and bean into finals so the click listener can use them later.
            final int position = i;
            final PatientListBean patientListBean = patientList.get(i);
            final View v = LayoutInflater.from(this).inflate(R.layout.patient_list_item, llPatients, false);
            TextView tvName = (TextView) v.findViewById(R.id.tv_name);
            TextView tvSex = (TextView) v.findViewById(R.id.tv_sex);
            TextView tvPhoneNumber = (TextView) v.findViewById(R.id.tv_phone_number);
            TextView tvIdNumber = (TextView) v.findViewById(R.id.tv_id_number);
            ImageView imvRoundRectangle = (ImageView) v.findViewById(R.id.imv_rounded_rectangle);
            LinearLayout llRoundRectangle = (LinearLayout) v.findViewById(R.id.ll_rounded_rectangle);
            // Row 0 hides the action area (INVISIBLE keeps its space) and uses the plain image;
            // other rows show the delete icon.
            if (i == 0) {
                llRoundRectangle.setVisibility(View.INVISIBLE); //第一位不需要设置
                imvRoundRectangle.setImageDrawable(ContextCompat.getDrawable(PatientListActivity.this, R.mipmap.rounded_rectangle));
            } else {
                llRoundRectangle.setVisibility(View.VISIBLE);
                imvRoundRectangle.setImageDrawable(ContextCompat.getDrawable(PatientListActivity.this, R.mipmap.icon_patient_del));
            }
            // Same view as llRoundRectangle, since both are found by the same id.
            LinearLayout llChangeData = (LinearLayout) v.findViewById(R.id.ll_rounded_rectangle);
            llChangeData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position 0 opens the edit page with this bean; any other position goes
                    // through a delete confirmation.
                    if (position == 0) {
                        Intent intent = new Intent(PatientListActivity.this, PatientDetailActivity.class);
                        intent.putExtra("patientListBean", patientListBean);
                        startActivity(intent);
                    } else {
                        showAlertDialog("您确定删除就诊人？", new CustomAlertDialog.OnAlertClickListener() {
                            @Override
                            public void onAlertLeftClick() {

                            }

                            @Override
                            public void onAlertRightClick() {
                                // The row is remembered only after confirmation, so a cancelled
                                // dialog leaves removeView untouched.
                                removeView = v;
                                mPresenter.delPatient(patientListBean.getId());
                            }
                        });
                    }
                }
            });
            tvName.setText(patientListBean.getEpName());
            // Sex code "0" shows 男, anything else 女.
            tvSex.setText(patientListBean.getSex().equals("0") ? "男" : "女");
            String strIdno = patientListBean.getIdno();
            String phoneNum = patientListBean.getMobile();
            if (phoneNum != null && !phoneNum.equals("")) {
                // Keeps the first 3 and last 4 characters; an 11-digit number shows 3 digits, four
                // stars and 4 digits.
                tvPhoneNumber.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length()));
            }
            // Keeps the first 6 and last 4 characters; an 18-character ID hides its middle 8
            // behind six stars.
            tvIdNumber.setText(strIdno.substring(0, 6) + "******" + strIdno.substring(strIdno.length() - 4, strIdno.length()));
            llPatients.addView(v);
        }
        patientCount = patientList.size();
        // Below four patients, shows remaining slots with the add button and divider, e.g. 3
        // patients give "您还可以添加1位就诊人"; at four or more, shows the limit message and hides both.
        if (patientCount < 4) {
            tvPatientNum.setVisibility(View.VISIBLE);
            tvPatientNum.setText("您还可以添加" + (4 - patientCount) + "位就诊人");
            tvAddPatient.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            tvPatientNum.setVisibility(View.VISIBLE);
            tvPatientNum.setText("添加就诊人个数已达上限");
            tvAddPatient.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, while onPageStart in onResume is skipped on the branch that
        // finishes the page.
        TCAgent.onPageEnd( this , "就诊人列表"); // 页面名称
    }
}
