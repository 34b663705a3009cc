/*
 * Lists the doctors of one hospital department, lets the user filter them by title level and by
 * working day, and can share the department page. onCreate reads the department and hospital from
 * the launching Intent, builds the views and the four level options, and passes itself to
 * DoctorListPresenter. When setPresenter receives the presenter it calls onRefresh, which sends
 * the current filters (docLevel and dataChoseList) to getDoctorList. Results come back through the
 * contract callbacks, which sort them and push them into DoctorListAdapter; the first success also
 * requests a related list that is appended as a footer. Two popups, built on first use, edit the
 * filters, and their ensure buttons rebuild the filter state and reload.
 */
package com.fenrarex.user.pool.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.event.ConfirmSuccessEvent;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.bean.CandlerBean;
import com.fenrarex.user.bean.DoctorLevelChoseBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.body.DoctorBody;
import com.fenrarex.user.pool.activity.adapter.DoctorChoseAdapter;
import com.fenrarex.user.pool.activity.adapter.DoctorListAdapter;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.bean.PrivateDoctorListBean;
import com.fenrarex.user.pool.contract.DoctorListContract;
import com.fenrarex.user.pool.presenter.DoctorListPresenter;
import com.fenrarex.user.pool.sheet.ShareBottomSheet;
import com.fenrarex.user.util.TimeUtils;
import com.fenrarex.user.widget.BottomSheetView;
import com.fenrarex.user.widget.CandlerView;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class DoctorListActivity extends BaseCompatActivity implements View.OnClickListener,DoctorListContract.View,
        CandlerView.OnCandlerListener, SwipeRefreshLayout.OnRefreshListener,ShareBottomSheet.ShowRequestLoading {
    private static final String TAG = "DoctorListActivity";
    private static final String DOCTOR = "doctor";
    /**
     * Used as the share title, as the analytics page name in onResume and onPause, and as the
     * prefix of the share-click event, so all of these stay in step.
     */
    private static final String SHARE_TITLE = "科室医生列表";

    private TitleBar titleBar;
    private ListView lvDoctorList;
    private RelativeLayout relativeDoctorChose, relativeDateChose,rlDoctorList;
    private TextView tvDoctorChose, tvDateChose;
    private ImageView imvDoctorchose, imvDateChose;
    private LinearLayout linearBottom, llNetworkAbnormal, llBlank;
    private SwipeRefreshLayout mRefreshLayout;
    private DoctorListAdapter doctorListAdapter;
    /**
     * Replaced by the presenter's list on each success callback, so the item click handler and
     * later clear() calls act on whichever list was delivered last.
     */
    private List<DoctorListBean> doctorList = new ArrayList<>();
    /**
     * Set only in setPresenter; onRefresh dereferences it, so no reload may run before the
     * presenter has been delivered.
     */
    private DoctorListPresenter mPresenter;
    /**
     * Declared here but not read by any method in this class.
     */
    private DoctorBody mDoctorBody;

    //标记是否第一次进入
    private boolean isFirstIn = true;
    /**
     * Department id from the Intent, -1 when the extra is absent; it goes into the share link,
     * every list request and the private-doctor detail screen.
     */
    private int deptId;
    private String deptName;

    //分享需要数据
    private String shareUrl,ehPic;
    private String sharePictureUrl;
    private String mDescription;

    //医院信息数据类
    private HospitalListBean hospitalListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);

        // Intent extras are read before initViews because initViews uses hospitalListBean and
        // deptName; a missing "hospitalBean" extra leaves the bean null, and initViews then fails
        // on getHospitalOrigin.
        deptId = getIntent().getIntExtra("deptId", -1);
        deptName = getIntent().getStringExtra("deptName");
        ehPic = getIntent().getStringExtra("ehPic");
        hospitalListBean = (HospitalListBean) getIntent().getSerializableExtra("hospitalBean");

        //初始化分享需要的数据
        shareUrl = "https://wx.example/wx2017/views/doctors?deptId="+deptId;
        // A null or empty picture name yields a null picture URL, so the share sheet receives no
        // image rather than a URL that ends with the folder path.
        if (ehPic == null || "".equals(ehPic)) {
            sharePictureUrl = null;
        } else {
            sharePictureUrl = "http://images.example/images/hospital/app2.0/" + ehPic;
        }
        // The department name doubles as the share description.
        mDescription = deptName;

        // Views must exist before the adapter is attached to lvDoctorList and before any presenter
        // callback can touch the status layouts.
        initViews();

        doctorListAdapter = new DoctorListAdapter(this, doctorList, true);
        lvDoctorList.setAdapter(doctorListAdapter);
        initDoctorData();

        // Runs after the adapter is attached, so a load started from setPresenter can deliver into
        // a ready adapter.
        DoctorListPresenter.init(this);

        // These three values are only read when the date popup builds its calendar; currentWeek
        // selects which initcalendarData branch runs.
        currentWeek = TimeUtils.getCurrentWeek(System.currentTimeMillis());
        currentDay = Integer.parseInt(TimeUtils.getCurrentDay());
        currentMonth = TimeUtils.getCurrentMonth();

        lvDoctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes doctorList directly; the footer added in showGet2DataSuccess is
                // registered as non-selectable, so it produces no click through this listener.
                PoolDetailActivity.show(view.getContext(), doctorList.get(position),hospitalListBean);
            }
        });

        // Paired with the unregister in onDestroy; while registered, a ConfirmSuccessEvent closes
        // this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfirmSuccessEvent eventBus) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    //初始化医生职称筛选项
    private void initDoctorData() {
        // The four options are added in a fixed order; the ensure branch in onClick matches them
        // by these exact names, so a renamed option must be renamed there too or it stops adding
        // its code to docLevel.
        DoctorLevelChoseBean levelChoseBean = new DoctorLevelChoseBean();
        levelChoseBean.setStrName("主任医师");
        levelChoseBean.setSelect(false);

        DoctorLevelChoseBean levelChoseBean1 = new DoctorLevelChoseBean();
        levelChoseBean1.setStrName("副主任医师");
        levelChoseBean1.setSelect(false);

        DoctorLevelChoseBean levelChoseBean2 = new DoctorLevelChoseBean();
        levelChoseBean2.setStrName("主治医师");
        levelChoseBean2.setSelect(false);

        DoctorLevelChoseBean levelChoseBean3 = new DoctorLevelChoseBean();
        levelChoseBean3.setStrName("普通医师");
        levelChoseBean3.setSelect(false);

        doctorLevelList.add(levelChoseBean);
        doctorLevelList.add(levelChoseBean1);
        doctorLevelList.add(levelChoseBean2);
        doctorLevelList.add(levelChoseBean3);
    }

    private void initViews() {

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);

        // The share icon appears only when getHospitalOrigin() is 1; rightButtonClick is reached
        // through the title bar's right button.
        if(hospitalListBean.getHospitalOrigin() == 1){
            titleBar.setRightImg(R.mipmap.icon_share);
        }

        lvDoctorList = (ListView) findViewById(R.id.listView_hospital);

        relativeDoctorChose = (RelativeLayout) findViewById(R.id.relative_doctor_choose);
        relativeDateChose = (RelativeLayout) findViewById(R.id.relative_date_choose);

        tvDoctorChose = (TextView) findViewById(R.id.tv_doctor_choose);
        tvDateChose = (TextView) findViewById(R.id.tv_date_choose);

        imvDoctorchose = (ImageView) findViewById(R.id.imv_doctor);
        imvDateChose = (ImageView) findViewById(R.id.imv_date);

        rlDoctorList = (RelativeLayout) findViewById(R.id.rl_doctor_list);

        linearBottom = (LinearLayout) findViewById(R.id.linear_bottom);
        llNetworkAbnormal = (LinearLayout) findViewById(R.id.ll_network_abnormal);
        llBlank = (LinearLayout) findViewById(R.id.ll_blank);

        // The swipe spinner doubles as the loading indicator for requests (see showRequestLoading
        // and cancelRequestLoading).
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.font_blue);
        // Shown while either filter popup is open and hidden again on dismiss.
        viewDiaphaneity = findViewById(R.id.view_diaphaneity);

        mRefreshLayout.setOnRefreshListener(this);

        titleBar.setTitle(deptName);

        relativeDoctorChose.setOnClickListener(this);
        relativeDateChose.setOnClickListener(this);
        // Makes the network-error layout a retry button that reruns onRefresh with the current
        // filters.
        llNetworkAbnormal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the screen's own views and the buttons inside both popups, since
        // those popups register this activity when they are inflated.
        switch (v.getId()) {
            case R.id.ll_network_abnormal: //网络异常
                onRefresh();
                break;

            case R.id.relative_doctor_choose: //点击医生职称筛选
                // Closes the date popup first so at most one filter popup is open; its dismiss
                // listener then resets the date header colour.
                if (mDateChoseWindow != null) {
                    mDateChoseWindow.dismiss();
                }
                tvDoctorChose.setTextColor(getResources().getColor(R.color.font_blue));
                // Highlights the header while its popup is open; the dismiss listener posts
                // message 0 to mHandler to restore the inactive colour and icon.
                imvDoctorchose.setBackground(getResources().getDrawable(R.mipmap.icon_down));

                showPopuWindow(0);
                break;

            case R.id.bt_doctor_reset://点击重置医生
                // Reset only clears the selection flags and redraws the grid; docLevel and the
                // shown list keep their values until ensure is pressed.
                for (DoctorLevelChoseBean doctorBean : doctorLevelList) {
                    doctorBean.setSelect(false);
                }
                doctorChoseAdapter.notifyAdapter(doctorLevelList);
                break;

            case R.id.bt_doctor_ensure://点击确定医生
                // Starting from null means that pressing ensure with nothing selected clears the
                // level filter, and onRefresh then passes a null docLevel.
                docLevel = null;
                // Builds a comma-separated list of codes in the order of doctorLevelList, not the
                // order of tapping; selecting the first and third options gives "55,57".
                for (DoctorLevelChoseBean bean : doctorLevelList) {
                    if (bean.isSelect()) {
                        if (bean.getStrName().equals("主任医师")) {
                            if (docLevel == null) {
                                docLevel = "55";
                            } else {
                                docLevel = docLevel + ",55";
                            }
                        } else if (bean.getStrName().equals("副主任医师")) {
                            if (docLevel == null) {
                                docLevel = "56";
                            } else {
                                docLevel = docLevel + ",56";
                            }
                        } else if (bean.getStrName().equals("主治医师")) {
                            if (docLevel == null) {
                                docLevel = "57";
                            } else {
                                docLevel = docLevel + ",57";
                            }
                        } else if (bean.getStrName().equals("普通医师")) {
                            if (docLevel == null) {
                                docLevel = "58";
                            } else {
                                docLevel = docLevel + ",58";
                            }
                        }
                    }
                }
                // Reloads with the new filter, then dismissPicPopup closes the popup, which fires
                // its dismiss listener and restores the header style.
                onRefresh();
                dismissPicPopup(1);
                break;

            case R.id.doctor_blank_view://点击医生框空白区域消失
                dismissPicPopup(0);
                break;

            case R.id.relative_date_choose: //点击医生上班日期筛选
                if (mDoctorChoseWindow != null) {
                    mDoctorChoseWindow.dismiss();
                }

                tvDateChose.setTextColor(getResources().getColor(R.color.font_blue));
                imvDateChose.setBackground(getResources().getDrawable(R.mipmap.icon_down));

                showPopuWindow(1);
                break;

            case R.id.bt_date_ensure://点击确定
                // Rebuilds the date filter from the calendar's selection flags; candlerBeanList is
                // the list last handed back through callBackChoseStatue.
                dataChoseList.clear();
                for (CandlerBean bean : candlerBeanList) {
                    if (bean.isChoseDay()) {
                        // Milliseconds are divided by 1000 so whole seconds are sent:
                        // 1500000000123 ms becomes "1500000000".
                        dataChoseList.add(String.valueOf(bean.getTimeMills() / 1000));
                    }
                }

                onRefresh();
                dismissPicPopup(1);
                break;

            case R.id.bt_date_reset://点击重置
                // Like the level reset, this clears only the flags and redraws the calendar;
                // dataChoseList is left unchanged until ensure is pressed.
                for (CandlerBean bean : candlerBeanList) {
                    bean.setChoseDay(false);
                }
                mCandlerView.initData(candlerBeanList);
                break;

            case R.id.date_blank_view://点击医生上班日期选择框空白区域消失
                dismissPicPopup(0);
                break;
        }
    }

    private PopupWindow mDoctorChoseWindow;
    private PopupWindow mDateChoseWindow;
    private DoctorChoseAdapter doctorChoseAdapter;
    /**
     * Holds the selection state of the level options; it outlives each popup adapter, which is
     * rebuilt from it every time the popup opens.
     */
    private List<DoctorLevelChoseBean> doctorLevelList = new ArrayList<>();
    /**
     * Null means no level filter; otherwise a comma-separated list of codes built by the doctor
     * ensure button.
     */
    private String docLevel; //职称
    private TextView btDoctorReset, btDoctorEnsure, btDateReset, btDateEnsure;//医生选择框，上班日期选择框
    private GridView doctorGridView;
    private View viewDiaphaneity;
    private View doctorView, dateView;//医生选择布局，上班日期选择布局

    //上班日期弹窗
    CandlerView mCandlerView;
    private String currentWeek, currentMonth;
    private int currentDay;
    private static String[] lunarMonth = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    /**
     * Date filter sent with every request, as second-based timestamps in strings; empty until a
     * date ensure selects at least one day.
     */
    List<String> dataChoseList = new ArrayList<>();
    /**
     * The calendar days; filled once by initcalendarData and later replaced by the list that
     * CandlerView returns.
     */
    List<CandlerBean> candlerBeanList = new ArrayList<>();


    private void iniDatePopuView() {
        // Built once, on the first open of the date popup; the same view, window and calendar are
        // reused afterwards.
        dateView = LayoutInflater.from(this).inflate(R.layout.layout_date_chose_popu, null, false);
        mDateChoseWindow = new PopupWindow(dateView);

        btDateReset = (TextView) dateView.findViewById(R.id.bt_date_reset);
        btDateEnsure = (TextView) dateView.findViewById(R.id.bt_date_ensure);
        View dateBlankView = dateView.findViewById(R.id.date_blank_view);
        mCandlerView = (CandlerView) dateView.findViewById(R.id.candler_view);

        dateBlankView.setOnClickListener(this);
        // Routes the calendar's selection changes to callBackChoseStatue, which keeps
        // candlerBeanList in step with what the user taps.
        mCandlerView.setOnCandlerListener(this);
        btDateEnsure.setOnClickListener(this);
        btDateReset.setOnClickListener(this);

        mDateChoseWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 选择日期和医生点击出发的操作
     * @param type 判断是哪个操作
     */
    private void showPopuWindow(int type) {
        // Type 0 toggles the level popup and type 1 the date popup; any other value does nothing.
        if (type == 0) {
            if (mDoctorChoseWindow == null) {
                doctorView = LayoutInflater.from(this).inflate(R.layout.layout_doctor_chose_popu, null);
                mDoctorChoseWindow = new PopupWindow(doctorView);

                btDoctorReset = (TextView) doctorView.findViewById(R.id.bt_doctor_reset);
                btDoctorEnsure = (TextView) doctorView.findViewById(R.id.bt_doctor_ensure);
                doctorGridView = (GridView) doctorView.findViewById(R.id.gridView_doctor);
                View doctorBlankView = doctorView.findViewById(R.id.doctor_blank_view);

                btDoctorReset.setOnClickListener(this);
                btDoctorEnsure.setOnClickListener(this);
                doctorBlankView.setOnClickListener(this);
                mDoctorChoseWindow.setBackgroundDrawable(new BitmapDrawable());
            }

            // A second tap on the same header closes its popup instead of opening it again.
            if (mDoctorChoseWindow.isShowing()) {
                mDoctorChoseWindow.dismiss();
                viewDiaphaneity.setVisibility(View.GONE);
            } else {

                viewDiaphaneity.setVisibility(View.VISIBLE);

                // A fresh adapter per open makes the grid show the current flags in
                // doctorLevelList, including selections made but not yet confirmed.
                doctorChoseAdapter = new DoctorChoseAdapter(this, doctorLevelList);
                doctorGridView.setAdapter(doctorChoseAdapter);
                // The grid height is fixed from the item count before showing; with the four level
                // options the count is 4 and the dp_92 height is chosen.
                setListViewHeightBasedOnChildren(doctorGridView);
                mDoctorChoseWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                // The popup is anchored below linearBottom and sized to rlDoctorList minus
                // linearBottom, so it spans the rest of that container: a 1600 px container and a
                // 120 px bar give 1480 px.
                mDoctorChoseWindow.setHeight(height(rlDoctorList,linearBottom));
                mDoctorChoseWindow.setBackgroundDrawable(new BitmapDrawable());
                mDoctorChoseWindow.showAsDropDown(linearBottom);
            }

            // Registered again on each call; on dismiss it hides the dimming view and posts
            // message 0 so mHandler restores the level header.
            mDoctorChoseWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    viewDiaphaneity.setVisibility(View.GONE);
                    mHandler.sendMessage(mHandler.obtainMessage(0));
                }
            });
        } else if (type == 1) {
            if (mDateChoseWindow == null) {
                iniDatePopuView();
            }

            if (mDateChoseWindow.isShowing()) {
                mDateChoseWindow.dismiss();
                viewDiaphaneity.setVisibility(View.GONE);
            } else {
                viewDiaphaneity.setVisibility(View.VISIBLE);

                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int i1 = (int) (width - 33.0F) / 7 * 3;
                mDateChoseWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                mDateChoseWindow.setHeight(height(rlDoctorList,linearBottom));
                mDateChoseWindow.showAsDropDown(linearBottom);

                // The calendar is generated only while the list is empty, so it is built on the
                // first open and later opens keep the earlier days and selections.
                if (candlerBeanList.size() < 1) {
                    initcalendarData();
                }
                // Skipped when currentWeek matched none of the seven weekday strings, since
                // initcalendarData then adds no days.
                if (candlerBeanList.size() > 0) {
                    mCandlerView.initData(candlerBeanList);
                }
            }

            mDateChoseWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    viewDiaphaneity.setVisibility(View.GONE);
                    // Message 1 makes mHandler restore the date header's colour and arrow icon.
                    mHandler.sendMessage(mHandler.obtainMessage(1));
                }
            });
        }
    }

    /**
     * 设置日期显示
     */
    private void initcalendarData() {
        // Each branch produces 21 days that start on the Sunday on or before today: that many past
        // days (none on Sunday, six on Saturday), then today, then enough following days to reach
        // 21, which CandlerView can show as three rows of seven.
        DateTime dateTime = new DateTime(new Date());

        if (currentWeek.equals("周日")) {
            CandlerBean bean = new CandlerBean();
            bean.setDay(dateTime.toString("dd"));
            bean.setMonth(dateTime.toString("MM"));
            bean.setTimeMills(dateTime.getMillis());
            candlerBeanList.add(bean);

            // Today plus days 1 to 20 gives 21 entries.
            for (int i = 1; i < 21; i++) {//选择后20天
                DateTime newday = dateTime.plusDays(i);
                CandlerBean bean1 = new CandlerBean();
                bean1.setDay(newday.toString("dd"));
                bean1.setMonth(newday.toString("MM"));
                bean1.setTimeMills(newday.getMillis());
                candlerBeanList.add(bean1);
            }
        } else if (currentWeek.equals("周一")) {
            candlerBeanList.clear();
            CandlerBean bean = new CandlerBean();
            bean.setDay(dateTime.toString("dd"));
            bean.setMonth(dateTime.toString("MM"));
            bean.setTimeMills(dateTime.getMillis());

            // On Monday the only past day is yesterday, the Sunday, which is added before today so
            // the list stays in date order.
            DateTime day = dateTime.minusDays(1);
            CandlerBean bean1 = new CandlerBean();
            bean1.setDay(day.toString("dd"));
            bean1.setMonth(day.toString("MM"));
            bean1.setTimeMills(day.getMillis());

            candlerBeanList.add(bean1);
            candlerBeanList.add(bean);

            // One past day, today and 19 following days give 21.
            for (int i = 1; i < 20; i++) {
                DateTime newday = dateTime.plusDays(i);
                CandlerBean bean2 = new CandlerBean();
                bean2.setDay(newday.toString("dd"));
                bean2.setMonth(newday.toString("MM"));
                Calendar calendar = Calendar.getInstance();
                calendar.get(Calendar.MONTH);
                bean2.setTimeMills(newday.getMillis());
                candlerBeanList.add(bean2);
            }
        } else if (currentWeek.equals("周二")) {
            candlerBeanList.clear();
            CandlerBean bean = new CandlerBean();
            bean.setDay(dateTime.toString("dd"));
            bean.setMonth(dateTime.toString("MM"));
            bean.setTimeMills(dateTime.getMillis());

            for (int i = 0; i < 2; i++) {
                // minusDays(2 - i) yields two days ago and then yesterday, keeping ascending date
                // order before today is appended.
                DateTime pastDay = dateTime.minusDays(2 - i);
                CandlerBean bean1 = new CandlerBean();
                bean1.setDay(pastDay.toString("dd"));
                bean1.setMonth(pastDay.toString("MM"));
                bean1.setTimeMills(pastDay.getMillis());
                candlerBeanList.add(bean1);
            }

            candlerBeanList.add(bean);

            // Two past days, today and 18 following days give 21; the later branches follow the
            // same pattern with three to six past days.
            for (int i = 1; i < 19; i++) {
                DateTime newday = dateTime.plusDays(i);
                CandlerBean bean2 = new CandlerBean();
                bean2.setDay(newday.toString("dd"));
                bean2.setMonth(newday.toString("MM"));
                bean2.setTimeMills(newday.getMillis());
                candlerBeanList.add(bean2);
            }
        } else if (currentWeek.equals("周三")) {
            candlerBeanList.clear();

            CandlerBean bean = new CandlerBean();
            bean.setDay(dateTime.toString("dd"));
            bean.setMonth(dateTime.toString("MM"));
            bean.setTimeMills(dateTime.getMillis());

            // Three past days run from Sunday to Tuesday before today.
            for (int i = 0; i < 3; i++) {
                DateTime pastDay = dateTime.minusDays(3 - i);
                CandlerBean bean1 = new CandlerBean();
                bean1.setDay(pastDay.toString("dd"));
                bean1.setMonth(pastDay.toString("MM"));
                bean1.setTimeMills(pastDay.getMillis());
                candlerBeanList.add(bean1);
            }

            candlerBeanList.add(bean);

            for (int i = 1; i < 18; i++) {
                DateTime newday = dateTime.plusDays(i);
                CandlerBean bean2 = new CandlerBean();
                bean2.setDay(newday.toString("dd"));
                bean2.setMonth(newday.toString("MM"));
                bean2.setTimeMills(newday.getMillis());
                candlerBeanList.add(bean2);
            }
        } else if (currentWeek.equals("周四")) {
            candlerBeanList.clear();
            CandlerBean bean = new CandlerBean();
            bean.setDay(dateTime.toString("dd"));
            bean.setMonth(dateTime.toString("MM"));
            bean.setTimeMills(dateTime.getMillis());

            // Four past days, Sunday to Wednesday.
            for (int i = 0; i < 4; i++) {
                DateTime pastDay = dateTime.minusDays(4 - i);
                CandlerBean bean1 = new CandlerBean();
                bean1.setDay(pastDay.toString("dd"));
                bean1.setMonth(pastDay.toString("MM"));
                bean1.setTimeMills(pastDay.getMillis());
                candlerBeanList.add(bean1);
            }

            candlerBeanList.add(bean);

            for (int i = 1; i < 17; i++) {
                DateTime newday = dateTime.plusDays(i);
                CandlerBean bean2 = new CandlerBean();
                bean2.setDay(newday.toString("dd"));
                bean2.setMonth(newday.toString("MM"));
                bean2.setTimeMills(newday.getMillis());
                candlerBeanList.add(bean2);
            }
        } else if (currentWeek.equals("周五")) {
            candlerBeanList.clear();
            CandlerBean bean = new CandlerBean();
            bean.setDay(dateTime.toString("dd"));
            bean.setMonth(dateTime.toString("MM"));
            bean.setTimeMills(dateTime.getMillis());

            // Five past days, Sunday to Thursday.
            for (int i = 0; i < 5; i++) {
                DateTime pastDay = dateTime.minusDays(5 - i);
                CandlerBean bean1 = new CandlerBean();
                bean1.setDay(pastDay.toString("dd"));
                bean1.setMonth(pastDay.toString("MM"));
                bean1.setTimeMills(pastDay.getMillis());
                candlerBeanList.add(bean1);
            }

            candlerBeanList.add(bean);

            for (int i = 1; i < 16; i++) {
                DateTime newday = dateTime.plusDays(i);
                CandlerBean bean2 = new CandlerBean();
                bean2.setDay(newday.toString("dd"));
                bean2.setMonth(newday.toString("MM"));
                bean2.setTimeMills(newday.getMillis());
                candlerBeanList.add(bean2);
            }
        } else if (currentWeek.equals("周六")) {
            candlerBeanList.clear();
            CandlerBean bean = new CandlerBean();
            bean.setDay(dateTime.toString("dd"));
            bean.setMonth(dateTime.toString("MM"));
            bean.setTimeMills(dateTime.getMillis());

            // Six past days, Sunday to Friday; with 14 following days the total is again 21.
            for (int i = 0; i < 6; i++) {
                DateTime pastDay = dateTime.minusDays(6 - i);
                CandlerBean bean1 = new CandlerBean();
                bean1.setDay(pastDay.toString("dd"));
                bean1.setMonth(pastDay.toString("MM"));
                bean1.setTimeMills(pastDay.getMillis());
                candlerBeanList.add(bean1);
            }

            candlerBeanList.add(bean);

            for (int i = 1; i < 15; i++) {
                DateTime newday = dateTime.plusDays(i);
                CandlerBean bean2 = new CandlerBean();
                bean2.setDay(newday.toString("dd"));
                bean2.setMonth(newday.toString("MM"));
                bean2.setTimeMills(newday.getMillis());
                candlerBeanList.add(bean2);
            }
        }

        // Each day numbered "01" is flagged to show its month label, and its two-digit month is
        // replaced by the matching name from lunarMonth.
        for (CandlerBean bean : candlerBeanList) {
            if (bean.getDay().equals("01")) {
                bean.setShowMonth(true);
                bean.setMonth(getLunarMonth(bean.getMonth()));
            }
        }

        // Walks the list from its start, marking each day as past and not clickable until it
        // reaches the first day whose day-of-month equals today's; that day is enabled and
        // labelled with its month, and the break leaves every later day with its existing flags.
        for (CandlerBean bean : candlerBeanList) {
            String currentDay = dateTime.toString("dd");
            bean.setOutTime(true);
            bean.setNotClick(true);
            if (bean.getDay().equals(currentDay)) {
                bean.setOutTime(false);
                bean.setNotClick(false);
                bean.setShowMonth(true);
                bean.setMonth(getLunarMonth(dateTime.toString("MM")));
                break;
            }
        }
    }


    /**
     * Created on the main thread when the activity is constructed, so its messages run on the UI
     * thread; 0 restores the level header and 1 the date header.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                tvDoctorChose.setTextColor(getResources().getColor(R.color.font_six));
                imvDoctorchose.setBackground(getResources().getDrawable(R.mipmap.icon_up));
            } else if (msg.what == 1) {
                tvDateChose.setTextColor(getResources().getColor(R.color.font_six));
                imvDateChose.setBackground(getResources().getDrawable(R.mipmap.icon_up));
            }
        }
    };


    private void dismissPicPopup(int type) {
        // Closes whichever filter popup is open, checking the level popup first; closing it
        // triggers that popup's dismiss listener.
        if (mDoctorChoseWindow != null && mDoctorChoseWindow.isShowing()) {
            mDoctorChoseWindow.dismiss();
            viewDiaphaneity.setVisibility(View.GONE);
        } else if (mDateChoseWindow != null && mDateChoseWindow.isShowing()) {
            mDateChoseWindow.dismiss();
            viewDiaphaneity.setVisibility(View.GONE);
        }
    }

    private int height(View v,View v2) {
        // No bounds are applied; a container that has not been laid out yet reports height 0 and
        // can give a zero or negative result.
        return v.getHeight() - v2.getHeight();
    }

    public void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter no item count is available, so the layout is left untouched.
        if (listAdapter == null) {
            return;
        }
        listView.getNumColumns();
        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        if ((listAdapter.getCount() > 3 )&& (listAdapter.getCount() < 6)) {
            params.height = (int) getResources().getDimension(R.dimen.dp_92);
        }else if(listAdapter.getCount() <= 3){
            params.height = (int) getResources().getDimension(R.dimen.dp_37);
        }else if (listAdapter.getCount() > 6) {
            params.height = (int) getResources().getDimension(R.dimen.dp_147);
        }

        listView.setLayoutParams(params);
    }


    /**
     * 获取阴历月份
     * @param month
     * @return 返回string 阴历月份
     */
    public static String getLunarMonth(String month) {
        // Maps a two-digit month from "01" to "12" onto lunarMonth index 0 to 11, so "03" gives
        // the third entry; any other text, such as "3", returns null.
        String strMonth = null;
        if (month.equals("01")) {
            strMonth = lunarMonth[0];
        } else if (month.equals("02")) {
            strMonth = lunarMonth[1];
        } else if (month.equals("03")) {
            strMonth = lunarMonth[2];
        } else if (month.equals("04")) {
            strMonth = lunarMonth[3];
        } else if (month.equals("05")) {
            strMonth = lunarMonth[4];
        } else if (month.equals("06")) {
            strMonth = lunarMonth[5];
        } else if (month.equals("07")) {
            strMonth = lunarMonth[6];
        } else if (month.equals("08")) {
            strMonth = lunarMonth[7];
        } else if (month.equals("09")) {
            strMonth = lunarMonth[8];
        } else if (month.equals("10")) {
            strMonth = lunarMonth[9];
        } else if (month.equals("11")) {
            strMonth = lunarMonth[10];
        } else if (month.equals("12")) {
            strMonth = lunarMonth[11];
        }
        return strMonth;
    }

    /**
     * 日历控件回调方法
     */
    @Override
    public void callBackChoseStatue(List<CandlerBean> candlerList) {
        // Stores the list returned by CandlerView, so the date ensure and reset buttons act on the
        // calendar's latest state.
        candlerBeanList = candlerList;
    }


    @Override
    public void showGetDataSuccess(List<DoctorListBean> doctorListBeanList) {
        // Hides both the error and the empty layouts before showing the new results.
        llNetworkAbnormal.setVisibility(View.GONE);
        llBlank.setVisibility(View.GONE);
        // Clears the old list and then replaces it with the presenter's list; the sort needs
        // DoctorListBean to be comparable, and the adapter is told about the new list.
        doctorList.clear();
        doctorList = doctorListBeanList;
        Collections.sort(doctorList);
        doctorListAdapter.notifyDataChange(doctorList);

        // On the first success only, related doctors for this department are requested; later
        // reloads, including filter changes, do not repeat the request.
        if(isFirstIn){
            isFirstIn = false;
            mPresenter.getRelationDoctorList(deptId,1);
        }
    }

    @Override
    public void showGetPrivateDataSuccess(List<DoctorListBean> doctorListBeanList) {
        llNetworkAbnormal.setVisibility(View.GONE);
        llBlank.setVisibility(View.GONE);
        doctorList.clear();
        doctorList = doctorListBeanList;
        // Same display path as showGetDataSuccess, but it never triggers the related-doctor
        // request.
        Collections.sort(doctorList);
        doctorListAdapter.notifyDataChange(doctorList);
    }

    @Override
    public void showGet2DataSuccess(List<PrivateDoctorListBean> privateDoctorListBeanList) {
        // Builds a vertical footer holding a title row and one inflated row per private doctor;
        // the footer is added only when the list has at least one entry.
        LinearLayout footLayout = new LinearLayout(this);
        AbsListView.LayoutParams footParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footLayout.setLayoutParams(footParams);
        footLayout.setOrientation(LinearLayout.VERTICAL);

        View footView = getLayoutInflater().inflate(R.layout.doctor_list_interval_title, null);
        footLayout.addView(footView);
        if (privateDoctorListBeanList.size() > 0) {
            for (final PrivateDoctorListBean privateDoctorListBean: privateDoctorListBeanList) {
                View convertView = getLayoutInflater().inflate(R.layout.private_doctor_list_item, null);
                CircleImageView imvDoctor = (CircleImageView) convertView.findViewById(R.id.imv_doctor_icon);
                TextView tvDoctorName = (TextView) convertView.findViewById(R.id.tv_doctor_name);
                TextView tvDoctorType = (TextView) convertView.findViewById(R.id.tv_doctor_type);
                TextView tvAppointment = (TextView) convertView.findViewById(R.id.tv_appointment);
                TextView tvHospitalTitle = (TextView) convertView.findViewById(R.id.tv_hospital_title);
                TextView tvHospitalInfo = (TextView) convertView.findViewById(R.id.tv_hospital_info);
                TextView tvHospitalName = (TextView) convertView.findViewById(R.id.tv_hospital_name);
                TextView tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
                TextView tvGoodAt = (TextView) convertView.findViewById(R.id.tv_good_at);
                LinearLayout llLabels = (LinearLayout) convertView.findViewById(R.id.linar5);

                tvDoctorName.setText(privateDoctorListBean.getDoctorName());
                tvDoctorType.setText(privateDoctorListBean.getDoctorTitleName());
                tvAppointment.setText(privateDoctorListBean.getAppointmentCount() + "人");

                // A first licensed hospital takes priority and is shown in blue; otherwise a
                // former hospital is shown in orange; with neither, both the title and the value
                // are hidden.
                if(privateDoctorListBean.getFirstLicensedHospital() != null && !"".equals(privateDoctorListBean.getFirstLicensedHospital())){
                    tvHospitalTitle.setText("第一执业医院：");
                    tvHospitalTitle.setTextColor(getResources().getColor(R.color.font_blue));
                    tvHospitalInfo.setText(privateDoctorListBean.getFirstLicensedHospital());
                    tvHospitalInfo.setTextColor(getResources().getColor(R.color.font_blue));
                } else if(privateDoctorListBean.getWorkedHospitalName() != null && !"".equals(privateDoctorListBean.getWorkedHospitalName())){
                    tvHospitalTitle.setText("曾就职医院：");
                    tvHospitalTitle.setTextColor(getResources().getColor(R.color.orange));
                    tvHospitalInfo.setText(privateDoctorListBean.getWorkedHospitalName());
                    tvHospitalInfo.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    tvHospitalTitle.setVisibility(View.GONE);
                    tvHospitalInfo.setVisibility(View.GONE);
                }

                tvHospitalName.setText(privateDoctorListBean.getHospitalName());
                tvDepartment.setText(privateDoctorListBean.getDepartmentName());
                tvGoodAt.setText(privateDoctorListBean.getSkill());

                // The default doctor image is shown while the portrait loads and stays when there
                // is none; all results are kept in Glide's disk cache.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.pic_doctor_m)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(this).load(privateDoctorListBean.getPortrait()).apply(options).thumbnail(1).into(imvDoctor);

                // 外边距：左、上、右、下
                LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels: 10 px after each icon and 40 px after each label text.
                vlp.setMargins(0, 0, 10, 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 40, 0);

                List<String> labelList = privateDoctorListBean.getLabelList();
                if(labelList != null && labelList.size() > 0) { //标签
                    for (int i = 0; i < labelList.size(); i++) { //添加医生标签
                        // At most three labels are shown, at indexes 0 to 2; each is drawn as an
                        // icon followed by its text.
                        if(i > 2){
                            break;
                        }

                        TextView tvLabel = new TextView(this);
                        tvLabel.setLayoutParams(lp);
                        tvLabel.setText(labelList.get(i));
                        tvLabel.setTextColor(getResources().getColor(R.color.font_nine));
                        tvLabel.setTextSize(12);

                        ImageView img = new ImageView(this);
                        img.setLayoutParams(vlp);
                        img.setImageResource(R.mipmap.yyks_tstc1);
                        llLabels.addView(img);
                        llLabels.addView(tvLabel);
                    }
                }else{
                    llLabels.setVisibility(View.GONE);
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row opens its own detail screen through this listener, because the
                        // footer takes no item clicks from the list.
                        PrivatePoolDetailActivity.show(v.getContext(),deptId,privateDoctorListBean);
                    }
                });

                footLayout.addView(convertView);
            }
            // The false argument makes the footer non-selectable, so onItemClick never receives
            // its position.
            lvDoctorList.addFooterView(footLayout, null, false);
        }
    }

    @Override
    public void showDataBlank() {
        // The empty layout replaces the list; the adapter is given the cleared list so no old rows
        // stay on screen.
        llBlank.setVisibility(View.VISIBLE);
        llNetworkAbnormal.setVisibility(View.GONE);
        doctorList.clear();
        doctorListAdapter.notifyDataChange(doctorList);
    }

    @Override
    public void setPresenter(DoctorListContract.Presenter presenter) {
        // The cast requires the concrete DoctorListPresenter; receiving the presenter immediately
        // starts the first load.
        mPresenter = (DoctorListPresenter) presenter;

        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted as one page view.
        TCAgent.onPageStart(this, SHARE_TITLE);
    }

    @Override
    public void showNetworkStatusError() {
        // Stops the spinner here because a failed request may not reach cancelRequestLoading.
        mRefreshLayout.setRefreshing(false);

        // The error layout doubles as a retry button (see initViews), and the list is emptied so
        // stale doctors are not shown under it.
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        doctorList.clear();
        doctorListAdapter.notifyDataChange(doctorList);
    }

    @Override
    public void showResponseError(String message) {
        mRefreshLayout.setRefreshing(false);

        // Unlike the network cases, a server message is shown as a toast and the error layout
        // stays hidden.
        ToastHelper.show(message);
        doctorList.clear();
        doctorListAdapter.notifyDataChange(doctorList);
    }

    @Override
    public void showResponseFailed(int code) {
        mRefreshLayout.setRefreshing(false);

        // A failed response shows the same retry layout as a network error; the code is not used
        // to choose what is shown.
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        doctorList.clear();
        doctorListAdapter.notifyDataChange(doctorList);
    }

    @Override
    public void showRequestLoading() {
         // The swipe-refresh spinner is also used as the request loading indicator.
         mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void cancelRequestLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // These two fixed values are sent with every request; the level filter, hospital id and
        // date filter come from the current screen state.
        int pfId = 356;
        int accessType = 2;

        mPresenter.getDoctorList(pfId, deptId, accessType,docLevel,hospitalListBean.getId(),dataChoseList);
    }

    @Override
    protected void onPause() {
        super.onPause();

        TCAgent.onPageEnd(this, SHARE_TITLE);
    }

    /**
     * 标题栏右侧按钮点击事件
     */
    @Override
    public void rightButtonClick() {
        super.rightButtonClick();

        // The share tap is logged before the WeChat check, so it is counted even when sharing
        // cannot proceed.
        TCAgent.onEvent(this, SHARE_TITLE + "-分享点击");

        // Sharing requires the WeChat client; without it a toast is shown and no sheet opens.
        if (!EztApplication.mWxApi.isWXAppInstalled()) {
            ToastHelper.show("请安装微信客户端");

            return;
        }

        // The sheet gets the share URL and title, a picture URL that may be null, and the
        // department name as description; this activity receives its loading callbacks.
        ShareBottomSheet sheet = ShareBottomSheet.newInstance().bindPresenter(shareUrl, SHARE_TITLE, sharePictureUrl, mDescription);
        sheet.setLoadingListener(this);

        commitBottomSheet(sheet);
    }

    private void commitBottomSheet(BottomSheetView sheet) {
        // Acts as a toggle: a sheet that is already attached is dismissed, otherwise it is added
        // under its class name and committed at once; state loss is allowed, so this can run after
        // state has been saved.
        if (sheet.isAdded()) {
            sheet.dismissAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(sheet, sheet.getClass().getSimpleName()).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void showLoading() {
        // Uses the mLoading dialog inherited from BaseCompatActivity, not the swipe spinner used
        // for list requests.
        mLoading.show();
    }

    @Override
    public void cancelLoading() {
        mLoading.cancel();
    }
}
