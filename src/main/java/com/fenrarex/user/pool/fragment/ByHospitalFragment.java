/*
 * Shows a pageable list of hospitals for the city held by the hosting GuidePoolActivity, filtered
 * by county, hospital type, level and sort order. At creation it asks the presenter for the three
 * filter option lists and starts an auto refresh; each refresh or load-more sends the current
 * filter fields and paging counters to the presenter, whose success or failure callbacks end the
 * refresher animation and fill the adapter. Two dark-background popups, built once and reused,
 * change the filter fields and trigger a new refresh. Tapping a row opens HospitalHomeActivity
 * with the chosen bean.
 */
package com.fenrarex.user.pool.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrarex.user.R;
import com.fenrarex.user.activity.HospitalHomeActivity;
import com.fenrarex.user.main.bean.SimpleNameIdBean;
import com.fenrarex.user.pool.activity.GuidePoolActivity;
import com.fenrarex.user.pool.activity.adapter.FilterAdapter;
import com.fenrarex.user.pool.activity.adapter.HospitalListRecyclerAdapter;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.contract.ByHospitalContract;
import com.fenrarex.user.pool.presenter.ByHospitalPresenter;
import com.fenrarex.user.util.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ByHospitalFragment extends Fragment implements ByHospitalContract.View, OnRefreshListener, OnLoadMoreListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Tell the one shared filter popup which filter field a tapped option should write;
     * mFilterType holds the value last passed to showFilterPop.
     */
    private static final int FILTER_TYPE_AREA = 1;
    private static final int FILTER_TYPE_TYPE = 2;
    private static final int FILTER_TYPE_LEVEL = 3;

    private TextView tvFilterGeneral, tvFilterArea, tvFilterType, tvFilterLevel;
    private SmartRefreshLayout mRefresher;
    private RecyclerView mRvList;

    private ByHospitalPresenter mPresenter;

    private int mFilterType;
    private HospitalListRecyclerAdapter mAdapter;
    private BackgroundDarkPopupWindow mFilterPopWindow, mFilterGeneralPopWindow;
    private FilterAdapter mFilterAdapter;
    /**
     * Option lists for the filter popup, filled once by the presenter callbacks; the checked flag
     * on each bean keeps the chosen option highlighted between openings.
     */
    private List<SimpleNameIdBean> mDistractList = new ArrayList<>();
    private List<SimpleNameIdBean> mHospitalTypeList = new ArrayList<>();
    private List<SimpleNameIdBean> mHospitalLevelList = new ArrayList<>();

    /**
     * Filter values sent with every list request; countyId and hostype start at 0, while level
     * stays null until a level option is tapped, and the "all" entries later set them to 0 or "0".
     */
    private int cityId;
    private int countyId;
    private int hostype;
    private String level;

    /**
     * arrowDown marks the open filter label, and whiteArrow is a plain colour drawable sized like
     * the arrow, so swapping the two keeps the label text in the same place.
     */
    private Drawable arrowDown, whiteArrow;
    private ConstraintLayout clFilterBar;

    /**
     * Sort order sent as the first request argument: -1 for the general option, 1 for the distance
     * option.
     */
    private int sort = -1;

    private static final int PAGE_SIZE = 10;
    /**
     * Next page to request; a refresh resets it to 1 and each successful response advances it, so
     * a refresh then one load-more asks for pages 1 and 2 and leaves it at 3.
     */
    private int pageNum = 1;
    /**
     * Records whether the request in flight came from a refresh or a load-more, so callbacks end
     * the matching animation and either replace or append data.
     */
    private boolean isRefresh = false;
    /**
     * Counter echoed back from each successful response and sent with the next request; a refresh
     * resets it to 0.
     */
    private int mPublicPageNum = 0;


    public ByHospitalFragment() {
        // Required empty public constructor
    }

    public static ByHospitalFragment newInstance() {
        ByHospitalFragment fragment = new ByHospitalFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_by_hospital, container, false);

        clFilterBar = rootView.findViewById(R.id.cl_filter_bar);
        tvFilterGeneral = rootView.findViewById(R.id.tv_filter_general);
        tvFilterArea = rootView.findViewById(R.id.tv_filter_area);
        tvFilterType = rootView.findViewById(R.id.tv_filter_type);
        tvFilterLevel = rootView.findViewById(R.id.tv_filter_level);
        mRefresher = rootView.findViewById(R.id.refresher);
        mRvList = rootView.findViewById(R.id.rv_list);

        tvFilterGeneral.setOnClickListener(this);
        tvFilterArea.setOnClickListener(this);
        tvFilterType.setOnClickListener(this);
        tvFilterLevel.setOnClickListener(this);

        mAdapter = new HospitalListRecyclerAdapter();
        mAdapter.setOnItemClickListener(this);
        mFilterAdapter = new FilterAdapter();

        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefresher.setOnRefreshListener(this);
        mRefresher.setOnLoadMoreListener(this);

        mRvList.setAdapter(mAdapter);

        arrowDown = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow_down);
        // Uses a colour resource as a drawable; it needs explicit bounds because
        // setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing without them.
        whiteArrow = ContextCompat.getDrawable(getContext(), R.color.white);
        whiteArrow.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());

        // The next lines call mPresenter, so this call must have handed the presenter back through
        // setPresenter before they run.
        ByHospitalPresenter.init(this);
        // The cast requires the fragment to be hosted by GuidePoolActivity; the city id is read
        // once here and reused by every request.
        cityId = ((GuidePoolActivity) getActivity()).mCityId;
        mPresenter.getDistractList(cityId);
        mPresenter.getHospitalType();
        mPresenter.getHospitalLevel();

        // Triggers onRefresh, which loads page 1 with the default filters.
        mRefresher.autoRefresh();
        return rootView;
    }

    @Override
    public void showRequestLoading() {

    }

    @Override
    public void cancelRequestLoading() {

    }

    @Override
    public void showNetworkStatusError() {

    }

    @Override
    public void showResponseError(String msg) {

    }

    /**
     * On failure pageNum is not advanced, so the next load-more retries the same page.
     */
    @Override
    public void showResponseFailed(int rid) {
        if (isRefresh) {
            mRefresher.finishRefresh();
        } else {
            mRefresher.finishLoadMore();
        }
    }

    @Override
    public void showGetDistractsSuccess(List<CityDistractBean> cityDistractBeen) {
        // A null or empty result leaves the list empty, and the area popup then shows no options.
        if (null == cityDistractBeen || cityDistractBeen.size() == 0) return;
        // Puts a checked "all" entry with id 0 first, so the popup starts with it selected and
        // choosing it sends county 0.
        mDistractList.add(new SimpleNameIdBean().setId(0).setName("全部").setChecked(true));
        for (CityDistractBean cityDistractBean : cityDistractBeen) {
            SimpleNameIdBean simpleNameIdBean = new SimpleNameIdBean();
            simpleNameIdBean.setId(cityDistractBean.getId());
            simpleNameIdBean.setName(cityDistractBean.getCountyname());
            mDistractList.add(simpleNameIdBean);
        }
    }

    @Override
    public void showGetHospitalTypeSuccess(List<SimpleNameIdBean> hospitalTypeList) {
        if (null == hospitalTypeList || hospitalTypeList.size() == 0) return;
        // Same pattern as the district list: an id 0 "all" entry, checked, placed before the
        // returned types.
        mHospitalTypeList.add(new SimpleNameIdBean().setId(0).setName("全部类型").setChecked(true));
        mHospitalTypeList.addAll(hospitalTypeList);
    }

    @Override
    public void showGetHospitalLevelSuccess(List<SimpleNameIdBean> hospitalLevelList) {
        if (null == hospitalLevelList || hospitalLevelList.size() == 0) return;
        // Id 0 here becomes the level string "0" when this entry is tapped.
        mHospitalLevelList.add(new SimpleNameIdBean().setId(0).setName("全部等级").setChecked(true));
        mHospitalLevelList.addAll(hospitalLevelList);
    }

    @Override
    public void showGetDataSuccess(List<HospitalListBean> hospitalListBeanList, int publicPageNum) {

        // Stored before the data is applied so the next load-more echoes the value the server
        // returned.
        mPublicPageNum = publicPageNum;

        if (isRefresh) {
            mRefresher.finishRefresh();

        } else {
            mRefresher.finishLoadMore();
        }

        setData(isRefresh, hospitalListBeanList);

    }

    @Override
    public void setPresenter(ByHospitalContract.Presenter presenter) {
        mPresenter = (ByHospitalPresenter) presenter;
    }

    /**
     * Advances pageNum on every success, even when nothing came back. A refresh replaces the
     * adapter data, and a load-more appends only when there are rows; an empty result in either
     * case tells the refresher no more data exists.
     */
    private void setData(boolean isRefresh, List data) {
        pageNum++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        if (size == 0) {
            mRefresher.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        pageNum = 1;
        mPublicPageNum = 0;
        // Sends page "1" and size "10" as strings, together with the current sort and filter
        // fields.
        mPresenter.callHospitalList(sort,cityId, mPublicPageNum,countyId, hostype, level, String.valueOf(pageNum), String.valueOf(PAGE_SIZE));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        // Uses the pageNum already advanced by the previous success, without resetting
        // mPublicPageNum.
        mPresenter.callHospitalList(sort,cityId, mPublicPageNum,countyId, hostype, level, String.valueOf(pageNum), String.valueOf(PAGE_SIZE));
    }

    // 区域、类型、等级弹窗
    private void showFilterPop(int filterType) {
        // Must be stored before the lazily built click and dismiss listeners run, because they
        // read this field rather than the argument.
        mFilterType = filterType;
        // The popup and its adapter are created on first use only; later calls just swap the
        // adapter data and highlight the tapped label.
        if (mFilterPopWindow == null) {
            int gridSpace = getResources().getDimensionPixelSize(R.dimen.dp_15);

            View rootView = View.inflate(getContext(), R.layout.layout_filter, null);
            RecyclerView rvList = rootView.findViewById(R.id.rv_list);
            // Options are laid out four per row, with the grid spacing using the same column
            // count.
            rvList.setLayoutManager(new GridLayoutManager(getActivity(), 4, LinearLayout.VERTICAL, false));
            rvList.addItemDecoration(new GridSpacingItemDecoration(4, gridSpace, true));
            rvList.setAdapter(mFilterAdapter);

            mFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Unchecks every option in the list now shown and checks the tapped one,
                    // keeping a single selection per filter list.
                    List<SimpleNameIdBean> data = adapter.getData();
                    for (SimpleNameIdBean bean : data) {
                        bean.setChecked(false);
                    }
                    SimpleNameIdBean simpleNameIdBean = data.get(position);
                    simpleNameIdBean.setChecked(true);

                    // Writes the chosen id into the field matching the open filter; for example,
                    // tapping a county with id 12 while the area filter is open sets countyId to
                    // 12.
                    if (mFilterType == FILTER_TYPE_AREA) {
                        countyId = simpleNameIdBean.getId();

                    } else if (mFilterType == FILTER_TYPE_TYPE) {
                        hostype = simpleNameIdBean.getId();

                    } else if (mFilterType == FILTER_TYPE_LEVEL) {
                        level = String.valueOf(simpleNameIdBean.getId());
                    }
                    mFilterPopWindow.dismiss();
                    // Dismissing first resets the label, then the auto refresh reloads from page 1
                    // with the new filter.
                    mRefresher.autoRefresh();
                }
            });

            mFilterPopWindow = new BackgroundDarkPopupWindow(rootView, ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // A background drawable together with focusable lets a touch outside or the back key
            // dismiss the popup.
            mFilterPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mFilterPopWindow.setFocusable(true);
            mFilterPopWindow.setDarkColor(Color.parseColor("#70000000"));
            mFilterPopWindow.resetDarkPosition();
            // Dims only the area below the filter bar, leaving the bar visible.
            mFilterPopWindow.darkBelow(clFilterBar);

        }

        // Resets all four labels to the blank placeholder before the open filter's label gets the
        // arrow.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        tvFilterGeneral.setCompoundDrawables(null, null, whiteArrow, null);
        tvFilterArea.setCompoundDrawables(null, null, whiteArrow, null);
        tvFilterType.setCompoundDrawables(null, null, whiteArrow, null);
        tvFilterLevel.setCompoundDrawables(null, null, whiteArrow, null);

        if (mFilterType == FILTER_TYPE_AREA) {
            tvFilterArea.setCompoundDrawables(null, null, arrowDown, null);
            tvFilterArea.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
            // The adapter now shows the list object itself, so the checked flags set in the item
            // listener persist in that list.
            mFilterAdapter.setNewData(mDistractList);

        } else if (mFilterType == FILTER_TYPE_TYPE) {
            tvFilterType.setCompoundDrawables(null, null, arrowDown, null);
            tvFilterType.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
            mFilterAdapter.setNewData(mHospitalTypeList);

        } else if (mFilterType == FILTER_TYPE_LEVEL) {
            tvFilterLevel.setCompoundDrawables(null, null, arrowDown, null);
            tvFilterLevel.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
            mFilterAdapter.setNewData(mHospitalLevelList);
        }

        // Replaced on every showing; it restores only the label for the filter type stored in
        // mFilterType.
        mFilterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mFilterType == FILTER_TYPE_AREA) {
                    tvFilterArea.setCompoundDrawables(null, null, whiteArrow, null);
                    tvFilterArea.setTextColor(ContextCompat.getColor(getContext(), R.color.font_six));

                } else if (mFilterType == FILTER_TYPE_TYPE) {
                    tvFilterType.setCompoundDrawables(null, null, whiteArrow, null);
                    tvFilterType.setTextColor(ContextCompat.getColor(getContext(), R.color.font_six));

                } else if (mFilterType == FILTER_TYPE_LEVEL) {
                    tvFilterLevel.setCompoundDrawables(null, null, whiteArrow, null);
                    tvFilterLevel.setTextColor(ContextCompat.getColor(getContext(), R.color.font_six));
                }
            }
        });

        // Shifts the popup right by half the bar's right edge; with a bar ending at 1080 px the x
        // offset is 540.
        mFilterPopWindow.showAsDropDown(clFilterBar, clFilterBar.getRight() / 2, 0);

    }

    // 综合排序弹窗
    private void showFilterGeneralPop() {
        // Built once; the two option rows keep their own highlight state between openings.
        if (mFilterGeneralPopWindow == null) {

            View rootView = View.inflate(getContext(), R.layout.layout_filter_general, null);
            LinearLayout llGeneralItem = rootView.findViewById(R.id.ll_general_item);
            LinearLayout llDistanceItem = rootView.findViewById(R.id.ll_distance_item);
            final TextView vtGeneralText = rootView.findViewById(R.id.tv_general_text);
            final TextView vtDistanceText = rootView.findViewById(R.id.tv_distance_text);
            final ImageView imvGeneralCheck = rootView.findViewById(R.id.imv_general_check);
            final ImageView imvDistanceCheck = rootView.findViewById(R.id.imv_distance_check);

            llGeneralItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vtGeneralText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
                    vtDistanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_three));
                    imvGeneralCheck.setVisibility(View.VISIBLE);
                    imvDistanceCheck.setVisibility(View.INVISIBLE);
                    // Chooses the general order (-1), updates the row highlight, then closes the
                    // popup and reloads from page 1.
                    sort = -1;
                    mFilterGeneralPopWindow.dismiss();
                    mRefresher.autoRefresh();
                }
            });

            llDistanceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vtGeneralText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_three));
                    vtDistanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
                    imvGeneralCheck.setVisibility(View.INVISIBLE);
                    imvDistanceCheck.setVisibility(View.VISIBLE);
                    // Chooses distance order (1) and reloads in the same way.
                    sort = 1;
                    mFilterGeneralPopWindow.dismiss();
                    mRefresher.autoRefresh();
                }
            });

            mFilterGeneralPopWindow = new BackgroundDarkPopupWindow(rootView, ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            mFilterGeneralPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mFilterGeneralPopWindow.setFocusable(true);
            mFilterGeneralPopWindow.setDarkColor(Color.parseColor("#70000000"));
            mFilterGeneralPopWindow.resetDarkPosition();
            mFilterGeneralPopWindow.darkBelow(clFilterBar);
        }

        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        // Highlights only the sort label; the other labels keep whatever drawable they had.
        tvFilterGeneral.setCompoundDrawables(null, null, arrowDown, null);
        tvFilterGeneral.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));

        // Restores the sort label's placeholder and grey text whenever the popup closes, including
        // when it is dismissed without a choice.
        mFilterGeneralPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvFilterGeneral.setCompoundDrawables(null, null, whiteArrow, null);
                tvFilterGeneral.setTextColor(ContextCompat.getColor(getContext(), R.color.font_six));
            }
        });

        mFilterGeneralPopWindow.showAsDropDown(clFilterBar, clFilterBar.getRight() / 2, 0);
    }

    @Override
    public void onClick(View view) {
        // Routes the four filter labels: the sort label opens its own popup, and the other three
        // share showFilterPop with a type constant.
        if (view.getId() == R.id.tv_filter_general) {
            showFilterGeneralPop();

        } else if (view.getId() == R.id.tv_filter_area) {
            showFilterPop(FILTER_TYPE_AREA);

        } else if (view.getId() == R.id.tv_filter_type) {
            showFilterPop(FILTER_TYPE_TYPE);

        } else if (view.getId() == R.id.tv_filter_level) {
            showFilterPop(FILTER_TYPE_LEVEL);

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter may return null for the position, in which case the tap is ignored.
        HospitalListBean hospitalListBean = mAdapter.getItem(position);
        if (hospitalListBean == null) return;
        // Logs an analytics event carrying the hospital name before navigating.
        TCAgent.onEvent(getContext(), "点击某个医院",hospitalListBean.getEhName());
        Intent intent = new Intent(getContext(), HospitalHomeActivity.class);
        // Passes the whole bean to the detail screen under the key "HospitalListBean".
        intent.putExtra("HospitalListBean", hospitalListBean);
        startActivity(intent);
    }
}
