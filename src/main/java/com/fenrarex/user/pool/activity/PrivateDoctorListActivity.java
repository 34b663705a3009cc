/*
 * Shows one department's private doctors as a list of row views that are rebuilt on every
 * successful load. The launching intent supplies the department id, name, picture name and
 * hospital; onCreate builds the share link and picture URL from them and sets the title. Once
 * setPresenter receives the presenter it fires the first onRefresh; pull-to-refresh and taps on
 * the network-error panel call onRefresh again. Results come back through the
 * DoctorListContract.View callbacks: showGet2DataSuccess draws the rows, and the error callbacks
 * stop the spinner and show the retry panel or a toast. A ConfirmSuccessEvent closes the screen,
 * and the title bar's right button opens a share sheet.
 */
package com.fenrarex.user.pool.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.event.ConfirmSuccessEvent;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.bean.CandlerBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.bean.PrivateDoctorListBean;
import com.fenrarex.user.pool.contract.DoctorListContract;
import com.fenrarex.user.pool.presenter.DoctorListPresenter;
import com.fenrarex.user.pool.sheet.ShareBottomSheet;
import com.fenrarex.user.widget.BottomSheetView;
import com.fenrarex.user.widget.CandlerView;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateDoctorListActivity extends BaseCompatActivity implements View.OnClickListener,DoctorListContract.View, CandlerView.OnCandlerListener, SwipeRefreshLayout.OnRefreshListener, ShareBottomSheet.ShowRequestLoading {

    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Defaults to -1 when the intent has no "deptId". It is sent with each request, appended to
     * the share link and passed to the detail screen.
     */
    private int deptId;//科室id
    private String deptName;//科室名称
    private String ehPic;//科室图片路径
    /**
     * Null when ehPic is null or empty; otherwise the image folder path with ehPic appended. It is
     * handed to the share sheet as the picture.
     */
    private String sharePictureUrl;//科室图片路径
    /**
     * onRefresh reads getId() from this hospital with no null check, so the "hospitalBean" extra
     * must be present before the first load.
     */
    private HospitalListBean hospitalListBean;

    private DoctorListPresenter mPresenter;
    private TitleBar titleBar;
    private LinearLayout llNetworkAbnormal, llBlank,llDoctorContent;
    /**
     * showGetDataSuccess replaces its contents, and the blank and error callbacks clear it.
     */
    private List<DoctorListBean> doctorList = new ArrayList<>();
    /**
     * Passed as the last argument of getPrivateDoctorList on every refresh.
     */
    List<String> dataChoseList = new ArrayList<>();
    /**
     * Replaced wholesale by callBackChoseStatue with the list the calendar view reports.
     */
    List<CandlerBean> candlerBeanList = new ArrayList<>();

    private static final String SHARE_TITLE = "科室医生列表";
    private String shareUrl;
    private String mDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_doctor_list);
        //从上一个页面获取科室id与科室名称
        deptId = getIntent().getIntExtra("deptId", -1);
        deptName = getIntent().getStringExtra("deptName");
        ehPic = getIntent().getStringExtra("ehPic");
        hospitalListBean = (HospitalListBean) getIntent().getSerializableExtra("hospitalBean");

        shareUrl = "https://wx.clinicapp.example/wx2017/views/doctors?deptId=" + deptId;
        // A null or empty picture name leaves the share without a picture rather than pointing at
        // the bare folder.
        if( ehPic == null || "".equals(ehPic)){
            sharePictureUrl = null;
        }else {
            sharePictureUrl = "http://images.clinicapp.example/images/hospital/fenrarex2.0/" + ehPic;
        }
        mDescription = deptName;
        // Runs after the extras are read because it sets the title bar text from deptName.
        initViews();

        // The first load happens in setPresenter, so onRefresh must not run before mPresenter is
        // assigned there.
        DoctorListPresenter.init(this);

        // Paired with the unregister in onDestroy so the bus does not keep delivering events to a
        // destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmSuccessEvent(ConfirmSuccessEvent event) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_doctor_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    /**
     * Looks up the panels and the refresh layout and wires them to this activity. It must run
     * after setContentView, or findViewById returns null.
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        llNetworkAbnormal = (LinearLayout) findViewById(R.id.ll_network_abnormal);
        llBlank = (LinearLayout) findViewById(R.id.ll_blank);
        llDoctorContent = (LinearLayout) findViewById(R.id.ll_doctor_content);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.font_blue);
        // A swipe gesture calls onRefresh, the same method the retry panel and setPresenter use.
        mRefreshLayout.setOnRefreshListener(this);

        titleBar.setTitle(deptName);


        llNetworkAbnormal.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_network_abnormal://点击刷新
                onRefresh();
                break;
        }

    }




    @Override
    public void callBackChoseStatue(List<CandlerBean> candlerList) {
        // Keeps the caller's list reference rather than copying it.
        this.candlerBeanList = candlerList;
    }

    @Override
    public void showGetDataSuccess(List<DoctorListBean> doctorListBeanList) {

        // Hides the retry and blank panels before storing the result, so a success after an error
        // clears the error view.
        llNetworkAbnormal.setVisibility(View.GONE);
        llBlank.setVisibility(View.GONE);


        if (doctorList == null) {
            return;
        }
        doctorList.clear();
        doctorList.addAll(doctorListBeanList);
    }

    @Override
    public void showGetPrivateDataSuccess(List<DoctorListBean> doctorListBeanList) {

    }

    /**
     * A null list or a missing container leaves the screen as it was. A non-null list removes
     * every existing row first, so an empty list leaves the content area empty. Each bean then
     * inflates one row, which is filled and added in list order.
     */
    @Override
    public void showGet2DataSuccess( List<PrivateDoctorListBean> privateDoctorListBeanList) {

        if (privateDoctorListBeanList != null && llDoctorContent != null) {
            llDoctorContent.removeAllViews();
            if (privateDoctorListBeanList.size() > 0) {
                for (final PrivateDoctorListBean privateDoctorListBean : privateDoctorListBeanList) {
                    // Inflating with a null parent drops the row's root layout_* attributes, so
                    // addView lays the row out with LinearLayout's default parameters.
                    View privateDoctorItemView = getLayoutInflater().inflate(R.layout.private_doctor_list_item, null);
                    CircleImageView imvDoctor = (CircleImageView) privateDoctorItemView.findViewById(R.id.imv_doctor_icon);
                    TextView tvDoctorName = (TextView) privateDoctorItemView.findViewById(R.id.tv_doctor_name);
                    TextView tvDoctorType = (TextView) privateDoctorItemView.findViewById(R.id.tv_doctor_type);
                    TextView tvAppointment = (TextView) privateDoctorItemView.findViewById(R.id.tv_appointment);
                    TextView tvHospitalTitle = (TextView) privateDoctorItemView.findViewById(R.id.tv_hospital_title);
                    TextView tvHospitalInfo = (TextView) privateDoctorItemView.findViewById(R.id.tv_hospital_info);
                    TextView tvHospitalName = (TextView) privateDoctorItemView.findViewById(R.id.tv_hospital_name);
                    TextView tvDepartment = (TextView) privateDoctorItemView.findViewById(R.id.tv_department);
                    TextView tvGoodAt = (TextView) privateDoctorItemView.findViewById(R.id.tv_good_at);
                    LinearLayout llLabels = (LinearLayout) privateDoctorItemView.findViewById(R.id.linar5);

                    tvDoctorName.setText(privateDoctorListBean.getDoctorName());
                    tvDoctorType.setText(privateDoctorListBean.getDoctorTitleName());
                    tvAppointment.setText(privateDoctorListBean.getAppointmentCount()+"人");
                    // Picks one hospital line. A non-empty first licensed hospital shows in blue;
                    // otherwise a non-empty previous hospital shows in orange; otherwise both
                    // views are hidden. For example, an empty first licensed hospital with a
                    // previous hospital "X" gives the orange line "曾就职医院：X".
                    if ((privateDoctorListBean.getFirstLicensedHospital() != null) && (!"".equals(privateDoctorListBean.getFirstLicensedHospital()))) {
                        tvHospitalTitle.setText("第一执业医院：");
                        tvHospitalTitle.setTextColor(getResources().getColor(R.color.font_blue));
                        tvHospitalInfo.setText(privateDoctorListBean.getFirstLicensedHospital());
                        tvHospitalInfo.setTextColor(getResources().getColor(R.color.font_blue));
                    }else if ((privateDoctorListBean.getWorkedHospitalName() != null) && (!"".equals(privateDoctorListBean.getWorkedHospitalName()))) {
                        tvHospitalTitle.setText("曾就职医院：");
                        tvHospitalTitle.setTextColor(getResources().getColor(R.color.orange));
                        tvHospitalInfo.setText(privateDoctorListBean.getWorkedHospitalName());
                        tvHospitalInfo.setTextColor(getResources().getColor(R.color.orange));
                    }else {
                        tvHospitalTitle.setVisibility(View.GONE);
                        tvHospitalInfo.setVisibility(View.GONE);
                    }
                    tvHospitalName.setText(privateDoctorListBean.getHospitalName());
                    tvDepartment.setText(privateDoctorListBean.getDepartmentName());
                    tvGoodAt.setText(privateDoctorListBean.getSkill());
                    // Shows the default doctor picture while the portrait loads or when it cannot
                    // be loaded. DiskCacheStrategy.ALL caches both the source image and the
                    // resized result.
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.pic_doctor_m).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this).load(privateDoctorListBean.getPortrait()).apply(options).thumbnail(1).into(imvDoctor);

                    // setMargins takes pixels: each label gets an icon, a 10px gap, the label
                    // text, then a 40px gap before the next icon.
                    LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    vlp.setMargins(0, 0, 10, 0);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 40, 0);

                    List<String> labelList = privateDoctorListBean.getLabelList();
                    // Each label adds two views, its icon and then its text. A null or empty label
                    // list hides the label row instead.
                    if (labelList != null && labelList.size()>0) {
                        for (String label : labelList) {
                            TextView tvLabel = new TextView(this);
                            tvLabel.setLayoutParams(lp);
                            tvLabel.setText(label);
                            tvLabel.setTextColor(getResources().getColor(R.color.font_nine));
                            tvLabel.setTextSize(12);
                            ImageView img = new ImageView(this);
                            img.setLayoutParams(vlp);
                            img.setImageResource(R.mipmap.yyks_tstc1);
                            llLabels.addView(img);
                            llLabels.addView(tvLabel);
                        }
                    }else {
                        llLabels.setVisibility(View.GONE);
                    }
                    // The captured final loop variable ties each row to its own bean, which is
                    // passed to PrivatePoolDetailActivity together with deptId.
                    privateDoctorItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PrivatePoolDetailActivity.show(view.getContext(), deptId , privateDoctorListBean);
                        }
                    });
                    llDoctorContent.addView(privateDoctorItemView);
                }
            }
        }
    }

    @Override
    public void showDataBlank() {
        // Shows the empty-state panel in place of the retry panel. Rows that are already drawn
        // stay in llDoctorContent.
        llBlank.setVisibility(View.VISIBLE);
        llNetworkAbnormal.setVisibility(View.GONE);
        doctorList.clear();
    }

    @Override
    public void setPresenter(DoctorListContract.Presenter presenter) {
        // The cast requires the presenter handed in to be a DoctorListPresenter. The first request
        // is sent from here because this is where mPresenter becomes non-null.
        mPresenter = (DoctorListPresenter) presenter;
        //第一次请求数据
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page timer that onPause ends under the same page name.
        TCAgent.onPageStart(this, "科室医生列表");
    }

    @Override
    public void showNetworkStatusError() {
        // The network-error and failed-response callbacks both stop the spinner, show the
        // tap-to-retry panel and clear doctorList. A response error stops the spinner and shows a
        // toast instead.
        mRefreshLayout.setRefreshing(false);
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        doctorList.clear();
    }

    @Override
    public void showResponseError(String error) {
        mRefreshLayout.setRefreshing(false);
        ToastHelper.show(error);
        doctorList.clear();
    }

    @Override
    public void showResponseFailed(int rid) {
        mRefreshLayout.setRefreshing(false);
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        doctorList.clear();
    }

    @Override
    public void showRequestLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void cancelRequestLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        //调用p层的网络请求
        int pfId = 356;
        int accessType = 2;
        mPresenter.getPrivateDoctorList(pfId, deptId, accessType, null, hospitalListBean.getId(), dataChoseList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "科室医生列表");
    }

    /**
     * 点击分享
     */
    @Override
    public void rightButtonClick() {
        super.rightButtonClick();
        TCAgent.onEvent(this, "科室医生列表-分享点击");
        // Sharing needs the WeChat app; without it the user gets a toast and no sheet opens.
        if (!EztApplication.mWxApi.isWXAppInstalled()) {
            ToastHelper.show("请安装微信客户端");
            return;
        }
        // The department name becomes the share description, and sharePictureUrl may be null.
        // Registering this as the loading listener lets the sheet drive showLoading and
        // cancelLoading.
        ShareBottomSheet shareBottomSheet = ShareBottomSheet.newInstance().bindPresenter(shareUrl, SHARE_TITLE, sharePictureUrl, mDescription);
        shareBottomSheet.setLoadingListener(this);
        commitBottomSheet(shareBottomSheet);
    }

    private void commitBottomSheet(BottomSheetView bottomSheetView) {
        // Works as a toggle: a sheet that is already added is dismissed; otherwise it is added
        // under its simple class name and committed at once. The state-loss variants do not throw
        // if this runs after onSaveInstanceState.
        if (bottomSheetView.isAdded()) {
            bottomSheetView.dismissAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(bottomSheetView, bottomSheetView.getClass().getSimpleName())
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public void showLoading() {
        // Uses the inherited mLoading dialog, not the swipe spinner that showRequestLoading uses.
        mLoading.show();
    }

    @Override
    public void cancelLoading() {
        mLoading.cancel();
    }
}
