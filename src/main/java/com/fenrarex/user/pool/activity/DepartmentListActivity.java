/*
 * Shows a paged, pull-to-refresh list of hospitals for the department and city passed in the
 * launching intent, filtered by a district popup and a hospital-type popup. Startup reads the
 * intent extras, asks the presenter for the city's districts and runs a first refresh. Each
 * refresh or load-more sends the current cityId, countyId, hostype, level, department and page
 * values to the presenter, which answers through the DepartmentListContract.View callbacks. The
 * popups edit shared selection lists in place, and only their confirm buttons turn those
 * selections into countyId, hostype and level and start a new refresh. Closing a popup posts a
 * message to a weak-reference Handler that restores its tab's colour and icon, and tapping a
 * hospital opens a public or private doctor list.
 */
package com.fenrarex.user.pool.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.event.ConfirmSuccessEvent;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.bean.HospitalChoseBean;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.pool.activity.adapter.CharacterAdapter;
import com.fenrarex.user.pool.activity.adapter.ChoseAdapter;
import com.fenrarex.user.pool.activity.adapter.DepartmentListAdapter;
import com.fenrarex.user.pool.activity.adapter.DistractAdapter;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.contract.DepartmentListContract;
import com.fenrarex.user.pool.presenter.DepartmentListPresenter;
import com.fenrarex.user.widget.RecyclerRefreshLayout;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 科室列表
 */
public class DepartmentListActivity extends BaseCompatActivity implements View.OnClickListener, DepartmentListContract.View, RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {

    private static final String HOSPITAL_LIST_BEAN = "HospitalListBean";

    /**
     * Assigned only in setPresenter; iniData calls it at once, so it must already be set when
     * initData reaches iniData.
     */
    private DepartmentListPresenter mPresenter;
    private RecyclerRefreshLayout mRefreshLayout;
    private DepartmentListAdapter departmentListAdapter;
    private LinearLayout llNetworkAbnormal;
    private TitleBar titleBar;
    private LinearLayout llBlank;
    /**
     * Taken from the intent and sent unchanged with every list request; cateName is also the title
     * text.
     */
    private String cateIds;
    /**
     * Falls back to -1 when the launching intent carries no cityId extra.
     */
    private int cityId;
    private String cateName;
    private LinearLayout linearBottom;
    private LinearLayout linearDistract;
    private LinearLayout linearChoose;
    private TextView tvDistract;
    private TextView tvChoose;
    private ImageView imvDistract;
    private ImageView imvChoose;
    private View viewDiaphaneity;
    private GridView gridViewDistract;
    private GridView gridViewCharacter;
    private GridView gridViewChose;
    private TextView btDistractReset;
    private TextView btChooseReset;
    private TextView btDistractEnsure;
    private TextView btChooseEnsure;
    private PopupWindow mDistractWindow;
    private PopupWindow mChooseWindow;
    private RelativeLayout rlHospitalList;
    private RelativeLayout rlDistractBottom;
    private RelativeLayout rlChoseBottom;
    private TextView tvHospital;
    /**
     * Id of the confirmed district; 0 is the id given to the 不限 entry and the value the reset
     * button sets.
     */
    private int countyId;
    /**
     * Set to 0 by the 不限 choices, otherwise to one of the fixed numbers chosen in the
     * bt_choose_ensure branch.
     */
    private int hostype;
    /**
     * Null when no level applies; one of the ehLevel strings only when 综合医院 with a specific level
     * is confirmed.
     */
    private String level;

    private DistractAdapter distractAdapter;
    private CharacterAdapter mCharacterAdapter;
    private ChoseAdapter choseAdapter;
    View viewDistract;
    View viewChose;
    /**
     * One-based page of the latest request: onLoadMore raises it, onRefreshing sets it back to 1,
     * rollBackLoadMore lowers it after a failed load-more.
     */
    private int pageNum = 1;
    /**
     * Used both as the requested page size and as the threshold in showGetDataSuccess that decides
     * whether more pages exist.
     */
    private int pageSize = 10;

