/*
 * Shows a paged list of hospitals for one department or one disease, chosen by the BY_TYPE extra,
 * and lets the user narrow it by district, hospital type, level and sort order. On start it reads
 * the id, name and mode from the intent, asks the presenter for the three filter lists and
 * triggers a refresh; the presenter answers through the contract's show* callbacks. Refresh and
 * load-more share the filter fields (cityId, countyId, hostype, level, sort) and the paging
 * counters pageNum and mPublicPageNum, while isRefresh tells the data callbacks whether to replace
 * or append. Each filter pick writes one of those fields and calls autoRefresh, which runs
 * onRefresh and so restarts paging at page one. Tapping a hospital opens a public or private
 * doctor list.
 */
package com.fenrarex.user.pool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import com.baidu.mapapi.BMapManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.main.bean.SimpleNameIdBean;
import com.fenrarex.user.main.fragment.HomePageFragment;
import com.fenrarex.user.pool.activity.adapter.FilterAdapter;
import com.fenrarex.user.pool.activity.adapter.HospitalListRecyclerAdapter;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.contract.FilterHospitalContract;
import com.fenrarex.user.pool.presenter.FilterHospitalPresenter;
import com.fenrarex.user.util.GridSpacingItemDecoration;
import com.fenrarex.user.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class FilterHospitalActivity extends BaseCompatActivity implements
	View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener,
	FilterHospitalContract.View {

    /**
     * These values arrive as the BY_TYPE extra.
     */
    public static final int GET_HOSPITAL_BY_DEPARTMENT = 1;
    public static final int GET_HOSPITAL_BY_DISEASE = 2;

    /**
     * Page size sent with every hospital list request; a page that comes back empty marks the end
     * of the list in setData.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Selects which list the shared filter popup shows and which query field a pick in it writes:
     * area sets countyId, type sets hostype, level sets level.
     */
    private static final int FILTER_TYPE_AREA = 1;
    private static final int FILTER_TYPE_TYPE = 2;
    private static final int FILTER_TYPE_LEVEL = 3;

    private TitleBar titleBar;
    private ConstraintLayout clFilterBar;
    private TextView tvFilterGeneral;
    private TextView tvFilterArea;
    private TextView tvFilterType;
    private TextView tvFilterLevel;
    private SmartRefreshLayout mRefresher;
    private RecyclerView mRvList;

    /**
     * Mode from the BY_TYPE extra; a value other than the two GET_HOSPITAL_BY_* constants makes
     * refresh, load-more and item taps send nothing.
     */
    private int mGetHospitalByType;
    /**
     * Department or disease id from the ID extra, sent as the main key of every list request;
     * mName is also passed in department requests.
     */
    private int mId;
    private String mName;

    private HospitalListRecyclerAdapter mAdapter;
    private FilterAdapter mFilterAdapter;

    /**
     * One popup reused for all three list filters; it is built on first use and refilled with the
     * matching list each time it opens.
     */
    private BackgroundDarkPopupWindow mFilterPopWindow;
    /**
     * Filter currently shown in mFilterPopWindow, read by the item click and dismiss listeners at
     * the moment they fire, so it must be set before the popup shows.
     */
    private int mFilterType;
    private BackgroundDarkPopupWindow mFilterGeneralPopWindow;

    /**
     * arrowDown marks the open filter tab; whiteArrow gets the same bounds so swapping the two
     * does not change the tab's text layout.
     */
    private Drawable arrowDown;
    private Drawable whiteArrow;

    /**
     * Options for the three filters, each led by an id-0 entry for all once its data arrives; the
     * checked flags on these beans hold the current pick between popup openings.
     */
    private List<SimpleNameIdBean> mDistractList = new ArrayList<>();
	private List<SimpleNameIdBean> mHospitalTypeList = new ArrayList<>();
	private List<SimpleNameIdBean> mHospitalLevelList = new ArrayList<>();

	private FilterHospitalPresenter mPresenter;

	/**
	 * Query fields: cityId is copied from HomePageFragment at start, countyId and hostype stay 0
	 * and level stays null until a filter is picked.
	 */
	private int cityId;
    private int countyId;
    private int hostype;
    private String level;
    private int sort = -1; // -1 默认，1 距离
    /**
     * pageNum is the next page to request: reset to 1 on refresh and raised by one after each
     * successful load. isRefresh records whether the pending request came from refresh or
     * load-more. mPublicPageNum is reset to 0 on refresh and otherwise holds what the last
     * successful response returned, which is sent back with the next load-more.
     */
    private int pageNum = 1;
    private boolean isRefresh = false;
    private int mPublicPageNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter_hospital;
    }

    @Override
    protected void initWidget() {
        titleBar = findViewById(R.id.title_bar);
        clFilterBar = findViewById(R.id.cl_filter_bar);
        tvFilterGeneral = findViewById(R.id.tv_filter_general);
        tvFilterArea = findViewById(R.id.tv_filter_area);
        tvFilterType = findViewById(R.id.tv_filter_type);
        tvFilterLevel = findViewById(R.id.tv_filter_level);
        mRefresher = findViewById(R.id.refresher);
        mRvList = findViewById(R.id.rv_list);

        tvFilterGeneral.setOnClickListener(this);
        tvFilterArea.setOnClickListener(this);
        tvFilterType.setOnClickListener(this);
        tvFilterLevel.setOnClickListener(this);

        mAdapter = new HospitalListRecyclerAdapter();
        mAdapter.setOnItemClickListener(this);
        mFilterAdapter = new FilterAdapter();

        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRefresher.setOnRefreshListener(this);
        mRefresher.setOnLoadMoreListener(this);

        mRvList.setAdapter(mAdapter);

        // Both drawables come through the map SDK's application context; whiteArrow is built from
        // a color resource and given arrowDown's size so it fills the same slot beside the text.
        arrowDown = ContextCompat.getDrawable(BMapManager.getContext(), R.mipmap.icon_arrow_down);
        whiteArrow = ContextCompat.getDrawable(BMapManager.getContext(), R.color.white);
        whiteArrow.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());

    }

    @Override
    protected void initData() {
        super.initData();
        // Missing extras give id 0, a null name and mode 0.
        mId = getIntent().getIntExtra("ID", 0);
        mName = getIntent().getStringExtra("NAME");
        mGetHospitalByType = getIntent().getIntExtra("BY_TYPE", 0);
        titleBar.setTitle(mName);

        titleBar.setTitleBarActionListener(new TitleBar.TitleBarActionListener() {
            @Override
            public void leftButtonClick() {
                finish();
            }

            @Override
            public void rightButtonClick() {

            }
        });

		// mPresenter is assigned only in setPresenter, so it must be set by the time the next
		// lines use it.
		FilterHospitalPresenter.init(this);
		// The city is copied once from a static field on HomePageFragment; later changes to that
		// field do not reach this screen.
		cityId = HomePageFragment.cityId;
		// The three filter lists load in the background; a filter opened before its list arrives
		// shows an empty grid.
		mPresenter.getDistractList(cityId);
		mPresenter.getHospitalType();
		mPresenter.getHospitalLevel();
        // 自动刷新
        mRefresher.autoRefresh();
    }

    /**
     * Starts the screen; byType should be one of the GET_HOSPITAL_BY_* constants, and name becomes
     * the title.
     */
    public static void show(Context context, int id, String name, int byType) {
        Intent intent = new Intent(context, FilterHospitalActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("NAME", name);
        intent.putExtra("BY_TYPE", byType);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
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
        // A null item is ignored, so a tap that maps to no data does nothing.
        HospitalListBean hospitalListBean = mAdapter.getItem(position);
        if (hospitalListBean == null) {
            return;
        }
        TCAgent.onEvent(BMapManager.getContext(), "点击某个医院", hospitalListBean.getEhName());
        // Both modes choose the doctor list by hospitalOrigin and pass the same extras; they
        // differ only in where the department comes from, the hospital's own dept fields here and
        // the first entry of getDeptList in disease mode.
        if (mGetHospitalByType == GET_HOSPITAL_BY_DEPARTMENT) {
            Intent intent = null;
            if (hospitalListBean.getHospitalOrigin() == 1){// 公立医院
                intent = new Intent(FilterHospitalActivity.this, DoctorListActivity.class);
            }else {
                intent = new Intent(FilterHospitalActivity.this, PrivateDoctorListActivity.class);
            }
            intent.putExtra("deptId", hospitalListBean.getDeptId());
            intent.putExtra("deptName", hospitalListBean.getDeptName());
            intent.putExtra("ehPic", hospitalListBean.getEhPic());
            intent.putExtra("hospitalBean", hospitalListBean);
            startActivity(intent);
        } else if (mGetHospitalByType == GET_HOSPITAL_BY_DISEASE) {
            Intent intent = null;
            if (hospitalListBean.getHospitalOrigin() == 1){// 公立医院
                intent = new Intent(FilterHospitalActivity.this, DoctorListActivity.class);
            }else {
                intent = new Intent(FilterHospitalActivity.this, PrivateDoctorListActivity.class);
            }
            // Disease mode takes the hospital's first department, so getDeptList must hold at
            // least one entry.
            intent.putExtra("deptId", hospitalListBean.getDeptList().get(0).getId());
            intent.putExtra("deptName", hospitalListBean.getDeptList().get(0).getName());
            intent.putExtra("ehPic", hospitalListBean.getEhPic());
            intent.putExtra("hospitalBean", hospitalListBean);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts paging: pageNum goes back to 1 and mPublicPageNum to 0 before the
        // request, and isRefresh makes the reply replace the list.
        isRefresh = true;
        pageNum = 1;
        mPublicPageNum = 0;
        if (mGetHospitalByType == GET_HOSPITAL_BY_DEPARTMENT) {
            mPresenter.getHospitalByDep(cityId, sort, countyId, hostype, level, mPublicPageNum, mId, mName, 1, String.valueOf(pageNum), String.valueOf(PAGE_SIZE));
        } else if (mGetHospitalByType == GET_HOSPITAL_BY_DISEASE) {
            mPresenter.getHospitalByDisease(cityId, sort, countyId, hostype, level, mPublicPageNum, mId, 1, String.valueOf(pageNum), String.valueOf(PAGE_SIZE));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more sends the same filters with the current pageNum and the mPublicPageNum from
        // the last response; pageNum advances only in setData, so a failed request retries the
        // same page next time.
        isRefresh = false;
        if (mGetHospitalByType == GET_HOSPITAL_BY_DEPARTMENT) {
            mPresenter.getHospitalByDep(cityId, sort, countyId, hostype, level, mPublicPageNum, mId, mName, 1, String.valueOf(pageNum), String.valueOf(PAGE_SIZE));
        } else if (mGetHospitalByType == GET_HOSPITAL_BY_DISEASE) {
            mPresenter.getHospitalByDisease(cityId, sort, countyId, hostype, level, mPublicPageNum, mId, 1, String.valueOf(pageNum), String.valueOf(PAGE_SIZE));
        }
    }

	@Override
	public void showGetDistractsSuccess(List<CityDistractBean> cityDistractBeen) {
		if (cityDistractBeen == null || cityDistractBeen.size() == 0) {
			return;
		}
		// A checked id-0 entry goes first, so the grid starts with no district chosen, matching
		// the initial countyId of 0. A null or empty reply leaves the list empty.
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
		if (hospitalTypeList == null || hospitalTypeList.size() == 0) {
			return;
		}
		// Same pattern as districts: a checked id-0 entry ahead of the server list, matching the
		// initial hostype of 0.
		mHospitalTypeList.add(new SimpleNameIdBean().setId(0).setName("全部类型").setChecked(true));
		mHospitalTypeList.addAll(hospitalTypeList);
	}

	@Override
	public void showGetHospitalLevelSuccess(List<SimpleNameIdBean> hospitalLevelList) {
		if (hospitalLevelList == null || hospitalLevelList.size() == 0) {
			return;
		}
		// Level also gets an id-0 entry, but the level field starts as null, so requests carry
		// null until a pick, and picking this entry sends the string "0".
		mHospitalLevelList.add(new SimpleNameIdBean().setId(0).setName("全部等级").setChecked(true));
		mHospitalLevelList.addAll(hospitalLevelList);
	}

    @Override
    public void showNetworkStatusError() {

    }

	@Override
	public void showGetDataSuccess(List<HospitalListBean> hospitalListBeanList, int publicPageNum) {
		// Stores the presenter's publicPageNum for the next load-more, then stops whichever
		// animation isRefresh says is running before the list is updated.
		mPublicPageNum = publicPageNum;
		if (isRefresh) {
			mRefresher.finishRefresh();
		} else {
			mRefresher.finishLoadMore();
		}
		setData(isRefresh, hospitalListBeanList);
	}

	@Override
	public void showResponseError(String msg) {

	}

	/**
	 * On failure only the animation stops; pageNum and the list stay as they were.
	 */
	@Override
	public void showResponseFailed(int flag) {
		if (isRefresh) {
			mRefresher.finishRefresh();
		} else {
			mRefresher.finishLoadMore();
		}
	}

    @Override
    public void showRequestLoading() {

    }

    @Override
    public void cancelRequestLoading() {

    }

	@Override
	public void setPresenter(FilterHospitalContract.Presenter presenter) {
		// The cast requires the presenter handed in to be a FilterHospitalPresenter.
		mPresenter = (FilterHospitalPresenter) presenter;
	}

	/**
	 * Raises pageNum, then replaces the list on refresh or appends on load-more. Example: a
	 * refresh returns 10 items, pageNum goes from 1 to 2 and the next load-more asks for page 2;
	 * if that returns 0 items, pageNum becomes 3, nothing is added and the footer shows no more
	 * data. An empty refresh clears the list and also marks no more data.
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

    private void showFilterPop(int filterType) {
        // Set first so the click and dismiss listeners, which read mFilterType when they fire, act
        // on this filter.
        mFilterType = filterType;
        if (mFilterPopWindow == null) {
            // Built once: a four-column grid with dp_15 spacing inside a popup that dims the area
            // below the filter bar.
            final int gridSpace = getResources().getDimensionPixelSize(R.dimen.dp_15);
            View rootView = View.inflate(BMapManager.getContext(), R.layout.layout_filter, null);
            RecyclerView rvList = rootView.findViewById(R.id.rv_list);
            rvList.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
            rvList.addItemDecoration(new GridSpacingItemDecoration(4, gridSpace,true));
            rvList.setAdapter(mFilterAdapter);
            mFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Makes the pick single-choice by clearing every checked flag in the shown
                    // list before checking the tapped one; the flags live on the list beans, so
                    // the pick shows again on the next opening.
                    List<SimpleNameIdBean> data = adapter.getData();
                    for (SimpleNameIdBean bean : data) {
                        bean.setChecked(false);
                    }
                    SimpleNameIdBean simpleNameIdBean = data.get(position);
                    simpleNameIdBean.setChecked(true);
                    // Writes the pick's id into the field for the open filter; level is sent as
                    // text, so picking id 5 sets level to "5".
                    if (mFilterType == FILTER_TYPE_AREA) {
                        countyId = simpleNameIdBean.getId();
                    } else if (mFilterType == FILTER_TYPE_TYPE) {
                        hostype = simpleNameIdBean.getId();
                    } else if (mFilterType == FILTER_TYPE_LEVEL) {
                        level = String.valueOf(simpleNameIdBean.getId());
                    }
                    // Dismissing first restores the tab style, then autoRefresh reloads from page
                    // one with the new filter.
                    mFilterPopWindow.dismiss();
                    mRefresher.autoRefresh();
                }
            });

            mFilterPopWindow = new BackgroundDarkPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mFilterPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mFilterPopWindow.setOutsideTouchable(true);
            mFilterPopWindow.setFocusable(true);
            mFilterPopWindow.setDarkColor(Color.parseColor("#70000000"));
            mFilterPopWindow.resetDarkPosition();
            mFilterPopWindow.darkBelow(clFilterBar);
        }
        // Every tab is first reset to whiteArrow, then only the chosen tab gets arrowDown, blue
        // text and its list in the shared adapter.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        tvFilterGeneral.setCompoundDrawables( null, null, whiteArrow,null);
        tvFilterArea.setCompoundDrawables( null, null, whiteArrow,null);
        tvFilterType.setCompoundDrawables( null, null, whiteArrow,null);
        tvFilterLevel.setCompoundDrawables( null, null, whiteArrow,null);
        if (mFilterType == FILTER_TYPE_AREA) {
            tvFilterArea.setCompoundDrawables( null, null, arrowDown,null);
            tvFilterArea.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_blue));
            mFilterAdapter.setNewData(mDistractList);
        } else if (mFilterType == FILTER_TYPE_TYPE) {
            tvFilterType.setCompoundDrawables( null, null, arrowDown,null);
            tvFilterType.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_blue));
            mFilterAdapter.setNewData(mHospitalTypeList);
        } else if (mFilterType == FILTER_TYPE_LEVEL) {
            tvFilterLevel.setCompoundDrawables( null, null, arrowDown,null);
            tvFilterLevel.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_blue));
            mFilterAdapter.setNewData(mHospitalLevelList);
        }
        // Registered on every opening; on dismiss it restores whiteArrow and the font_six text
        // color on the tab named by mFilterType at that moment.
        mFilterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mFilterType == FILTER_TYPE_AREA) {
                    tvFilterArea.setCompoundDrawables( null, null, whiteArrow,null);
                    tvFilterArea.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_six));
                } else if (mFilterType == FILTER_TYPE_TYPE) {
                    tvFilterType.setCompoundDrawables( null, null, whiteArrow,null);
                    tvFilterType.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_six));
                } else if (mFilterType == FILTER_TYPE_LEVEL) {
                    tvFilterLevel.setCompoundDrawables( null, null, whiteArrow,null);
                    tvFilterLevel.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_six));
                }
            }
        });
        // Drops below the filter bar, shifted right by half of the bar's right edge.
        mFilterPopWindow.showAsDropDown(clFilterBar, clFilterBar.getRight() / 2, 0);
    }

    private void showFilterGeneralPop() {
        // Built once; its two rows set sort to -1 or 1, mark themselves with blue text and a check
        // icon, then reload from page one. The listeners hold these views, so the marked row stays
        // marked between openings.
        if (mFilterGeneralPopWindow == null) {
            View rootView = View.inflate(BMapManager.getContext(), R.layout.layout_filter_general, null);
            LinearLayout llGeneralItem = rootView.findViewById(R.id.ll_general_item);
            LinearLayout llDistanceItem = rootView.findViewById(R.id.ll_distance_item);
            final TextView vtGeneralText = rootView.findViewById(R.id.tv_general_text);
            final TextView vtDistanceText = rootView.findViewById(R.id.tv_distance_text);
            final ImageView imvGeneralCheck = rootView.findViewById(R.id.imv_general_check);
            final ImageView imvDistanceCheck = rootView.findViewById(R.id.imv_distance_check);
            llGeneralItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vtGeneralText.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_blue));
                    vtDistanceText.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_three));
                    imvGeneralCheck.setVisibility(View.VISIBLE);
                    imvDistanceCheck.setVisibility(View.INVISIBLE);
                    sort = -1;
                    mFilterGeneralPopWindow.dismiss();
                    mRefresher.autoRefresh();
                }
            });
            llDistanceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vtGeneralText.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_three));
                    vtDistanceText.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_blue));
                    imvGeneralCheck.setVisibility(View.INVISIBLE);
                    imvDistanceCheck.setVisibility(View.VISIBLE);
                    sort = 1;
                    mFilterGeneralPopWindow.dismiss();
                    mRefresher.autoRefresh();
                }
            });

            mFilterGeneralPopWindow = new BackgroundDarkPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mFilterGeneralPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mFilterGeneralPopWindow.setOutsideTouchable(true);
            mFilterGeneralPopWindow.setFocusable(true);
            mFilterGeneralPopWindow.setDarkColor(Color.parseColor("#70000000"));
            mFilterGeneralPopWindow.resetDarkPosition();
            mFilterGeneralPopWindow.darkBelow(clFilterBar);
        }

        // Unlike showFilterPop, only the general tab is restyled here; the other tabs keep their
        // current look.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        tvFilterGeneral.setCompoundDrawables( null, null, arrowDown,null);
        tvFilterGeneral.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_blue));
        mFilterGeneralPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            tvFilterGeneral.setCompoundDrawables( null, null, whiteArrow,null);
            tvFilterGeneral.setTextColor(ContextCompat.getColor(BMapManager.getContext(), R.color.font_six));
            }
        });
        mFilterGeneralPopWindow.showAsDropDown(clFilterBar, clFilterBar.getRight() / 2, 0);
    }
}
