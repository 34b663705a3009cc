/*
 * Lists hospitals matching a keyword in a city, fetched a page at a time through
 * SearchResultPresenter, and opens a hospital's home screen when a row is tapped. initBundle takes
 * the city id and keyword from the launching intent, and initData creates the presenter;
 * setPresenter stores it and starts the first refresh. onRefreshing and onLoadMore set pageNum and
 * call getHospital. The presenter answers through the View callbacks, which stop the refresh
 * spinner and show rows, the blank layout or the network-error layout. loadedPage keeps the last
 * page that arrived, so load-more continues from it.
 */
package com.fenrarex.user.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.activity.HospitalHomeActivity;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.activity.adapter.SearchHospitalAdapter;
import com.fenrarex.user.main.bean.SearchHospitalBean;
import com.fenrarex.user.main.contract.SearchResultContract;
import com.fenrarex.user.main.presenter.SearchResultPresenter;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.widget.RecyclerRefreshLayout;
import com.fenrarex.user.widget.TitleBar;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 搜索医院
 */
public class SearchHptResultActivity extends BaseCompatActivity implements SearchResultContract.View,
        RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Extra key under which the HospitalListBean is passed to HospitalHomeActivity.
     */
    private final static String HOSPITAL_LIST_BEAN = "HospitalListBean";
    private TitleBar titleBar;
    private SearchHospitalAdapter searchHospitalAdapter;//医院适配器
    private ListView lvHospital;//医院列表
    private LinearLayout llBlank;//空白布局
    private LinearLayout llNetworkAbnormal;//网络异常布局
    private RecyclerRefreshLayout mRefreshLayout;//刷新布局
    private String mSearchName;
    private int cityId;
    private SearchResultPresenter mPresenter;

    /**
     * Page last requested; starts at 1 and is reset to 1 on each refresh.
     */
    private int pageNum = 1;
    private int loadedPage = 0;//最后一次加载成功的页码
    private int pageSize = 10;
    /**
     * True from the start of a refresh until its first page arrives, so that page clears the old
     * rows before its own are added.
     */
    private boolean isRefresh = false;

    private UserInfo mUserInfo;

    /*
* @param context 跳转页面的上下文
* @param cityId 城市id
* @param inputName 搜索关键字
* */
    public static void show(Context context, int cityId, String inputName) {
        Intent intent = new Intent(context, SearchHptResultActivity.class);
        // These keys must match the ones read in initBundle; a missing city id reads as 0.
        intent.putExtra("cityId", cityId);
        intent.putExtra("inputName", inputName);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        cityId = getIntent().getIntExtra("cityId", 0);
        mSearchName = getIntent().getStringExtra("inputName");

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_hospital;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        lvHospital = (ListView) findViewById(R.id.listView_hospital);
        llBlank = (LinearLayout) findViewById(R.id.ll_blank);
        llNetworkAbnormal = (LinearLayout) findViewById(R.id.ll_network_abnormal);
        mRefreshLayout = (RecyclerRefreshLayout) findViewById(R.id.refresh);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchHospitalAdapter = new SearchHospitalAdapter(this);
        searchHospitalAdapter.setContext(this);
        searchHospitalAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(searchHospitalAdapter);
        llNetworkAbnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the network-error layout repeats the request with the current pageNum,
                // so a failed page is asked for again.
                mPresenter.getHospital(mSearchName, cityId, pageNum, pageSize);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mUserInfo = AccountHelper.getUserInfo();
        SearchResultPresenter.init(this);
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        // The cast requires a SearchResultPresenter. The first page is requested here rather than
        // in initData, once mPresenter is set.
        mPresenter = (SearchResultPresenter) presenter;

        onRefreshing();
    }

    @Override
    public void showRequestLoading() {

    }

    @Override
    public void cancelRequestLoading() {

    }

    @Override
    public void showNetworkStatusError() {
        // The error layout and the blank layout are shown one at a time; onComplete stops the
        // refresh spinner in every callback that ends a request.
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        llBlank.setVisibility(View.GONE);
        mRefreshLayout.onComplete();
    }

    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
        mRefreshLayout.onComplete();
    }

    @Override
    public void showResponseFailed(int rid) {
        ToastHelper.show(rid);
        mRefreshLayout.onComplete();
    }

    /*
    * 市查询医院列表成功
    * */

    @Override
    public void showGetHospitalSuccess(List<SearchHospitalBean.Data.Lists> lists) {
        mRefreshLayout.onComplete();
        llNetworkAbnormal.setVisibility(View.GONE);
        llBlank.setVisibility(View.GONE);
        // Recorded as soon as a page arrives, so onLoadMore continues after this page.
        loadedPage = pageNum;

        if (isRefresh) {
            searchHospitalAdapter.clear();

            isRefresh = false;
        }
        searchHospitalAdapter.addAll(lists);

        // 适配器底部状态: 1 加载完成, 2 可加载更多, 5 首页
        if (pageNum > 1) {
            // Example: page 2 returning 7 rows with a page size of 10 gives STATE_NO_MORE, while
            // 10 rows gives STATE_LOAD_MORE; the first page always hides the footer whatever its
            // size.
            searchHospitalAdapter.setState(lists.size() < pageSize ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_LOAD_MORE, true);
        } else {
            searchHospitalAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        }
    }

    @Override
    public void showGetDoctorSuccess(List<DoctorListBean> doctorListBeanList) {

    }

    @Override
    public void showGetDepartSuccess(List<HospitalListBean> hospitalListBeen) {

    }

    @Override
    public void showDataBlank() {
        llBlank.setVisibility(View.VISIBLE);
        llNetworkAbnormal.setVisibility(View.GONE);
        mRefreshLayout.onComplete();
    }

    @Override
    public void showDataLoadFinish() {
        // Posted through the refresh layout, so the footer change runs later on the main thread
        // rather than inside the presenter's callback.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                searchHospitalAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
            }
        });
    }

    @Override
    public void onRefreshing() {
        // loadedPage is not reset here; it becomes 1 when the first page arrives.
        mRefreshLayout.setOnLoading(true);
        mRefreshLayout.setRefreshing(true);
        isRefresh = true;
        pageNum = 1;
        mPresenter.getHospital(mSearchName, cityId, pageNum, pageSize);
    }

    @Override
    public void onLoadMore() {
        // pageNum is set to the page after the last one loaded successfully, so a failed page is
        // requested again.
        pageNum = loadedPage + 1;
        mPresenter.getHospital(mSearchName, cityId, pageNum, pageSize);
    }

    /*
    * 条目点击事件
    * */
    @Override
    public void onItemClick(int position, long itemId) {
        SearchHospitalBean.Data.Lists hospital = searchHospitalAdapter.getItem(position);
        if (hospital != null) {
            // The tapped row is converted by a JSON round trip, so only fields whose JSON names
            // match HospitalListBean carry over; a null item does nothing.
            String hospitalJson = new Gson().toJson(hospital);
            HospitalListBean hospitalBean = new Gson().fromJson(hospitalJson, HospitalListBean.class);

            Intent intent = new Intent(SearchHptResultActivity.this, HospitalHomeActivity.class);
            intent.putExtra(HOSPITAL_LIST_BEAN, hospitalBean);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end use the same label so the analytics agent can pair them into one
        // visit.
        TCAgent.onPageStart(this, "热门科室医院列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "热门科室医院列表");
    }
}