    /**
     * Set by onRefreshing so the next successful result replaces the list instead of being
     * appended, then cleared once that replace is done.
     */
    private boolean isRefresh = false;
    /**
     * Filled by showGetDistractsSuccess with the 不限 placeholder at index 0; the district grid
     * adapter and the reset button change the select flags in place.
     */
    private List<CityDistractBean> distractList = new ArrayList<>();
    /**
     * These option lists are built once by iniChoseData and handed by reference to the grid
     * adapters, so the confirm branch reads the selections the user made in the grids.
     */
    private List<HospitalChoseBean> levelList = new ArrayList<>();
    private List<HospitalChoseBean> characterList = new ArrayList<>();
    private List<HospitalChoseBean> departList = new ArrayList<>();
    /**
     * Holds the single 不限 entry shown in the second grid while the hospital type is 不限.
     */
    private List<HospitalChoseBean> unLimitList = new ArrayList<>();
    /**
     * Value from the last successful response, passed back with every request, refreshes included.
     */
    private int mPublicPageNum = 0;
    private boolean isLoadingMore = false;

    /**
     * Undoes the page increment of a failed load-more so the next attempt asks for the same page.
     * Example: page 2 is shown, onLoadMore moves to 3, a network error brings it back to 2, and
     * the next onLoadMore requests 3 again. It does nothing after a failed refresh, because
     * onRefreshing clears the flag.
     */
    private void rollBackLoadMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNum--;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // iniData, called from initData, uses titleBar and mRefreshLayout, so these views must be
        // bound here first.
        iniViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before any request starts and unregistered in onDestroy, so confirm events
        // are only received while this screen exists.
        EventBus.getDefault().register(this);
        // This presenter setup has to come before iniData, which calls mPresenter straight away.
        DepartmentListPresenter.init(this);
        iniData();
        // The option lists are only read when a popup opens, so building them after the first
        // request is enough.
        iniChoseData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmSuccessEvent(ConfirmSuccessEvent event) {
        // Closes this screen on the main thread whenever a ConfirmSuccessEvent is posted.
        finish();
    }

    /**
     * 测试cookie
     */
    public void setCookie() {
        // Sends one asynchronous request; neither callback changes any state of this screen.
        EztApi eztApi = EztNetManager.create(EztApi.class);
        eztApi.callTest("http://cookie-test.example/").enqueue(new ResponseCallback<Object>() {
            @Override
            public void responseSuccess(Call<Object> call, Response<Object> response) {
                response.body();
            }

            @Override
            public void responseFailure(Call<Object> call, Throwable t) {

            }
        });
    }


    /**
     * Builds the fixed filter options. The type list order 不限, 综合医院, 专科医院 must stay as it is,
     * because the type grid's click handler picks behaviour by position 0, 1 and 2. The defaults
     * set here (不限 type and level, 儿科 department) are the same ones resetChose and the type click
     * handler restore. Each call appends to the lists, so it runs once from initData.
     */
    private void iniChoseData() {
        // 医院等级 子数据
        HospitalChoseBean bean1 = new HospitalChoseBean();
        bean1.setStrName("不限");
        bean1.setSelect(true);
        HospitalChoseBean bean2 = new HospitalChoseBean();
        bean2.setStrName("三级");
        bean2.setSelect(false);
        HospitalChoseBean bean3 = new HospitalChoseBean();
        bean3.setStrName("二级");
        bean3.setSelect(false);
        HospitalChoseBean bean4 = new HospitalChoseBean();
        bean4.setStrName("一级");
        bean4.setSelect(false);
        levelList.add(bean1);
        levelList.add(bean2);
        levelList.add(bean3);
        levelList.add(bean4);

        // 医院类型 数据
        HospitalChoseBean mbean1 = new HospitalChoseBean();
        mbean1.setStrName("不限");
        mbean1.setSelect(true);
        HospitalChoseBean mbean2 = new HospitalChoseBean();
        mbean2.setStrName("综合医院");
        mbean2.setSelect(false);
        HospitalChoseBean mbean3 = new HospitalChoseBean();
        mbean3.setStrName("专科医院");
        mbean3.setSelect(false);
        characterList.add(mbean1);
        characterList.add(mbean2);
        characterList.add(mbean3);

        // 科室
        HospitalChoseBean ebean1 = new HospitalChoseBean();
        ebean1.setStrName("儿科");
        ebean1.setSelect(true);
        HospitalChoseBean ebean2 = new HospitalChoseBean();
        ebean2.setStrName("眼科");
        ebean2.setSelect(false);
        HospitalChoseBean ebean3 = new HospitalChoseBean();
        ebean3.setStrName("妇科");
        ebean3.setSelect(false);
        HospitalChoseBean ebean4 = new HospitalChoseBean();
        ebean4.setStrName("骨科");
        ebean4.setSelect(false);
        departList.add(ebean1);
        departList.add(ebean2);
        departList.add(ebean3);
        departList.add(ebean4);

        // 不限
        HospitalChoseBean fbean1 = new HospitalChoseBean();
        fbean1.setStrName("不限");
        fbean1.setSelect(true);
        unLimitList.add(fbean1);

    }

