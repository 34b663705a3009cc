/*
 * Builds and drives the app's home screen: banners, doctor images, popular departments, headlines,
 * news, a city picker popup and a full-screen hospital search with local history. onCreateView
 * binds the views and click handlers, restores the chosen city from the cached BaseInfo (falling
 * back to 天津市), hands the fragment to FirstPagePresenter.init and starts a location fix.
 * setPresenter paints banners and departments from the greenDAO cache first, then calls onRefresh
 * to ask the presenter for fresh data. Each show* callback updates one section and stops the swipe
 * spinner; banner and department results are also written back to the cache. Every city change
 * sets mChoseCity and then posts to mHandler, which relabels the header and saves the choice into
 * BaseInfo.
 */
package com.fenrarex.user.main.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.briteto.greendao.gen.AllRecordDao;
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
import com.fenrarex.user.main.GlideImageLoader;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.main.activity.MessageListActivity;
import com.fenrarex.user.main.activity.PopularDepartmentActivity;
import com.fenrarex.user.main.activity.SearchHptResultActivity;
import com.fenrarex.user.main.activity.adapter.FirstPageDepartAdapter;
import com.fenrarex.user.main.bean.AllRecord;
import com.fenrarex.user.main.bean.BannerPicture;
import com.fenrarex.user.main.bean.CitysBean;
import com.fenrarex.user.main.bean.HeadLineBean;
import com.fenrarex.user.main.bean.NewsBean;
import com.fenrarex.user.main.bean.PopularDepartBean;
import com.fenrarex.user.main.contract.FirstPageContract;
import com.fenrarex.user.main.presenter.FirstPagePresenter;
import com.fenrarex.user.pool.activity.DepartmentListActivity;
import com.fenrarex.user.pool.activity.HospitalListActivity;
import com.fenrarex.user.service.LocationService;
import com.fenrarex.user.util.ImageLoader;
import com.fenrarex.user.widget.CustomAlertDialog;
import com.fenrarex.user.widget.FlowLayout;
import com.fenrarex.user.widget.GradationScrollView;
import com.fenrarex.user.widget.NoticeView;
import com.fenrarex.user.widget.SearchListview;
import com.tendcloud.tenddata.TCAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 首页
 */
