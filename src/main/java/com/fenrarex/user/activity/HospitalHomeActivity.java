/*
 * Shows a hospital's home page built from a HospitalListBean passed in the launching Intent. The
 * base class's onCreate runs initWidget to bind the views, then initData fills the header (name,
 * address, picture and as many tag labels as fit a length budget) and builds the share link and
 * picture. It then places a department fragment and an introduction fragment in a ViewPager linked
 * to an indicator. The title bar's right button opens a WeChat share sheet through
 * commitBottomSheet, and showLoading and cancelLoading let that sheet drive this activity's
 * loading dialog. Page visits and clicks are reported to TCAgent.
 */
package com.fenrarex.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.fragment.DepartmentFragment;
import com.fenrarex.user.fragment.HospitalIntroduceFragment;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.sheet.ShareBottomSheet;
import com.fenrarex.user.widget.BottomSheetView;
import com.fenrarex.user.widget.IndicatorView;
import com.fenrarex.user.widget.TitleBar;
import com.fenrarex.user.widget.XCRoundRectImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * ShowRequestLoading is implemented so the share sheet can show and cancel the mLoading dialog
 * that BaseCompatActivity creates.
 */
public class HospitalHomeActivity extends BaseCompatActivity implements ShareBottomSheet.ShowRequestLoading {

    private static final String HOSPITAL_SHARE_TITLE = "医院主页";
    private TitleBar titleBar;
    private TextView tvHospitalName;
    private XCRoundRectImageView imvHospital;
    private LinearLayout llLabel;
    private TextView tvAddress;
    private TextView tvLevel;
    private TextView tvType;
    private IndicatorView indicator;
    private ViewPager mViewPager;
    private HospitalIntroduceFragment hospitalFragment;
    private DepartmentFragment departmentFragment;
    private HospitalListBean hospitalListBean;
    /**
     * Filled in initData in page order, with index 0 for departments and index 1 for the
     * introduction; the pager adapter reads both its pages and its count from this list.
     */
    List<Fragment> fragmentList;
    /**
     * Null when the bean has no picture name, otherwise the image server path followed by that
     * name; it is handed to the share sheet.
     */
    private String sharePictureUrl;
    private String mDescription;
    private String hptShareUrl;
    /**
     * Intent extra key under which the launching screen must put the serialized HospitalListBean;
     * initData reads it with no fallback.
     */
    private static final String HOSPITAL_LIST_BEAN = "HospitalListBean";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_home;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tvHospitalName = (TextView) findViewById(R.id.tv_hospital_name);
        imvHospital = (XCRoundRectImageView) findViewById(R.id.imv_hospital);
        llLabel = (LinearLayout) findViewById(R.id.linar4);
        tvAddress = (TextView) findViewById(R.id.tv_hospital_address);
        tvLevel = (TextView) findViewById(R.id.tv_hospital_level);
        tvType = (TextView) findViewById(R.id.tv_hospital_type);
        indicator = (IndicatorView) findViewById(R.id.indicator);
        // Title bar clicks come to this activity: the left button finishes it through
        // BaseCompatActivity, and the right one starts sharing.
        titleBar.setTitleBarActionListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        hospitalListBean = (HospitalListBean) getIntent().getSerializableExtra(HOSPITAL_LIST_BEAN);
        // Origin 1 hospitals get the share icon, and their picture is stored as a bare name under
        // the image server path; other hospitals have their picture loaded from getEhPic as given.
        if (hospitalListBean.getHospitalOrigin() == 1) {
            titleBar.setRightImg(R.mipmap.icon_share);//医院主页---分享图标
        }
        String hoptName = hospitalListBean.getEhName();

        fragmentList = new ArrayList<>();
        String strPic = hospitalListBean.getEhPic();
        // The share link is built from the hospital id once, before the user can tap share.
        hptShareUrl = "https://wx.hospital-app.example/wx2017/views/hospitals/" + hospitalListBean.getId();
        if (strPic != null && !"".equals(strPic)) {
            sharePictureUrl = "http://images.hospital-app.example/images/hospital/v2.0/" + strPic;
        } else {
            sharePictureUrl = null;
        }

        // The share sheet uses the hospital name as its description text.
        mDescription = hoptName;
        if (hoptName != null && !"".equals(hoptName)) {
            tvHospitalName.setText(hoptName);
        } else {
            tvHospitalName.setText("");
        }
        tvAddress.setText(hospitalListBean.getEhAddress());
        hospitalListBean.getEhHosType();


