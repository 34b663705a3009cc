/*
 * Shows the list of doctors the user follows. On each resume it either closes the screen while a
 * loading dialog is still up or registers a presenter again. setPresenter stores the presenter and
 * requests the list at once, so the list reloads on every resume. Results come back through the
 * view callbacks, which swap between the list, a blank panel and a network-error panel, and
 * tapping the error panel retries.
 */
package com.fenrarex.user.account.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.contract.AttentionDoctorContract;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.account.presenter.AttentionDoctorsPresenter;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.activity.adapter.DoctorListAdapter;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注列表
 */
public class AttentionDoctorsActivity extends BaseCompatActivity implements AttentionDoctorContract.View, View.OnClickListener {
    private TitleBar titleBar;
    private LinearLayout llBlank, llNetworkAbnormal;
    private ListView lvAttentionList;
    private DoctorListAdapter doctorListAdapter;
    /**
     * Replaced by showGetDataSuccess, so item clicks index the same list the adapter was last
     * given.
     */
    private List<DoctorListBean> doctorList = new ArrayList<>();
    private AttentionDoctorsPresenter mPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention_doctor_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
    }


    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A loading dialog still showing on resume closes the screen instead of reloading.
        if (mLoading.isShowing()) {
            mLoading.cancel();
            finish();
        } else {
            AttentionDoctorsPresenter.init(this);
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        llBlank = (LinearLayout) findViewById(R.id.ll_blank);
        lvAttentionList = (ListView) findViewById(R.id.lv_doctor_list);
        llNetworkAbnormal = (LinearLayout) findViewById(R.id.ll_network_abnormal);
        doctorListAdapter = new DoctorListAdapter(this, doctorList);
        lvAttentionList.setAdapter(doctorListAdapter);

        lvAttentionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DoctorListBean doctorListBean = doctorList.get(position);
                int status = doctorListBean.getStatus();
                // Only status 0 opens the doctor. Without a login the account screen opens
                // instead, and any other status shows a stopped-consulting toast.
                if (status == 0) {
                    if (AccountHelper.isLogin()) {
                        PoolDetailActivity.show(AttentionDoctorsActivity.this, doctorListBean, null);
                    }else{
                        AccountActivity.show(AttentionDoctorsActivity.this);
                    }

                } else {
                    ToastHelper.show("该医生已停诊");
                }

            }
        });


        //监听
        llNetworkAbnormal.setOnClickListener(this);
    }

    @Override
    public void showGetDataSuccess(List<DoctorListBean> doctorList) {
        llBlank.setVisibility(View.GONE);
        llNetworkAbnormal.setVisibility(View.GONE);
        // Keeps the new list reference so clicks match what the adapter shows after
        // notifyDataChange.
        this.doctorList = doctorList;
        doctorListAdapter.notifyDataChange(doctorList);
    }

    @Override
    public void showDataBlank() {
        // When the error panel is visible, the swap to the blank panel is posted to mHandler
        // rather than done here.
        if (llNetworkAbnormal.getVisibility() == View.VISIBLE) {
            mHandler.sendEmptyMessage(0);
        } else {
            llBlank.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void setPresenter(AttentionDoctorContract.Presenter presenter) {
        // Setting the presenter also starts the fetch.
        mPresenter = (AttentionDoctorsPresenter) presenter;
        mPresenter.getAttentionList();
    }

    @Override
    public void showNetworkStatusError() {
        //网络异常
        llNetworkAbnormal.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
    }

    @Override
    public void showResponseFailed(int rid) {
        // A failed response shows the network panel, like a network error, while showResponseError
        // only toasts.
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

    /**
     * Bound to the looper of the thread that builds the activity, so handleMessage changes the
     * panels on that thread. It hides the error panel and shows the blank one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            llNetworkAbnormal.setVisibility(View.GONE);
            llBlank.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onClick(View v) {
        // Tapping the network-error panel requests the list again.
        if (v.getId() == R.id.ll_network_abnormal) {
            mPresenter.getAttentionList();
        }
    }
}
