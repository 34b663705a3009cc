/*
 * Shows the user's registration orders as a paged, pull-to-refresh list and opens an order's
 * detail when a row is tapped. Resume, pull-down, scrolling to the end and tapping the error panel
 * all lead to onRefreshing or onLoadMore, which pass pageNum and pageSize to the presenter. The
 * presenter answers through the view callbacks below. Those callbacks share pageNum and isRefresh:
 * a refresh resets pageNum to 1 and makes the next result replace the list, a load-more advances
 * pageNum, and a failure steps it back. The static isIntoFirstFragment flag set by show decides
 * whether leaving the screen also reopens MainActivity.
 */
package com.fenrarex.user.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.adapter.RegisterOrderAdapter;
import com.fenrarex.user.account.bean.RegisterOrderBean;
import com.fenrarex.user.account.contract.RegisterOrderContract;
import com.fenrarex.user.account.presenter.RegisterOrderPresenter;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.widget.RecyclerRefreshLayout;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 挂号记录
 */
public class RegisterOrderActivity extends BaseCompatActivity implements RegisterOrderContract.View, View.OnClickListener,
        RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {

    private RecyclerRefreshLayout mRefreshLayout;
    private RegisterOrderAdapter mAdapter;
    private LinearLayout llBlank;
    private LinearLayout llNetworkAbnormal;
    private RegisterOrderPresenter mPresenter;

    // 页码
    private int pageNum = 1;
    // 页容量
    private int pageSize = 10;
    // 是否刷新
    private boolean isRefresh = false;

    // 是否是首页跳转过来
    private static boolean isIntoFirstFragment;

    /**
     * Records isFirst in a static field, so every instance shares it and it keeps the last value
     * passed until show is called again.
     */
    public static void show(Context context, boolean isFirst) {
        Intent intent = new Intent(context, RegisterOrderActivity.class);
        context.startActivity(intent);
        isIntoFirstFragment = isFirst;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registra_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
        // Hands this view to the presenter; mPresenter is only assigned in setPresenter, and
        // onResume dereferences it through onRefreshing.
        RegisterOrderPresenter.init(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initView() {
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleBarActionListener(this);
        llBlank = (LinearLayout) findViewById(R.id.ll_blank);
        llNetworkAbnormal = (LinearLayout) findViewById(R.id.ll_network_abnormal);
        mRefreshLayout = (RecyclerRefreshLayout) findViewById(R.id.refresh);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RegisterOrderAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        llNetworkAbnormal.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "挂号记录");
        // Reloads from page 1 every time the screen comes to the foreground, including on return
        // from the detail screen.
        onRefreshing();
    }

    @Override
    public void showGetDataSuccess(List<RegisterOrderBean> registraOrders) {
        // Stops the refresh or load indicator before the panels and list are updated.
        mRefreshLayout.onComplete();
        llBlank.setVisibility(View.GONE);
        llNetworkAbnormal.setVisibility(View.GONE);
        // Only the first response after a refresh replaces the list; clearing isRefresh here makes
        // later load-more pages append instead.
        if (isRefresh) {
            mAdapter.clear();
            isRefresh = false;
        }
        // A short page ends paging: with pageSize 10, a page of 7 rows sets STATE_NO_MORE, while
        // exactly 10 rows set STATE_LOAD_MORE and allow one more request.
        mAdapter.addAll(registraOrders);
        // 1: 已加载全部, 2: 可加载更多
        mAdapter.setState(registraOrders.size() < pageSize ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_LOAD_MORE, true);
    }

    @Override
    public void showGetPrivateDataSuccess(List<RegisterOrderBean> registraOrders) {
        // Same handling as showGetDataSuccess, applied to the private-data result.
        mRefreshLayout.onComplete();
        llBlank.setVisibility(View.GONE);
        llNetworkAbnormal.setVisibility(View.GONE);
        if (isRefresh) {
            mAdapter.clear();
            isRefresh = false;
        }
        mAdapter.addAll(registraOrders);
        mAdapter.setState(registraOrders.size() < pageSize ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_LOAD_MORE, true);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showDataBlank() {
        mRefreshLayout.onComplete();
        if (isRefresh) {
            mAdapter.clear();
            isRefresh = false;
        }
        // While the network error panel is up, the switch goes through mHandler, which hides that
        // panel and shows the blank one. Otherwise the blank panel is shown directly.
        if (llNetworkAbnormal.getVisibility() == View.VISIBLE) {
            mHandler.sendEmptyMessage(0);
        } else {
            llBlank.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadOut() {
        // Posted to the refresh layout's queue, so the footer state changes after the current call
        // returns.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
            }
        });
    }

    @Override
    public void setPresenter(RegisterOrderContract.Presenter presenter) {
        // The cast requires a RegisterOrderPresenter; any other Contract.Presenter throws
        // ClassCastException here.
        mPresenter = (RegisterOrderPresenter) presenter;
    }

    /**
     * Treats every message the same way; showDataBlank sends what 0.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            llNetworkAbnormal.setVisibility(View.GONE);
            llBlank.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void showNetworkStatusError() {
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        // Undoes the advance made by onLoadMore, so a retry asks for the same page; page 1 is
        // never decremented. isRefresh stays true, so the next successful response still replaces
        // the list.
        if (pageNum > 1) {
            pageNum--;
        }
        if (isRefresh) {
            mRefreshLayout.onComplete();
        }
    }

    @Override
    public void showResponseError(String message) {
        ToastHelper.show(message);
        // Same page rollback as showNetworkStatusError, but the message is shown as a toast and
        // the error panel is left as it is.
        if (pageNum > 1) {
            pageNum--;
        }
        if (isRefresh) {
            mRefreshLayout.onComplete();
        }
    }

    @Override
    public void showResponseFailed(int code) {
        // Shows the error panel whatever the code is; the code itself is not read.
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        if (pageNum > 1) {
            pageNum--;
        }
        if (isRefresh) {
            mRefreshLayout.onComplete();
        }
    }

    @Override
    public void showRequestLoading() {

    }

    @Override
    public void cancelRequestLoading() {
        // Ending a request also stops the refresh indicator; showRequestLoading does nothing.
        mRefreshLayout.onComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error panel retries with a full refresh from page 1.
            case R.id.ll_network_abnormal:
                onRefreshing();
                break;
        }
    }

    @Override
    public void leftButtonClick() {
        super.leftButtonClick();
        // Only when the screen was opened with isFirst true does leaving it also launch
        // MainActivity.
        if (isIntoFirstFragment) {
            back();
        }
    }

    private void back() {
        // Starts MainActivity first and then finishes this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then back() starts MainActivity when the static flag is
        // set.
        super.onBackPressed();
        if (isIntoFirstFragment) {
            back();
        }
    }

/*----------------------------------------------------------------------------RecyclerRefreshLayout.SuperRefreshLayoutListener------------------------------*/

    @Override
    public void onRefreshing() {
        // Resets to page 1 and sets isRefresh before the request, so the result clears the
        // adapter. For example, after pages 1 to 3 were loaded, the list is replaced by the new
        // page 1.
        mRefreshLayout.setOnLoading(true);
        mRefreshLayout.setRefreshing(true);
        isRefresh = true;
        pageNum = 1;
        mPresenter.getRegisterOrder(pageNum, pageSize);
    }

    @Override
    public void onLoadMore() {
        // pageNum advances before the request is sent. A failed request steps it back by one.
        pageNum++;
        mPresenter.getRegisterOrder(pageNum, pageSize);
    }

    /*------------------------------------------------------------------------BaseRecyclerAdapter.OnItemClickListener---------------------------------------------*/
    @Override
    public void onItemClick(int position, long itemId) {
        // 获取实例
        RegisterOrderBean registra = mAdapter.getItem(position);
        // Returns without navigating when the adapter has no item at that position.
        if (registra == null) {
            return;
        }
        Intent intent = new Intent(this, OrderDetailActivity .class);
        // Passes the order's id, department, doctor, private flag and tracker type under these
        // keys.
        intent.putExtra("registerId", registra.getId());
        intent.putExtra("deptId", registra.getDeptId());
        intent.putExtra("doctorId", registra.getDoctorId());
        intent.putExtra("isPrivate", registra.isPrivate());
        intent.putExtra("trackerType", registra.getTrackerType());
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page tracking opened in onResume under the same page name.
        TCAgent.onPageEnd(this, "挂号记录");
    }
}
