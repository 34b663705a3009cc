/*
 * Shows one private doctor's profile and weekly duty schedule, and lets a logged-in patient pick a
 * time slot to book. show() puts a department id and a doctor bean in the intent, and initBundle
 * reads them back. initData fills the names and fires two presenter requests: the detail request
 * and the release-time request. The detail callback fills the profile and then requests the
 * practice places. That callback turns each returned pool into a seven-day page of a ViewPager
 * with dot indicators. Tapping a slot checks login and patient data, then opens
 * PrivateOrderMarkActivity with that slot's duty source id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.PersonMessageActivity;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.pool.adapter.SchedulePagerAdapter;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.bean.PrivateDoctorListBean;
import com.fenrarex.user.pool.bean.ShowTimeBean;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;
import com.fenrarex.user.pool.bean.doctor.DoctorPool;
import com.fenrarex.user.pool.bean.doctor.DutySourceBean;
import com.fenrarex.user.pool.bean.doctor.DutyTitleBean;
import com.fenrarex.user.pool.bean.doctor.PrivateDoctorDetail;
import com.fenrarex.user.pool.bean.doctor.PrivateDoctorPool;
import com.fenrarex.user.pool.contract.PrivateDoctorDetailContract;
import com.fenrarex.user.pool.presenter.PrivatePoolDetailPresenter;
import com.fenrarex.user.pool.sheet.ShareBottomSheet;
import com.fenrarex.user.widget.AutoMeasureViewPager;
import com.fenrarex.user.widget.BottomSheetView;
import com.fenrarex.user.widget.CustomAlertDialog;
import com.fenrarex.user.widget.FoldLayout;
import com.fenrarex.user.widget.FoldTextView;
import com.fenrarex.user.widget.PrivateSchedule;
import com.fenrarex.user.widget.PrivateScheduleView;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * describe:私家医生医生详情页
 */