        // Both branches show a placeholder while loading and cache images on disk with
        // DiskCacheStrategy.ALL; only the image source differs.
        if (hospitalListBean.getHospitalOrigin() == 1) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.pic_hospital)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this)
                    .load("http://images.hospital-app.example/images/hospital/v2.0/" + hospitalListBean.getEhPic())
                    .thumbnail(1.0f)
                    .apply(options)
                    .into(imvHospital);
        } else {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.pic_hospital)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this)
                    .load(hospitalListBean.getEhPic())
                    .thumbnail(1.0f)
                    .apply(options)
                    .into(imvHospital);
        }

        //医院标签(llLabel)
        List<String> tags = hospitalListBean.getTags();
        // Running count of characters used, adding one per tag as a separator; tags stop being
        // added once the count passes 16. Example: tags of 3, 5 and 9 characters bring it to 4, 10
        // and then 20, so only the first two are shown.
        int labelLength = 0;

        if (llLabel != null) {
            // Clears labels from any earlier fill so they are not shown twice.
            llLabel.removeAllViews();
        }
        if (tags != null) {
            for (String tag : tags) {
                // A single-space tag still adds 2 to the count before it is skipped, so it uses up
                // budget without being shown.
                labelLength = labelLength + tag.length() + 1;
                if (labelLength > 16) {
                    break;
                } else {
                    if (" ".equals(tag)) {
                        continue;
                    }
                }
                // Only the tv_name view found in the inflated label layout is added to llLabel,
                // one per tag that passes the checks.
                TextView tvName = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_hospital_label, llLabel, false).findViewById(R.id.tv_name);
                tvName.setText(tag);
                llLabel.addView(tvName);
            }
        }

        departmentFragment = new DepartmentFragment();//科室
        hospitalFragment = new HospitalIntroduceFragment();//医院简介


        // One Bundle serves as the arguments of both fragments, and each reads the bean under the
        // "hospitalBean" key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("hospitalBean", hospitalListBean);
        departmentFragment.setArguments(bundle);
        hospitalFragment.setArguments(bundle);

        fragmentList.add(departmentFragment);
        fragmentList.add(hospitalFragment);

        mViewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
        indicator.addViewPager(mViewPager);
        // The page opens on the department tab.
        mViewPager.setCurrentItem(0, true);
    }

    /**
     * Hands out the two prebuilt fragments from fragmentList. As a state adapter it can destroy
     * pages that leave the screen and call getItem again to recreate them.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Logged each time the adapter asks for a page, so the same tab can be counted more
            // than once.
            TCAgent.onEvent(HospitalHomeActivity.this, "医院详情-医院Tab点击");
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {

            return fragmentList.size();
        }
    }

    @Override
    public void showLoading() {
        mLoading.show();
    }

    @Override
    public void cancelLoading() {
        mLoading.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics tool times each visible stay on this
        // page.
        TCAgent.onPageStart(this, "医院详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "医院详情");
    }

    @Override
    public void rightButtonClick() {
        super.rightButtonClick();
        TCAgent.onEvent(this, "医院主页-分享点击");

        // Sharing needs the WeChat client, and without it only a toast is shown; mWxApi is set in
        // EztApplication.onCreate.
        if (EztApplication.mWxApi.isWXAppInstalled()) {
            ShareBottomSheet shareBottomSheet = ShareBottomSheet.newInstance().bindPresenter(hptShareUrl, HOSPITAL_SHARE_TITLE, sharePictureUrl, mDescription);
            shareBottomSheet.setLoadingListener(this);
            commitBottomSheet(shareBottomSheet);
        } else {
            ToastHelper.show("请安装微信客户端");
        }

    }

    /**
     * Toggles the sheet: if it is already attached it is dismissed, otherwise it is added under
     * its simple class name and committed at once. State loss is allowed so the call does not fail
     * after onSaveInstanceState.
     */
    private void commitBottomSheet(BottomSheetView bottomSheetView) {
        if (bottomSheetView.isAdded()) {
            bottomSheetView.dismissAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(bottomSheetView,
                    bottomSheetView.getClass().getSimpleName()).commitNowAllowingStateLoss();
        }
    }
}