    /**
     * Binds the page views and wires the tabs, the network-error view, pull-to-refresh and item
     * clicks to this activity; the popup views are inflated later, on demand, in showPopuWindow.
     */
    private void iniViews() {

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);

        linearDistract = (LinearLayout) findViewById(R.id.linear_distract);
        linearChoose = (LinearLayout) findViewById(R.id.linear_choose);
        linearBottom = (LinearLayout) findViewById(R.id.linear_bottom);
        tvDistract = (TextView) findViewById(R.id.tv_distract);
        tvChoose = (TextView) findViewById(R.id.tv_choose);
        imvDistract = (ImageView) findViewById(R.id.imv_distract);
        imvChoose = (ImageView) findViewById(R.id.ima_choose);

        rlHospitalList = (RelativeLayout) findViewById(R.id.rl_hospital_list);
        rlDistractBottom = (RelativeLayout) findViewById(R.id.rl_distract_bottom);
        rlChoseBottom = (RelativeLayout) findViewById(R.id.rl_chose_bottom);

        llNetworkAbnormal = (LinearLayout) findViewById(R.id.ll_network_abnormal);
        mRefreshLayout = (RecyclerRefreshLayout) findViewById(R.id.refresh);
        llBlank = (LinearLayout) findViewById(R.id.ll_blank);
        viewDiaphaneity = findViewById(R.id.view_diaphaneity);

        rlDistractBottom.setOnClickListener(this);
        rlChoseBottom.setOnClickListener(this);
        llNetworkAbnormal.setOnClickListener(this);

        mRefreshLayout.setSuperRefreshLayoutListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        departmentListAdapter = new DepartmentListAdapter(this);
        departmentListAdapter.setContext(this);

        departmentListAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(departmentListAdapter);
    }

    /**
     * Reads the department and city from the intent, sets the title, then requests the districts
     * and the first page.
     */
    private void iniData() {
        cateName = getIntent().getStringExtra("deptName");
        cateIds = getIntent().getStringExtra("deptId");
        cityId = getIntent().getIntExtra("cityId", -1);

        titleBar.setTitle(cateName);

        // The result only fills distractList; the district grid is built from it when the popup
        // opens.
        mPresenter.getDistractList(cityId);

        // The first load uses the initial filters: countyId 0, hostype 0 and level null.
        onRefreshing();

    }

    @Override
    public void onClick(View v) {

        // One handler serves the tabs, the retry view and the popup buttons; the popup button
        // listeners are registered in showPopuWindow when each popup is first inflated.
        switch (v.getId()) {

            case R.id.rl_distract_bottom:
                // Dismissing the other popup fires its dismiss listener, so that tab goes back to
                // its normal colour and icon while this one turns blue.
                if (mChooseWindow != null) {
                    mChooseWindow.dismiss();
                }
                showPopuWindow(0);
                tvDistract.setTextColor(getResources().getColor(R.color.font_blue));
                imvDistract.setBackground(getResources().getDrawable(R.mipmap.icon_down));
                break;
            case R.id.blank_view:
                dismissPicPopup(0);
                break;
            // 提交
            case R.id.bt_distract_ensure:
                // With no districts loaded, confirm does nothing and the popup stays open.
                if (distractList == null) return;
                if (distractList.size() < 1)
                    return;
                // The last selected entry wins; if none is selected, countyId keeps its previous
                // value.
                for (CityDistractBean bean : distractList) {
                    if (bean.isSelect()) {
                        countyId = bean.getId();
                    }
                }
                // The new filter is applied by reloading from page 1 before the popup closes.
                onRefreshing();
                dismissPicPopup(1);
                break;
            case R.id.bt_distract_reset:
                if (distractList == null) return;
                if (distractList.size() < 0)
                    return;
                // countyId changes at once, so the next request uses 0 even without confirm, but
                // no reload starts here.
                countyId = 0;
                // Reselects the entry with id 0, which is the 不限 placeholder added in
                // showGetDistractsSuccess.
                for (CityDistractBean bean : distractList) {
                    if (bean.getId() == 0) {
                        bean.setSelect(true);
                    } else bean.setSelect(false);
                }
                // If the popup opened while the list was empty no adapter exists yet, so one is
                // created and the grid is sized here.
                if (distractAdapter == null) {
                    distractAdapter = new DistractAdapter(this, distractList);
                    gridViewDistract.setAdapter(distractAdapter);
                    setListViewHeightBasedOnChildren(gridViewDistract);
                } else {
                    distractAdapter.notifyAdapter(distractList);
                }
                break;

            case R.id.rl_chose_bottom:
                if (mDistractWindow != null) {
                    mDistractWindow.dismiss();
                }
                showPopuWindow(1);
                tvChoose.setTextColor(getResources().getColor(R.color.font_blue));
                imvChoose.setBackground(getResources().getDrawable(R.mipmap.icon_down));
                break;
            case R.id.chose_blank_view:
                dismissPicPopup(0);
                break;
            case R.id.bt_choose_ensure:
                // Maps the selections to request values. Traced: 综合医院 with 二级 gives hostype 400
                // and level ehLevel2; 综合医院 with 不限 gives 0 and null; 专科医院 with 眼科 gives 470 and
                // null; 不限 gives 0 and null. If no type is selected, level becomes null and
                // hostype keeps its last value.
                level = null;
                for (HospitalChoseBean characterBean : characterList) {
                    if (characterBean.isSelect()) {
                        if (characterBean.getStrName().equals("不限")) {
                            hostype = 0;
                            level = null;
                        } else if (characterBean.getStrName().equals("综合医院")) {
                            hostype = 400;
                            for (HospitalChoseBean levelBean : levelList) {
                                if (levelBean.isSelect()) {
                                    if (levelBean.getStrName().equals("不限")) {
                                        hostype = 0;
                                        level = null;
                                    } else if (levelBean.getStrName().equals("三级")) {
                                        level = "ehLevel3";
                                    } else if (levelBean.getStrName().equals("二级")) {
                                        level = "ehLevel2";
                                    } else if (levelBean.getStrName().equals("一级")) {
                                        level = "ehLevel1";
                                    }
                                }
                            }
                        } else if (characterBean.getStrName().equals("专科医院")) {
                            level = null;
                            for (HospitalChoseBean departBean : departList) {
                                if (departBean.isSelect()) {
                                    if (departBean.getStrName().equals("儿科")) {
                                        hostype = 442;
                                    } else if (departBean.getStrName().equals("眼科")) {
                                        hostype = 470;
                                    } else if (departBean.getStrName().equals("妇科")) {
                                        hostype = 471;
                                    } else if (departBean.getStrName().equals("骨科")) {
                                        hostype = 472;
                                    }
                                }
                            }
                        }
                    }
                }
                onRefreshing();
                dismissPicPopup(1);
                break;
            case R.id.bt_choose_reset:
                // Only the selections are reset; hostype and level keep their values until
                // confirm. choseAdapter is set, because this button exists only in the filter
                // popup, whose opening creates the adapter.
                resetChose();
                choseAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren(gridViewChose);
                break;


            case R.id.ll_network_abnormal:
                // Tapping the network-error view retries from page 1.
                onRefreshing();
                break;


        }
    }

    /**
     * Restores the defaults from iniChoseData: 不限 type, 不限 level, 儿科 department, and the single 不限
     * entry in the second grid.
     */
    private void resetChose() {
        // 重置特征
        for (HospitalChoseBean characterBean : characterList) {
            if (characterBean.getStrName().equals("不限")) {
                characterBean.setSelect(true);
            } else characterBean.setSelect(false);
            mCharacterAdapter.notifyData(characterList);
        }
        // 重置 等级
        for (HospitalChoseBean levelBean : levelList) {
            if (levelBean.getStrName().equals("不限")) {
                levelBean.setSelect(true);
            } else levelBean.setSelect(false);
        }
        // 重置 科室
        for (HospitalChoseBean departBean : departList) {
            if (departBean.getStrName().equals("儿科")) {
                departBean.setSelect(true);
            } else departBean.setSelect(false);
        }
        // 重置不限
        unLimitList.get(0).setSelect(true);
        choseAdapter.notifyDataChange(unLimitList, false);
    }

    /**
     * Receives 0 when the district popup closes and 1 when the filter popup closes.
     */
    Handler mHandler = new MyHandler(this);


    /**
     * Type 0 toggles the district popup and type 1 the filter popup; other values do nothing. Each
     * popup's view is inflated on first use and kept for later calls.
     */
    private void showPopuWindow(int type) {
        if (type == 0) {
            // 区域
            if (mDistractWindow == null) {
                viewDistract = View.inflate(this, R.layout.layout_distract_popu, null);
                mDistractWindow = new PopupWindow(viewDistract);

                btDistractReset = (TextView) viewDistract.findViewById(R.id.bt_distract_reset);
                btDistractEnsure = (TextView) viewDistract.findViewById(R.id.bt_distract_ensure);
                View blankView = viewDistract.findViewById(R.id.blank_view);
                gridViewDistract = (GridView) viewDistract.findViewById(R.id.gridView_distract);
                btDistractReset.setOnClickListener(this);
                btDistractEnsure.setOnClickListener(this);
                blankView.setOnClickListener(this);
            }

            if (mDistractWindow.isShowing()) {
                mDistractWindow.dismiss();
                viewDiaphaneity.setVisibility(View.GONE);
            } else {//没有显示则 显示 在固定位置的 下面
                viewDiaphaneity.setVisibility(View.VISIBLE);
                // The adapter is rebuilt on every opening so it reflects the latest distractList.
                // When the list is empty the districts are requested again, and since
                // showGetDistractsSuccess only fills the list, the grid shows them the next time
                // the popup opens.
                if (distractList.size() > 0) {
                    distractAdapter = new DistractAdapter(this, distractList);
                    gridViewDistract.setAdapter(distractAdapter);
                    setListViewHeightBasedOnChildren(gridViewDistract);
                } else {
                    mPresenter.getDistractList(cityId);
                }
                mDistractWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // Height is rlHospitalList's height minus linearBottom's, in pixels; for example
                // 1600 minus 120 gives 1480. Both heights are 0 until the views have been laid
                // out.
                mDistractWindow.setHeight(height(rlHospitalList, linearBottom));
                //设置popuWindow外部背景
                mDistractWindow.setBackgroundDrawable(new BitmapDrawable());
                //显示PopupWindow
                mDistractWindow.showAsDropDown(linearBottom);
            }

            // Set on every call, replacing the previous listener; on dismiss it hides the dim view
            // and posts message 0 so the district tab reverts.
            mDistractWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    viewDiaphaneity.setVisibility(View.GONE);
                    mHandler.sendMessage(mHandler.obtainMessage(0));
                }
            });
        } else if (type == 1) {
            // 筛选


            if (mChooseWindow == null) {
                viewChose = LayoutInflater.from(this).inflate(R.layout.layout_choose_popu, null);
                mChooseWindow = new PopupWindow(viewChose);
                gridViewCharacter = (GridView) viewChose.findViewById(R.id.gridView_character);
                gridViewChose = (GridView) viewChose.findViewById(R.id.gridView_chose);
                btChooseReset = (TextView) viewChose.findViewById(R.id.bt_choose_reset);
                btChooseEnsure = (TextView) viewChose.findViewById(R.id.bt_choose_ensure);
                tvHospital = (TextView) viewChose.findViewById(R.id.tv_hospital);
                final View choseBlankView = viewChose.findViewById(R.id.chose_blank_view);
                choseBlankView.setOnClickListener(this);
                btChooseReset.setOnClickListener(this);
                btChooseEnsure.setOnClickListener(this);

            }

            if (mChooseWindow.isShowing()) {
                viewDiaphaneity.setVisibility(View.GONE);
                mChooseWindow.dismiss();
            } else {//没有显示则 显示 在固定位置的 下面
                viewDiaphaneity.setVisibility(View.VISIBLE);

                // The adapters are rebuilt on each opening over the same shared lists, so
                // selections survive closing and reopening the popup.
                mCharacterAdapter = new CharacterAdapter(this, characterList);
                gridViewCharacter.setAdapter(mCharacterAdapter);

                choseAdapter = new ChoseAdapter(this, unLimitList);
                gridViewChose.setAdapter(choseAdapter);
                setListViewHeightBasedOnChildren(gridViewChose);

                mChooseWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mChooseWindow.setHeight(height(rlHospitalList, linearBottom));
                //设置popuWindow外部背景
                mChooseWindow.setBackgroundDrawable(new BitmapDrawable());
                //显示PopupWindow
                mChooseWindow.showAsDropDown(linearBottom);
                //gridView 1选中事件
                gridViewCharacter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int poision, long id) {

                        HospitalChoseBean bean = characterList.get(poision);
                        for (HospitalChoseBean characterBean : characterList) {
                            if (characterBean == bean) {
                                characterBean.setSelect(true);
                            } else characterBean.setSelect(false);
                        }
                        mCharacterAdapter.notifyData(characterList);

                        // Whichever sub-list gets hidden goes back to its default (儿科 for
                        // departments, 不限 for levels), so confirm only sees a choice in the list
                        // that is shown.
                        if (poision == 0) {
                            for (HospitalChoseBean departBean : departList) {
                                if (departBean.getStrName().equals("儿科")) {
                                    departBean.setSelect(true);
                                } else departBean.setSelect(false);
                            }
                            for (HospitalChoseBean levelBean : levelList) {
                                if (levelBean.getStrName().equals("不限")) {
                                    levelBean.setSelect(true);
                                } else levelBean.setSelect(false);
                            }
                            choseAdapter.notifyDataChange(unLimitList, false);
                        } else if (poision == 1) {
                            tvHospital.setText("医院等级");
                            for (HospitalChoseBean departBean : departList) {
                                if (departBean.getStrName().equals("儿科")) {
                                    departBean.setSelect(true);
                                } else departBean.setSelect(false);
                            }
                            choseAdapter.notifyDataChange(levelList, true);
                        } else if (poision == 2) {
                            tvHospital.setText("医院类型");
                            for (HospitalChoseBean levelBean : levelList) {
                                if (levelBean.getStrName().equals("不限")) {
                                    levelBean.setSelect(true);
                                } else levelBean.setSelect(false);
                            }
                            choseAdapter.notifyDataChange(departList, true);
                        }
                        setListViewHeightBasedOnChildren(gridViewChose);
                    }
                });
                //为取得选中状态
                for (HospitalChoseBean bean : characterList) {
                    if (bean.isSelect()) {
                        if (bean.getStrName().equals("不限")) {
                            choseAdapter.notifyDataChange(unLimitList, false);
                        } else if (bean.getStrName().equals("综合医院"))
                            choseAdapter.notifyDataChange(levelList, true);
                        else if (bean.getStrName().equals("专科医院"))
                            choseAdapter.notifyDataChange(departList, true);
                        setListViewHeightBasedOnChildren(gridViewChose);
                    }
                }


            }

            // Replaced on every call; on dismiss it hides the dim view and posts message 1 so the
            // filter tab reverts.
            mChooseWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    viewDiaphaneity.setVisibility(View.GONE);
                    mHandler.sendMessage(mHandler.obtainMessage(1));
                }
            });

        }
    }

    /**
     * Closes whichever popup is open, checking the district popup first; dismissing runs that
     * popup's dismiss listener, which resets its tab.
     */
    private void dismissPicPopup(int type) {
        if ((mDistractWindow != null && mDistractWindow.isShowing())) {
            viewDiaphaneity.setVisibility(View.GONE);
            mDistractWindow.dismiss();
        } else if (mChooseWindow != null && mChooseWindow.isShowing()) {
            viewDiaphaneity.setVisibility(View.GONE);
            mChooseWindow.dismiss();
        }

    }


    /**
     * 获取两个视图的高度差
     *
     * @param firstView
     * @param secondView
     */

    private int height(View firstView, View secondView) {
        // Result is in pixels and is 0 for both views before layout.
        return firstView.getHeight() - secondView.getHeight();
    }

    //Handler 弱引用
    static class MyHandler extends Handler {

        /**
         * The weak reference lets a finished activity be collected even while messages are still
         * queued; a collected activity makes handleMessage do nothing.
         */
        WeakReference<DepartmentListActivity> mActivity;

        MyHandler(DepartmentListActivity activity) {
            mActivity = new WeakReference<DepartmentListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final DepartmentListActivity activity = mActivity.get();
            if (activity != null) {
                // Reverts the colour and icon that onClick set when the matching popup opened:
                // what 0 is the district tab, 1 the filter tab.
                if (msg.what == 0) {
                    activity.tvDistract.setTextColor(activity.getResources().getColor(R.color.font_six));
                    activity.imvDistract.setBackground(activity.getResources().getDrawable(R.mipmap.icon_up));
                } else if (msg.what == 1) {
                    activity.tvChoose.setTextColor(activity.getResources().getColor(R.color.font_six));
                    activity.imvChoose.setBackground(activity.getResources().getDrawable(R.mipmap.icon_up));
                }
            }
        }
    }

    /**
     * Fixes the grid height by item count. Three items or fewer get dp_37, four to six get dp_92,
     * and more than six get dp_147. A grid with no adapter is left as it is.
     */
    public void setListViewHeightBasedOnChildren(GridView gridView) {
        // 获取listview的adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        gridView.getNumColumns();

        // 按条目数量设置固定高度
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (listAdapter.getCount() > 3 && listAdapter.getCount() <= 6) {
            params.height = (int) getResources().getDimension(R.dimen.dp_92);
        } else if (listAdapter.getCount() <= 3) {
            params.height = (int) getResources().getDimension(R.dimen.dp_37);
        } else if (listAdapter.getCount() > 6) {
            params.height = (int) getResources().getDimension(R.dimen.dp_147);
        }
        // Setting the params again makes the grid lay out with the new height; the height depends
        // only on item count, not on the number of columns.
        gridView.setLayoutParams(params);
    }

    /**
     * The first page after a refresh replaces the list, and later pages are appended. Fewer than
     * pageSize items means no more pages (STATE_NO_MORE), otherwise more can load
     * (STATE_LOAD_MORE). For example, 7 items with pageSize 10 gives STATE_NO_MORE. publicPageNum is kept and sent back with
     * the next request.
     */
    @Override
    public void showGetDataSuccess(List<HospitalListBean> hospitalList, int publicPageNum) {
        mRefreshLayout.onComplete();
        // Clearing the flag means a later error cannot roll back the page that has just loaded.
        isLoadingMore = false;
        mPublicPageNum = publicPageNum;
        llNetworkAbnormal.setVisibility(View.GONE);
        llBlank.setVisibility(View.GONE);

        if (isRefresh) {
            departmentListAdapter.clear();
            isRefresh = false;
        }
        // Without a refresh pending, this appends, so a load-more result follows the pages already
        // shown.
        departmentListAdapter.addAll(hospitalList);
        //是否加载更多
        departmentListAdapter.setState(hospitalList.size() < pageSize ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_LOAD_MORE, true);
    }

    /**
     * 得到区域集合
     * 设置“不限”为默认选中
     *
     * @param cityDistractBeanList
     */
    @Override
    public void showGetDistractsSuccess(List<CityDistractBean> cityDistractBeanList) {

        // Puts a 不限 entry with id 0 in front of the districts. The reset branch relies on id 0 to
        // reselect it. Each successful response replaces the previous entries.
        distractList.clear();
        CityDistractBean unLimitBean = new CityDistractBean();
        unLimitBean.setId(0);
        unLimitBean.setCountyname("不限");
        unLimitBean.setSelect(true);
        distractList.add(unLimitBean);
        // Server districts follow at index 1 onward, in response order.
        distractList.addAll(cityDistractBeanList);

    }

    /*
     * ======================================super recycler=============================
     */
    @Override
    public void showDataLoadFinish() {
        // Clearing the flag keeps a later error from rolling back the page count.
        isLoadingMore = false;
        // Posting defers the state change until the refresh layout's queued work has run on the
        // main thread.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                departmentListAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
            }
        });
    }

    @Override
    public void setPresenter(DepartmentListContract.Presenter presenter) {
        mPresenter = (DepartmentListPresenter) presenter;
    }

    @Override
    public void showNetworkStatusError() {
        // Undoes a pending load-more increment, then shows the retry view, whose click reloads
        // from page 1.
        rollBackLoadMore();
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        mRefreshLayout.onComplete();
    }

    @Override
    public void showResponseError(String message) {
        rollBackLoadMore();
        mRefreshLayout.onComplete();
    }

    @Override
    public void showResponseFailed(int resultStatus) {
        rollBackLoadMore();
        mRefreshLayout.onComplete();
    }

    @Override
    public void showRequestLoading() {
    }

    @Override
    public void cancelRequestLoading() {
    }


    @Override
    public void showDataBlank() {
        // The flag is cleared without rollback, so pageNum stays at the page that returned
        // nothing.
        isLoadingMore = false;
        llBlank.setVisibility(View.VISIBLE);
        llNetworkAbnormal.setVisibility(View.GONE);
        mRefreshLayout.onComplete();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshing() {
        // Also called directly by startup, confirm and retry, not only by pull-down. pageNum goes
        // back to 1 and isRefresh makes the result replace the list; mPublicPageNum keeps the
        // value from the last response.
        mRefreshLayout.setOnLoading(true);
        mRefreshLayout.setRefreshing(true);
        isRefresh = true;
        isLoadingMore = false;
        pageNum = 1;
        mPresenter.callDeptHospitalList(cityId, countyId, hostype, level, cateIds, cateName,
                String.valueOf(pageNum), String.valueOf(pageSize), mPublicPageNum);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; if the request fails, rollBackLoadMore lowers it
        // again.
        pageNum++;
        isLoadingMore = true;
        mPresenter.callDeptHospitalList(cityId, countyId, hostype, level, cateIds, cateName,
                String.valueOf(pageNum), String.valueOf(pageSize), mPublicPageNum);
    }

    @Override
    public void onItemClick(int position, long itemId) {
        // A hospitalOrigin of 1 opens DoctorListActivity, any other value
        // PrivateDoctorListActivity; both receive the department fields and the whole bean.
        HospitalListBean bean = departmentListAdapter.getItem(position);
        TCAgent.onEvent(this, "热门科室医院-科室点击", bean.getDeptName());
        Intent intent;
        if (bean.getHospitalOrigin() == 1) {//公立
            intent = new Intent(this, DoctorListActivity.class);
        } else {//私立
            intent = new Intent(this, PrivateDoctorListActivity.class);
        }
        intent.putExtra("deptId", bean.getDeptId());
        intent.putExtra("deptName", bean.getDeptName());
        intent.putExtra("ehPic", bean.getEhPic());
        intent.putExtra("hospitalBean", bean);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause ends the page under the same name, so each visible period is recorded as one
        // page view.
        TCAgent.onPageStart(this, "DepartmentListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "DepartmentListActivity");
    }
}
