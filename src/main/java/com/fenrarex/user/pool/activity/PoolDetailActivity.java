/*
 * Shows one doctor's detail page and lets the user book. The header is filled from the
 * DoctorListBean passed to show(), and presenter requests load the detail, the release-time remark
 * and the follow state. The detail reply picks a department and asks for its schedule pools. Those
 * pools are cut into seven-day pages with dot indicators, and tapping a valid cell filters the
 * pools and opens a PoolBottomSheet. A second chain fetches request configs from getDutySourceUrl,
 * posts form bodies through getAllDutySource and getDutySourceQYi, renders QYi items, and on a tap
 * runs getPeriodDutySource and getDutySourcePeriod to open a QYiPoolBottomSheet while writing
 * choices into EztApplication.qYiDutySourceBean.
 */
package com.fenrarex.user.pool.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.PersonMessageActivity;
import com.fenrarex.user.account.activity.QYiAccountActivity;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.event.ConfirmSuccessEvent;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.constant.WeekCode;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.QYiResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.net.okhttpclient.QYiHttpClient;
import com.fenrarex.user.pool.adapter.SchedulePagerAdapter;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.bean.ShowTimeBean;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;
import com.fenrarex.user.pool.bean.doctor.DoctorPool;
import com.fenrarex.user.pool.contract.DoctorDetailContract;
import com.fenrarex.user.pool.presenter.PoolDetailPresenter;
import com.fenrarex.user.pool.sheet.PoolBottomSheet;
import com.fenrarex.user.pool.sheet.QYiPoolBottomSheet;
import com.fenrarex.user.pool.sheet.ShareBottomSheet;
import com.fenrarex.user.qyi.bean.GetDutySourceQYiResult;
import com.fenrarex.user.qyi.bean.GetDutySourceUrlResult;
import com.fenrarex.user.qyi.bean.GetPeriodDutySourceResult;
import com.fenrarex.user.widget.AutoMeasureViewPager;
import com.fenrarex.user.widget.BottomSheetView;
import com.fenrarex.user.widget.CustomAlertDialog;
import com.fenrarex.user.widget.FoldLayout;
import com.fenrarex.user.widget.FoldTextView;
import com.fenrarex.user.widget.Schedule;
import com.fenrarex.user.widget.ScheduleView;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is itself the target for clicks, pager changes, presenter results, schedule taps,
 * fold events, pull-to-refresh, work-place taps and share-sheet loading, so every callback below
 * reads and writes the same fields.
 */
