/*
 * Shows one news type's articles as a paged, pull-to-refresh list, loads the pages through
 * TabLayoutPresenter, and opens an article's url in ForumActivity when its row is tapped.
 * onCreateView builds the views, registers with the presenter and starts a first refresh at once.
 * pageNum, pageSize and isRefresh are shared between the request methods and the presenter's
 * result callbacks. A refresh restarts at page 1 and replaces the list when data arrives, a
 * load-more advances the page and appends, and each error callback rolls back a failed load-more's
 * page advance.
 */
package com.fenrarex.user.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.main.bean.NewsBean;
import com.fenrarex.user.main.contract.TabLayoutFragmentContract;
import com.fenrarex.user.main.fragment.adapter.TabLayoutAdapter;
import com.fenrarex.user.main.presenter.TabLayoutPresenter;
import com.fenrarex.user.util.DialogUtils;
import com.fenrarex.user.widget.RecyclerRefreshLayout;

import java.util.List;

public class TabContenFragment extends Fragment implements TabLayoutFragmentContract.View, RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {
    private TabLayoutAdapter tabLayoutAdapter;
    private TabLayoutPresenter mPresenter;
    private Dialog mLoading;
    private RecyclerRefreshLayout mRefreshLayout;

    private int pageNum = 1;// 当前页
    private int pageSize = 10;
    private boolean isRefresh = false;
    private int newstypeId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout_fragment, container, false);
        mLoading = DialogUtils.createLoadingDialog(getActivity());
        // The argument is unboxed to int, so the fragment must be created with an Integer stored
        // under "newstypeId". A missing value fails here with a NullPointerException.
        newstypeId = (int) getArguments().get("newstypeId");
        mRefreshLayout = view.findViewById(R.id.refresh);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tabLayoutAdapter = new TabLayoutAdapter(getActivity());
        tabLayoutAdapter.setContext(getActivity());
        tabLayoutAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(tabLayoutAdapter);
        // This must come before onRefreshing, which calls mPresenter.getNews. mPresenter is
        // assigned only in setPresenter, so init has to have delivered the presenter by the time
        // it returns.
        TabLayoutPresenter.init(this);
        onRefreshing();
        return view;
    }

    @Override
    public void showGetNewsSuccess(List<NewsBean> newsBeanList) {
        mRefreshLayout.onComplete();
        // The old items are cleared only once the new first page has arrived, so the list stays
        // filled while a refresh is loading. isRefresh is reset so that later pages append
        // instead.
        if (isRefresh) {
            tabLayoutAdapter.clear();
            isRefresh = false;
        }
        tabLayoutAdapter.addAll(newsBeanList);
        // 1: no more data, 2: more can be loaded
        tabLayoutAdapter.setState(newsBeanList.size() < pageSize ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_LOAD_MORE, true);
    }


    @Override
    public void setPresenter(TabLayoutFragmentContract.Presenter presenter) {
        mPresenter = (TabLayoutPresenter) presenter;
    }

    @Override
    public void showNetworkStatusError() {
        mRefreshLayout.onComplete();
        // A failed load-more undoes the pageNum++ from onLoadMore, so the next attempt asks for
        // the same page again. After a failed refresh, isRefresh stays true, so the next
        // successful page still clears the list.
        if (!isRefresh) pageNum--;
        ToastHelper.show(R.string.net_not_available_hint);
    }

    /**
     * 请求返回错误信息
     *
     * @param error
     */
    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
        mRefreshLayout.onComplete();
        // Same rollback as in showNetworkStatusError: only a load-more's page advance is undone.
        if (!isRefresh) pageNum--;
    }

    @Override
    public void showResponseFailed(int rid) {
        ToastHelper.show(rid);
        mRefreshLayout.onComplete();
        // Same rollback, for a failure given as a string resource id.
        if (!isRefresh) pageNum--;
    }

    @Override
    public void showRequestLoading() {
    }

    @Override
    public void cancelRequestLoading() {
    }

    @Override
    public void onRefreshing() {
        // Back to page 1. isRefresh is set before the request goes out, so that showGetNewsSuccess
        // knows to clear the list.
        pageNum = 1;
        mRefreshLayout.setOnLoading(true);
        mRefreshLayout.setRefreshing(true);
        isRefresh = true;
        mPresenter.getNews(newstypeId, pageNum, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and the error callbacks decrement it again if
        // the request fails.
        pageNum++;
        mPresenter.getNews(newstypeId, pageNum, pageSize);
    }

    @Override
    public void onItemClick(int position, long itemId) {
        Intent intent = new Intent(getActivity(), ForumActivity.class);
        // The row's NewsBean is looked up by its adapter position, and its url is handed to
        // ForumActivity together with the NEWS_CONTENT type.
        intent.putExtra("url", tabLayoutAdapter.getItem(position).getUrl());
        intent.putExtra("type", ForumActivity.NEWS_CONTENT);
        startActivity(intent);
    }
}
