/*
 * Builds the home screen as a four-column grid of a banner, four entry tiles, up to eight popular
 * departments, a three-picture block and news items, fed by presenter callbacks and a greenDAO
 * cache. setPresenter loads the cached banner pictures and departments, then onRefresh asks the
 * presenter for pictures, departments, appointment cities, news and, when not cached, all
 * provinces. Each show callback stores its data in fields and ends the pull-to-refresh, and
 * RefreshDepartData rebuilds mData from those shared fields once departments exist. A Baidu
 * location listener fills currentCity, saves coordinates and may offer a city switch, while
 * mHandler applies the chosen city to the header and the saved BaseInfo.
 */
package com.fenrarex.user.main.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briteto.greendao.gen.BannerPictureDao;
import com.briteto.greendao.gen.GreenDaoManager;
import com.briteto.greendao.gen.PopularDepartBeanDao;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.bean.BaseInfo;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.main.activity.MessageListActivity;
import com.fenrarex.user.main.activity.SearchActivity;
import com.fenrarex.user.main.bean.BannerPicture;
import com.fenrarex.user.main.bean.BannerPictureList;
import com.fenrarex.user.main.bean.BaseHomeMultiItemBean;
import com.fenrarex.user.main.bean.CitysBean;
import com.fenrarex.user.main.bean.HeadLineBean;
import com.fenrarex.user.main.bean.NewsBean;
import com.fenrarex.user.main.bean.PopularDepartBean;
import com.fenrarex.user.main.bean.UIThreePartBean;
import com.fenrarex.user.main.bean.UiImageTextBean;
import com.fenrarex.user.main.bean.UiTitleBean;
import com.fenrarex.user.main.contract.FirstPageContract;
import com.fenrarex.user.main.fragment.adapter.HomePageAdapter;
import com.fenrarex.user.main.presenter.FirstPagePresenter;
import com.fenrarex.user.pool.activity.FilterHospitalActivity;
import com.fenrarex.user.pool.activity.GuidePoolActivity;
import com.fenrarex.user.service.LocationService;
import com.fenrarex.user.widget.CustomAlertDialog;
import com.fenrarex.user.widget.FlowLayout;
import com.fenrarex.user.widget.SearchListview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends Fragment implements FirstPageContract.View, View.OnClickListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, HomePageAdapter.OnBannerClickListener, HomePageAdapter.OnThreeClickListener {

    /**
     * Static so the static showPushMsg can reach the red dot without an instance; showPushMsg
     * checks it for null before touching it.
     */
    private static ImageView imvMsgCircle;   //信息提醒  消息图标右上角红色圆点

    /**
     * Clears the static dot reference when the view goes away, so showPushMsg does nothing until
     * onCreateView assigns a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imvMsgCircle = null;
    }
    /**
     * Written only by updateCityId and passed to the search and pool screens; it keeps its
     * previous value (0 at first) when no city name matches.
     */
    public static int cityId;   //城市id
    private LinearLayout llBgSearch; // 搜索医院
    private LinearLayout llHistoryRecord; //历史记录
    private LinearLayout llNotHistoryRecord; //清空历史记录
    private SearchListview mSearchListview; // 搜索listview
    private HomePageAdapter mAdapter;
    /**
     * Raw list of mixed item beans handed to HomePageAdapter; its order sets grid positions, and
     * onItemClick indexes it directly with the adapter position.
     */
    private List mData;
    private RecyclerView mRecyclerView;
    private TextView tv_clear;  //清空历史
    private TextView tvChoseCity;
    private TextView tvPopuCity;
    private TextView tvPopuLocationCity;  //这是定位到城市
    private ImageView imvDown;
    private PopupWindow mWindow;
    private LocationService locationService;
    /**
     * Full city name including the suffix character; onCreateView makes it non-null, and mHandler
     * applies whatever value it holds.
     */
    private String mChoseCity;  //这是选择的城市
    private FlowLayout mFlowLayout;
    private BaseInfo mBaseInfo;
    /**
     * Stays null until a location result carries a city; while null, the popup shows the failure
     * text and the retry icon.
     */
    private String currentCity;  //这是百度地图中获取到当前城市
    private SmartRefreshLayout mRefresher;
    private EditText et_search;
    private InitFragment initFragment;
    private Dialog mDialog;
    private ImageView imvMessage;
    private ImageView imvRefresh;
    private List<NewsBean> mNewsBeanList;
    /**
     * Set by setInitFragment; the switch-city dialog in mListener is offered only when this is
     * true.
     */
    private boolean mIsShowChoseDialog;
    private CustomAlertDialog alertDialog;

    private BannerPictureList mBannerPictureList; // banner图片数据
    private UIThreePartBean mUIThreePartBean; // 首页第三部分数据
    /**
     * Filled by RefreshBannerPicture in step with the bean lists, so index i of a url list and
     * index i of its bean list describe the same picture; the click handlers rely on that.
     */
    final List<String> bannerUrlList = new ArrayList<>();    //储存大banner的url
    final List<String> doctorUrlList = new ArrayList<>();    //储存医生的url
    final List<String> dragonUrlList = new ArrayList<>();   //储存龙舟的url
    private FirstPagePresenter mPresenter;
    private List<CitysBean> mCityList = new ArrayList<>();  //获取指定城市数据
    /**
     * Click handlers look up H5 urls and jump types here by the same positions the adapter shows.
     */
    List<BannerPicture> bannerBeanList = new ArrayList<>();  // 储存大banner的bean数据
    List<BannerPicture> doctorBeanList = new ArrayList<>();  //储存医生的bean数据
    List<BannerPicture> dragonBeanList = new ArrayList<>();  //储存龙舟的bean数据

    //定位权限请求码
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets up views and listeners, picks the starting city, creates the two fixed header
        // items, attaches the presenter, then asks for permissions, starts location and shows the
        // message dot if needed.
        View view = inflater.inflate(R.layout.home_page_fragment, container, false);
        mData = new ArrayList<>();
        tvChoseCity = (TextView) view.findViewById(R.id.tv_city);
        imvDown = (ImageView) view.findViewById(R.id.imv_down);
        llBgSearch = (LinearLayout) view.findViewById(R.id.ll_bg_search);  //查找医院
        imvMessage = (ImageView) view.findViewById(R.id.imv_message);
        imvMsgCircle = (ImageView) view.findViewById(R.id.imv_msg_circle);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Four spans per row: items with span size 4 fill a row, while span size 1 items such as
        // the entry tiles and departments sit four to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRefresher = (SmartRefreshLayout) view.findViewById(R.id.refresher);
        mRefresher.setOnRefreshListener(this);

        // Starting city: the cached BaseInfo's chosen city when there is one; otherwise the fixed
        // default name. With no cache at all, a fresh BaseInfo is created so mHandler can later
        // save into it.
        mBaseInfo = AccountHelper.getCacheBaseInfo();
        if (mBaseInfo == null) {
            mBaseInfo = new BaseInfo();
            if (mChoseCity == null || "".equals(mChoseCity)) {
                mChoseCity = "天津市";
            }
        } else {
            if (mBaseInfo.getChoseCity() == null) {
                mChoseCity = "天津市";
            } else {
                mChoseCity = mBaseInfo.getChoseCity();
            }

        }
        // Splitting on the city suffix character drops it for display; a name without that
        // character is shown whole.
        String[] cityParts = mChoseCity.split("市");
        tvChoseCity.setText(cityParts[0]);

        // Full-width banner item; its picture urls are filled in later by RefreshBannerPicture.
        mBannerPictureList = (BannerPictureList) new BannerPictureList().setItemType(BaseHomeMultiItemBean.ITEM_TYPE_BANNER)
                .setSpanSize(4);
        mUIThreePartBean = new UIThreePartBean(4);

        mAdapter = new HomePageAdapter(mData);

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnBannerClickListener(this);
        mAdapter.setOnThreeClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        FirstPagePresenter.init(this);
        tvChoseCity.setOnClickListener(this);
        imvDown.setOnClickListener(this);
        llBgSearch.setOnClickListener(this);
        imvMessage.setOnClickListener(this);
        // Location is started right after the permission request, without waiting for the user's
        // answer.
        getPersimmions();
        startLocation();
        showPushMsg();
        return view;
    }

    @Override
    public void onClick(View v) {
        // One handler for header views, popup rows and the entry ids; analytics events are sent
        // through TCAgent before navigating.
        switch (v.getId()) {
            case R.id.ll_bg_search:
                TCAgent.onEvent(getActivity(), "首页入口点击", "搜索医院");
                // Resolves cityId from the chosen city first, so the search screen gets the
                // current city's id.
                updateCityId();
                SearchActivity.show(getActivity(), cityId);
                break;
            case R.id.imv_down:
            case R.id.tv_city:
                showWindow();
                break;   //弹窗选择城市
            // With a located city, adopts it through mHandler, which updates the header and saves
            // it; otherwise the retry icon spins 0 to 360 degrees over 500 ms and location starts
            // again.
            case R.id.ll_location:
                //判断当前定位城市是否存在
                if (currentCity != null) {
                    mChoseCity = currentCity;
                    mHandler.sendEmptyMessage(0);
                    dismissPopuWindow();
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imvRefresh, "rotation", 0f, 360f);
                    animator.setDuration(500);
                    animator.start();
                    startLocation();
                }
                break;   //定位
            case R.id.ll_popu_chose_city:
                dismissPopuWindow();
                break;
            // Logged-in users get a web page with their token appended as a query parameter;
            // others are sent to the account screen.
            case R.id.ll_packet_center:
                TCAgent.onEvent(getActivity(), "首页入口点击", "药红包");
                if (AccountHelper.isLogin()) {
                    String token = AccountHelper.getUserInfo().getTokenVal();
                    String url = "https://redpacket.example/redCenter/index.action?token=" + token;
                    intoWebView(url);
                } else {
                    startActivity(new Intent(getActivity(), AccountActivity.class));
                }
                break;  //药红包中心
            case R.id.ll_near_discount:
                TCAgent.onEvent(getActivity(), "首页入口点击", "附近折扣");
                if (AccountHelper.isLogin()) {
                    String token = AccountHelper.getUserInfo().getTokenVal();
                    String url = "https://redpacket.example/redCenter/navigateToPurchaser.action?token=" + token;
                    intoWebView(url);
                } else {
                    startActivity(new Intent(getActivity(), AccountActivity.class));
                }
                break;  //附近优惠
            // These cases hand the tab switch to the host through initFragment, which
            // setInitFragment must have set before the click.
            case R.id.ll_health_staward:
                TCAgent.onEvent(getActivity(), "首页入口点击", "健康管家");
                initFragment.initShopFragment(ShopFragment.HEALTH_STAWARD);
                break;  //健康管家
            case R.id.ll_health_shop:
                TCAgent.onEvent(getActivity(), "首页入口点击", "健康商城");
                initFragment.initShopFragment(ShopFragment.HEZT_SHOP);
                break; // 健康商城
            // Clears the show-message flag in the cached user info and hides the dot, so
            // showPushMsg will not show it again until that flag is set once more.
            case R.id.imv_message:
                TCAgent.onEvent(getActivity(), "首页入口点击", "消息列表");
                if (AccountHelper.isLogin()) {
                    UserInfo userInfo = AccountHelper.getUserInfo();
                    userInfo.setShowMsg(false);
                    AccountHelper.updateUserInfoCache(userInfo);
                    MessageListActivity.show(getActivity());
                    imvMsgCircle.setVisibility(View.INVISIBLE);
                } else {
                    AccountActivity.show(getActivity());
                }
                break;  // 消息图标
            // The three-picture block maps doctorBeanList indices 0, 1 and 2 to the left-top,
            // left-bottom and right images; an empty url returns without navigating.
            case R.id.imv_doctor_left_top:   // 三个图片的左上角
                if (doctorBeanList.size() > 0) {
                    BannerPicture leftTopBean = doctorBeanList.get(0);
                    String url = leftTopBean.getH5Url();
                    if (url != null && !"".equals(url)) {
                        intoWebView(url);
                    } else {
                        return;
                    }
                }
                break;
            case R.id.imv_doctor_left_bottom:
                if (doctorBeanList.size() > 0) {
                    BannerPicture leftBottomBean = doctorBeanList.get(1);
                    String url = leftBottomBean.getH5Url();
                    if (url != null && !"".equals(url)) {
                        intoWebView(url);
                    } else {
                        return;
                    }
                }
                break;
            case R.id.imv_doctor_right:
                if (doctorBeanList.size() > 0) {
                    BannerPicture rightBean = doctorBeanList.get(2);
                    String url = rightBean.getH5Url();
                    if (url != null && !"".equals(url)) {
                        intoWebView(url);
                    } else {
                        return;
                    }
                }
                break;
            case R.id.tv_more:
                initFragment.initNewsFragment();
                break;
        }
    }

    /**
     * The popup is built once and reused; every call refreshes the located-city text, the
     * chosen-city label and the city chips before they are seen.
     */
    private void showWindow() {
        if (mWindow == null) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_city_chose_popu, null);
            mWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            tvPopuCity = (TextView) v.findViewById(R.id.tv_city);
            tvPopuLocationCity = (TextView) v.findViewById(R.id.tv_current_city);  //定位的城市名称
            imvRefresh = (ImageView) v.findViewById(R.id.imv_refresh);  //刷新定位图标
            mFlowLayout = (FlowLayout) v.findViewById(R.id.lay_flow_city_interval);
            v.findViewById(R.id.ll_location).setOnClickListener(this);
            v.findViewById(R.id.ll_popu_chose_city).setOnClickListener(this);
            mWindow.setOutsideTouchable(true);
            mWindow.setFocusable(true);
        }
        // Anchored at the top of the activity's decor view, full width.
        mWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0, 0);
        if (currentCity == null) {
            tvPopuLocationCity.setText(R.string.positioning_failed);  // 定位失败
            imvRefresh.setVisibility(View.VISIBLE);
        } else {
            tvPopuLocationCity.setText(currentCity);    // 已定位的城市名称
            imvRefresh.setVisibility(View.GONE);
        }
        String[] cityParts = mChoseCity.split("市");
        tvPopuCity.setText(cityParts[0]);
        // mCityList comes from showGetCitysSuccess, so before that reply arrives the chip area
        // stays empty.
        showCityLayout(mCityList);
    }

    /**
     * Clears the FlowLayout first, so reopening the popup does not duplicate chips; each chip sets
     * mChoseCity to its name, posts message 0 to mHandler to apply it, and closes the popup.
     */
    private void showCityLayout(List<CitysBean> cityBeanList) {
        mFlowLayout.removeAllViews();
        if (cityBeanList.size() < 1) {
            return;
        }
        for (int i = 0; i < cityBeanList.size(); i++) {
            final CitysBean cityBean = cityBeanList.get(i);
            View cityContainer = LayoutInflater.from(getActivity()).inflate(R.layout.lay_city_interval_label, mFlowLayout, false);
            TextView tvCity = (TextView) cityContainer.findViewById(R.id.tv_city);
            cityContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChoseCity = cityBean.getCityname();
                    mHandler.sendEmptyMessage(0);
                    dismissPopuWindow();
                }
            });
            tvCity.setText(cityBean.getCityname());
            mFlowLayout.addView(cityContainer);
        }
    }

    /**
     * Dismisses only when the popup exists and is visible.
     */
    private void dismissPopuWindow() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    @Override
    public void showGetPictureSuccess(final List<BannerPicture> pictureBeanList) {
        // Ends the refresh indicator before the cache write, so it stops even if other requests
        // are still pending.
        mRefresher.finishRefresh();
        try {
            // The background task swaps the whole banner cache with deleteAll then insertInTx, and
            // onPostExecute rebuilds the lists on the UI thread; the try only covers creating and
            // starting the task, while doInBackground runs on another thread.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    BannerPictureDao bannerPictureDao = GreenDaoManager.getInstance().getNewSession().getBannerPictureDao();
                    bannerPictureDao.deleteAll();
                    bannerPictureDao.insertInTx(pictureBeanList);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    RefreshBannerPicture(pictureBeanList);
                    super.onPostExecute(aVoid);
                }
            }.execute();
        } catch (Exception e) {
            Log.e("MMMMM", "将图片加入缓存异常:" + e.getMessage());
        }
    }

    /**
     * Sorts pictures by isTop: 1 goes to the big banner, 2 to the three-picture block and 3 to the
     * dragon lists, and other values are skipped. For isTop values 1,2,1,2,2, the banner gets two
     * urls and the block three. A null or empty input returns early and leaves the previous lists
     * in place.
     */
    private void RefreshBannerPicture(List<BannerPicture> pictureBeanList) {
        if (pictureBeanList == null || pictureBeanList.size() == 0) {
            return;
        }
        bannerUrlList.clear();
        bannerBeanList.clear();
        doctorBeanList.clear();
        doctorUrlList.clear();
        dragonUrlList.clear();
        dragonBeanList.clear();
        for (BannerPicture pictureBean : pictureBeanList) {
            if (pictureBean.getIsTop() == 1) {   //装载大banner的bean和url
                bannerUrlList.add(pictureBean.getImageUrl());
                bannerBeanList.add(pictureBean);
            } else if (pictureBean.getIsTop() == 2) {   // 装载医生的bean和url
                doctorBeanList.add(pictureBean);
                doctorUrlList.add(pictureBean.getImageUrl());
            } else if (pictureBean.getIsTop() == 3) {    //装载龙舟的bean和url
                dragonUrlList.add(pictureBean.getImageUrl());
                dragonBeanList.add(pictureBean);
            }
        }

        mBannerPictureList.setBannerPictures(bannerUrlList);
        mUIThreePartBean.setPictures(doctorUrlList);
        // Rebuilds the grid with the new pictures; this has no effect until departments are
        // loaded.
        RefreshDepartData();
    }

    /**
     * Replaced by the cache load in setPresenter and refilled with up to eight items by
     * showGetDataSuccess; RefreshDepartData builds nothing while it is empty.
     */
    private List<PopularDepartBean> mPopularDepartBeanList = new ArrayList<>();

    /**
     * Rebuilds all of mData in a fixed order: the banner, the four entry tiles, the department
     * title, the departments, the three-picture block when it has pictures, then the news title
     * and news when the news list is non-null. With no departments it returns and leaves mData as
     * it was.
     */
    private void RefreshDepartData() {
        if (mPopularDepartBeanList == null || mPopularDepartBeanList.size() == 0) {
            return;
        }
        for (PopularDepartBean popularDepartBean : mPopularDepartBeanList) {
            popularDepartBean.setItemType(BaseHomeMultiItemBean.ITEM_TYPE_HOT_DEPARTMENT).setSpanSize(1);
        }
        mData.clear();
        mData.add(mBannerPictureList);
        mData.add(new UiImageTextBean().setId(UiImageTextBean.BY_HOSPITAL).setIcon(R.mipmap.icon_by_hospital).setName("按医院").setItemType(BaseHomeMultiItemBean.ITEM_TYPE_IMG_TEXT).setSpanSize(1));
        mData.add(new UiImageTextBean().setId(UiImageTextBean.BY_DEPARTMENT).setIcon(R.mipmap.icon_by_department).setName("按科室").setItemType(BaseHomeMultiItemBean.ITEM_TYPE_IMG_TEXT).setSpanSize(1));
        mData.add(new UiImageTextBean().setId(UiImageTextBean.BY_DISEASE).setIcon(R.mipmap.icon_by_disease).setName("按疾病").setItemType(BaseHomeMultiItemBean.ITEM_TYPE_IMG_TEXT).setSpanSize(1));
        mData.add(new UiImageTextBean().setId(UiImageTextBean.BY_EXPERT).setIcon(R.mipmap.icon_expert).setName("名专家").setItemType(BaseHomeMultiItemBean.ITEM_TYPE_IMG_TEXT).setSpanSize(1));
        mData.add(new UiTitleBean(4).setTitle("热门科室"));
        mData.addAll(mPopularDepartBeanList);
        // Pictures are set only after RefreshBannerPicture has received non-empty data, so the
        // block is left out until then.
        if (mUIThreePartBean.getPictures() != null) {
            mData.add(mUIThreePartBean);
        }
        // A non-null but empty news list still adds the news title with no articles under it.
        if (mNewsBeanList != null) {
            mData.add(new UiTitleBean(4).setTitle("资讯"));
            mData.addAll(mNewsBeanList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetNewsSuccess(List<NewsBean> newsBeanList) {
        mRefresher.finishRefresh();
        mNewsBeanList = newsBeanList;
        if (mNewsBeanList == null || mNewsBeanList.size() == 0) {
            return;
        }
        for (NewsBean bean : mNewsBeanList) {
            bean.setItemType(BaseHomeMultiItemBean.ITEM_TYPE_ARTICLE).setSpanSize(4);
        }
        // An empty mData means departments have not built the layout yet; the stored news is
        // picked up by the next RefreshDepartData.
        if (mData.size() == 0) {
            return;
        }
        RefreshDepartData();
    }

    @Override
    public void showGetCitysSuccess(List<CitysBean> citysBeanList) {
        // Only stored here; the popup reads it the next time showWindow runs.
        mCityList = citysBeanList;
        mRefresher.finishRefresh();
    }

    @Override
    public void showGetDataSuccess(List<PopularDepartBean> popularDepartBeanList) {
        try {
            mRefresher.finishRefresh();    //取消刷新
            mPopularDepartBeanList.clear();    //集合中添加数据(最多8个)
            // Keeps at most the first eight departments, so eleven returned items become eight and
            // five stay five.
            for (int i = 0; i < 8 && i < popularDepartBeanList.size(); i++) {
                mPopularDepartBeanList.add(popularDepartBeanList.get(i));
            }

            // The background task caches a copy of the department list and then rebuilds the grid
            // on the UI thread.
            final List<PopularDepartBean> departList = new ArrayList<>(mPopularDepartBeanList);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    PopularDepartBeanDao departDao = GreenDaoManager.getInstance().getNewSession().getPopularDepartBeanDao();
                    departDao.deleteAll();
                    departDao.insertInTx(departList);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    RefreshDepartData();
                    super.onPostExecute(aVoid);
                }
            }.execute();
        } catch (Exception e) {
            Log.e("MMMMM", "热门科室数据缓存异常：" + e.getMessage());
        }
    }

    List<AllProvincesCityBean> mAllProvincesCityList = new ArrayList<>();
    List<AllProvincesCityBean.Citys> mAllCityList = new ArrayList<>();

    @Override
    public void showAllProcinceCity(List<AllProvincesCityBean> allProvincesCityBeanList) {
        // Appends to the existing lists without clearing them, saves the whole province list to
        // the account cache, and flattens every province's cities into mAllCityList for
        // updateCityId.
        mAllProvincesCityList.addAll(allProvincesCityBeanList);
        AccountHelper.saveAllProvinceList(mAllProvincesCityList);
        for (AllProvincesCityBean bean : mAllProvincesCityList) {
            mAllCityList.addAll(bean.getCitys());
        }
        mRefresher.finishRefresh();
    }

    @Override
    public void showHeadLineData(List<HeadLineBean> headLineBeanList) {
    }

    @Override
    public void setPresenter(FirstPageContract.Presenter presenter) {
        // Loads the cached banners and departments on the calling thread so the grid can show
        // before any network reply; a cache error is only logged, and onRefresh still runs.
        mPresenter = (FirstPagePresenter) presenter;
        try {
            BannerPictureDao bannerPictureDao = GreenDaoManager.getInstance().getNewSession().getBannerPictureDao();
            List<BannerPicture> pictureBeanList = bannerPictureDao.loadAll();
            RefreshBannerPicture(pictureBeanList);
            PopularDepartBeanDao departDao = GreenDaoManager.getInstance().getNewSession().getPopularDepartBeanDao();
            mPopularDepartBeanList = departDao.loadAll();
            RefreshDepartData();
        } catch (Exception e) {
            Log.e("MMMMM", "从缓存中获取图片异常:" + e.getMessage());
        }
        onRefresh(mRefresher);
    }

    /**
     * Error callbacks toast a message and end the refresh, so the pull indicator never stays
     * spinning after a failed request.
     */
    @Override
    public void showNetworkStatusError() {
        ToastHelper.show(R.string.net_not_available_hint);
        mRefresher.finishRefresh();
    }

    @Override
    public void showResponseError(String errorDesc) {
        ToastHelper.show(errorDesc);
        mRefresher.finishRefresh();
    }

    @Override
    public void showResponseFailed(int msgResId) {
        ToastHelper.show(msgResId);
        mRefresher.finishRefresh();
    }

    /**
     * No separate loading UI; the pull-to-refresh header is the only indicator.
     */
    @Override
    public void showRequestLoading() {
    }

    @Override
    public void cancelRequestLoading() {
        mRefresher.finishRefresh();
    }

    /**
     * 权限获取
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        // Runtime permissions exist only from API 23; this collects whichever of fine and coarse
        // location are not granted and requests them in one call, and nothing is requested when
        // both are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    private void startLocation() {
        // Uses the application's shared LocationService and registers mListener before starting
        // it, so the first fix reaches this fragment; this runs at creation and on each retry from
        // the popup.
        locationService = ((EztApplication) getActivity().getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    /***
     * Stop location service
     */
    @Override
    public void onStop() {
        // locationService is null only when startLocation never ran; stopping here also ends a
        // search that had not yet found a city.
        super.onStop();
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    /**
     * Ignores null and server-error results; the first result with a city stops location, updates
     * the popup if it is showing, saves the coordinates and may offer to switch cities.
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");

                double longitude = location.getLongitude();    //获取经度信息
                double latitude = location.getLatitude();    //获取纬度信息
                currentCity = location.getCity();    //获取定位城市信息
                // Without a city, the listener stays registered and the service keeps reporting
                // until a city arrives or onStop runs.
                if (currentCity == null) {
                    return;
                }
                locationService.unregisterListener(mListener); //注销掉监听
                locationService.stop(); //停止定位服务

                if (mWindow != null && mWindow.isShowing()) {
                    // The popup views are updated through runOnUiThread, since Android views must
                    // only be changed on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPopuLocationCity.setText(currentCity);
                            imvRefresh.setVisibility(View.GONE);
                        }

                    });
                }

                //获取经纬度之后储存于对象中
                if (longitude > 0 && latitude > 0) {
                    if (mBaseInfo != null) {
                        mBaseInfo.setLongitude(longitude);
                        mBaseInfo.setLatitude(latitude);
                    } else {
                        mBaseInfo = new BaseInfo();
                        mBaseInfo.setLongitude(longitude);
                        mBaseInfo.setLatitude(latitude);
                    }
                    AccountHelper.saveBaseInfo(mBaseInfo);
                }

                // Offered only when the located city differs from the chosen one, the host asked
                // for the dialog, and no chosen city has been saved yet. The left button saves
                // BaseInfo with its coordinates and keeps the city; the right button adopts the
                // located city through mHandler, which also saves it, so the dialog is not offered
                // again.
                if (!currentCity.equals(mChoseCity) && mIsShowChoseDialog && mBaseInfo != null && (mBaseInfo.getChoseCity() == null || "".equals(mBaseInfo.getChoseCity()))) {
                    //这里显示dialog对话框
                    showAlertDialog("是否切换到" + currentCity,
                            new CustomAlertDialog.OnAlertClickListener() {
                                @Override
                                public void onAlertLeftClick() {
                                    AccountHelper.saveBaseInfo(mBaseInfo);
                                }

                                @Override
                                public void onAlertRightClick() {
                                    mChoseCity = currentCity;
                                    mHandler.sendEmptyMessage(0);
                                }
                            });
                }

            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the fragment. Every message applies mChoseCity: the header shows it without the suffix and
     * it is stored in BaseInfo and saved; mBaseInfo is non-null because onCreateView ensures it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String[] cityParts = mChoseCity.split("市");
            tvChoseCity.setText(cityParts[0]);
            mBaseInfo.setChoseCity(mChoseCity);
            AccountHelper.saveBaseInfo(mBaseInfo);
        }
    };

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Fires four requests at once; every callback calls finishRefresh, so the indicator ends
        // on the first reply. Pictures are requested for a fixed city name, not mChoseCity.
        mPresenter.getPicture("天津");
        mPresenter.getPopularDepart();
        mPresenter.getAppointCitys();
        mPresenter.getNews(pageNum, pageSize);
        // Province data is fetched only while either list is empty; a cached list is preferred
        // over a network request.
        if (mAllProvincesCityList.size() == 0 || mAllCityList.size() == 0) {
            if (AccountHelper.getCacheAllProvinceList() != null) {
                // The cached list replaces mAllProvincesCityList, while its cities are appended to
                // mAllCityList.
                mAllProvincesCityList = AccountHelper.getCacheAllProvinceList();
                for (AllProvincesCityBean bean : mAllProvincesCityList) {
                    mAllCityList.addAll(bean.getCitys());
                }
            } else {
                mPresenter.getAllProvinceCity();
            }
        }
    }

    /** Sets cityId to the chosen city's id, from the loaded city list. */
    private void updateCityId() {
        // Compares full names including the suffix; the last match wins, and no match leaves
        // cityId unchanged.
        for (AllProvincesCityBean.Citys bean : mAllCityList) {
            if (mChoseCity.equals(bean.getCityname())) {
                cityId = bean.getId();
            }
        }
    }

    /**
     * News is always requested as page 1 with three items; neither value changes here.
     */
    int pageNum = 1;
    int pageSize = 3;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Resolves cityId first so the pool screens get the chosen city. The entry tiles open the
        // pool on tabs 0, 1 and 2, and the expert tile only shows a toast.
        Object object = mData.get(position);
        updateCityId();
        if (object instanceof UiImageTextBean) {
            UiImageTextBean uiImageTextBean = (UiImageTextBean) object;
            if (uiImageTextBean.getId() == UiImageTextBean.BY_HOSPITAL) {
                //按医院
                GuidePoolActivity.show(getActivity(), cityId, 0);
            } else if (uiImageTextBean.getId() == UiImageTextBean.BY_DEPARTMENT) {
                //按科室
                GuidePoolActivity.show(getActivity(), cityId, 1);
            } else if (uiImageTextBean.getId() == UiImageTextBean.BY_DISEASE) {
                //按疾病
                GuidePoolActivity.show(getActivity(), cityId, 2);
            } else if (uiImageTextBean.getId() == UiImageTextBean.BY_EXPERT) {
                ToastHelper.show("敬请期待");
            }
        } else if (object instanceof PopularDepartBean) {
            PopularDepartBean popularDepartBean = (PopularDepartBean) object;
            // Department items open the hospital filter for that department's id and name.
            FilterHospitalActivity.show(getActivity(), popularDepartBean.getId(), popularDepartBean.getName(), FilterHospitalActivity.GET_HOSPITAL_BY_DEPARTMENT);
        } else if (object instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) object;
            Intent intent = new Intent(getActivity(), ForumActivity.class);
            //进入的是动态资讯
            intent.putExtra("url", newsBean.getUrl());
            // News items open the web screen with the NEWS_CONTENT type, unlike intoWebView, which
            // passes no type.
            intent.putExtra("type", ForumActivity.NEWS_CONTENT);
            startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the "more" view on title rows is handled; the title text set in RefreshDepartData
        // decides whether to open the pool's department tab or the host's news tab.
        if (view.getId() == R.id.tv_more) {
            UiTitleBean uiTitleBean = (UiTitleBean) adapter.getItem(position);
            if ("热门科室".equals(uiTitleBean.getTitle())) {
                updateCityId();
                GuidePoolActivity.show(getActivity(), cityId, 1);
            } else if ("资讯".equals(uiTitleBean.getTitle())) {
                ((MainActivity) getActivity()).initNewsFragment();
            }
        }
    }

    //点击进入相应的webview
    @Override
    public void onBannerClick(int position) {
        // position indexes bannerBeanList, which lines up with the url list given to the banner.
        // For jump type 2, a url u becomes u?token=<token> when logged in, and the account screen
        // opens otherwise. An empty url does nothing.
        BannerPicture bannerPicture = bannerBeanList.get(position);
        String url = bannerPicture.getH5Url();
        int jumpType = bannerPicture.getJumpType();
        if (url != null && !"".equals(url)) {
            if (jumpType == 2) {
                if (AccountHelper.isLogin()) {
                    String token = AccountHelper.getUserInfo().getTokenVal();
                    String strUrl = url + "?token=" + token;
                    intoWebView(strUrl);
                } else {
                    startActivity(new Intent(getActivity(), AccountActivity.class));
                }
            } else {
                intoWebView(url);
            }
        } else {
            return;
        }
    }

    @Override
    public void onThreeClick(int position) {
        // position indexes doctorBeanList, which lines up with the picture urls in
        // mUIThreePartBean; an empty list or empty url does nothing.
        if (doctorBeanList.size() > 0) {
            BannerPicture doctorPicture = doctorBeanList.get(position);
            String url = doctorPicture.getH5Url();
            if (url != null && !"".equals(url)) {
                intoWebView(url);
            } else {
                return;
            }

        }
    }

    /**
     * Called by the host to supply tab-switch callbacks and whether the switch-city dialog may be
     * offered; the flag only matters if it is set before the first location result.
     */
    public void setInitFragment(InitFragment initFragment, boolean isShowChoseDialog) {
        this.initFragment = initFragment;
        mIsShowChoseDialog = isShowChoseDialog;
    }

    /**
     * Implemented by the host to switch tabs; initShopFragment receives ShopFragment type
     * constants such as HEALTH_STAWARD and HEZT_SHOP.
     */
    public interface InitFragment {
        // 资讯
        void initNewsFragment();

        void initShopFragment(int type);
    }

    /**
     * One dialog is created and reused, with its text and listener replaced on each call; it is
     * not cancelable, so the user must pick one of the two buttons.
     */
    protected void showAlertDialog(String info, CustomAlertDialog.OnAlertClickListener listener) {
        if (alertDialog == null) {
            alertDialog = new CustomAlertDialog(getActivity());
        }
        alertDialog.setContent(info, getString(R.string.crop__cancel), getString(R.string.ensure));
        alertDialog.setCancelable(false);
        alertDialog.setOnAlertClickListener(listener);
        alertDialog.show();
    }

    public void intoWebView(String url) {
        // Passes only the url extra to the web screen.
        Intent intent = new Intent(getContext(), ForumActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Static so it can be called without this fragment instance; it only ever shows the dot, when
     * user info exists with the show-message flag set and the view is alive, and hiding is done by
     * the message click.
     */
    public static void showPushMsg() {
        UserInfo userInfo = AccountHelper.getUserInfo();
        if (userInfo != null && userInfo.isShowMsg() && imvMsgCircle != null) {
            imvMsgCircle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Page start and end analytics are paired under the same page name in onResume and
        // onPause.
        super.onResume();
        TCAgent.onPageStart(getActivity(), "首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "首页");
    }

}