public class PoolDetailActivity extends BaseCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        DoctorDetailContract.View, ScheduleView.onScheduleListener, FoldTextView.OnFoldListener, SwipeRefreshLayout.OnRefreshListener,
        FoldLayout.onItemOnClickListener, ShareBottomSheet.ShowRequestLoading {

    /**
     * Key for the DoctorListBean, used both in the launching Intent and in the arguments of both
     * bottom sheets.
     */
    public static final String ARGS_DOCTOR = "doctor_bean";
    /**
     * Argument key for the list of DoctorPool handed to a bottom sheet.
     */
    public static final String ARGS_POOL = "pool";
    public static final String DPT_ID = "dpt_id";
    /**
     * Argument key for the single summary DoctorPool that getDutySourcePeriod gives to
     * QYiPoolBottomSheet.
     */
    public static final String POOL_INFO = "pool_info";
    /**
     * Must be present in the launch extras, because initData reads from it with no null check.
     */
    private DoctorListBean mDoctorBean;

    private SwipeRefreshLayout mRefreshLayout;
    private CircleImageView mIvDoctorIcon;
    private TextView mTvDoctorName, mTvFollow;
    private TextView mTvDoctorLevel, mTvHospitalName, mTvDepartment;
    private LinearLayout mLayShowAdvantage;
    private ImageView mIvShowAdvantage;
    private FoldTextView mTvAdvantage;
    private FoldLayout mWorkInfoView;
    private View mDividerLine;
    private TextView mTvShowSelectHospital;
    private TextView mTvNoPool;
    private AutoMeasureViewPager mDateViewPager;
    private LinearLayout mLayIndicatorContainer;

    private DoctorDetailContract.Presenter mPresenter;

    private static final String TAG = PoolDetailActivity.class.getSimpleName();
    /**
     * Rebuilt from scratch on every showTimeSuccess call.
     */
    private LinearLayout mLlFhTime;//放号时间

    private static final String SHARE_TITLE = "医生主页";
    private String shareUrl;//分享链接
    private String sharePictureUrl;//医生头像
    private String mDescription;//分享描述

    private boolean isFinishActivity;
    /**
     * Set to null after an empty pool reply, otherwise to the formatted copies.
     * onWorkInfoItemClick and showSchedule rebuild and filter from this cache without a new
     * request.
     */
    private List<DoctorPool> mDoctorPools;//排班数据
    /**
     * Page count from the last initSchedule call, kept so onPageSelected can redraw the dots.
     */
    private int mIndicatorCount;

    private HorizontalScrollView hvQyi;
    private LinearLayout mLlQYi;
    private LinearLayout llQCalender;
    private LinearLayout mLlQyiLogin;
    /**
     * The QYi item the user tapped last. getDutySourcePeriod reads its date, week and half-day, so
     * it is set before that request starts.
     */
    private GetDutySourceQYiResult.DataBean mDutySourceQYiBean;
    /**
     * Config for the all-duty-source request, taken from the getDutySourceUrl reply and used at
     * once.
     */
    private GetDutySourceUrlResult.DutySourceBean mGetAllDutySourceUrl;
    /**
     * Config for the period request, also from the getDutySourceUrl reply and kept until a QYi
     * item is tapped.
     */
    private GetDutySourceUrlResult.DutyPeriodBean mGetPeriodDutySourceUrl;
    /**
     * Optional hospital, null when show() got none. It is forwarded as "hospitalBean" to both
     * bottom sheets.
     */
    private HospitalListBean hospitalListBean;

    /**
     * The hospital extra is only put when non-null, so initBundle then reads null for it.
     */
    public static void show(Context context, DoctorListBean doctorBean, HospitalListBean hospitalListBean) {
        Intent intent = new Intent(context, PoolDetailActivity.class);
        intent.putExtra(ARGS_DOCTOR, doctorBean);
        if (hospitalListBean != null) {
            intent.putExtra("hospitalListBean", hospitalListBean);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_doctor_detail;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // mPresenter is only assigned in setPresenter, and initData calls it next, so a presenter
        // must arrive through setPresenter before then.
        mDoctorBean = (DoctorListBean) bundle.getSerializable(ARGS_DOCTOR);
        hospitalListBean = (HospitalListBean) bundle.getSerializable("hospitalListBean");
        PoolDetailPresenter.init(this);
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        // The right-hand share icon is handled by rightButtonClick.
        titleBar.setRightImg(R.mipmap.icon_share);

        llQCalender = ((LinearLayout) findViewById(R.id.ll_q_calender));
        //外部序列
        hvQyi = ((HorizontalScrollView) findViewById(R.id.hv_qyi));
        mLlQYi = ((LinearLayout) findViewById(R.id.ll_qyi));


        mLlFhTime = (LinearLayout) findViewById(R.id.ll_show_time);
        mLlQyiLogin = ((LinearLayout) findViewById(R.id.ll_qyi_login));
        // Opens the QYi login screen.
        findViewById(R.id.tv_login_qyi).setOnClickListener(this);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.font_blue);
        mRefreshLayout.setOnRefreshListener(this);

        mIvDoctorIcon = (CircleImageView) findViewById(R.id.iv_doctor_icon);
        mTvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
        mTvFollow = (TextView) findViewById(R.id.tv_follow);
        mTvFollow.setOnClickListener(this);// 医生是否被关注

        mTvDoctorLevel = (TextView) findViewById(R.id.tv_doctor_level);
        mTvHospitalName = (TextView) findViewById(R.id.tv_hospital_name);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        mLayShowAdvantage = (LinearLayout) findViewById(R.id.lay_show_advantage);
        mIvShowAdvantage = (ImageView) findViewById(R.id.iv_show_advantage);
        mTvAdvantage = (FoldTextView) findViewById(R.id.tv_advantage);
        // Collapses the profile text to two lines. showGetDoctorDetailSuccess makes the toggle
        // clickable only when the text is longer than that.
        mTvAdvantage.setShowLineRule(2);
        mTvAdvantage.setOnFoldListener(this);

        mWorkInfoView = (FoldLayout) findViewById(R.id.lay_work_place);
        mDividerLine = findViewById(R.id.divider_line);
        mTvShowSelectHospital = (TextView) findViewById(R.id.tv_show_select_hospital);

        mTvNoPool = (TextView) findViewById(R.id.tv_no_pool);
        mDateViewPager = (AutoMeasureViewPager) findViewById(R.id.date_view_pager);
        mLayIndicatorContainer = (LinearLayout) findViewById(R.id.lay_indicator_container);
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with unregister in onDestroy, so ConfirmSuccessEvent can reach this screen while
        // it is alive.
        EventBus.getDefault().register(this);

        mTvDoctorLevel.setText(mDoctorBean.getLevelName());
        mTvHospitalName.setText(mDoctorBean.getHospitalName());
        mTvDoctorName.setText(mDoctorBean.getDocName());
        mTvDepartment.setText(mDoctorBean.getDptName());
        // The share link needs only the doctor id. The share picture is added later, when the
        // detail arrives.
        shareUrl = "https://wx.share.example/wx2017/views/doctors/" + mDoctorBean.getDocId();
        mDescription = mDoctorBean.getGoodAt();

        // Three independent requests. Only the detail reply leads on to the schedule-pool request.
        // Follow state is asked only here, not on refresh.
        mPresenter.callDoctorDetail(mDoctorBean.getDeptId(), mDoctorBean.getDocId());
        mPresenter.callShowTime(mDoctorBean.getDeptId(), mDoctorBean.getDocId());
        mPresenter.callIsFollowStatus(mDoctorBean.getDocId());

        //保存医生id
        EztApplication.qYiDutySourceBean.setNativeDoctorId(mDoctorBean.getDocId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_show_advantage:
                float angle;
                // A null tag means folded. Unfolding turns the arrow to 180 degrees and folding
                // turns it back to 0. fold() and unfold() set the same tag, so both paths agree.
                if (mIvShowAdvantage.getTag() == null) {
                    angle = 180f;
                    mTvAdvantage.unfoldContent();
                    mIvShowAdvantage.setTag(true);
                } else {
                    angle = 0;
                    mTvAdvantage.foldContent();
                    mIvShowAdvantage.setTag(null);
                }
                ivShowAdvantageAnimate(angle);
                break;
            case R.id.tv_follow:
                // Following needs a login, so a logged-out tap opens the account screen instead.
                if (!AccountHelper.isLogin()) {
                    AccountActivity.showAccount(this);
                    return;
                }
                // The current state is read from the button text. If the text equals the followed
                // label, the tap unfollows. showIsFollowStatus and the two success callbacks set
                // that text.
                if (getString(R.string.is_follow_hint).equals(mTvFollow.getText().toString().trim())) {
                    mPresenter.callUnFollow(mDoctorBean.getDocId());
                } else {
                    mPresenter.callFollow(mDoctorBean.getDocId());
                }
                break;
            //登录强一
            case R.id.tv_login_qyi:
                QYiAccountActivity.showAccount(this);
                break;
        }
    }

    @Override
    public void setPresenter(DoctorDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNetworkStatusError() {
        // Each error callback stops the refresh spinner, which showGetDoctorDetailSuccess may have
        // left running while pools load.
        mRefreshLayout.setRefreshing(false);
        ToastHelper.show(R.string.net_not_available_hint);
    }

    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showResponseFailed(int rid) {
        ToastHelper.show(rid);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRequestLoading() {
    }

    @Override
    public void cancelRequestLoading() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showGetDoctorDetailSuccess(DoctorDetail doctorDetail) {

        // A missing detail or a docId of 0 or below changes nothing, and the spinner keeps its
        // current state.
        if (null != doctorDetail && doctorDetail.getDocId() > 0) {
            // 分享用的医生头像
            if (!"".equals(doctorDetail.getDocPic()) && null != doctorDetail.getDocPic()) {
                // The share picture is only set when the picture name is non-empty, so it can stay
                // null.
                sharePictureUrl = "http://images.clinic.example/images/doctor/" + doctorDetail.getDocPic();
            }

            // Sex 1 uses the female placeholder and any other value the male one. Both load the
            // same image path, and the placeholder doubles as the error image.
            if (doctorDetail.getDocSex() == 1) {//女
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.pic_doctor_f)
                        .error(R.mipmap.pic_doctor_f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                getImageLoader().load("http://images.clinic.example/images/doctor/" + doctorDetail.getDocPic()).apply(options).into(mIvDoctorIcon);
            } else {//男
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.pic_doctor_m)
                        .error(R.mipmap.pic_doctor_m)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                getImageLoader().load("http://images.clinic.example/images/doctor/" + doctorDetail.getDocPic()).apply(options).into(mIvDoctorIcon);
            }

            String docProfile = doctorDetail.getDocProfile();//说明文字
            // When the profile is empty, the good-at text is shown instead.
            if (TextUtils.isEmpty(docProfile)) {
                docProfile = doctorDetail.getGoodAt();
            }
            int lineCount;
            if (!TextUtils.isEmpty(docProfile)) {
                mLayShowAdvantage.setVisibility(View.VISIBLE);
                mTvAdvantage.setVisibility(View.VISIBLE);
                mTvAdvantage.setText(docProfile);
                lineCount = mTvAdvantage.getLineCount();
                // Only text longer than two lines gets a clickable toggle and the arrow. Shorter
                // text stays fixed.
                if (lineCount > 2) {
                    mLayShowAdvantage.setOnClickListener(this);
                    mIvShowAdvantage.setVisibility(View.VISIBLE);
                }
            }
            // 目前只返回单个科室
            if (null == mWorkInfoView.getCurrentDepartment()) {
                DoctorDetail.DeptList dept = doctorDetail.getDeptList();
                // Without department data the schedule is never requested, so the spinner is
                // stopped here.
                if (null == dept) {
                    // 没有该医生的科室信息时不再加载排班
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                List<DoctorDetail.DeptList> deptList = new ArrayList<>();
                deptList.add(dept);
                mWorkInfoView.setAdapter(deptList).setItemOnClickListener(this);
                if (deptList.size() > 2) {
                    mDividerLine.setVisibility(View.GONE);
                }
            }
            DoctorDetail.DeptList department = mWorkInfoView.getCurrentDepartment();
            mTvShowSelectHospital.setText("(" + department.getHospitalName() + ")");
            // Asks for this department's pools and keeps the spinner on until
            // showGetDoctorPracticePlace stops it.
            mPresenter.callDoctorPracticePlace(department.getDptId(), mDoctorBean.getDocId());
            mRefreshLayout.setRefreshing(true);
        }


    }

    @Override
    public void showGetDoctorPracticePlace(List<DoctorPool> places) {
        // The spinner stops whatever the result is. An empty or null list hides the pager and
        // dots, shows the no-pool text and clears the cache.
        mRefreshLayout.setRefreshing(false);
        if (places == null || places.isEmpty()) {
            mTvNoPool.setVisibility(View.VISIBLE);
            mDateViewPager.setVisibility(View.GONE);
            mLayIndicatorContainer.setVisibility(View.GONE);
            mDoctorPools = null;
            return;
        }
        mTvNoPool.setVisibility(View.GONE);
        List<DoctorPool> formatDoctorPools = new ArrayList<>();
        for (DoctorPool place : places) {
            // The returned object from formatTime is what gets stored.
            DoctorPool pool = place.formatTime();
            formatDoctorPools.add(pool);
        }
        mDoctorPools = formatDoctorPools;
        DoctorDetail.DeptList department = mWorkInfoView.getCurrentDepartment();
        initSchedule(mDoctorPools, department);


    }

    private void initSchedule(List<DoctorPool> places, DoctorDetail.DeptList department) {
        // The presenter decides the page count and builds the schedule list, seven entries per
        // page. With 3 pages, page i shows entries i*7 to i*7+7, so page 2 shows 14 to 21.
        int indicatorCount = mPresenter.calculateIndicatorCount(places);
        List<Schedule> schedules = mPresenter.filterPools(places, department, indicatorCount);
        int len = schedules.size();
        boolean isReduce = false;
        // 最后一周没有可预约的排班时少显示一页
        for (int i = 1; i <= 7; i++) {
            Schedule schedule = schedules.get(len - i);
            if (schedule.getAmBookType() > 0 || schedule.getPmBookType() > 0) {
                isReduce = true;
                break;
            }
        }
        if (!isReduce) {
            indicatorCount--;
        }
        List<FrameLayout> views = new ArrayList<>();
        mDateViewPager.setVisibility(View.VISIBLE);
        for (int i = 0; i < indicatorCount; i++) {// 页数
            // Each page inflates its own frame and ScheduleView, and taps on it come back to
            // showSchedule.
            FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.lay_date_gride_item, mDateViewPager, false);
            ScheduleView scheduleView = (ScheduleView) frameLayout.findViewById(R.id.schedule);
            scheduleView.addAdapter(schedules.subList(i * 7, i * 7 + 7)).addOnScheduleListener(this);
            views.add(frameLayout);
        }
        SchedulePagerAdapter schedulePagerAdapter = new SchedulePagerAdapter(views);
        mDateViewPager.setAdapter(schedulePagerAdapter);
        mDateViewPager.setCurrentItem(0, true);
        // Removing the listener before adding it means repeated rebuilds leave exactly one
        // listener on the pager.
        mDateViewPager.removeOnPageChangeListener(this);
        mDateViewPager.addOnPageChangeListener(this);
        mIndicatorCount = indicatorCount;
        initIndicator(indicatorCount, 0);
    }

    @Override
    public void showIsFollowStatus(ResultBean body) {
        // The state comes from the flag plus the exact detail text. A true flag with "已关注" means
        // followed, a false flag with "未关注" means not followed, and any other pair is shown as an
        // error toast.
        if (body.isFlag() && "已关注".equals(body.getDetailMsg())) {
            mTvFollow.setText(getResources().getString(R.string.is_follow_hint));
            mTvFollow.setTextColor(getResources().getColor(R.color.font_nine));
        } else if (!body.isFlag() && "未关注".equals(body.getDetailMsg())) {
            mTvFollow.setText(getResources().getString(R.string.un_follow_hint));
            mTvFollow.setTextColor(getResources().getColor(R.color.holo_orange_light));
        } else {
            showResponseError(body.getDetailMsg());
        }


    }

    @Override
    public void showFollowSuccess() {
        mTvFollow.setText(R.string.is_follow_hint);
        mTvFollow.setTextColor(getResources().getColor(R.color.font_nine));
    }

    @Override
    public void showUnFollowSuccess() {
        mTvFollow.setText(R.string.un_follow_hint);
        mTvFollow.setTextColor(getResources().getColor(R.color.holo_orange_light));
    }

    @Override
    public void showFollowFailed() {

    }

    @Override
    public void showUnFollowFailed() {

    }

    @Override
    public void showTimeSuccess(ShowTimeBean showTimeBean) {
        if (showTimeBean != null) {
            // The container is shown and emptied for any non-null reply. The label view is only
            // added when the remark is non-empty, so the container can stay visible and empty.
            mLlFhTime.setVisibility(View.VISIBLE);
            //独立背景样式
            mLlFhTime.removeAllViews();
            if (showTimeBean.getPrRuleRemark() != null && !"".equals(showTimeBean.getPrRuleRemark())) {
                View fhTimeView = LayoutInflater.from(this).inflate(R.layout.new_doctor_label_layout, mLlFhTime, false);
                TextView tvFhTime = ((TextView) fhTimeView.findViewById(R.id.tv_fh_time));
                tvFhTime.setText(showTimeBean.getPrRuleRemark());
                mLlFhTime.addView(fhTimeView);
            }
        }

    }

    private void initIndicator(int len, int position) {
        // A single page gets no dots, and the container is left untouched.
        if (len <= 1) return;
        LinearLayout indicatorContainer = mLayIndicatorContainer;
        mLayIndicatorContainer.setVisibility(View.VISIBLE);
        indicatorContainer.removeAllViews();
        for (int i = 0; i < len; i++) {
            View view = new View(indicatorContainer.getContext());
            view.setBackgroundResource(R.drawable.bg_pool_indicator);
            // The 24px size is replaced at once by 8dp with 4dp margins on each side. At density
            // 2.0 that gives 16px dots with 8px margins.
            LinearLayout.LayoutParams indicatorLp = new LinearLayout.LayoutParams(24, 24, 0);
            indicatorLp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            indicatorLp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            indicatorLp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            indicatorLp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            indicatorLp.gravity = Gravity.CENTER;
            view.setLayoutParams(indicatorLp);
            // Only the dot for the current page is marked activated.
            if (position == i) {
                view.setActivated(true);
            }
            indicatorContainer.addView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Rebuilds the whole dot row with the new page activated.
        initIndicator(mIndicatorCount, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onWorkInfoItemClick(View view, int position, DoctorDetail.DeptList department) {
        // Updates the hospital label and rebuilds pages for the tapped department from the cached
        // pools, with no new request. With no cache, only the label changes.
        TCAgent.onEvent(this, "执业地点点击");
        mTvShowSelectHospital.setText("(" + department.getHospitalName() + ")");
        List<DoctorPool> doctorPools = mDoctorPools;
        if (doctorPools == null || doctorPools.isEmpty()) {
            return;
        }
        initSchedule(doctorPools, department);

    }

    @Override
    public void showSchedule(int position, int am, int bookType, Schedule schedule) {
        // Checks run in order: a null cell, then whether the tapped half is valid (am 0 uses the
        // morning flag, am 1 the afternoon flag), then login, then patient info. Any failure stops
        // before the sheet opens.
        if (schedule == null) {
            return;
        }
        if ((am == 0) && (schedule.getIsAmValid() != 1)) {
            return;
        }
        if ((am == 1) && (schedule.getIsPmValid() != 1)) {
            return;
        }
        if (!AccountHelper.isLogin()) {
            AccountActivity.showAccount(this);
            return;
        }
        UserInfo userInfo = AccountHelper.getUserInfo();
        UserInfo.Patient patient = userInfo.getPatient();
        // A user with no patient record gets a dialog whose right button opens
        // PersonMessageActivity. The left button does nothing.
        if (patient == null) {
            showAlertDialog("马上完善个人信息", new CustomAlertDialog.OnAlertClickListener() {
                @Override
                public void onAlertLeftClick() {

                }

                @Override
                public void onAlertRightClick() {
                    startActivity(new Intent(PoolDetailActivity.this, PersonMessageActivity.class));
                }
            });
            return;

        }
        FoldLayout workInfoView = mWorkInfoView;
        DoctorDetail.DeptList department = workInfoView.getCurrentDepartment();
        Bundle args = new Bundle();
        List<DoctorPool> doctorPools = mDoctorPools;
        DoctorListBean doctorBean = mDoctorBean;
        // The cell date is split on "/" and rejoined with "-", so a/b/c becomes a-b-c. It is
        // compared with the part of each pool's regDate before the first space.
        String[] split = schedule.getDate().split("/");
        String date = String.format(Locale.getDefault(), "%s%s%s%s%s", split[0], "-", split[1], "-", split[2]);
        // Book type 1 collects valid pools of the current department for this date and half-day.
        // Type 3 collects those of other departments and adds a placeholder for the current one
        // with "multi" set. Any other value adds neither pools nor doctor, so the sheet gets only
        // the hospital.
        switch (bookType) {
            case 1:
                ArrayList<DoctorPool> sameDeptPools = new ArrayList<>();
                for (DoctorPool doctorPool : doctorPools) {
                    if (department.getDptId() == doctorPool.getDeptId() && (doctorPool.getIsValid() == 1) && am == doctorPool.getIsAmPm()
                            && doctorPool.getRegDate().split(" ")[0].equals(date)) {
                        sameDeptPools.add(doctorPool);
                    }
                }
                args.putParcelableArrayList(ARGS_POOL, sameDeptPools);
                args.putSerializable(ARGS_DOCTOR, doctorBean);
                break;
            case 3:
                ArrayList<DoctorPool> multiDepartments = new ArrayList<>();
                for (DoctorPool doctorPool : doctorPools) {
                    if (department.getDptId() != doctorPool.getDeptId() && am == doctorPool.getIsAmPm()
                            && doctorPool.getIsValid() == 1 && doctorPool.getRegDate().split(" ")[0].equals(date)) {
                        multiDepartments.add(doctorPool);
                    }
                }
                // The placeholder carries the current department, its hospital, the cell time and
                // the half-day, so the sheet can show which slot has no pool here.
                DoctorPool nullPool = new DoctorPool();
                nullPool.setDeptName(department.getDptName());
                nullPool.setHospitalName(department.getHospitalName());
                nullPool.setStartDate(schedule.getTimeMills());
                nullPool.setIsAmPm(am);
                nullPool.formatTime();
                args.putParcelable("null_pool", nullPool);
                args.putBoolean("multi", true);
                args.putSerializable(ARGS_DOCTOR, doctorBean);
                args.putParcelableArrayList(ARGS_POOL, multiDepartments);
                break;
        }
        TCAgent.onEvent(this, "预约按钮点击");
        // The hospital argument is added for every book type, even when it is null.
        PoolBottomSheet poolBottomSheet = PoolBottomSheet.newInstance();
        args.putSerializable("hospitalBean", hospitalListBean);
        poolBottomSheet.setArguments(args);
        commitBottomSheet(poolBottomSheet);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A confirmed booking, delivered on the main thread, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfirmSuccessEvent event) {

        finish();
    }

    private void commitBottomSheet(BottomSheetView dialogFragment) {
        // Adds the sheet synchronously, and the state-loss variant avoids an exception when the
        // activity state is already saved.
        getSupportFragmentManager().beginTransaction().add(dialogFragment, dialogFragment.getClass().getSimpleName()).commitNowAllowingStateLoss();
    }


    /**
     * FoldTextView calls this on its own fold, so the tag and arrow stay matched with the click
     * toggle.
     */
    @Override
    public void fold() {
        mIvShowAdvantage.setTag(null);
        ivShowAdvantageAnimate(0);
    }

    @Override
    public void unfold() {
        mIvShowAdvantage.setTag(true);
        ivShowAdvantageAnimate(180f);
    }

    @Override
    public void onAnimationEnd() {

    }

    private void ivShowAdvantageAnimate(float angle) {
        // Cancelling first lets a new 360 ms decelerating rotation start from the current angle
        // even mid-animation.
        mIvShowAdvantage.animate().cancel();
        mIvShowAdvantage.animate().setInterpolator(new DecelerateInterpolator()).setDuration(360).rotation(angle).start();
    }

    @Override
    public void onRefresh() {
        // Refresh asks again for the detail and release time but not the follow state. The detail
        // reply then re-requests the pools.
        mPresenter.callDoctorDetail(mDoctorBean.getDeptId(), mDoctorBean.getDocId());
        mPresenter.callShowTime(mDoctorBean.getDeptId(), mDoctorBean.getDocId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the page time is recorded under the same label.
        TCAgent.onPageStart(this, "医生详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "医生详情");
    }

    /**
     * 右侧按钮事件(点击分享)
     */
    @Override
    public void rightButtonClick() {
        super.rightButtonClick();
        TCAgent.onEvent(this, "医生主页-分享点击");
        // Sharing requires the WeChat app. Without it, only a toast is shown.
        if (!EztApplication.mWxApi.isWXAppInstalled()) {
            ToastHelper.show("请安装微信客户端");
            return;
        }

        // The picture URL may still be null if the detail has not arrived or had no picture.
        ShareBottomSheet shareBottomSheet = ShareBottomSheet.newInstance().bindPresenter(this.shareUrl, SHARE_TITLE, this.sharePictureUrl, this.mDescription);
        shareBottomSheet.setLoadingListener(this);
        commitBottomSheet(shareBottomSheet);
    }

    @Override
    public void showLoading() {
        // Called by ShareBottomSheet. mLoading comes from the base activity.
        mLoading.show();
    }

    @Override
    public void cancelLoading() {
        mLoading.cancel();
    }

    /**
     * 获取号源请求地址
     */
    private void getDutySourceUrl() {
        // Sends the doctor id and its source channel id to get the two request configs. The
        // overloaded method below does the call.
        String url = "http://203.0.113.10/qyiweb/getDutySourceUrl";
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", mDoctorBean.getDocId());
        params.put("channelId", mDoctorBean.getSourceChannelId());
        getDutySourceUrl(url, params);
    }

    public void getDutySourceUrl(String url, Map params) {
        EztNetManager.create(EztApi.class).callDutySourceUrl(url, params).enqueue(new QYiResponseCallback<ResultBean<GetDutySourceUrlResult>>() {
            @Override
            public void responseSuccess(Call<ResultBean<GetDutySourceUrlResult>> call, Response<ResultBean<GetDutySourceUrlResult>> response) {
                ResultBean<GetDutySourceUrlResult> resultBean = response.body();
                GetDutySourceUrlResult getDutySourceUrlResult = resultBean.getData();
                if (getDutySourceUrlResult != null) {
                    // Both configs are stored. The all-source one is used at once, and the period
                    // one waits for a QYi item tap.
                    mGetAllDutySourceUrl = getDutySourceUrlResult.getDutySource();
                    mGetPeriodDutySourceUrl = getDutySourceUrlResult.getDutyPeriod();
                    getAllDutySource(mGetAllDutySourceUrl);
                }
            }

            @Override
            public void responseFailure(Call<ResultBean<GetDutySourceUrlResult>> call, Throwable t) {

            }
        });
    }

    private void getAllDutySource(GetDutySourceUrlResult.DutySourceBean getAllDutySourceUrl) {
        // The parameter is a JSON text that names the form field as well as its value. With
        // {"deptId":"d","deptIdValue":"5"}, the body posts d=5.
        String url = getAllDutySourceUrl.getConfigUrl();
        String parameter = getAllDutySourceUrl.getParameter();

        FormBody formBody = null;
        try {
            JSONObject paramJsonObject = new JSONObject(parameter);
            String deptId = paramJsonObject.getString("deptId");
            String deptIdValue = paramJsonObject.getString("deptIdValue");
            formBody = new FormBody.Builder()
                    .add(deptId, deptIdValue)
                    .build();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 创建OkHttpClient对象
        OkHttpClient okHttpClient = new QYiHttpClient.Builder().url(url)
                .build();
        // 创建Request
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        // 得到Call对象
        okhttp3.Call call = okHttpClient.newCall(request);
        // 执行异步请求
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                final String result = response.body().string();
                getDutySourceQYi(result);
            }
        });
    }

    private void getPeriodDutySource(GetDutySourceUrlResult.DutyPeriodBean getPeriodDutySourceUrl, String dutySourceId) {
        // Same pattern as getAllDutySource with four pairs. Three keys and values come from the
        // JSON, while the duty-source value is the id of the tapped item.
        String url = getPeriodDutySourceUrl.getConfigUrl();
        String parameter = getPeriodDutySourceUrl.getParameter();
        FormBody formBody = null;
        try {
            JSONObject paramJsonObject = new JSONObject(parameter);
            String docId = paramJsonObject.getString("docId");
            String docIdValue = paramJsonObject.getString("docIdValue");
            String appType = paramJsonObject.getString("appType");
            String appTypeValue = paramJsonObject.getString("appTypeValue");
            String deptId = paramJsonObject.getString("deptId");
            String deptIdValue = paramJsonObject.getString("deptIdValue");
            String dutySourceIdKey = paramJsonObject.getString("dutySourceId");

            formBody = new FormBody.Builder()
                    .add(docId, docIdValue)
                    .add(appType, appTypeValue)
                    .add(deptId, deptIdValue)
                    .add(dutySourceIdKey,dutySourceId)
                    .build();

            //保存所选号源信息
            EztApplication.qYiDutySourceBean.setDoctorId(docIdValue);
            EztApplication.qYiDutySourceBean.setDutySourceId(dutySourceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPeriodDutySource(url, formBody);
    }

    /**
     * Posts the prepared form to the config URL. The raw reply text is handed to
     * getDutySourcePeriod, again from OkHttp's worker thread.
     */
    public void getPeriodDutySource(String url,FormBody params) {
        // 创建OkHttpClient对象
        OkHttpClient okHttpClient = new QYiHttpClient.Builder().url(url)
                .build();
        // 创建Request
        Request request = new Request.Builder()
                .url(url)
                .post(params)
                .build();

        // 得到Call对象
        okhttp3.Call call = okHttpClient.newCall(request);
        // 执行异步请求
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                final String result = response.body().string();
                getDutySourcePeriod(result);
            }
        });
    }

    public void getDutySourceQYi(String param){
        // Wraps the raw reply from getAllDutySource as "param", together with the department, the
        // doctor and a fixed channel of 2.
        final String url = "http://203.0.113.10/qyiweb/getDoctorDutySource";
        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("param",param);
        paramMap.put("deptId",mDoctorBean.getDeptId());
        paramMap.put("doctorId",mDoctorBean.getDocId());
        paramMap.put("channelId",2);
        EztNetManager.create(EztApi.class).callDutySourceQYiResult(url, paramMap).enqueue(new QYiResponseCallback<GetDutySourceQYiResult>() {
            @Override
            public void responseSuccess(Call<GetDutySourceQYiResult> call, Response<GetDutySourceQYiResult> response) {
                GetDutySourceQYiResult resultBean = response.body();
                // Only code 1 renders items, and only those with both isActive and isStop equal to
                // 1 get a row.
                if (resultBean.getCode()==1){
                    List<GetDutySourceQYiResult.DataBean> dutySourceQYiList = resultBean.getData();
                    LayoutInflater inflater = LayoutInflater.from(PoolDetailActivity.this);
                    for (final GetDutySourceQYiResult.DataBean dutySourceQYiBean : dutySourceQYiList) {
                        if (dutySourceQYiBean.getIsActive() == 1 && dutySourceQYiBean.getIsStop() == 1) {
                            View schedulerView = inflater.inflate(R.layout.scheduler_item, llQCalender, false);
                            TextView tvDate = (TextView) schedulerView.findViewById(R.id.tv_date);
                            TextView tvWeekNoon = (TextView) schedulerView.findViewById(R.id.tv_week_noon);
                            TextView tvStatus = (TextView) schedulerView.findViewById(R.id.tv_status);

                            tvDate.setText(dutySourceQYiBean.getDutyDate());//日期
                            String noon = "";
                            // isAmPm 1 shows morning and 2 shows afternoon. Any other value leaves
                            // the half-day blank.
                            if (dutySourceQYiBean.getIsAmPm() == 1) {
                                noon = "上午";
                            } else if (dutySourceQYiBean.getIsAmPm() == 2) {
                                noon = "下午";
                            }

                            tvWeekNoon.setText(WeekCode.valueOf(dutySourceQYiBean.getWeek()).getMessage() + " " + noon);//周几 上下午

                            tvStatus.setText("立即预约");

                            // Items appear only after the getDutySourceUrl reply, which also set
                            // mGetPeriodDutySourceUrl, so the tap always has a period config to
                            // use.
                            schedulerView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //记录选中的号源及其费用
                                    mDutySourceQYiBean = dutySourceQYiBean;
                                    // The fee of the chosen item is stored before the period
                                    // request, alongside the ids saved in getPeriodDutySource.
                                    EztApplication.qYiDutySourceBean.setTotalFee(mDutySourceQYiBean.getTotalFee());
                                    getPeriodDutySource(mGetPeriodDutySourceUrl, dutySourceQYiBean.getDutySourceId());
                                }
                            });
                            llQCalender.addView(schedulerView);
                        }
                    }
                }

            }

            @Override
            public void responseFailure(Call<GetDutySourceQYiResult> call, Throwable t) {

            }
        });

    }

    public void getDutySourcePeriod(String param){
        // Forwards the raw period reply with the same department, doctor and channel fields as
        // getDutySourceQYi.
        final String url = "http://203.0.113.10/qyiweb/getDutyPeriod";
        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("param",param);
        paramMap.put("deptId",mDoctorBean.getDeptId());
        paramMap.put("doctorId",mDoctorBean.getDocId());
        paramMap.put("channelId",2);
        EztNetManager.create(EztApi.class).callPeriodDutySourceResult(url, paramMap).enqueue(new QYiResponseCallback<GetPeriodDutySourceResult>() {
            @Override
            public void responseSuccess(Call<GetPeriodDutySourceResult> call, Response<GetPeriodDutySourceResult> response) {
                GetPeriodDutySourceResult resultBean = response.body();
                // Code 1 opens the period sheet, code 5 opens the QYi account screen, and any
                // other code shows the server message.
                if (resultBean.getCode()==1){
                    List<GetPeriodDutySourceResult.DataBean> dutySources = resultBean.getData();
                    Bundle args = new Bundle();
                    DoctorListBean doctorBean = mDoctorBean;
                    ArrayList<DoctorPool> periodPools = new ArrayList<>();
                    for (GetPeriodDutySourceResult.DataBean rowsBean : dutySources) {
                        // Each period becomes a DoctorPool with its id and name as the time
                        // quantum. Date and week come from the tapped QYi item, and doctor and
                        // department from mDoctorBean.
                        DoctorPool doctorPool = new DoctorPool();
                        doctorPool.setId(rowsBean.getPeriodId());
                        doctorPool.setRegDate(mDutySourceQYiBean.getDutyDate());
                        doctorPool.setWeek(mDutySourceQYiBean.getWeek());
                        doctorPool.setDeptName(mDoctorBean.getDptName());
                        doctorPool.setDoctorId(mDoctorBean.getDocId());
                        doctorPool.setHospitalName(doctorBean.getHospitalName());
                        doctorPool.setTimeQuantum(rowsBean.getPeriodName());
                        periodPools.add(doctorPool);
                    }
                    args.putParcelableArrayList(ARGS_POOL, periodPools);
                    args.putSerializable(ARGS_DOCTOR, doctorBean);
                    // A summary pool for the chosen day and half-day, with a register fee of 0, is
                    // passed under POOL_INFO.
                    DoctorPool doctorPool = new DoctorPool();
                    doctorPool.setRegDate(mDutySourceQYiBean.getDutyDate());
                    doctorPool.setWeek(mDutySourceQYiBean.getWeek());
                    doctorPool.setIsAmPm(mDutySourceQYiBean.getIsAmPm());
                    doctorPool.setHospitalName(mDoctorBean.getHospitalName());
                    doctorPool.setDeptName(mDoctorBean.getDptName());
                    doctorPool.setRegisterFee(0.0F);
                    args.putParcelable(POOL_INFO, doctorPool);


                    QYiPoolBottomSheet poolBottomSheet = QYiPoolBottomSheet.newInstance();
                    args.putSerializable("hospitalBean", hospitalListBean);
                    poolBottomSheet.setArguments(args);
                    commitBottomSheet(poolBottomSheet);

                } else if (resultBean.getCode()==5){
                    QYiAccountActivity.show(PoolDetailActivity.this);
                    return;
                }else {
                    ToastHelper.show(resultBean.getMsg());
                }
            }

            @Override
            public void responseFailure(Call<GetPeriodDutySourceResult> call, Throwable t) {

            }
        });
    }
}
