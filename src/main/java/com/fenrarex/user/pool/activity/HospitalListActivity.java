/*
 * Shows the hospitals of one city as a paged list with pull-to-refresh and load-more, fetched
 * through HospitalListPresenter, and lets the user narrow it with two popup filters: district, and
 * a hospital characteristic with either a level or a department. The popups keep their state as
 * select flags on in-memory option lists; the ensure buttons turn those flags into countyId,
 * hostype and level, then call onRefreshing to query again from page 1. Presenter results come
 * back through the contract callbacks, which fill the adapter or show the blank or network-error
 * panel. A ConfirmSuccessEvent on the EventBus closes the screen.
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
import com.fenrarex.user.activity.HospitalHomeActivity;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.bean.HospitalChoseBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.pool.activity.adapter.CharacterAdapter;
import com.fenrarex.user.pool.activity.adapter.ChoseAdapter;
import com.fenrarex.user.pool.activity.adapter.DistractAdapter;
import com.fenrarex.user.pool.activity.adapter.HospitalListAdapter;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.contract.HospitalListContract;
import com.fenrarex.user.pool.presenter.HospitalListPresenter;
import com.fenrarex.user.widget.RecyclerRefreshLayout;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部医院---activity
 */
public class HospitalListActivity extends BaseCompatActivity implements View.OnClickListener ,
        HospitalListContract.View ,RecyclerRefreshLayout.SuperRefreshLayoutListener  ,
        BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Extra key under which the tapped hospital is passed to HospitalHomeActivity; the receiver
     * must read the same key.
     */
    private static final String HOSPITAL_LIST_BEAN = "HospitalListBean";
    //-------------------------------医院筛选-------------------------------------
    private LinearLayout llDistract;
    /**
     * Bottom filter bar; both popups drop down from it, and its height is subtracted to size them.
     */
    private LinearLayout linearBottom;
    private LinearLayout linearChoose;
    /**
     * Each popup is built on its first opening and reused afterwards, so its views and listeners
     * are set only once.
     */
    private PopupWindow mDistractWindow,mChooseWindow;
    private TextView tvDistract,tvChoose;
    private ImageView imvDistract,imvChoose;
    private TextView btDistractEnsure,btDistractReset,btChooseEnsure,btChooseReset;
    /**
     * gridViewChose shows unLimitList, levelList or departList, depending on the selected
     * characteristic.
     */
    private GridView gridViewDistract,gridViewCharacter,gridViewChose;
    /**
     * Dimming overlay, made visible while either popup is open and hidden by the popups' dismiss
     * listeners.
     */
    private View viewDiaphaneity;
    private DistractAdapter distractAdapter;
    private ChoseAdapter choseAdapter;
    private CharacterAdapter mCharacterAdapter;
    /**
     * Root views of the two popups, inflated once in showPopuWindow.
     */
    View viewDistract,viewChose;
    private TextView tvHospital;

    /**
     * Assigned only in setPresenter; every request goes through it.
     */
    private HospitalListPresenter mPresenter;



    /**
     * Its height minus linearBottom's height is the height given to both popups.
     */
    private RelativeLayout rlHospitalList;
    //-----------------物理位置筛选--------------------------------------------------------------
    private RelativeLayout rlDistractBottom,rlChoseBottom;
    private TitleBar titleBar;
    /**
     * Taken from the launching intent, with 2 when the extra is missing; sent with every list
     * request.
     */
    private int cityId;              //城市id
    /**
     * 0 means no district filter, matching the id 0 of the "不限" entry added in
     * showGetDistractsSuccess.
     */
    private int countyId;            //区id
    /**
     * 0 means no type filter; set only when the choose popup's ensure button is pressed.
     */
    private int hostype;             //医院类型id
    /**
     * null means no level filter; one of the "ehLevel" strings when a general hospital level is
     * chosen.
     */
    private String level;            //医院等级
    //-------------------------全部医院列表-------------------------------------------------------
    private RecyclerRefreshLayout mRefreshLayout;   //上拉加载控件
    private HospitalListAdapter hospitalListAdapter;
    /**
     * Reset to 1 by onRefreshing and raised by onLoadMore; sent to the presenter as a string.
     */
    private int pageNum=1;
    /**
     * Also the full-page size: a result shorter than 10 makes the adapter show no-more.
     */
    private int pageSize=10;
    /**
     * Set by onRefreshing and cleared by showGetDataSuccess, so the adapter is emptied once before
     * the first page of a new query. mPublicPageNum below holds the page value last returned by
     * the presenter and is sent with load-more requests.
     */
    private boolean isRefresh=false;
    //设置默认页数为0
    private int mPublicPageNum=0;
    //    网络异常实现刷新
    private LinearLayout llNetworkAbnormal;
    //数据为空
    private LinearLayout llBlank;


    /**
     * Layout the base activity inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Binds views and listeners; the popups' own views are bound later, on first opening.
        iniViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with register in initData; without it the bus would keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ConfirmSuccessEvent posted on the default bus closes this list; MAIN mode runs finish on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfirmSuccessEvent event) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);

        // mPresenter is only assigned in setPresenter, so the calls below rely on this init
        // handing the presenter back through it.
        HospitalListPresenter.init(this);

        Intent intent=getIntent();
        // The city stays fixed for the life of the screen; only the district and type filters
        // change.
        cityId=intent.getIntExtra("cityId",2);     //城市id
        // Districts arrive later in showGetDistractsSuccess; if they have not arrived when the
        // district popup opens, showPopuWindow requests them again.
        mPresenter.getDistractList(cityId);        //初始化区数据
        // First page with no district or type filter, since countyId and hostype start at 0 and
        // level at null.
        onRefreshing();
        // The option lists must be filled before the choose popup opens, because its adapters and
        // click handler read them by position.
        iniChoseData();
    }




    /**
     * 初始化选择条目数据
     */
    private List<CityDistractBean> distractList=new ArrayList<>();
    /**
     * Each HospitalChoseBean list is a single-choice group whose select flags are the popup's only
     * state; bt_choose_ensure reads them back into hostype and level.
     */
    private List<HospitalChoseBean> levelList=new ArrayList<>();
    private List<HospitalChoseBean> characterList=new ArrayList<>();
    private List<HospitalChoseBean> departList=new ArrayList<>();
    private List<HospitalChoseBean> unLimitList=new ArrayList<>();
    /**
     * Builds the fixed options in display order; the order matters because the characteristic
     * click handler switches on positions 0, 1 and 2.
     */
    private void iniChoseData(){
        //等级数据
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

        // levelList order is "不限", "三级", "二级", "一级", with "不限" selected by default.
        levelList.add(bean1);
        levelList.add(bean2);
        levelList.add(bean3);
        levelList.add(bean4);

        //医院特征数据
        HospitalChoseBean character1 = new HospitalChoseBean();
        character1.setStrName("不限");
        character1.setSelect(true);

        HospitalChoseBean character2 = new HospitalChoseBean();
        character2.setStrName("综合医院");
        character2.setSelect(false);

        HospitalChoseBean character3 = new HospitalChoseBean();
        character3.setStrName("专科医院");
        character3.setSelect(false);


        // Positions 0, 1 and 2 here are "不限", "综合医院" and "专科医院"; the item click handler depends on
        // this order.
        characterList.add(character1);
        characterList.add(character2);
        characterList.add(character3);

        //科室数据
        HospitalChoseBean hospital1 = new HospitalChoseBean();
        hospital1.setStrName("儿科");
        // The department group has no "不限" entry, so its default is "儿科"; choosing "专科医院" without
        // touching departments filters by the type id 442.
        hospital1.setSelect(true);

        HospitalChoseBean hospital2 = new HospitalChoseBean();
        hospital2.setStrName("眼科");
        hospital2.setSelect(false);

        HospitalChoseBean hospital3 = new HospitalChoseBean();
        hospital3.setStrName("妇科");
        hospital3.setSelect(false);

        HospitalChoseBean hospital4 = new HospitalChoseBean();
        hospital4.setStrName("骨科");
        hospital4.setSelect(false);

        departList.add(hospital1);
        departList.add(hospital2);
        departList.add(hospital3);
        departList.add(hospital4);

        //不限数据
        HospitalChoseBean unLimit = new HospitalChoseBean();
        unLimit.setStrName("不限");
        unLimit.setSelect(true);

        // Single selected entry shown in the conditions grid while the characteristic is "不限".
        unLimitList.add(unLimit);
    }

    /**
     * 初始化布局
     */
    private void iniViews(){
        //---------------------------------物理位置筛选-----------------------------------------
        titleBar= (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        llDistract= (LinearLayout) findViewById(R.id.linear_distract);
        linearChoose= (LinearLayout) findViewById(R.id.linear_choose);
        linearBottom= (LinearLayout) findViewById(R.id.linear_bottom);

        tvDistract= (TextView) findViewById(R.id.tv_distract);
        tvChoose= (TextView) findViewById(R.id.tv_choose);

        imvDistract= (ImageView) findViewById(R.id.imv_distract);
        imvChoose= (ImageView) findViewById(R.id.ima_choose);
        rlHospitalList= (RelativeLayout) findViewById(R.id.rl_hospital_list);

        //筛选弹窗
        rlDistractBottom= (RelativeLayout) findViewById(R.id.rl_distract_bottom);
        rlChoseBottom= (RelativeLayout) findViewById(R.id.rl_chose_bottom);
        llNetworkAbnormal = (LinearLayout) findViewById(R.id.ll_network_abnormal);
        mRefreshLayout = (RecyclerRefreshLayout) findViewById(R.id.refresh);
        llBlank  = (LinearLayout) findViewById(R.id.ll_blank);
        viewDiaphaneity =  findViewById(R.id.view_diaphaneity);
        // Bottom tabs and the error panel route to onClick; popup buttons are added to the same
        // switch when each popup is built.
        rlDistractBottom.setOnClickListener(this);
        rlChoseBottom.setOnClickListener(this);
        llNetworkAbnormal.setOnClickListener(this);
        // Pull-down calls onRefreshing and reaching the end calls onLoadMore.
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        //-----------------------------医院列表--------------------------------------------------
        RecyclerView recyclerView= (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        hospitalListAdapter=new HospitalListAdapter(this);
        // Row taps go to onItemClick, which opens the hospital's page.
        hospitalListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(hospitalListAdapter);
    }

    @Override
    public void onClick(View v) {
        // One switch serves the bottom tabs, the buttons and blank areas inside both popups, and
        // the retry panel.
        switch (v.getId()) {
            case R.id.rl_distract_bottom:{      //区域筛选
                // Only one popup shows at a time; closing the other fires its dismiss listener,
                // which resets its tab style.
                if(mChooseWindow!=null){
                    mChooseWindow.dismiss();
                }
                // Toggles: a second tap on the tab closes the window instead of reopening it.
                showPopuWindow(0);          //0：区域窗口，1：筛选窗口
                // The tab turns blue here even when the tap closed the window; the dismiss
                // listener's Handler message runs after onClick returns and sets it back to
                // font_six, so the final color matches the window state.
                tvDistract.setTextColor(getResources().getColor(R.color.font_blue));
                imvDistract.setBackground(getResources().getDrawable(R.mipmap.icon_down));
            }
            break;
            case R.id.rl_chose_bottom:{      //条件筛选
                if(mDistractWindow!=null){
                    mDistractWindow.dismiss();
                }
                showPopuWindow(1);
                tvChoose.setTextColor(getResources().getColor(R.color.font_blue));
                imvChoose.setBackground(getResources().getDrawable(R.mipmap.icon_down));
            }
            break;
            // Only restores the "不限" district (id 0) in the grid and countyId; the list is not
            // queried until ensure is pressed.
            case R.id.bt_distract_reset:{       //重置按钮
                if(distractList==null){
                    return;
                }
                if(distractList.size()<0){
                    return;
                }
                countyId=0;//重置区id为0
                for(CityDistractBean distractBean:distractList){
                    if(distractBean.getId() == 0){
                        distractBean.setSelect(true);
                    }else{
                        distractBean.setSelect(false);
                    }
                }
                // The reset button lives inside the district popup, so gridViewDistract already
                // exists when this runs.
                if(distractAdapter==null){
                    distractAdapter=new DistractAdapter(this,distractList);
                    gridViewDistract.setAdapter(distractAdapter);
                    setListViewHeightBasedOnChildren(gridViewDistract);
                }else {
                    distractAdapter.notifyAdapter(distractList);
                }
            }
            break;
            // An empty district list returns without querying or closing the popup.
            case R.id.bt_distract_ensure:{       //确认按钮
                if(distractList==null){
                    return;
                }
                if(distractList.size()<1){
                    return;
                }
                // countyId takes the id of the selected entry; if several were selected, the last
                // one wins, and if none is, countyId keeps its previous value.
                for(CityDistractBean distractBean:distractList){
                    if(distractBean.isSelect()){
                        countyId=distractBean.getId();
                    }
                }
                onRefreshing();
                // Closes whichever popup is showing; the argument is not examined.
                dismissPicPopup(1); //关闭弹窗

            }
            break;
            // Maps the selections to request filters. For example, "综合医院" with "二级" gives hostype
            // 400 and level "ehLevel2"; "综合医院" with "不限" gives hostype 0 and level null, the same
            // as no filter; "专科医院" with "眼科" gives hostype 470 and level null.
            case R.id.bt_choose_ensure:         //筛选按钮
                // Cleared first so a level from an earlier query does not survive a change of
                // characteristic.
                level=null;
                for(HospitalChoseBean characterBean:characterList){
                    if(characterBean.isSelect()){
                        if(characterBean.getStrName().equals("不限")){//医院特征为不限
                            hostype=0;
                            level=null;
                        }else if(characterBean.getStrName().equals("综合医院")){

                            hostype=400;//医院特征为综合医院
                            //等级选择状态
                            for(HospitalChoseBean levelBean:levelList){
                                if(levelBean.isSelect()){
                                    if(levelBean.getStrName().equals("不限")){  //不限状态（默认选中）
                                        hostype=0;
                                        level=null;
                                    }else if(levelBean.getStrName().equals("三级")){
                                        level="ehLevel3";
                                    }else if(levelBean.getStrName().equals("二级")){
                                        level="ehLevel2";
                                    }else if(levelBean.getStrName().equals("一级")){
                                        level="ehLevel1";
                                    }
                                }
                            }

                        }else if(characterBean.getStrName().equals("专科医院")){
                            level=null;
                            //医院类型
                            for(HospitalChoseBean departBean:departList){
                                if(departBean.isSelect()){
                                    if(departBean.getStrName().equals("儿科")){
                                        hostype=442;
                                    }else if(departBean.getStrName().equals("眼科")){
                                        hostype=470;
                                    }else if(departBean.getStrName().equals("妇科")){
                                        hostype=471;
                                    }else if(departBean.getStrName().equals("骨科")){
                                        hostype=472;
                                    }

                                }
                            }

                        }
                    }
                }


                onRefreshing();
                dismissPicPopup(1); //关闭弹窗
                break;
            // Restores the default selections and redraws the grids without querying; countyId,
            // hostype and level keep their values until ensure is pressed.
            case R.id.bt_choose_reset:      //重置按钮
                resetChose();
                setListViewHeightBasedOnChildren(gridViewChose);
                break;
            // Retry from the network-error panel reloads page 1 with the current filters.
            case R.id.ll_network_abnormal:       //刷新
                onRefreshing();
                break;
            // Tapping the empty area below either popup closes it.
            case R.id.blank_view:         //关掉
                dismissPicPopup(0);
                break;
            case R.id.chose_blank_view:
                dismissPicPopup(0);
                break;
            default:
                break;
        }
    }

    /**
     * 重置选择
     */
    private void resetChose(){
        //医院特征
        for(HospitalChoseBean characterBean:characterList){
            // Restores the defaults that iniChoseData sets. mCharacterAdapter and choseAdapter are
            // created when the choose popup opens, and the reset button exists only inside that
            // popup.
            if(characterBean.getStrName().equals("不限")){
                characterBean.setSelect(true);
            }else{
                characterBean.setSelect(false);
            }
            mCharacterAdapter.notifyData(characterList);
        }
        //医院等级
        for(HospitalChoseBean levelBean:levelList){
            if(levelBean.getStrName().equals("不限")){
                levelBean.setSelect(true);
            }else{
                levelBean.setSelect(false);
            }

        }
        //科室
        for(HospitalChoseBean departBean:departList){
            if(departBean.getStrName().equals("儿科")){
                departBean.setSelect(true);
            }else{
                departBean.setSelect(false);
            }
        }
        // With the characteristic back to "不限", the conditions grid shows only the unLimit entry.
        unLimitList.get(0).setSelect(true);
        choseAdapter.notifyDataChange(unLimitList,false);

    }

    /**
     * 创建PopupWindow
     * @param type  表示医院区域弹窗还是筛选弹窗  0:区域窗口  1：筛选窗口
     */
    private void showPopuWindow(int type){
        // type 0 toggles the district popup and type 1 the conditions popup; other values do
        // nothing.
        if(type == 0){   //医院所在区域
            if (mDistractWindow == null) {
                viewDistract = View.inflate(this, R.layout.layout_distract_popu,null);
                mDistractWindow = new PopupWindow(viewDistract);
                btDistractReset= (TextView) viewDistract.findViewById(R.id.bt_distract_reset);
                btDistractEnsure= (TextView) viewDistract.findViewById(R.id.bt_distract_ensure);
                View blankView=viewDistract.findViewById(R.id.blank_view);
                gridViewDistract= (GridView) viewDistract.findViewById(R.id.gridView_distract);
                btDistractReset.setOnClickListener(this);
                btDistractEnsure.setOnClickListener(this);
                blankView.setOnClickListener(this);

            }
            // A showing window is closed, which makes this call a toggle.
            if(mDistractWindow.isShowing()){
                mDistractWindow.dismiss();
                viewDiaphaneity.setVisibility(View.GONE);
            }else {
                viewDiaphaneity.setVisibility(View.VISIBLE);
                // A new adapter over the same distractList on each opening shows the current
                // select flags. If the list is still empty, districts are requested again and the
                // window opens without them.
                if(distractList.size()>0){
                    distractAdapter=new DistractAdapter(this,distractList);
                    gridViewDistract.setAdapter(distractAdapter);
                    setListViewHeightBasedOnChildren(gridViewDistract);
                }else {
                    mPresenter.getDistractList(cityId);//重新加载区列表
                }

                mDistractWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // Measured at opening time from laid-out views. For example, a 1500 px list area
                // and a 120 px bar give a 1380 px window.
                mDistractWindow.setHeight(height(rlHospitalList, linearBottom));
                mDistractWindow.showAsDropDown(linearBottom);
            }
            // Reassigned on every call; on dismiss it hides the overlay and posts message 0 so the
            // Handler restores the district tab's style.
            mDistractWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    viewDiaphaneity.setVisibility(View.GONE);
                    mHandler.sendMessage(mHandler.obtainMessage(0));
                }
            });
        }else if(type == 1){      //医院选择条件弹窗
            // Built once; the reset, ensure and blank-area clicks all go to onClick.
            if(mChooseWindow == null){
                viewChose = LayoutInflater.from(this).inflate(R.layout.layout_choose_popu,null);
                mChooseWindow = new PopupWindow(viewChose);
                gridViewCharacter= (GridView) viewChose.findViewById(R.id.gridView_character);
                gridViewChose= (GridView) viewChose.findViewById(R.id.gridView_chose);
                btChooseReset= (TextView) viewChose.findViewById(R.id.bt_choose_reset);
                btChooseEnsure= (TextView) viewChose.findViewById(R.id.bt_choose_ensure);
                tvHospital= (TextView) viewChose.findViewById(R.id.tv_hospital);
                View choseBlankView=viewChose.findViewById(R.id.chose_blank_view);


                choseBlankView.setOnClickListener(this);
                btChooseReset.setOnClickListener(this);
                btChooseEnsure.setOnClickListener(this);

            }
            if(mChooseWindow.isShowing()){
                mChooseWindow.dismiss();
                viewDiaphaneity.setVisibility(View.GONE);
            }else {
                viewDiaphaneity.setVisibility(View.VISIBLE);
                // New adapters on each opening read the same option lists, so selections made
                // earlier stay visible.
                mCharacterAdapter=new CharacterAdapter(this,characterList);
                gridViewCharacter.setAdapter(mCharacterAdapter);
                choseAdapter=new ChoseAdapter(this,unLimitList);
                gridViewChose.setAdapter(choseAdapter);
                setListViewHeightBasedOnChildren(gridViewChose);

                mChooseWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mChooseWindow.setHeight(height(rlHospitalList, linearBottom));
                mChooseWindow.setBackgroundDrawable(new BitmapDrawable());
                mChooseWindow.showAsDropDown(linearBottom);


                // Keeps the characteristic group single-choice and swaps the conditions grid to
                // the group that belongs to it.
                gridViewCharacter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int poision, long id) {
                        // Selection is matched by reference, so exactly the tapped bean is
                        // flagged.
                        HospitalChoseBean hospitalChoseBean=characterList.get(poision);

                        // Analytics event carrying the tapped characteristic's name.
                        TCAgent.onEvent(HospitalListActivity.this,"医院筛选点击",hospitalChoseBean.getStrName());
                        for(HospitalChoseBean characterBean:characterList){
                            if(characterBean==hospitalChoseBean){
                                characterBean.setSelect(true);
                            }else{
                                characterBean.setSelect(false);
                            }
                        }
                        mCharacterAdapter.notifyData(characterList);

                        // Positions follow characterList order: 0 "不限", 1 "综合医院", 2 "专科医院".
                        if(poision == 0){
                            //不限：科室恢复为儿科选中
                            for(HospitalChoseBean departBean:departList){
                                if(departBean.getStrName().equals("儿科")){
                                    departBean.setSelect(true);
                                }else{
                                    departBean.setSelect(false);
                                }
                            }
                            //医院等级恢复为不限选中
                            for(HospitalChoseBean levelBean:levelList){
                                if(levelBean.getStrName().equals("不限")){
                                    levelBean.setSelect(true);
                                }else{
                                    levelBean.setSelect(false);
                                }
                            }
                            choseAdapter.notifyDataChange(unLimitList,false);
                        }else if(poision == 1){             //综合医院
                            // Subtitle above the conditions grid, set to match the group it now
                            // shows.
                            tvHospital.setText("医院等级");
                            //科室恢复为儿科选中
                            for(HospitalChoseBean departBean:departList){
                                if(departBean.getStrName().equals("儿科")){
                                    departBean.setSelect(true);
                                }else{
                                    departBean.setSelect(false);
                                }
                            }

                            choseAdapter.notifyDataChange(levelList,true);
                        }else if(poision == 2){          //专科医院
                            tvHospital.setText("医院类型");       //子标题
                            //医院等级恢复为不限选中
                            for(HospitalChoseBean levelBean:levelList){
                                if(levelBean.getStrName().equals("不限")){
                                    levelBean.setSelect(true);
                                }else{
                                    levelBean.setSelect(false);
                                }
                            }
                            choseAdapter.notifyDataChange(departList,true);

                        }
                        // Resizes after the swap, for example 4 levels give dp_92 and the single
                        // unLimit entry gives dp_37.
                        setListViewHeightBasedOnChildren(gridViewChose);
                    }
                });
                //按当前选中的医院特征刷新条件列表
                for(HospitalChoseBean bean:characterList){
                    if(bean.isSelect()){
                        if(bean.getStrName().equals("不限")){
                            choseAdapter.notifyDataChange(unLimitList,false);
                        }else if(bean.getStrName().equals("综合医院")){
                            choseAdapter.notifyDataChange(levelList,true);
                        }else if(bean.getStrName().equals("专科医院")){
                            choseAdapter.notifyDataChange(departList,true);
                        }
                        setListViewHeightBasedOnChildren(gridViewChose);
                    }
                }

            }
            // Hides the overlay and posts message 1 so the Handler restores the choose tab's
            // style.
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
     * Created during construction on the main thread, so its messages run there after the current
     * click handling finishes. what 0 resets the district tab and what 1 the choose tab.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 0){
                tvDistract.setTextColor(getResources().getColor(R.color.font_six));
                imvDistract.setBackground(getResources().getDrawable(R.mipmap.icon_up));
            }else if(msg.what == 1){
                tvChoose.setTextColor(getResources().getColor(R.color.font_six));
                imvChoose.setBackground(getResources().getDrawable(R.mipmap.icon_up));
            }
        }
    };


    /**
     * 如果窗口存在，则销毁
     */
    private void dismissPicPopup(int type) {
        // The district window is checked first; at most one window is closed per call, and its
        // dismiss listener still posts the tab reset.
        if(mDistractWindow!=null && mDistractWindow.isShowing()){
            mDistractWindow.dismiss();
            viewDiaphaneity.setVisibility(View.GONE);
        }else if(mChooseWindow!=null && mChooseWindow.isShowing()){
            mChooseWindow.dismiss();
            viewDiaphaneity.setVisibility(View.GONE);
        }

    }
    /**
     * popuwindow高度
     */
    private int height(View view,View otherView){
        // Space between the bottom bar and the end of the list area; both views must already be
        // laid out or the result is 0 or wrong.
        return view.getHeight()-otherView.getHeight();
    }

    /**
     * GirdView高度按条目数量取固定尺寸
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Gives the grid one of three fixed heights from its adapter's item count; it is called
        // after every list swap, so a grid without an adapter keeps its size.
        if (listAdapter == null) {
            return;
        }

        listView.getNumColumns();

        // 获取 gridview 的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Heights go by item count: up to 3 items use dp_37, 4 to 6 use dp_92, and more than 6 use
        // dp_147.
        if (listAdapter.getCount() > 3 && listAdapter.getCount() <= 6) {
            params.height = (int) getResources().getDimension(R.dimen.dp_92);
        }else if(listAdapter.getCount() <= 3){
            params.height = (int) getResources().getDimension(R.dimen.dp_37);
        }
        else if(listAdapter.getCount() > 6){
            params.height = (int) getResources().getDimension(R.dimen.dp_147);
        }
        // 设置高度
        listView.setLayoutParams(params);
    }

    @Override
    public void showGetDataSuccess(List<HospitalListBean> hospitalListBeanList, int publicPageNum) {
        // The page value from the presenter is kept for the next onLoadMore request.
        mPublicPageNum = publicPageNum;
        mRefreshLayout.onComplete();
        llNetworkAbnormal.setVisibility(View.GONE);
        llBlank.setVisibility(View.GONE);
        //如果是刷新的话，先清空数据
        if (isRefresh) {
            // Only the first result after onRefreshing clears the list; load-more results are
            // appended.
            hospitalListAdapter.clear();
            isRefresh=false;
        }
        hospitalListAdapter.addAll(hospitalListBeanList);
        //判断是否还有更多数据
        hospitalListAdapter.setState(hospitalListBeanList.size() < pageSize ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_LOAD_MORE, true);

    }

    /**
     * Prepends a selected "不限" entry with id 0, which the reset button and countyId 0 rely on.
     * Each call appends to the existing list.
     */
    @Override
    public void showGetDistractsSuccess(List<CityDistractBean> cityDistractBeanList) {
        CityDistractBean cityDistractBean=new CityDistractBean();
        cityDistractBean.setId(0);
        cityDistractBean.setCountyname("不限");
        cityDistractBean.setSelect(true);
        distractList.add(cityDistractBean);
        distractList.addAll(cityDistractBeanList);
    }

    @Override
    public void showDataLoadFinish() {
        // Posted so the footer change runs after any pending layout pass of the refresh view.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                hospitalListAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
            }
        });
    }

    @Override
    public void setPresenter(HospitalListContract.Presenter presenter) {
        // The cast fails with ClassCastException for any other Presenter implementation.
        mPresenter=(HospitalListPresenter)presenter;
    }

    @Override
    public void showNetworkStatusError() {
        // The retry panel stays visible until a success or blank result hides it; tapping it calls
        // onRefreshing.
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        mRefreshLayout.onComplete();
    }

    @Override
    public void showResponseError(String msg) {
        // Only a toast; the list and panels stay as they were.
        ToastHelper.show(msg);
        mRefreshLayout.onComplete();
    }

    @Override
    public void showResponseFailed(int code) {
        // Treated like a network error: the retry panel is shown whatever the code is.
        llNetworkAbnormal.setVisibility(View.VISIBLE);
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
        // Blank panel for a query with no hospitals; the error panel is hidden so the two never
        // overlap.
        mRefreshLayout.onComplete();
        llBlank.setVisibility(View.VISIBLE);
        llNetworkAbnormal.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshing() {
        // Shows the spinner even when called from code, such as after a filter change or a retry.
        mRefreshLayout.setOnLoading(true);
        mRefreshLayout.setRefreshing(true);
        isRefresh=true;
        // Page 1 with the current filters; isRefresh makes the result replace the list instead of
        // extending it.
        pageNum=1;
        //页数变量默认为0
        mPublicPageNum = 0;
        mPresenter.callHospitalList(cityId,mPublicPageNum,countyId,hostype,level,String.valueOf(pageNum),String.valueOf(pageSize));
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request and sent with the page value the server returned last.
        pageNum++;
        mPresenter.callHospitalList(cityId ,mPublicPageNum ,countyId,hostype,level,String.valueOf(pageNum),String.valueOf(pageSize));
    }

    @Override
    public void onItemClick(int position, long itemId) {
        // The adapter may yield no item for the tapped position, and then nothing opens.
        HospitalListBean hospitalListBean=hospitalListAdapter.getItem(position);
        if (hospitalListBean==null) {
            return;
        }

        TCAgent.onEvent(this,"点击某个医院",hospitalListBean.getEhName());//医院名称
        Intent intent=new Intent(this,HospitalHomeActivity.class);
        // This putExtra overload requires HospitalListBean to be Serializable or Parcelable.
        intent.putExtra(HOSPITAL_LIST_BEAN,hospitalListBean);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics SDK can time each visit to this page.
        TCAgent.onPageStart(this,"城市医院列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must use the same page name as onPageStart for the visit to be matched.
        TCAgent.onPageEnd(this,"城市医院列表");
    }
}