public class PrivatePoolDetailActivity extends BaseCompatActivity
    implements View.OnClickListener, ViewPager.OnPageChangeListener,
    PrivateDoctorDetailContract.View, PrivateScheduleView.onScheduleListener, FoldTextView.OnFoldListener,
    SwipeRefreshLayout.OnRefreshListener, FoldLayout.onItemOnClickListener, ShareBottomSheet.ShowRequestLoading {

    private static final String TAG = "PrivatePoolDetailActivity";

    public static final String ARGS_POOL = "pool";
    /**
     * Intent extra key for the serialized PrivateDoctorListBean; initData dereferences the bean,
     * so a launch without it fails there.
     */
    public static final String ARGS_DOCTOR = "doctor_bean";
    /**
     * Intent extra key for the department id; it is read with getInt, so a missing extra gives 0,
     * which is then sent to callShowTime.
     */
    public static final String DEPT_ID = "dpt_id";

    //下拉刷新
    private SwipeRefreshLayout mRefreshLayout;
    //预约次数
    private TextView mTvAppointmentCount;
    //放号周期、放号时间标签容器
    private LinearLayout mLlFhTime;
    //医院名
    private TextView mTvHospitalName;
    //医生头像（圆形）
    private CircleImageView mIvDoctorIcon;
    //医生名
    private TextView mTvDoctorName;
    //科室
    private TextView mTvDepartment;
    //医生级别
    private TextView mTvDoctorLevel;
    //第一执业医院
    private TextView mTvLicensedHospital;
    //第一执业科室
    private TextView mTvLicensedDepartment;
    //医生简介
    private TextView mTvDoctorIntroduce;
    //医生优势简介
    private FoldTextView mTvAdvantage;
    //医生擅长简介切换按钮
    private ImageView mIvShowAdvantage;
    //医生擅长简介切换按钮
    private LinearLayout mLayShowAdvantage;

    //坐班信息展示前的分割线
    private View mDividerLine;
    //选中工作地点的 后半部分
    private TextView mTvShowSelectHospital;
    //无排班提示文本
    private TextView mTvNoPool;
    //坐班列表的父容器
    private AutoMeasureViewPager mDateViewPager;
    //坐班列表的导航器容器（显示ViewPager页面的切换状态）
    private LinearLayout mLayIndicatorContainer;
    //坐班工作地点列表
    private FoldLayout mWorkInfoView;

    //医生信息
    private PrivateDoctorListBean mDoctorBean;
    /**
     * Department id taken from the intent; it is only used for the release-time request in
     * initData.
     */
    private int mDptId;

    //坐班状态
    private List<PrivateDoctorPool> mDoctorPools;
    //导航器布局指示器总数
    private int mIndicatorCount;

    /**
     * Holds the doctor's skill text, assigned in initData.
     */
    private String mDescription;
    /**
     * Built in initData by appending the doctor id to a fixed prefix.
     */
    private String shareUrl;
    //分享的链接的图片
    private String sharePictureUrl;
    private static final String SHARE_TITLE = "医生主页";
    //申请Presenter
    private PrivateDoctorDetailContract.Presenter mPresenter;
    /**
     * Read from the extra key "hospitalListBean", which show() never puts, so after a launch
     * through show() it is null.
     */
    private HospitalListBean hospitalListBean;
    private boolean isFinishActivity;

    /**
     * Only entry point shown here; both extras it sets are the ones initBundle reads back.
     */
    public static void show(Context context, int deptId, PrivateDoctorListBean doctorBean) {
        Intent intent = new Intent(context, PrivatePoolDetailActivity.class);
        intent.putExtra(DEPT_ID, deptId);
        intent.putExtra(ARGS_DOCTOR, doctorBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_private_doctor_detail;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The cast works because the bean was stored as a Serializable extra by show().
        mDoctorBean = (PrivateDoctorListBean) bundle.getSerializable(ARGS_DOCTOR);
        hospitalListBean = (HospitalListBean)bundle.getSerializable("hospitalListBean");
        mDptId = bundle.getInt(DEPT_ID);
        // mPresenter is only assigned in setPresenter, and initData calls into it, so setPresenter
        // must have run before initData.
        PrivatePoolDetailPresenter.init(this);
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);//标题栏监听

        //下拉刷新
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // Colors the pull-to-refresh spinner; the spinner is stopped by every error callback and
        // by the practice-place callback.
        mRefreshLayout.setColorSchemeResources(R.color.font_blue);
        mRefreshLayout.setOnRefreshListener(this);


        //放号周期、放号时间标签容器
        mLlFhTime = findViewById(R.id.ll_show_time);
        //医生头像（圆形）
        mIvDoctorIcon = findViewById(R.id.iv_doctor_icon);
        //医生名
        mTvDoctorName = findViewById(R.id.tv_doctor_name);
        //预约次数
        mTvAppointmentCount = findViewById(R.id.count);
        //医生级别
        mTvDoctorLevel = findViewById(R.id.tv_doctor_level);
        //医院名
        mTvHospitalName = findViewById(R.id.tv_hospital_name);
        //科室
        mTvDepartment = findViewById(R.id.tv_department);
        //第一执业医院
        mTvLicensedHospital = findViewById(R.id.tv_licensed_hospital);
        //第一执业科室
        mTvLicensedDepartment = findViewById(R.id.tv_licensed_department);
        //医生简介
        mTvDoctorIntroduce = findViewById(R.id.tv_doctor_introduce);
        //医生擅长展开/收起区域
        mLayShowAdvantage = findViewById(R.id.lay_show_advantage);
        //医生擅长简介切换按钮
        mIvShowAdvantage = findViewById(R.id.iv_show_advantage);
        //可折叠的擅长文字
        mTvAdvantage = findViewById(R.id.tv_advantage);
        //设置 FoldTextView 折叠条件
        mTvAdvantage.setShowLineRule(2);//行数超过2行才能折叠
        // fold() and unfold() receive these callbacks and keep the arrow's tag and rotation in
        // step with the text.
        mTvAdvantage.setOnFoldListener(this);

        //坐班工作地点选择
        mWorkInfoView = findViewById(R.id.lay_work_place);
        //坐班信息展示前的分割线
        mDividerLine = findViewById(R.id.divider_line);
        //选中工作地点的 后半部分
        mTvShowSelectHospital = findViewById(R.id.tv_show_select_hospital);
        //无排班提示文本
        mTvNoPool = findViewById(R.id.tv_no_pool);
        //坐班列表的父容器
        mDateViewPager = findViewById(R.id.date_view_pager);
        //坐班列表的导航器容器（显示ViewPager页面的切换状态）
        mLayIndicatorContainer = findViewById(R.id.lay_indicator_container);
    }

    @Override
    protected void initData() {
        super.initData();

        //设置对应的值
        mTvHospitalName.setText(mDoctorBean.getHospitalName());
        mTvDoctorName.setText(mDoctorBean.getDoctorName());


        //分享链接
        shareUrl = "https://wx.example/wx2017/views/doctors/" + mDoctorBean.getDoctorId();
        mDescription = mDoctorBean.getSkill();

        // Both requests are sent without waiting on each other, so showGetDoctorDetailSuccess and
        // showTimeSuccess may arrive in either order.
        mPresenter.callPrivateDoctorDetail(mDoctorBean.getDoctorId(),mDoctorBean.getTrackerType());//获取申请Presenter调用接口
        mPresenter.callShowTime(mDptId,mDoctorBean.getDoctorId());
    }

    @Override
    public void onClick(View v) {
        // The arrow image's tag is the expanded flag: null means folded and true means expanded.
        // The click listener is only attached when the skill text exceeds two lines.
        int id = v.getId();
        if (id == R.id.lay_show_advantage) {//折叠/展开擅长
            float rotate;
            if (mIvShowAdvantage.getTag() == null) {//展开
                rotate = 180f;
                mTvAdvantage.unfoldContent();
                mIvShowAdvantage.setTag(true);
            } else { //隐藏
                rotate = 0f;
                mTvAdvantage.foldContent();
                mIvShowAdvantage.setTag(null);
            }
            ivShowAdvantageAnimate(rotate);
        }
    }

    @Override
    public void setPresenter(PrivateDoctorDetailContract.Presenter presenter) {
        // Stores the presenter that every request in this screen goes through.
        mPresenter = presenter;
    }

    @Override
    public void showNetworkStatusError() {
        // Each error path stops the spinner; otherwise a failed refresh would keep spinning.
        mRefreshLayout.setRefreshing(false);
        ToastHelper.show(R.string.net_not_available_hint);
    }

    @Override
    public void showResponseError(String message) {
        ToastHelper.show(message);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showResponseFailed(int stringRes) {
        ToastHelper.show(stringRes);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRequestLoading() {

    }

    @Override
    public void cancelRequestLoading() {

    }

    //初步提取医生信息，并查询医生的坐班信息
    @SuppressLint("SetTextI18n")
    @Override
    public void showGetDoctorDetailSuccess(PrivateDoctorDetail privateDoctorDetail) {
        // A missing detail or a non-positive id counts as no data: the spinner stops, the views
        // keep their old text and no practice-place request is sent.
        if (privateDoctorDetail == null || privateDoctorDetail.getDoctorId() <= 0) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        String portrait = privateDoctorDetail.getPortrait();
        mTvLicensedHospital.setText(privateDoctorDetail.getHospitalName());      //第一执业医院
        mTvLicensedDepartment.setText(privateDoctorDetail.getDepartmentName());  //第一执业科室
        mTvDoctorIntroduce.setText(privateDoctorDetail.getDescription());        //医生简介
        // The count is shown with the suffix "人", so 12 appears as "12人".
        mTvAppointmentCount.setText(privateDoctorDetail.getAppointmentCount() + "人");
        mTvDoctorLevel.setText(privateDoctorDetail.getDoctorTitleName());//职称
        mTvDepartment.setText(privateDoctorDetail.getDepartmentName());


        //加载医生头像
        RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.pic_doctor_m)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.pic_doctor_m);
        // The avatar comes from the intent's list bean, not from the fetched detail; the
        // placeholder and the error image are the same default picture.
        getImageLoader().load(mDoctorBean.getPortrait()).thumbnail(1f).apply(requestOptions).into(mIvDoctorIcon);

        //擅长添加第一执业和曾就职
        String skill = privateDoctorDetail.getSkill();
        // When the skill text is empty, the advantage area and its toggle keep whatever visibility
        // the layout gives them.
        if (!TextUtils.isEmpty(skill)) {
            mLayShowAdvantage.setVisibility(View.VISIBLE);//展开隐藏
            mTvAdvantage.setVisibility(View.VISIBLE);
            //第一执业
            String licenseds = "";
            // The prefix prefers the first licensed hospital, with " | department" only if that
            // department is set, and falls back to the former hospital and department. For
            // example, hospital A, department B and skill S give "第一执业：A | B" then a newline, then
            // S.
            if (privateDoctorDetail.getFirstLicensedHospital() != null && !"".equals(privateDoctorDetail.getFirstLicensedHospital())) {
                licenseds += "第一执业：" + privateDoctorDetail.getFirstLicensedHospital();
                if (privateDoctorDetail.getFirstLicensedDepartmentName() != null && !"".equals(privateDoctorDetail.getFirstLicensedDepartmentName())) {
                    licenseds += " | " + privateDoctorDetail.getFirstLicensedDepartmentName() + "";
                }
                licenseds += "\n";
            } else if (privateDoctorDetail.getWorkedHospitalName() != null && !"".equals(privateDoctorDetail.getWorkedHospitalName())) {
                licenseds += "曾就职：" + privateDoctorDetail.getWorkedHospitalName() + " | " + privateDoctorDetail.getWorkedDepartmentName() + "\n";
            }
            //将第一执业和曾就职展示在折叠展开中
            licenseds += skill;
            mTvAdvantage.setText(licenseds);
            // Matches the two-line rule set on the FoldTextView; shorter text gets neither the
            // arrow nor a click listener.
            if (mTvAdvantage.getLineCount() > 2) {
                mLayShowAdvantage.setOnClickListener(this);
                mIvShowAdvantage.setVisibility(View.VISIBLE);//显示按钮，默认是收缩的
            }
        }

        //设置医院
        mTvShowSelectHospital.setText("(" + privateDoctorDetail.getHospitalName() + ")");//附加选中医院的后半部分

        //查询私家医生坐班信息
        mPresenter.callPrivateDoctorPracticePlace(mDoctorBean.getDoctorId(),mDoctorBean.getTrackerType());
        // The spinner stays on until showGetPrivateDoctorPracticePlace or an error callback turns
        // it off.
        mRefreshLayout.setRefreshing(true);//开始刷新动画
    }

    //坐班时间成功展示医院列表
    @Override
    public void showGetPrivateDoctorPracticePlace(List<PrivateDoctorPool> privateDoctorPools) {
        // Ends the refresh cycle that started with the detail request.
        mRefreshLayout.setRefreshing(false);//取消刷新动画
        // An empty result hides the pager and dots and clears mDoctorPools, which makes later
        // onWorkInfoItemClick calls return early.
        if (privateDoctorPools == null || privateDoctorPools.isEmpty()) {//无坐班信息
            mTvNoPool.setVisibility(View.VISIBLE);
            mDateViewPager.setVisibility(View.GONE);
            mLayIndicatorContainer.setVisibility(View.GONE);
            mDoctorPools = null;
            return;
        }
        mTvNoPool.setVisibility(View.GONE);

        List<DoctorPool> doctorPools = new ArrayList<>();
        Collections.sort(doctorPools);

        //展示执业医院，排班时间
        mDoctorPools = privateDoctorPools;//记录接口返回的坐班信息
        //展示对应位置的排班信息
        initSchedule(privateDoctorPools);
    }

    //显示放号周期、放号时间
    @Override
    public void showTimeSuccess(ShowTimeBean showTimeBean) {
        // A null result adds nothing. Each label is inflated from the same layout and appended to
        // the container.
        if (showTimeBean != null) {
            mLlFhTime.setVisibility(View.VISIBLE);
            // The cycle label only appears for a positive day count, e.g. 7 gives "放号周期7天".
            if (showTimeBean.getPrRegDays() > 0) {
                TextView tvFhTime;
                final View view = LayoutInflater.from(this).inflate(R.layout.doctor_label_layout, mLlFhTime, false);
                tvFhTime = (TextView) view.findViewById(R.id.tv_fh_time);
                tvFhTime.setText("放号周期" + showTimeBean.getPrRegDays() + "天");
                mLlFhTime.addView(view);
            }
            if (showTimeBean.getPrNextDayRegTime() != null && !"".equals(showTimeBean.getPrNextDayRegTime())) {
                TextView tvFhTime;
                final View view = LayoutInflater.from(this).inflate(R.layout.doctor_label_layout, mLlFhTime, false);
                tvFhTime = (TextView) view.findViewById(R.id.tv_fh_time);
                tvFhTime.setText("放号时间" + showTimeBean.getPrNextDayRegTime());
                mLlFhTime.addView(view);
            }
        }
    }

    //展示坐班信息
    private void initSchedule(List<PrivateDoctorPool> privateDoctorPools) {
        // Each pool becomes one page, so the page count starts at the number of pools. Each pool's
        // title, morning, afternoon and night lists need at least seven entries, or get(i) throws.
        int total = privateDoctorPools.size();
        List<PrivateSchedule> schedules = new ArrayList<>();
        //所有的坐班信息拷贝至schedule
        for (PrivateDoctorPool pool : privateDoctorPools) {  //遍历全部坐班
            List<DutyTitleBean> titleList = pool.getTitleList();   //标题
            List<DutySourceBean> amList = pool.getAmList();        //上午
            List<DutySourceBean> pmList = pool.getPmList();        //下午
            List<DutySourceBean> nightList = pool.getNightList();  //晚上

            for (int i = 0; i < 7; i++) { //仅遍历一周排班
                DutyTitleBean title = titleList.get(i);
                DutySourceBean am = amList.get(i);
                DutySourceBean pm = pmList.get(i);
                DutySourceBean night = nightList.get(i);

                PrivateSchedule schedule = new PrivateSchedule();
                schedule.setDate(title.getShortDutyDate());  //日期
                schedule.setWeek(title.getShortWeek());      //星期
                schedule.setAmBookType(am.getDutySourceCode());     //上午状态
                schedule.setAmDutySourceId(am.getDutySourceId());   //上午排班id
                schedule.setPmDutySourceId(pm.getDutySourceId());   //下午排班id
                schedule.setPmBookType(pm.getDutySourceCode());     //下午状态
                schedule.setNightDutySourceId(night.getDutySourceId());     //晚上排班id
                schedule.setNightBookType(night.getDutySourceCode());       //晚上状态
                //状态为1、2、3、5的时段视为有班
                if (am.getDutySourceCode() == 1
                    || am.getDutySourceCode() == 2
                    || am.getDutySourceCode() == 3
                    || am.getDutySourceCode() == 5) {
                    schedule.setHasAm(true);
                }
                if (pm.getDutySourceCode() == 1
                    || pm.getDutySourceCode() == 2
                    || pm.getDutySourceCode() == 3
                    || pm.getDutySourceCode() == 5) {
                    schedule.setHasPm(true);
                }
                if (night.getDutySourceCode() == 1
                    || night.getDutySourceCode() == 2
                    || night.getDutySourceCode() == 3
                    || night.getDutySourceCode() == 5) {
                    schedule.setHasNight(true);
                }
                schedules.add(schedule);
            }
        }
        //判断最后一页是否有班
        boolean isReduce = false;//剔除最后一页
        // The last seven entries are the final page. If none of them has a morning or afternoon
        // code above 0, that page is dropped; night codes are not checked. For example, 3 pools
        // give 21 entries, entries 14 to 20 are checked, and if all are empty only 2 pages are
        // built.
        int scSize = schedules.size();
        //倒数七条信息是最后一页schedule
        for (int index = 1; index <= 7; index++) {
            PrivateSchedule schedule = schedules.get(scSize - index);
            if (schedule.getAmBookType() > 0 || schedule.getPmBookType() > 0) {//最后一页上午或下午有状态
                isReduce = true;
                break;
            }
        }
        //总页数
        if (!isReduce) { //最后一页为空不显示
            // With a single pool whose week is empty, total becomes 0 and the pager gets no pages.
            total = total - 1;
        }
        List<FrameLayout> views = new ArrayList<>();
        mDateViewPager.setVisibility(View.VISIBLE);
        // Page p shows entries p*7 to p*7+6; for example, page 1 shows entries 7 to 13.
        for (int position = 0; position < total; position++) {//按照最后的有效坐班生成对应ViewPage页面
            FrameLayout schedulerLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.lay_private_date_gride_item, mDateViewPager, false);
            PrivateScheduleView scheduleView = schedulerLayout.findViewById(R.id.schedule);
            scheduleView.addAdapter(schedules.subList(position * 7, position * 7 + 7)).addOnScheduleListener(this);
            views.add(schedulerLayout);//存储排班页，7天一组
        }

        SchedulePagerAdapter pagerAdapter = new SchedulePagerAdapter(views);
        mDateViewPager.setAdapter(pagerAdapter);
        mDateViewPager.setCurrentItem(0, true);
        // Removing before adding stops the listener being registered twice when initSchedule runs
        // again from onWorkInfoItemClick.
        mDateViewPager.removeOnPageChangeListener(this);
        mDateViewPager.addOnPageChangeListener(this);
        // Stored so onPageSelected can redraw the same number of dots.
        mIndicatorCount = total;
        initIndicator(total, 0);
    }

    //设置ViewPager对应的导航器
    private void initIndicator(int count, int currentItem) {
        // One page or none gets no dots; the container's visibility is not changed on this path.
        if (count <= 1) {
            return;
        }
        LinearLayout indicatorLayout = mLayIndicatorContainer;
        mLayIndicatorContainer.setVisibility(View.VISIBLE);
        // The dots are rebuilt from scratch on every call, and only the dot at currentItem is
        // activated, which gives the selected state.
        indicatorLayout.removeAllViews();
        for (int index = 0; index < count; index++) {
            View view = new View(indicatorLayout.getContext());
            view.setBackgroundResource(R.drawable.bg_pool_indicator);
            // The 24 by 24 pixel values are overwritten below by an 8dp size and 4dp side margins;
            // at density 2.0 that is 16 pixel dots with 8 pixel margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(24, 24, 0);
            lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            if (currentItem == index) {//当前ViewPage页面对应导航器被选中
                view.setActivated(true);
            }
            indicatorLayout.addView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //翻页动画结束，切换导航器状态
    @Override
    public void onPageSelected(int position) {
        // Redraws all dots with the newly selected page marked.
        initIndicator(mIndicatorCount, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The clicked department only changes the hospital label; the pages are rebuilt from the
     * stored pools, and nothing is rebuilt when none are stored.
     */
    @Override
    public void onWorkInfoItemClick(View itemView, int position, DoctorDetail.DeptList dept) {
        //切换医院
        TCAgent.onEvent(this, "执业地点点击");

        //修改展示医院
        mTvShowSelectHospital.setText("(" + dept.getHospitalName() + ")");

        List<PrivateDoctorPool> privateDoctorPools = mDoctorPools;
        if (privateDoctorPools == null || privateDoctorPools.isEmpty()) {//无坐班信息
            return;
        }
        //展示对应坐班信息
        initSchedule(privateDoctorPools);
    }

    //period:0代表上午，1代表下午，2代表晚上
    @Override
    public void showSchedule(int position, final int period, int bookType, PrivateSchedule schedule) {
        // A guest is sent to the login screen and no booking screen opens.
        if (AccountHelper.isLogin() == false) {
            AccountActivity.showAccount(this);
            return;
        }
        // A logged-in user without patient data gets a dialog; its right button opens
        // PersonMessageActivity and its left button only dismisses.
        UserInfo userInfo = AccountHelper.getUserInfo();
        UserInfo.Patient patient = userInfo.getPatient();
        if (patient == null) {
            showAlertDialog("马上完善个人信息", new CustomAlertDialog.OnAlertClickListener() {

                @Override
                public void onAlertLeftClick() {
                }

                @Override
                public void onAlertRightClick() {
                    startActivity(new Intent(PrivatePoolDetailActivity.this, PersonMessageActivity.class));
                }
            });
            return;
        }

        // period selects the period whose duty source id is passed on. Values other than 0, 1 or 2
        // do nothing.
        if (period==0){
            int amDutySourceId = schedule.getAmDutySourceId();
            // Hands the morning slot's id and the same doctor bean to the booking screen.
            PrivateOrderMarkActivity.show(PrivatePoolDetailActivity.this,amDutySourceId,mDoctorBean);
        }else if (period==1){
            int pmDutySourceId = schedule.getPmDutySourceId();
            PrivateOrderMarkActivity.show(PrivatePoolDetailActivity.this,pmDutySourceId,mDoctorBean);
        }else if (period ==2){
            int nightDutySourceId = schedule.getNightDutySourceId();
            PrivateOrderMarkActivity.show(PrivatePoolDetailActivity.this,nightDutySourceId,mDoctorBean);
        }
    }

    //展示弹窗
    private void commitBottomSheet(BottomSheetView sheetDialog) {
        // Adds the sheet as a fragment tagged with its class name and commits at once, allowing
        // state loss so it works even after the state has been saved.
        getSupportFragmentManager().beginTransaction().add(sheetDialog, sheetDialog.getClass().getSimpleName()).commitNowAllowingStateLoss();
    }

    @Override
    public void fold() {//收缩箭头向下
        // Keeps the tag in step with onClick, so the next tap on the toggle expands again.
        mIvShowAdvantage.setTag(null);
        ivShowAdvantageAnimate(0);
    }

    @Override
    public void unfold() {//展开箭头向上
        mIvShowAdvantage.setTag(true);
        ivShowAdvantageAnimate(180);
    }

    @Override
    public void onAnimationEnd() {
    }

    //旋转箭头图标
    private void ivShowAdvantageAnimate(float rotate) {
        // Cancelling first lets a new rotation start from the current angle; the rotation is
        // absolute, so the arrow ends at 0 or 180 degrees.
        mIvShowAdvantage.animate().cancel();
        mIvShowAdvantage.animate().setInterpolator(new DecelerateInterpolator()).setDuration(360).rotation(rotate).start();
    }

    //SwipeRefreshLayout 下拉刷新
    @Override
    public void onRefresh() {
        // Only the detail is re-requested; its success callback then re-requests the places, and
        // the release-time labels are not refetched.
        mPresenter.callPrivateDoctorDetail(mDoctorBean.getDoctorId(),mDoctorBean.getTrackerType());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the page-end call in onPause, so analytics time this screen only while it is
        // in the foreground.
        TCAgent.onPageStart(PrivatePoolDetailActivity.this, "医生详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(PrivatePoolDetailActivity.this, "医生详情");
    }

    //标题栏右侧按钮
    @Override
    public void rightButtonClick() {
        // Defers entirely to the base class.
        super.rightButtonClick();
    }

    @Override
    public void showLoading() {
        // mLoading comes from the base class; these methods only show or cancel it.
        mLoading.show();
    }

    @Override
    public void cancelLoading() {
        mLoading.cancel();
    }
}
