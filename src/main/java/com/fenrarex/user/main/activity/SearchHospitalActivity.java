/*
 * Shows paged search results for hospitals or doctors matching a keyword, and opens the matching
 * detail screen when a row is tapped. show starts it with the keyword and type as extras, and
 * initData reads them back, sets the title and calls autoRefresh, which leads to onRefresh.
 * onRefresh and onLoadMore set isRefresh and pageNum, then loadData sends one search request. Its
 * callback stops the matching refresher animation and hands the list to setData. setData advances
 * pageNum, replaces or appends the adapter rows, and ends load-more when a page comes back empty.
 */
package com.fenrarex.user.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.BaseInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.activity.HospitalHomeActivity;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.main.activity.adapter.SearchResultAdapter;
import com.fenrarex.user.main.bean.BaseSearchBean;
import com.fenrarex.user.main.bean.SearchResultBean;
import com.fenrarex.user.main.fragment.HomePageFragment;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.activity.PrivatePoolDetailActivity;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.bean.PrivateDoctorListBean;
import com.fenrarex.user.pool.bean.doctor.DoctorBean;
import com.fenrarex.user.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索结果
 */
public class SearchHospitalActivity extends BaseCompatActivity implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Type codes sent with the search request. They also choose which result list is read and
     * which bean class tapped rows are cast to; any other value leaves the title unset, ignores
     * the results and makes taps do nothing.
     */
    public static final int SEARCH_TYPE_HOSPITAL = 2;   // 医院
    public static final int SEARCH_TYPE_DOCTOR = 3;     // 医生
    /**
     * Sent with each request as the page size, but the end of data is detected only by an empty
     * page, not by a short one.
     */
    private static final int PAGE_SIZE = 10;    // 分页大小
    private TitleBar titleBar;
    private SmartRefreshLayout refresher;   // 数据刷新器
    private RecyclerView rvList;            // 数据列表
    private SearchResultAdapter mAdapter;   // 适配器
    /**
     * Backing list handed to the adapter in initWidget; later changes go through the adapter's
     * setNewData and addData.
     */
    private List<BaseSearchBean> mData;     // 数据源
    private String mSearchWord;             // 搜索关键字
    private int mSearchType;    // 搜索类型
    /**
     * Set by onRefresh or onLoadMore and read again when the response arrives, to choose which
     * animation to stop and whether to replace or append rows.
     */
    private boolean isRefresh;  // 是否刷新数据
    /**
     * Next page to request: reset to 1 on refresh and incremented in setData after each accepted
     * page, so after the first page it is 2. A failed request leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int pageNum;        // 数据页数

    /**
     * 跳转到当前页面
     *
     * @param context    上下文对象
     * @param searchWord 搜索关键字
     * @param searchType 搜索类型
     */
    public static void show(Context context, String searchWord, int searchType) {
        // These extra keys must match the ones initData reads.
        Intent intent = new Intent(context, SearchHospitalActivity.class);
        intent.putExtra("SEARCH_WORD", searchWord);
        intent.putExtra("SEARCH_TYPE", searchType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initWidget() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        refresher = (SmartRefreshLayout) findViewById(R.id.refresher);
        rvList = (RecyclerView) findViewById(R.id.rv_list);

        // 加载刷新控制器
        refresher.setOnRefreshListener(this);
        refresher.setOnLoadMoreListener(this);

        // 加载适配器
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mData = new ArrayList<>();
        mAdapter = new SearchResultAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // 获取当前搜索关键字
        mSearchWord = getIntent().getStringExtra("SEARCH_WORD");
        // A missing type defaults to 0, which matches neither search type.
        mSearchType = getIntent().getIntExtra("SEARCH_TYPE", 0);

        // 加载标题
        if (mSearchType == SEARCH_TYPE_HOSPITAL) {
            titleBar.setTitle(mSearchWord + "相关医院");
        } else if (mSearchType == SEARCH_TYPE_DOCTOR) {
            titleBar.setTitle(mSearchWord + "相关医生");
        }

        // 自动刷新数据
        refresher.autoRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BaseSearchBean searchBean = (BaseSearchBean) adapter.getItem(position);
        // Each row is cast to the bean class of the current search type, so the adapter rows must
        // be HospitalBean for hospital searches and DoctorBean for doctor searches.
        if (mSearchType == SEARCH_TYPE_HOSPITAL) {
            HospitalBean hptData = (HospitalBean) searchBean;

            // Copies the search row into the list bean that HospitalHomeActivity takes as its
            // extra; the hospital id fills both ehId and id. getHospitalOrigin must hold an
            // integer string, since parseInt throws on anything else.
            HospitalListBean hospitalListBean = new HospitalListBean();
            hospitalListBean.setEhName(hptData.getHospitalName());
            hospitalListBean.setEhPic(hptData.getHosPic());
            hospitalListBean.setEhId(hptData.getHospitalId());
            hospitalListBean.setId(hptData.getHospitalId());
            hospitalListBean.setTags(hptData.getTags());
            hospitalListBean.setEhAddress(hptData.getEhAddress());
            hospitalListBean.setEhTel(hptData.getEhTel());
            hospitalListBean.setRemark(hptData.getRemark());
            hospitalListBean.setHospitalOrigin(Integer.parseInt(hptData.getHospitalOrigin()));

            // 启动医院首页
            Intent intent = new Intent(this, HospitalHomeActivity.class);
            intent.putExtra("HospitalListBean", hospitalListBean);
            startActivity(intent);
        } else if (mSearchType == SEARCH_TYPE_DOCTOR) {
            DoctorBean docData = (DoctorBean) searchBean;
            // Origin "2" opens the private detail screen with a PrivateDoctorListBean and tracker
            // type 2; any other origin, including null, opens PoolDetailActivity with a
            // DoctorListBean. Both paths need the doctor and department ids to be integer strings.
            if ("2".equals(docData.getHospitalOrigin())) {
                PrivateDoctorListBean doctorListBean = new PrivateDoctorListBean();
                doctorListBean.setDoctorId(Integer.parseInt(docData.getDocId()));
                doctorListBean.setHospitalName(docData.getHospitalName());
                doctorListBean.setDoctorName(docData.getDocName());
                doctorListBean.setSkill(docData.getDocGood());
                doctorListBean.setPortrait(docData.getDocPic());
                doctorListBean.setTrackerType(2);

                PrivatePoolDetailActivity.show(this, Integer.parseInt(docData.getDeptId()), doctorListBean);
            } else {
                DoctorListBean doctorListBean = new DoctorListBean();
                doctorListBean.setDocId(Integer.parseInt(docData.getDocId()));
                doctorListBean.setDeptId(Integer.parseInt(docData.getDeptId()));
                doctorListBean.setDocName(docData.getDocName());
                doctorListBean.setHospitalName(docData.getHospitalName());
                doctorListBean.setGoodAt(docData.getDocGood());

                PoolDetailActivity.show(view.getContext(), doctorListBean, null);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarting at page 1 with isRefresh set means setData will replace the rows instead of
        // appending them.
        isRefresh = true;
        pageNum = 1;

        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNum is left as setData last advanced it, so this asks for the page after the last
        // accepted one.
        isRefresh = false;

        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 获取缓存的基础信息
        BaseInfo bfInfo = AccountHelper.getCacheBaseInfo();

        // 创建Api接口
        Call<ResultBean<SearchResultBean>> call = EztNetManager.create(EztApi.class).callSearch(
                "http://api.example/paas/api/v5/openSearch/hospitalsBySearch.do", // 接口地址
                mSearchWord,                                          // 搜索关键字
                HomePageFragment.cityId,                              // 当前城市
                pageNum, PAGE_SIZE, mSearchType,                      // 分页信息 / 查询类型
                bfInfo == null ? null : bfInfo.getLatitude() + "",    // 纬度
                bfInfo == null ? null : bfInfo.getLongitude() + ""    // 经度
        );

        // The query carries the keyword, the city id held by HomePageFragment, the page and type,
        // and the cached latitude and longitude as strings, or null for both when no base info is
        // cached.
        call.enqueue(new ResponseCallback<ResultBean<SearchResultBean>>() {
            @Override
            public void responseSuccess(Call<ResultBean<SearchResultBean>> call, Response<ResultBean<SearchResultBean>> response) {
                if (isRefresh) {
                    refresher.finishRefresh();
                } else {
                    refresher.finishLoadMore();
                }

                // 设置数据
                ResultBean<SearchResultBean> result = response.body();
                // Rows are used only when the result number is 2000 and the type is hospital or
                // doctor; otherwise the animation stops but pageNum and the list stay as they are.
                if (result.getNumber() == 2000) {
                    SearchResultBean resultBean = result.getData();
                    if (mSearchType == SEARCH_TYPE_HOSPITAL) {
                        List listData = resultBean.getHosList();
                        setData(isRefresh, listData);
                    } else if (mSearchType == SEARCH_TYPE_DOCTOR) {
                        List listData = resultBean.getDocList();
                        setData(isRefresh, listData);
                    }
                }
            }

            @Override
            public void responseFailure(Call<ResultBean<SearchResultBean>> call, Throwable t) {
                if (isRefresh) {
                    refresher.finishRefresh();
                } else {
                    refresher.finishLoadMore();
                }
                mLoading.cancel();
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData(boolean isRefresh, List data) {
        // Advanced on every accepted page, empty ones included.
        pageNum++;

        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On refresh the whole list is replaced, so an empty first page clears the earlier
            // results.
            mAdapter.setNewData(data);
        } else if (size > 0) {
            mAdapter.addData(data);
        }

        // An empty page, on refresh or load-more, stops further load-more. Example: 10 rows on
        // page 1 and 0 on page 2 leaves 10 rows shown and no more loading.
        if (size == 0) {
            refresher.finishLoadMoreWithNoMoreData();
        }
    }
}
