/*
 * Shows the user's registration orders as a paged, pull-to-refresh list that a presenter fills
 * through the RegisterOrderContract.View callbacks. setPresenter stores the presenter and
 * immediately starts the first refresh. onRefreshing resets to page 1 and marks the next result as
 * a replacement, while onLoadMore asks for the next page. The success callbacks append rows and
 * choose the footer state from the page size. The error callbacks roll the page number back so the
 * same page is asked for again. Tapping a row opens OrderDetailActivity with that order's ids.
 */
package com.fenrarex.user.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.OrderDetailActivity;
import com.fenrarex.user.account.activity.adapter.RegisterOrderAdapter;
import com.fenrarex.user.account.bean.RegisterOrderBean;
import com.fenrarex.user.account.contract.RegisterOrderContract;
import com.fenrarex.user.account.presenter.RegisterOrderPresenter;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.widget.RecyclerRefreshLayout;

import java.util.List;

/**
 * 预约挂号列表
 */
public class EztOrderListFragment extends Fragment implements RegisterOrderContract.View, BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener, RecyclerRefreshLayout.SuperRefreshLayoutListener {
    private LinearLayout llBlank;
    private LinearLayout llNetworkAbnormal;
    private RecyclerRefreshLayout mRefreshLayout;

    private RegisterOrderAdapter mAdapter;
    /**
     * One-based page last requested; onLoadMore raises it before the request, and the error
     * callbacks lower it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set by onRefreshing so the next success or blank result clears the adapter before adding
     * rows; it is cleared once used, so later pages append.
     */
    private boolean isRefresh = false;
    private RegisterOrderPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ezt_order_list, container, false);

        llBlank = (LinearLayout) view.findViewById(R.id.ll_blank);
        llNetworkAbnormal = (LinearLayout) view.findViewById(R.id.ll_network_abnormal);
        // 下拉刷新控件
        mRefreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refresh);
        // Pull-down then calls onRefreshing and reaching the list end calls onLoadMore.
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        // 预约挂号记录列表
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RegisterOrderAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        llNetworkAbnormal.setOnClickListener(this);

        // presenter的初始化
        RegisterOrderPresenter.init(this);
        return view;
    }

    @Override
    public void showGetDataSuccess(List<RegisterOrderBean> registerOrderList) {
        mRefreshLayout.onComplete();
        llBlank.setVisibility(View.GONE);
        llNetworkAbnormal.setVisibility(View.GONE);

        if (isRefresh) {
            mAdapter.clear();
            isRefresh = false;
        }
        mAdapter.addAll(registerOrderList);
        // A short page means the server has nothing more: with pageSize 10, 7 rows give
        // STATE_NO_MORE and 10 rows give STATE_LOAD_MORE.
        mAdapter.setState(registerOrderList.size() < pageSize ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_LOAD_MORE, true);
        if (pageNum > 1) {

        }
    }

    @Override
    public void showGetPrivateDataSuccess(List<RegisterOrderBean> registerOrderList) {
        mRefreshLayout.onComplete();
        llBlank.setVisibility(View.GONE);
        llNetworkAbnormal.setVisibility(View.GONE);

        // Same handling as showGetDataSuccess, used for the private order result.
        if (isRefresh) {
            mAdapter.clear();
            isRefresh = false;
        }
        mAdapter.addAll(registerOrderList);
        mAdapter.setState(registerOrderList.size() < pageSize ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_LOAD_MORE, true);
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showDataBlank() {
        mRefreshLayout.onComplete();
        if (isRefresh) {
            mAdapter.clear();
            isRefresh = false;
        }
        // When the network-error view is up, the swap to the blank view goes through mHandler
        // instead of being done inline.
        if (llNetworkAbnormal.getVisibility() == View.VISIBLE) {
            mHandler.sendEmptyMessage(0);
        } else {
            llBlank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the fragment; it
     * ignores msg.what and always swaps the error view for the blank view.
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
    public void showLoadOut() {
        // Posted to the refresh layout so the footer state change runs on its UI thread after work
        // already queued there.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
            }
        });
    }

    @Override
    public void setPresenter(RegisterOrderContract.Presenter presenter) {
        mPresenter = (RegisterOrderPresenter) presenter;
        // The presenter must be stored first, because onRefreshing calls mPresenter straight away
        // to load page 1.
        onRefreshing();
    }

    @Override
    public void showNetworkStatusError() {
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        // Undoes onLoadMore's increment: a load that fails after moving from page 2 to page 3 goes
        // back to 2, so the next load-more asks for page 3 again; page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
        // Only a refresh has the spinner to stop; isRefresh stays set, so a retried refresh still
        // clears the old rows.
        if (isRefresh) {
            mRefreshLayout.onComplete();
        }
    }

    @Override
    public void showResponseError(String msg) {
        // Shows the server's message as a toast, then handles the page number and spinner as the
        // other error callbacks do.
        ToastHelper.show(msg);
        if (pageNum > 1) {
            pageNum--;
        }
        if (isRefresh) {
            mRefreshLayout.onComplete();
        }
    }

    @Override
    public void showResponseFailed(int code) {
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
        // Stops both the pull-down and load-more spinners once the presenter ends a request.
        mRefreshLayout.onComplete();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        // getItem can give null for a position with no bean, for example the footer row, so the
        // tap is ignored there.
        RegisterOrderBean registerOrderBean = mAdapter.getItem(position);
        if (registerOrderBean == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // OrderDetailActivity reads these extra keys; renaming one here breaks the detail screen.
        intent.putExtra("registerId", registerOrderBean.getId());
        intent.putExtra("deptId", registerOrderBean.getDeptId());
        intent.putExtra("doctorId", registerOrderBean.getDoctorId());
        intent.putExtra("isPrivate", registerOrderBean.isPrivate());
        intent.putExtra("trackerType", registerOrderBean.getTrackerType());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefreshing() {
        // Shows the spinner at once, because this is also called from setPresenter and not only
        // from a user pull.
        mRefreshLayout.setOnLoading(true);
        mRefreshLayout.setRefreshing(true);

        isRefresh = true;
        pageNum = 1;
        // Always asks for page 1, so whatever page was loaded before is discarded on success.
        mPresenter.getRegisterOrder(pageNum, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; showNetworkStatusError, showResponseError and
        // showResponseFailed decrement it if the request fails.
        pageNum++;
        mPresenter.getRegisterOrder(pageNum, pageSize);
    }
}