public class FirstPageFragment extends Fragment implements GradationScrollView.ScrollViewListener, FirstPageContract.View, View.OnClickListener, NoticeView.OnNoticeClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tags passed to initBanner to pick which bean list a banner click reads; TOP_BANNER is also
     * the message sent to mHandler after a city change, though the handler ignores the message
     * value.
     */
    private static final int TOP_BANNER = 0;
    private static final int DRAGON_BANNER = 1;
    private View vSearchLine;
    private TextView tvSearch;
    private RelativeLayout rlMessage;
    private GradationScrollView scrollView;
    private ImageView imvSearch;
    private ImageView imvDown;
    private ImageView imvMessage;
    private ImageView imvLeftTop;
    private ImageView imvLeftBottom;
    private ImageView imvRight;
    private ImageView imvRefresh;
    private LinearLayout llChoseCity;
    private TextView tvPopuCity;
    private TextView tvPopuLocationCity;
    private GridView gridView;
    private TextView tvChoseCity;
    private TextView tvMore;
    private Banner dragonBanner;
    private Banner banner;
    private LinearLayout llSearch;
    private LinearLayout llAppointmentRegister;
    /**
     * Static so the static showPushMsg can reach the unread-message dot; onDestroyView nulls it,
     * and showPushMsg checks for null, so the dot is only touched while a view exists.
     */
    private static ImageView imvMsgCircle;
    private NoticeView noticeView;
    private String permissionInfo;
    private LinearLayout llNewsLayout;
    private LinearLayout llHealthClass;
    private LinearLayout llClinic;
    private LinearLayout llHealthPartner;
    private LinearLayout llNearDiscount;
    private LinearLayout llPacketCenter;
    private LinearLayout llHealthStaward;
    private LinearLayout llHealthShop;
    private SwipeRefreshLayout mRefreshLayout;
    private FirstPageDepartAdapter mFirstPageDepartAdapter;
    private FlowLayout mFlowLayout;
    /**
     * Adapter currently attached to the search history list; queryRecordsData releases its cursor
     * with changeCursor(null) before building a replacement.
     */
    private BaseAdapter adapter;
    /**
     * Callbacks the host supplies through setInitFragment; the "more news" and shop entries call
     * it without a null check, so it must be set before those views are tapped.
     */
    public interface InitFragment {
        void initNewsFragment();

        void initShopFragment(int type);
    }

    private InitFragment initFragment;
    /***
     * ======================全文检索控件===================================
     ****/
    private CustomAlertDialog alertDialog;
    /**
     * Full-screen search dialog, built once on first use and reused; the child views below are
     * bound only when it is first created.
     */
    private Dialog mDialog;
    private TextView tv_clear;
    private EditText et_search;
    private SearchListview mSearchListview;
    private LinearLayout llHistoryRecord;
    private LinearLayout llNotHistoryRecord;
    /**
     * Resolved from mChoseCity by scanning mAllCityList just before each navigation that needs it;
     * if no city name matches, the value from the last match (0 at first) is sent.
     */
    private int cityId;

    //=========================================================================
    /**
     * 头部banner
     **/
    final List<String> bannerUrlList = new ArrayList<>();
    /**
     * 左侧医生banner
     **/
    final List<String> doctorUrlList = new ArrayList<>();
    /**
     * 龙卡banner
     **/
    final List<String> dragonUrlList = new ArrayList<>();
    private RelativeLayout rlBgSearch;
    /**
     * Assigned only in setPresenter; onRefresh calls it directly, so setPresenter must have run
     * before any pull-to-refresh.
     */
    private FirstPagePresenter mPresenter;
    /**
     * Holds the chosen city and the last located coordinates; each change reaches storage through
     * AccountHelper.saveBaseInfo, either in mHandler or from the location dialog.
     */
    private BaseInfo mBaseInfo;
    //折叠ScrollView里图片高度
    private int imageHeight;
    /**
     * City picker popup, built lazily by showWindow and kept for later opens.
     */
    private PopupWindow mWindow;
    /**
     * Replaced by showGetCitysSuccess and drawn as tappable labels each time the picker opens.
     */
    private List<CitysBean> mCityList = new ArrayList<>();
    /**
     * Each bean list is filled in step with its URL list by RefreshBannerPicture, so index i of a
     * bean list describes image i of its banner and a click position can index the bean list
     * directly.
     */
    List<BannerPicture> bannerBeanList = new ArrayList<>();
    List<BannerPicture> doctorBeanList = new ArrayList<>();
    List<BannerPicture> dragonBeanList = new ArrayList<>();
    //是否弹窗选择城市
    private boolean mIsShowChoseDialog;
    /**
     * Request code for the location permission request; onRequestPermissionsResult only passes the
     * result to super.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Passed unchanged to getNews on every refresh, so each refresh asks for the first page of 8
     * items.
     */
    int pageNum = 1;
    int pageSize = 8;
    //选择的城市
    private String mChoseCity;

    /**
     * Binds views, restores the city, wires listeners, then starts permission, location and
     * push-dot work; returns the inflated root without attaching it to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_page_fragment, container, false);
        banner = (Banner) view.findViewById(R.id.banner);
        llSearch = (LinearLayout) view.findViewById(R.id.ll_serach);
        scrollView = (GradationScrollView) view.findViewById(R.id.scrollview);
        rlBgSearch = (RelativeLayout) view.findViewById(R.id.rl_bg_search);
        llChoseCity = (LinearLayout) view.findViewById(R.id.ll_chose_city);
        tvChoseCity = (TextView) view.findViewById(R.id.tv_city);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        gridView = (GridView) view.findViewById(R.id.gridView_depart);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        vSearchLine = view.findViewById(R.id.search_line);
        imvSearch = (ImageView) view.findViewById(R.id.imv_serach);
        imvDown = (ImageView) view.findViewById(R.id.imv_down);
        imvLeftTop = (ImageView) view.findViewById(R.id.imv_doctor_left_top);
        imvLeftBottom = (ImageView) view.findViewById(R.id.imv_doctor_left_bottom);
        imvRight = (ImageView) view.findViewById(R.id.imv_doctor_right);
        dragonBanner = (Banner) view.findViewById(R.id.dragon_banner);
        noticeView = (NoticeView) view.findViewById(R.id.notice_view);
        llNewsLayout = (LinearLayout) view.findViewById(R.id.ll_news_layout);
        llHealthClass = (LinearLayout) view.findViewById(R.id.ll_health_class);
        llClinic = (LinearLayout) view.findViewById(R.id.ll_clinic);
        llHealthPartner = (LinearLayout) view.findViewById(R.id.ll_health_partner);
        rlMessage = (RelativeLayout) view.findViewById(R.id.rl_message);
        imvMessage = (ImageView) view.findViewById(R.id.imv_message);
        imvMsgCircle = (ImageView) view.findViewById(R.id.imv_msg_circle);
        llNearDiscount = (LinearLayout) view.findViewById(R.id.ll_near_discount);
        llPacketCenter = (LinearLayout) view.findViewById(R.id.ll_packet_center);
        llHealthStaward = (LinearLayout) view.findViewById(R.id.ll_health_staward);
        llHealthShop = (LinearLayout) view.findViewById(R.id.ll_health_shop);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        // The spinner is started by onRefresh and stopped by whichever presenter callback arrives
        // first.
        mRefreshLayout.setColorSchemeResources(R.color.font_blue);
        mRefreshLayout.setOnRefreshListener(this);
        llAppointmentRegister = (LinearLayout) view.findViewById(R.id.ll_appointment_register);
        // The adapter starts with the list object current now; later changes go through
        // notifyAdapter with the field's current list, since setPresenter may replace the field
        // with a list loaded from the cache.
        mFirstPageDepartAdapter = new FirstPageDepartAdapter(getActivity(), mPopularDepartBeanList);
        gridView.setAdapter(mFirstPageDepartAdapter);
        // With no cached BaseInfo a blank one is made so mHandler can store the city into it
        // later.
        mBaseInfo = AccountHelper.getCacheBaseInfo();
        if (mBaseInfo == null) {
            mBaseInfo = new BaseInfo();
            //设置默认城市
            if (mChoseCity==null||"".equals(mChoseCity)) {
                mChoseCity = "天津市";
            }
        }else{
            if (mBaseInfo.getChoseCity()==null) {
                mChoseCity = "天津市";
            }else{
                mChoseCity = mBaseInfo.getChoseCity();
            }
        }
        // The label drops the 市 suffix: "天津市" splits into ["天津"], so the header reads 天津; a name
        // without 市 is shown whole.
        String[] cityParts = mChoseCity.split("市");
        tvChoseCity.setText(cityParts[0]);
        llAppointmentRegister.setOnClickListener(this);
        // Hands this view to the presenter; the presenter reference itself arrives through
        // setPresenter.
        FirstPagePresenter.init(this);
        llChoseCity.setOnClickListener(this);
        rlBgSearch.setOnClickListener(this);
        imvLeftTop.setOnClickListener(this);
        imvLeftBottom.setOnClickListener(this);
        imvRight.setOnClickListener(this);
        llHealthClass.setOnClickListener(this);
        llClinic.setOnClickListener(this);
        llHealthPartner.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        llNearDiscount.setOnClickListener(this);
        llPacketCenter.setOnClickListener(this);
        llHealthStaward.setOnClickListener(this);
        llHealthShop.setOnClickListener(this);
        // initListeners waits for layout to measure the banner, the permission request and the
        // location start run together, and the location start does not wait for the permission
        // answer.
        initListeners();
        getPersimmions();
        startLocation();
        // Shows the unread dot now if the cached user still has the show-message flag set.
        showPushMsg();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the last city whose name equals mChoseCity; while the province list is
                // still empty the earlier cityId stays in use.
                for (AllProvincesCityBean.Citys bean : mAllCityList) {
                    if(mChoseCity.equals(bean.getCityname())){
                        cityId = bean.getId();
                    }
                }
                // The last grid item is the "更多" entry appended in showGetDataSuccess: with 7
                // departments plus that entry, positions 0 to 6 open the department list for that
                // department and position 7 opens the full department screen.
                if(position < mPopularDepartBeanList.size() - 1) {
                    String deptName = mPopularDepartBeanList.get(position).getName();
                    int deptId = mPopularDepartBeanList.get(position).getId();
                    //添加TD统计热门科室点击事件
                    TCAgent.onEvent(getActivity(), "热门科室点击", deptName);
                    Intent intent = new Intent(getActivity(), DepartmentListActivity.class);
                    intent.putExtra("deptName", deptName);
                    // The department id travels as a String extra while cityId travels as an int,
                    // so the receiving screen must read them with matching getters.
                    intent.putExtra("deptId", String.valueOf(deptId));
                    intent.putExtra("cityId", cityId);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), PopularDepartmentActivity.class);
                    intent.putExtra("cityId", cityId);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * onResume and onPause bracket the same page name in TCAgent so time spent on the home page is
     * recorded.
     */
    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "首页");
    }

    /**
     * Dropping the static reference keeps showPushMsg from touching a view that has been
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imvMsgCircle = null;
    }

    /**
     * Shared by the fragment's own views and by views in the city popup and search dialog, which
     * also register this listener; ids from those windows are handled here too.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chose_city:
                showWindow();
                break;
            case R.id.ll_popu_chose_city:
                dismissPopuWindow();
                break;
            case R.id.rl_bg_search:
                TCAgent.onEvent(getActivity(), "首页入口点击", "搜索医院");
                showSearchWindow();
                break;
            case R.id.tv_cancel:
                dissSearchWindow();
                break;
            case R.id.ll_location:
                // A known location adopts the located city right away; otherwise the refresh icon
                // spins once over 500 ms and location restarts, and the listener fills the popup
                // when a city arrives.
                if (currentCity != null) {
                    mChoseCity = currentCity;
                    mHandler.sendEmptyMessage(TOP_BANNER);
                    dismissPopuWindow();
                } else {
                    //重新定位
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imvRefresh, "rotation", 0f, 360f);
                    animator.setDuration(500);
                    animator.start();
                    startLocation();
                }
                break;
            case R.id.ll_appointment_register:
                TCAgent.onEvent(getActivity(), "首页入口点击", "预约挂号");
                // Same city-name scan as the grid click, so the hospital list gets the id of the
                // city shown in the header.
                for (AllProvincesCityBean.Citys bean : mAllCityList) {
                    if(mChoseCity.equals(bean.getCityname())){
                        cityId = bean.getId();
                    }
                }
                Intent intent = new Intent(getActivity(), HospitalListActivity.class);
                intent.putExtra("cityId", cityId);
                startActivity(intent);
                break;
            case R.id.ll_health_class:
                TCAgent.onEvent(getActivity(), "首页入口点击", "健康课堂");
                // Fixed pages open in ForumActivity through intoWebView without a type extra.
                intoWebView("http://v3.rabbitpre.com/mspa/AmbyNAe6x");
                break;
            case R.id.ll_clinic:
                TCAgent.onEvent(getActivity(), "首页入口点击", "李明诊所");
                intoWebView("http://v3.rabbitpre.com/mspa/mVfayr6YO");
                break;
            case R.id.ll_health_partner:
                TCAgent.onEvent(getActivity(), "首页入口点击", "健康秘书");
                // Shop entries switch tabs through the host callback, each passing a ShopFragment
                // section constant.
                initFragment.initShopFragment(ShopFragment.HEALTH_SECRETARY);
                break;
            case R.id.rl_message:
                TCAgent.onEvent(getActivity(), "首页入口点击", "消息列表");
                // Hiding the dot and saving showMsg false into the cached user keeps showPushMsg
                // from showing it again on the next view creation; guests only get the dot hidden.
                imvMsgCircle.setVisibility(View.GONE);
                if (AccountHelper.isLogin()) {
                    UserInfo userInfo = AccountHelper.getUserInfo();
                    userInfo.setShowMsg(false);
                    AccountHelper.updateUserInfoCache(userInfo);
                }
                MessageListActivity.show(getActivity());
                break;
            case R.id.tv_more:
                initFragment.initNewsFragment();
                break;
            case R.id.ll_near_discount:
                TCAgent.onEvent(getActivity(), "首页入口点击", "附近折扣");
                // Logged-in users get the page with their token appended as a query parameter;
                // guests are sent to AccountActivity instead.
                if (AccountHelper.isLogin()) {
                    String token = AccountHelper.getUserInfo().getTokenVal();
                    String url = "https://hongbao.example/redCenter/navigateToPurchaser.action?token=" + token;
                    intoWebView(url);
                } else {
                    startActivity(new Intent(getActivity(), AccountActivity.class));
                }
                break;
            case R.id.ll_packet_center:
                TCAgent.onEvent(getActivity(), "首页入口点击", "药红包");
                if (AccountHelper.isLogin()) {
                    String token = AccountHelper.getUserInfo().getTokenVal();
                    String url = "https://hongbao.example/redCenter/index.action?token=" + token;
                    intoWebView(url);
                } else {
                    startActivity(new Intent(getActivity(), AccountActivity.class));
                }
                break;
            case R.id.ll_health_staward:
                TCAgent.onEvent(getActivity(), "首页入口点击", "健康管家");
                initFragment.initShopFragment(ShopFragment.HEALTH_STAWARD);
                break;
            case R.id.ll_health_shop:
                TCAgent.onEvent(getActivity(), "首页入口点击", "健康商城");
                initFragment.initShopFragment(ShopFragment.HEZT_SHOP);
                break;
            // The three doctor images map to doctorBeanList indexes 0, 1 and 2; each checks the
            // list is long enough and the link non-empty, so a tap before data arrives does
            // nothing.
            case R.id.imv_doctor_left_top:
                if (doctorBeanList.size() > 0) {
                    BannerPicture leftTopBean = doctorBeanList.get(0);
                    String url = leftTopBean.getH5Url();
                    if (url != null && !"".equals(url)) {
                        intoWebView(url);
                    }
                }
                break;
            case R.id.imv_doctor_left_bottom:
                if (doctorBeanList.size() > 1) {
                    BannerPicture leftBottomBean = doctorBeanList.get(1);
                    String url = leftBottomBean.getH5Url();
                    if (url != null && !"".equals(url)) {
                        intoWebView(url);
                    }
                }
                break;
            case R.id.imv_doctor_right:
                if (doctorBeanList.size() > 2) {
                    BannerPicture rightBean = doctorBeanList.get(2);
                    String url = rightBean.getH5Url();
                    if (url != null && !"".equals(url)) {
                        intoWebView(url);
                    }
                }
                break;
        }
    }

    /**
     * Dims the activity to 0.4 alpha, builds the popup on first use, shows it at the top, then
     * fills the located city, the chosen city and the city labels; the dismiss listener is set on
     * each show and puts the alpha back to 1.
     */
    private void showWindow() {
        backgroundAlpha(0.4f);
        if (mWindow == null) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_city_chose_popu, null);
            mWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            tvPopuCity = (TextView) v.findViewById(R.id.tv_city);
            tvPopuLocationCity = (TextView) v.findViewById(R.id.tv_current_city);
            imvRefresh = (ImageView) v.findViewById(R.id.imv_refresh);
            //城市标签
            mFlowLayout = (FlowLayout) v.findViewById(R.id.lay_flow_city_interval);
            //设置点击事件
            v.findViewById(R.id.ll_location).setOnClickListener(this);
            v.findViewById(R.id.ll_popu_chose_city).setOnClickListener(this);
            //Popu点击外部可消失
            mWindow.setBackgroundDrawable(new BitmapDrawable());
            mWindow.setOutsideTouchable(true);
            mWindow.setFocusable(true);
        }
        mWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0, 0);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // No fix yet shows the failure text and the refresh icon, which turns the location row
        // into a retry button in onClick.
        if (currentCity == null) {
            tvPopuLocationCity.setText(R.string.positioning_failed);
            imvRefresh.setVisibility(View.VISIBLE);
        } else {
            tvPopuLocationCity.setText(currentCity);
            imvRefresh.setVisibility(View.GONE);
        }
        String[] cityParts = mChoseCity.split("市");
        tvPopuCity.setText(cityParts[0]);
        showCityLayout(mCityList);
    }


    /**
     * Rebuilds the labels on every open, clearing first so repeated opens don't stack duplicates;
     * an empty list leaves the area blank. Each label sets mChoseCity, posts to mHandler and
     * closes the popup.
     */
    private void showCityLayout(List<CitysBean> cityBeanList) {
        mFlowLayout.removeAllViews();
        if (cityBeanList.size() < 1) return;
        for (int i = 0; i < cityBeanList.size(); i++) {
            final CitysBean cityBean = cityBeanList.get(i);
            View cityContainer = LayoutInflater.from(getActivity()).inflate(R.layout.lay_city_interval_label, mFlowLayout, false);
            TextView tvCity = (TextView) cityContainer.findViewById(R.id.tv_city);
            cityContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChoseCity = cityBean.getCityname();
                    mHandler.sendEmptyMessage(TOP_BANNER);
                    dismissPopuWindow();
                }
            });
            tvCity.setText(cityBean.getCityname());
            mFlowLayout.addView(cityContainer);

        }
    }

    /**
     * Rebuilds the news items from scratch; an empty list clears the section, and a detached
     * fragment (null activity) stops before inflating or starting Glide loads.
     */
    private void showNewsLayout(List<NewsBean> newsBeanList) {
        llNewsLayout.removeAllViews();
        if (newsBeanList.size() < 1) return;
        if (getActivity()==null) return;
        for (int i = 0; i < newsBeanList.size(); i++) {
            final NewsBean newsBean = newsBeanList.get(i);
            View newsItemView = LayoutInflater.from(getActivity()).inflate(R.layout.new_list_item, llNewsLayout, false);
            TextView tvTitle = (TextView) newsItemView.findViewById(R.id.tv_title);
            ImageView imvPicture = (ImageView) newsItemView.findViewById(R.id.imv_picture);
            LinearLayout llItem = (LinearLayout) newsItemView.findViewById(R.id.ll_item);
            tvTitle.setText(newsBean.getTitle());
            // Glide shows the same local image while loading and on failure, and
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
            RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.kepu)
                .error(R.mipmap.kepu)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
             Glide.with(getActivity()).load(newsBean.getPic()).apply(requestOptions).into(imvPicture);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ForumActivity.class);
                    intent.putExtra("url", newsBean.getUrl());
                    intent.putExtra("type", ForumActivity.NEWS_CONTENT);
                    startActivity(intent);
                }
            });
            llNewsLayout.addView(newsItemView);
        }
    }

    /**
     * Dismissing also fires the dismiss listener from showWindow, so the alpha reset to 1 happens
     * through both paths.
     */
    private void dismissPopuWindow() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
            backgroundAlpha(1f);
        }
    }


    /**
     * Stops the spinner, replaces the cached picture table on a background thread (deleteAll then
     * insertInTx), and only after that write rebuilds the banners on the UI thread from the same
     * list.
     */
    @Override
    public void showGetPictureSuccess(final List<BannerPicture> pictureBeanList) {
        mRefreshLayout.setRefreshing(false);
        try {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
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
        } catch (Exception exception) {
            Log.e("MMMMM", "将图片加入缓存异常:" + exception.getMessage());
        }
    }

    /**
     * A null or empty list returns before clearing anything, so banners drawn from the cache stay
     * up when the server sends nothing. Pictures are sorted by isTop: 1 goes to the top banner, 2
     * to the doctor images, 3 to the card banner, and any other value is dropped; isTop values
     * [1,2,2,2,3,1] give 2 top images, 3 doctor images and 1 card image.
     */
    private void RefreshBannerPicture(List<BannerPicture> pictureBeanList) {
        if (pictureBeanList == null || pictureBeanList.size() == 0) return;
        bannerUrlList.clear();
        bannerBeanList.clear();
        doctorBeanList.clear();
        doctorUrlList.clear();
        dragonUrlList.clear();
        dragonBeanList.clear();
        for (BannerPicture pictureBean : pictureBeanList) {
            if (pictureBean.getIsTop() == 1) {
                bannerUrlList.add(pictureBean.getImageUrl());
                bannerBeanList.add(pictureBean);
            } else if (pictureBean.getIsTop() == 2) {
                doctorBeanList.add(pictureBean);
                doctorUrlList.add(pictureBean.getImageUrl());
            } else if (pictureBean.getIsTop() == 3) {
                dragonUrlList.add(pictureBean.getImageUrl());
                dragonBeanList.add(pictureBean);
            }
        }
        initBanner(bannerUrlList, banner, 6, TOP_BANNER);
        // Doctor images load only when at least three entries exist; with fewer, all three views
        // keep their current images. The application context ties these Glide requests to the app
        // rather than to the fragment.
        if (doctorBeanList.size() > 2) {
            RequestManager imgLoader = Glide.with(EztApplication.context());
            ImageLoader.loadImage(imgLoader, imvLeftTop, doctorUrlList.get(0), R.mipmap.home_pic_left01_z, R.mipmap.home_pic_left01_z, false);
            ImageLoader.loadImage(imgLoader, imvLeftBottom, doctorUrlList.get(1), R.mipmap.home_pic_left02_z, R.mipmap.home_pic_left02_z, false);
            ImageLoader.loadImage(imgLoader, imvRight, doctorUrlList.get(2), R.mipmap.home_pic_right_z, R.mipmap.home_pic_right_z, false);
        }
        initBanner(dragonUrlList, dragonBanner, 7, DRAGON_BANNER);
    }

    /**
     * Shared by both banners: tag picks the bean list a click reads from, and the banner cycles
     * every 5 seconds. Called again on each refresh with the newly filled URL list.
     */
    private void initBanner(List<String> bannerList, Banner banner, int indicatorGravity, final int tag) {
        // 加载图片
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerList);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (tag == TOP_BANNER) {
                    TCAgent.onEvent(getActivity(), "首页入口点击", "顶部banner");
                    // Position indexes bannerBeanList, which was filled in step with the URL list
                    // given to setImages.
                    BannerPicture bean = bannerBeanList.get(position);
                    String url = bean.getH5Url();
                    int jumpType = bean.getJumpType();
                    if (url != null && !"".equals(url)) {
                        // Jump type 2 pages need the user's token: a logged-in user opens url +
                        // "?token=" + token, a guest is sent to AccountActivity, and any other
                        // type opens the link as is.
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
                    }
                } else if (tag == DRAGON_BANNER) {
                    TCAgent.onEvent(getActivity(), "首页入口点击", "龙卡banner");
                    BannerPicture bean = dragonBeanList.get(position);
                    String url = bean.getH5Url();
                    if (url != null && !"".equals(url)) {
                        intoWebView(url);
                    }
                }
            }
        });
        //轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(indicatorGravity);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Does the same work for every message: relabels the header from mChoseCity and saves it into
     * BaseInfo. Callers set mChoseCity before sending. The no-argument Handler uses the Looper of
     * the thread that builds the fragment, the main thread in normal use.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String[] cityParts = mChoseCity.split("市");
            tvChoseCity.setText(cityParts[0]);
            mBaseInfo.setChoseCity(mChoseCity);
            AccountHelper.saveBaseInfo(mBaseInfo);
        }
    };

    /**
     * An empty list returns early, so a department grid drawn from the cache is not cleared.
     */
    private void RefreshDepartData() {
        if (mPopularDepartBeanList == null || mPopularDepartBeanList.size() == 0) return;
        mFirstPageDepartAdapter.notifyAdapter(mPopularDepartBeanList);
    }

    /**
     * Starts empty, may be replaced wholesale by the cached list in setPresenter, and is refilled
     * in showGetDataSuccess with at most 7 departments plus the "更多" entry.
     */
    private List<PopularDepartBean> mPopularDepartBeanList = new ArrayList<>();

    @Override
    public void showGetNewsSuccess(List<NewsBean> newsBeanList) {
        showNewsLayout(newsBeanList);
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Only stores the list; the labels are built the next time the picker opens, so an open picker
     * is not redrawn.
     */
    @Override
    public void showGetCitysSuccess(List<CitysBean> citysBeanList) {
        mCityList = citysBeanList;
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Keeps the first 7 departments and appends a "更多" entry with only a name set: 10 results give
     * 8 grid items, 3 results give 4. The cache write uses cacheList, a copy taken now, and the
     * grid refreshes only after that write finishes.
     */
    @Override
    public void showGetDataSuccess(final List<PopularDepartBean> popularDepartBeanList) {
        try {
            mRefreshLayout.setRefreshing(false);
            mPopularDepartBeanList.clear();
            for (int i = 0; i < 7 && i < popularDepartBeanList.size(); i++) {
                mPopularDepartBeanList.add(popularDepartBeanList.get(i));
            }
            PopularDepartBean bean = new PopularDepartBean();
            bean.setName("更多");
            mPopularDepartBeanList.add(bean);
            final List<PopularDepartBean> cacheList = new ArrayList<>(mPopularDepartBeanList);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    PopularDepartBeanDao departDao = GreenDaoManager.getInstance().getNewSession().getPopularDepartBeanDao();
                    departDao.deleteAll();
                    departDao.insertInTx(cacheList);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    RefreshDepartData();
                    super.onPostExecute(aVoid);
                }
            }.execute();

        } catch (Exception exception) {
            Log.e("MMMMM", "热门科室数据缓存异常：" + exception.getMessage());
        }
    }

    //所有城市列表
    private List<AllProvincesCityBean> mAllProvincesCityList = new ArrayList<>();
    //全国城市（去除省份）
    List<AllProvincesCityBean.Citys> mAllCityList = new ArrayList<>();
    /**
     * Appends to the existing lists rather than replacing them, saves the province list through
     * AccountHelper, and flattens every province's cities into mAllCityList for the city-id
     * lookups.
     */
    @Override
    public void showAllProcinceCity(List<AllProvincesCityBean> allProvincesCityBeanList) {
        mAllProvincesCityList.addAll(allProvincesCityBeanList);
        AccountHelper.saveAllProvinceList(mAllProvincesCityList);
        for (AllProvincesCityBean bean : mAllProvincesCityList) {
            mAllCityList.addAll(bean.getCitys());
        }
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * The notice view gets this fragment as its click listener, receives the headlines and starts
     * flipping through them.
     */
    @Override
    public void showHeadLineData(List<HeadLineBean> headLineBeanList) {
        noticeView.setOnNoticeClickListener(this);
        noticeView.addNotice(headLineBeanList, noticeView);
        noticeView.startFlipping();
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Stores the presenter, then reads the cached banners and departments on the calling thread so
     * the screen has content before any network reply; a failed cache read is only logged and
     * onRefresh still runs.
     */
    @Override
    public void setPresenter(FirstPageContract.Presenter presenter) {
        mPresenter = (FirstPagePresenter) presenter;
        try {
            BannerPictureDao bannerPictureDao = GreenDaoManager.getInstance().getNewSession().getBannerPictureDao();
            List<BannerPicture> pictureBeanList = bannerPictureDao.loadAll();
            RefreshBannerPicture(pictureBeanList);
            PopularDepartBeanDao departDao = GreenDaoManager.getInstance().getNewSession().getPopularDepartBeanDao();
            // Replaces the field with the cached list, so later RefreshDepartData calls pass this
            // new list to the adapter.
            mPopularDepartBeanList = departDao.loadAll();
            RefreshDepartData();
        } catch (Exception exception) {
            Log.e("MMMMM", "从缓存中获取图片异常:" + exception.getMessage());
        }
        onRefresh();
    }

    /**
     * Each error callback shows a toast and posts the spinner stop to the refresh layout's queue,
     * so the stop runs on the UI thread.
     */
    @Override
    public void showNetworkStatusError() {
        ToastHelper.show(R.string.net_not_available_hint);
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showResponseFailed(int rid) {
        ToastHelper.show(rid);
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Both loading callbacks stop the swipe spinner; onRefresh is the only place that starts it.
     */
    @Override
    public void showRequestLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void cancelRequestLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Fades the search bar from clear to white over the banner's height, then switches to dark
     * text and icons once scrolled past it. With imageHeight 400 and y 100 the alpha is 255 × 0.25
     * = 63. The y > 0 test runs first and this listener is attached only after imageHeight is set,
     * so the division never sees a height of 0.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            llSearch.setBackgroundColor(Color.argb(0, 144, 151, 166));
        } else if (y > 0 && (y <= imageHeight)) {
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            llSearch.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            tvChoseCity.setTextColor(getResources().getColor(R.color.ash_white));
            tvSearch.setTextColor(getResources().getColor(R.color.ash_white));
            vSearchLine.setBackgroundColor(getResources().getColor(R.color.white));
            imvSearch.setBackground(getResources().getDrawable(R.mipmap.icon_search_white));
            imvDown.setBackground(getResources().getDrawable(R.mipmap.icon_down_white));
            rlBgSearch.setBackground(getResources().getDrawable(R.drawable.bg_search_gray));
            imvMessage.setBackground(getResources().getDrawable(R.mipmap.icon_search_message));
        } else {
            llSearch.setBackgroundColor(getResources().getColor(R.color.white));
            tvChoseCity.setTextColor(getResources().getColor(R.color.font_nine));
            tvSearch.setTextColor(getResources().getColor(R.color.font_nine));
            vSearchLine.setBackgroundColor(getResources().getColor(R.color.font_nine));
            imvSearch.setBackground(getResources().getDrawable(R.mipmap.icon_search_b));
            imvDown.setBackground(getResources().getDrawable(R.mipmap.icon_down_b));
            rlBgSearch.setBackground(getResources().getDrawable(R.drawable.bg_search_gray));
            imvMessage.setBackground(getResources().getDrawable(R.mipmap.icon_search_message_gray));
        }
    }

    /**
     * Captures the banner height after the first layout and only then attaches the scroll
     * listener, so onScrollChanged never runs before imageHeight is known.
     */
    private void initListeners() {
        ViewTreeObserver vto = banner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llSearch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = banner.getHeight();
                scrollView.setScrollViewListener(FirstPageFragment.this);
            }
        });
    }

    /**
     * On Android 6.0 and later, collects fine and coarse location permissions not yet granted and
     * asks for them in one request; nothing is asked when both are already granted, and older
     * versions skip the check.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /*** 定位权限为必须权限，用户如果禁止，则每次进入都会申请*/
            // 定位精确位置
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * ================================以下为定位代码========================================
     */

    private LocationService locationService;
    /**
     * Null until a location callback reports a city; showWindow and the location row in onClick
     * read it to decide between showing the city and retrying.
     */
    private String currentCity;

    /**
     * Takes the app-wide LocationService from EztApplication, registers mListener, applies the
     * default options and starts it. Called at view creation and again from the retry row.
     */
    private void startLocation() {
        // -----------location config 定位SDK
        // 获取 LocationService
        locationService = ((EztApplication) getActivity().getApplication()).locationService;
        // 注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    /**
     * Skips null results and server errors, and returns before stopping when no city name is
     * present, so updates keep arriving until a city is known; then it unregisters and stops,
     * giving one fix per start.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                currentCity = location.getCity();
                if (currentCity == null) return;
                locationService.unregisterListener(mListener); // 注销掉监听
                locationService.stop();
                if (mWindow != null && mWindow.isShowing()) {
                    // The location callback may arrive off the UI thread, so popup views are
                    // updated through runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPopuLocationCity.setText(currentCity);
                            imvRefresh.setVisibility(View.GONE);
                        }
                    });
                }
                // Coordinates are stored only when both are positive; a zero or negative value
                // leaves the earlier coordinates in mBaseInfo.
                if (longitude > 0 && latitude > 0) {
                    if (mBaseInfo != null) {
                        mBaseInfo.setLongitude(longitude);
                        mBaseInfo.setLatitude(latitude);
                    } else {
                        mBaseInfo = new BaseInfo();
                        mBaseInfo.setLongitude(longitude);
                        mBaseInfo.setLatitude(latitude);
                    }
                }
                // Offers to switch only when the located city differs from the chosen one, the
                // host allowed the dialog, and no city has been saved in BaseInfo yet. Declining
                // saves BaseInfo with the new coordinates; accepting sets mChoseCity and posts to
                // mHandler, which saves it with the city.
                if (!currentCity.equals(mChoseCity) && mIsShowChoseDialog && mBaseInfo != null && (mBaseInfo.getChoseCity() == null || "".equals(mBaseInfo.getChoseCity()))) {
                    showAlertDialog("是否切换到" + currentCity, new CustomAlertDialog.OnAlertClickListener() {
                        @Override
                        public void onAlertLeftClick() {
                            //保存定位信息
                            AccountHelper.saveBaseInfo(mBaseInfo);
                        }

                        @Override
                        public void onAlertRightClick() {
                            mChoseCity = currentCity;
                            mHandler.sendEmptyMessage(TOP_BANNER);
                        }
                    });
                }
            }
        }

        //接收WiFi热点
        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * Leaving the screen stops location updates and closes the search dialog; dissSearchWindow
     * does nothing if the dialog was never built or is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        dissSearchWindow();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window together with FLAG_DIM_BEHIND: 0.4 while the
        // city popup is open, 1 to restore.
        Window window = getActivity().getWindow();
        if(window==null)  return;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }

    //下拉刷新（静默刷新）
    @Override
    public void onRefresh() {
        // Shows the spinner and fires five requests in sequence. Province and city lists load only
        // when either list is empty, and come from the AccountHelper cache if one exists,
        // otherwise from the presenter.
        mRefreshLayout.setRefreshing(true);
        mPresenter.getPicture("全国");
        mPresenter.getPopularDepart();
        mPresenter.getAppointCitys();
        mPresenter.getHeadLine();
        mPresenter.getNews(pageNum, pageSize);
        if (mAllProvincesCityList.size() == 0 || mAllCityList.size() == 0) {
            if (AccountHelper.getCacheAllProvinceList() != null) {
                mAllProvincesCityList = AccountHelper.getCacheAllProvinceList();
                for (AllProvincesCityBean bean : mAllProvincesCityList) {
                    // The cached branch replaces the province list but appends cities to
                    // mAllCityList, which may already hold entries.
                    mAllCityList.addAll(bean.getCitys());
                }
            } else {
                mPresenter.getAllProvinceCity();
            }
        }
    }

    /**
     * Host entry point: stores the tab-switch callbacks and whether the location-switch dialog may
     * appear.
     */
    public void setInitFragment(InitFragment initFragment, boolean isShowChoseDialog) {
        this.initFragment = initFragment;
        mIsShowChoseDialog = isShowChoseDialog;
    }

    /*****************切换定位地址**********/
    protected void showAlertDialog(String info, CustomAlertDialog.OnAlertClickListener listener) {
        // One dialog is reused across calls; each call resets its text, buttons and listener, and
        // it cannot be cancelled, so the user must press one of the two buttons.
        if (alertDialog == null) {
            alertDialog = new CustomAlertDialog(getActivity());
        }
        alertDialog.setContent(info, getString(R.string.crop__cancel), getString(R.string.ensure));
        alertDialog.setCancelable(false);
        alertDialog.setOnAlertClickListener(listener);
        alertDialog.show();
    }
    /**
     * ================================以下为全文搜索代码========================================
     */
    //搜索弹窗
    private void showSearchWindow() {
        // Builds the dialog once, then on every show calls init, which clears the input, reloads
        // the full history and binds the listeners again.
        if (mDialog == null) {
            mDialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_popu, null);
            et_search = (EditText) v.findViewById(R.id.et_search);
            tv_clear = (TextView) v.findViewById(R.id.tv_clear);
            mSearchListview = (SearchListview) v.findViewById(R.id.listView);
            llHistoryRecord = (LinearLayout) v.findViewById(R.id.ll_history_record);
            llNotHistoryRecord = (LinearLayout) v.findViewById(R.id.ll_not_history_record);
            et_search.setHint("搜索医院");
            et_search.setOnClickListener(this);
            v.findViewById(R.id.tv_cancel).setOnClickListener(this);
            mDialog.setContentView(v);
        }
        mDialog.show();
        init();
    }

    /**
     * Uses cancel rather than dismiss; both close the dialog, and cancel also runs any cancel
     * listener.
     */
    private void dissSearchWindow() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    /**
     * Resets the search field, lists all history with an empty filter, and wires clearing, the
     * enter key and history taps; each search resolves cityId from mChoseCity first.
     */
    private void init() {
        queryRecordsData("");
        et_search.setText("");
        //清除历史记录
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData();
                queryRecordsData("");
                et_search.setText("");
            }
        });
        //输入框的软件盘确定键
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of Enter, so one press searches once. Blank trimmed
                // input shows a toast; otherwise the results screen opens and the term is saved
                // only if hasData finds no existing row.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String inputName = et_search.getText().toString().trim();
                    if (inputName.equals("")) {
                        ToastHelper.show("请输入搜索内容");
                    } else {
                        for (AllProvincesCityBean.Citys bean : mAllCityList) {
                            if(mChoseCity.equals(bean.getCityname())){
                                cityId = bean.getId();
                            }
                        }
                        SearchHptResultActivity.show(getActivity(), cityId, inputName);
                        //存入数据库
                        boolean hasData = hasData(inputName);
                        if (!hasData) {
                            insertRecordData(inputName);
                        }
                    }
                }
                // Returning false leaves the key event to the EditText's normal handling.
                return false;
            }
        });
        // ListView单击
        mSearchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History rows use the platform simple_list_item_1 layout, so the saved term is in
                // android.R.id.text1.
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                String name = textView.getText().toString();
                et_search.setText(name);
                for (AllProvincesCityBean.Citys bean : mAllCityList) {
                    if(mChoseCity.equals(bean.getCityname())){
                        cityId = bean.getId();
                    }
                }
                SearchHptResultActivity.show(getActivity(), cityId, name);
            }
        });
    }
    /**
     * 查询数据库的搜索的记录
     *
     * @param tempName
     */
    private void queryRecordsData(String tempName) {
        // Runs a LIKE query with % on both sides, so an empty term matches every row. The
        // adapter's cursor is replaced, and changeCursor closes the previous one. The history
        // block or the empty-state block is then shown based on the row count.
        try {
            AllRecordDao allRecordDao = GreenDaoManager.getInstance().getNewSession().getAllRecordDao();
            QueryBuilder<AllRecord> qb = allRecordDao.queryBuilder();
            CursorQuery cursorQuery = qb.where(AllRecordDao.Properties.Name.like("%" + tempName + "%"))
                    .buildCursor();
            Cursor cursor = cursorQuery.query();
            if (adapter instanceof CursorAdapter) {
                ((CursorAdapter) adapter).changeCursor(null);
            }
            // SimpleCursorAdapter maps the NAME column into text1; the flag makes the adapter
            // watch the cursor for content changes.
            adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, cursor,
                    new String[]{"NAME"}, new int[]{android.R.id.text1},
                    CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            mSearchListview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (mSearchListview.getCount() < 1) {
                llHistoryRecord.setVisibility(View.GONE);
                llNotHistoryRecord.setVisibility(View.VISIBLE);
            } else {
                llHistoryRecord.setVisibility(View.VISIBLE);
                llNotHistoryRecord.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MMMMM", e.getMessage());
        }
    }

    /**
     * 删除数据库的搜索记录
     */
    private void deleteData() {
        // Clears every saved search term; a failure is only logged, and init then re-queries so
        // the list shows the empty state.
        try {
            AllRecordDao allRecordDao = GreenDaoManager.getInstance().getNewSession().getAllRecordDao();
            allRecordDao.deleteAll();
        } catch (Exception exception) {
            Log.e("MMMMM", "全文检索清空搜索记录异常:" + exception.getMessage());
        }
    }

    /**
     * 搜索项插入数据
     */
    private void insertRecordData(String tempName) {
        // Inserts one row holding the term; errors are logged, and the user's search has already
        // started by then.
        try {
            AllRecordDao allRecordDao = GreenDaoManager.getInstance().getNewSession().getAllRecordDao();
            AllRecord allRecord = new AllRecord();
            allRecord.setName(tempName);
            allRecordDao.insert(allRecord);
        } catch (Exception exception) {
            Log.e("MMMMM", "插入搜索历史数据异常:" + exception.getMessage());
        }
    }

    /**
     * 查询该信息是否已经保存在数据库中
     */
    private boolean hasData(String tempName) {
        // The pattern has no % wildcards, so LIKE compares the whole name, and SQLite's LIKE
        // ignores case for ASCII letters. The cursor is closed in finally whether or not a row is
        // found.
        AllRecordDao allRecordDao = GreenDaoManager.getInstance().getNewSession().getAllRecordDao();
        QueryBuilder<AllRecord> qb = allRecordDao.queryBuilder();
        CursorQuery cursorQuery = qb.where(AllRecordDao.Properties.Name.like(tempName)).buildCursor();
        Cursor cursor = cursorQuery.query();
        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }


    /**
     * 公告点击
     */
    @Override
    public void onNotieClick(int position, HeadLineBean headLineBean) {
        // Headline taps open ForumActivity with the HEAD_LINE type, unlike intoWebView, which
        // sends no type.
        TCAgent.onEvent(getActivity(), "首页入口点击", "首页康源头条点击");
        Intent intent = new Intent(getContext(), ForumActivity.class);
        intent.putExtra("url", headLineBean.getUrl());
        intent.putExtra("type", ForumActivity.HEAD_LINE);
        startActivity(intent);
    }

    public void intoWebView(String url) {
        // Without a type extra, ForumActivity falls back to whatever default it uses when the
        // extra is missing.
        Intent intent = new Intent(getContext(), ForumActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void intoWebView(String url, int type) {
        Intent intent = new Intent(getContext(), ForumActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    //推送消息
    public static void showPushMsg() {
        // Static so it can be called without a fragment instance; it only ever shows the dot, and
        // needs a logged-in user with the flag set and a live view.
        UserInfo userInfo = AccountHelper.getUserInfo();
        if (userInfo != null && userInfo.isShowMsg() && imvMsgCircle != null) {
            imvMsgCircle.setVisibility(View.VISIBLE);
        }
    }
}
