/*
 * Shows the logged-in user's appointment messages in a pull-to-refresh, paged list and opens the
 * order detail for a tapped message. Both refresh and load-more ask the presenter for a page by
 * pageNum and pageSize. The result callbacks then fill the adapter, show the blank view or mark
 * the list as exhausted. pageNum, pageBeforeRefresh and isRefresh are shared between the request
 * methods and the callbacks, so a failed request restores the page counter and a successful
 * refresh replaces the old items rather than appending to them.
 */
package com.fenrarex.user.main.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.OrderDetailActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseFragment;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.activity.adapter.MessageListAdapter;
import com.fenrarex.user.main.bean.MessageBean;
import com.fenrarex.user.main.contract.AppointMsgContract;
import com.fenrarex.user.main.presenter.AppointMsgPresenter;
import com.fenrarex.user.widget.RecyclerRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

//预约消息页面
public class AppointMsgFragment extends BaseFragment implements AppointMsgContract.View, RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {
    private AppointMsgPresenter mPresenter;
    private RecyclerRefreshLayout mRefreshLayout;
    private MessageListAdapter messageListAdapter;
    private LinearLayout llBlank;
    /**
     * Page of the most recent request, starting at 1. onRefreshing resets it and onLoadMore
     * advances it before calling the presenter.
     */
    private int pageNum = 1;
    /**
     * Page number held before a refresh, restored if that refresh fails.
     */
    private int pageBeforeRefresh = 1;
    private int pageSize = 10;

    /**
     * True from onRefreshing until its first result or failure. It tells the callbacks to clear
     * the old items instead of appending.
     */
    private boolean isRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appoint_msg;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRefreshLayout = (RecyclerRefreshLayout) root.findViewById(R.id.refresh);
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        TCAgent.onEvent(getActivity(), "消息列表-预约Tab点击");

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        llBlank = (LinearLayout) root.findViewById(R.id.ll_blank);

        messageListAdapter = new MessageListAdapter(getActivity());
        messageListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(messageListAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only a logged-in user gets a presenter and a first refresh. Otherwise the blank view is
        // shown and nothing is requested.
        if (AccountHelper.isLogin()) {
            AppointMsgPresenter.init(this);

            onRefreshing();
        } else {
            showDataBlank();
        }
    }

    @Override
    public void showMsgListSuccess(List<MessageBean> msgBeanList) {
        mRefreshLayout.onComplete();

        llBlank.setVisibility(View.GONE);

        // A refresh result replaces the list, while a load-more result is appended.
        if (isRefresh) {
            messageListAdapter.clear();
            isRefresh = false;
        }

        // A page shorter than pageSize ends paging. With pageSize 10, a page of 7 items sets the
        // no-more state, while a page of exactly 10 leaves load-more enabled.
        messageListAdapter.addAll(msgBeanList);
        // 1: no more data, 2: more data can be loaded
        messageListAdapter.setState(msgBeanList.size() < pageSize ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_LOAD_MORE, true);
    }

    @Override
    public void setPresenter(AppointMsgContract.Presenter presenter) {
        mPresenter = (AppointMsgPresenter) presenter;
    }

    /**
     * Each error callback stops the refresh indicator, rolls back the page counter through
     * onRequestFailed and shows a toast.
     */
    @Override
    public void showNetworkStatusError() {
        mRefreshLayout.onComplete();
        onRequestFailed();
        ToastHelper.show(R.string.net_not_available_hint);
    }

    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
        mRefreshLayout.onComplete();
        onRequestFailed();
    }

    @Override
    public void showResponseFailed(int rid) {
        ToastHelper.show(rid);
        mRefreshLayout.onComplete();
        onRequestFailed();
    }

    /**
     * Rolls the page counter back so the next attempt repeats the failed page. A refresh started
     * from page 3 that fails returns pageNum to 3, and a failed load of page 4 steps back to 3,
     * but page 1 is never decremented.
     */
    private void onRequestFailed() {
        if (isRefresh) {
            isRefresh = false;
            pageNum = pageBeforeRefresh;
        } else if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void showRequestLoading() {
    }

    @Override
    public void cancelRequestLoading() {
        mRefreshLayout.onComplete();
    }

    @Override
    public void onRefreshing() {
        // If no presenter has been set through setPresenter, refreshing only shows the blank view.
        if (mPresenter == null) {
            showDataBlank();
            return;
        }
        // Saves the current page before resetting to 1, so onRequestFailed can restore it.
        pageBeforeRefresh = pageNum;
        pageNum = 1;
        mRefreshLayout.setOnLoading(true);
        mRefreshLayout.setRefreshing(true);
        isRefresh = true;
        mPresenter.getMsgList(pageNum, pageSize);
    }

    @Override
    public void onLoadMore() {
        //start loading more
        pageNum++;
        mPresenter.getMsgList(pageNum, pageSize);
    }

    @Override
    public void showDataBlank() {
        mRefreshLayout.onComplete();

        // A blank result after a refresh also drops the items shown before, while after load-more
        // the existing items are kept.
        if (isRefresh) {
            messageListAdapter.clear();
            isRefresh = false;
        }

        llBlank.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadOut() {
        // Posted to the layout's message queue, so the no-more state is applied on the UI thread
        // after pending work.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                messageListAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
            }
        });
    }

    @Override
    public void onItemClick(int position, long itemId) {
        TCAgent.onEvent(getActivity(), "预约消息-查看详情点击");

        MessageBean messageBean = messageListAdapter.getItem(position);

        // Ignores taps on positions that have no message.
        if (messageBean == null) return;

        // The register ID arrives as a string in the message extras. It is parsed with
        // Integer.parseInt, so it must be a decimal string, and passed as the "registerId" extra
        // to OrderDetailActivity.
        String strRegisterId = messageBean.getExtras().getRegisterId();

        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("registerId", Integer.parseInt(strRegisterId));
        startActivity(intent);
    }

}
