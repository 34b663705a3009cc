/*
 * Shows a bottom sheet for picking an appointment slot for one doctor: a header with the date,
 * half-day, hospital, department and fee, followed by rows of tappable labels. In single mode
 * every pool passed in is listed as a time-slot label. In multi mode it builds hospital and
 * department label rows with duplicates removed, and lists only the slots of the selected
 * department. Tapping a slot rebuilds the slot row with that label activated. After 400 ms it
 * dismisses the sheet and opens one of two booking activities, chosen by the pool id. Rendering
 * reads the fields filled by initBundle and the views found by initView.
 */
package com.fenrarex.user.pool.sheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.pool.activity.OrderMarkActivity;
import com.fenrarex.user.pool.activity.QYiOrderMarkActivity;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.bean.doctor.DoctorPool;
import com.fenrarex.user.util.DateUtil;
import com.fenrarex.user.widget.BottomSheetView;
import com.fenrarex.user.widget.FlowLayout;
import com.tendcloud.tenddata.TCAgent;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * <b>描述</b>&emsp;多个预约日期页面管理类
 */
public class QYiPoolBottomSheet extends BottomSheetView {
    private static final String TAG = "PoolBottomSheet";


    /**
     * All slots from the arguments. Both slot renderers read this list, and in linkTimeInterval
     * the view tags are positions in it.
     */
    private List<DoctorPool> mPools;
    private DoctorListBean mDoctorBean;
    private DoctorPool mDoctorPoolInfo;
    /**
     * Supplies the header in multi mode; mDoctorPoolInfo supplies it otherwise.
     */
    private DoctorPool mNullDoctorPool;
    private HospitalListBean hospitalListBean;


    public static final String ARGS_MULTI = "multi";
    public static final String ARGS_NULL_POOL = "null_pool";


    private TextView mTvDate;
    private TextView mTvHospitalLabel;
    private TextView mTvHospital;
    private TextView mTvDepartment;


    private TextView mTvNoneOrder;

    private LinearLayout mLayShowWorkInfo;
    private FlowLayout mFlowHospital;
    private LinearLayout mLayShowDepartment;
    private FlowLayout mFlowDepartment;

    private LinearLayout mLayShowCostLabel;
    private TextView mTvOrderCost;

    private FlowLayout mFlowTimeInterval;


    /**
     * Set to true at the end of inflateHospital and cleared by linkDepartment when that method
     * activates a department label.
     */
    private boolean mInit;
    private boolean mMulti;

    public static QYiPoolBottomSheet newInstance() {
        return new QYiPoolBottomSheet();
    }

    /**
     * 其他页面传递进来的数据
     */
    @Override
    protected void initBundle() {
        super.initBundle();
        // getArguments is dereferenced directly, so the caller must pass a bundle, and its keys
        // must match the strings read here.
        Bundle bundle = getArguments();
        mPools = bundle.getParcelableArrayList("pool");
        mDoctorBean = (DoctorListBean) bundle.getSerializable("doctor_bean");
        mDoctorPoolInfo = bundle.getParcelable("pool_info");
        mMulti = bundle.getBoolean(ARGS_MULTI, false);
        mNullDoctorPool = bundle.getParcelable(ARGS_NULL_POOL);
        hospitalListBean = (HospitalListBean) bundle.getSerializable("hospitalBean");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_bottom_pools_container;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView(View rootView) {
        mTvDate = (TextView) rootView.findViewById(R.id.tv_order_date);
        mTvHospitalLabel = (TextView) rootView.findViewById(R.id.tv_order_work_place_label);
        mTvHospital = (TextView) rootView.findViewById(R.id.tv_order_work_hospital);
        mTvDepartment = (TextView) rootView.findViewById(R.id.tv_order_work_department);

        // 无约显示
        mTvNoneOrder = (TextView) rootView.findViewById(R.id.tv_none_order);


        mLayShowWorkInfo = (LinearLayout) rootView.findViewById(R.id.lay_other_work_info_container);
        mFlowHospital = (FlowLayout) rootView.findViewById(R.id.lay_flow_place);

        mLayShowDepartment = (LinearLayout) rootView.findViewById(R.id.lay_other_work_department);
        mFlowDepartment = (FlowLayout) rootView.findViewById(R.id.lay_flow_department);

        mLayShowCostLabel = (LinearLayout) rootView.findViewById(R.id.lay_show_cost_label);
        mTvOrderCost = (TextView) rootView.findViewById(R.id.tv_order_cost);

        mFlowTimeInterval = (FlowLayout) rootView.findViewById(R.id.lay_flow_time_interval);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // Missing pools or a missing header pool returns early, leaving the inflated layout
        // unfilled.
        List<DoctorPool> pools = this.mPools;
        if (pools == null) {
            return;
        }
        DoctorPool doctorPool = mMulti ? mNullDoctorPool : mDoctorPoolInfo;
        if (doctorPool == null) {
            return;
        }
        // 显示预约时间信息
        if (TextUtils.isEmpty(doctorPool.getRegDate()) || (TextUtils.isEmpty(doctorPool.getRegDate()))) {
            // With an empty regDate the date comes from the startDate timestamp through DateUtil.
            // A getIsAmPm of 0 picks the morning label and any other value picks the afternoon
            // label.
            long time = doctorPool.getStartDate();
            mTvDate.setText(DateUtil.formatStringTime(time, true) + " " + doctorPool.getWeek() + " " + (doctorPool.getIsAmPm() == 0 ? "上午" : "下午"));
        } else {
            // Only the text before the first space is kept, and its hyphens become slashes, so
            // "yyyy-MM-dd HH:mm" shows as "yyyy/MM/dd".
            mTvDate.setText(doctorPool.getRegDate().split(" ")[0].replace("-", "/") + " " + doctorPool.getWeek() + " " + (doctorPool.getIsAmPm() == 0 ? "上午" : "下午"));

        }

        mTvHospital.setText(doctorPool.getHospitalName());
        mTvDepartment.setText(doctorPool.getDeptName());

        // 显示预约费用
        if (0f == doctorPool.getRegisterFee()) {
            // 显示到院缴费
            mTvOrderCost.setText("到院缴费");
            // The float fee is compared exactly with 0. Only a zero fee shows the pay-at-hospital
            // text in red.
            mTvOrderCost.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        } else {
            // 保留两位小数
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);// 四舍五入
            // The "0.00" pattern always gives two decimals, e.g. 8 shows as ¥8.00 and 12.5 as
            // ¥12.50.
            mTvOrderCost.setText("¥" + df.format(doctorPool.getRegisterFee()));
        }

        if (mMulti) {
            hideOrShow(mTvHospitalLabel, View.VISIBLE);
            hideOrShow(mTvNoneOrder, View.VISIBLE);

            hideOrShow(mLayShowWorkInfo, View.VISIBLE);
            hideOrShow(mFlowHospital, View.VISIBLE);

            hideOrShow(mLayShowDepartment, View.VISIBLE);


            List<String> hospitals = new ArrayList<>();
            List<String> departments = new ArrayList<>();
            String departmentName;
            String hospitalName;
            // Keeps the first-seen order and skips repeats. The hospital list and the department
            // list are collected separately from the same pools.
            for (DoctorPool pool : pools) {
                hospitalName = pool.getHospitalName();
                if (!hospitals.contains(hospitalName)) {
                    hospitals.add(hospitalName);
                }

                departmentName = pool.getDeptName();
                if (!departments.contains(departmentName)) {
                    departments.add(departmentName);
                }
            }

            // 显示医院列表
            inflateHospital(hospitals, departments, 0);
        } else {
            // An index of -1 matches no label, so the first render activates nothing and schedules
            // no navigation.
            showTimeInterval(pools, -1);
        }
    }

    /**
     * 根据当前选中的预约信息,显示时间段列表
     *
     * @param selectedIndex 被选中的时间段index
     */
    private void showTimeInterval(List<DoctorPool> pools, int selectedIndex) {
        if (this.mFlowTimeInterval == null) {
            return;
        }
        // Clearing first is required because every tap calls this method again with the new index;
        // without it, labels would pile up.
        this.mFlowTimeInterval.removeAllViews();


        final int len = pools.size();
        for (int i = 0; i < len; i++) {
            final DoctorPool doctorPool = pools.get(i);
            String timeInterval = doctorPool.getTimeQuantum();
            View poolContainer = LayoutInflater.from(EztApplication.context()).inflate(R.layout.lay_department_time_interval_label, mFlowTimeInterval, false);
            TextView tvTimeIntervalLabel = (TextView) poolContainer.findViewById(R.id.tv_department__time_interval_label);

            // Because a tap rebuilds the row, the chosen label stays visibly activated during the
            // 400 ms delay before the sheet closes.
            if (selectedIndex == i) {
                tvTimeIntervalLabel.setActivated(true);
                poolContainer.setActivated(true);

                // 延迟完全展示被选中值
                poolContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        // getContext may be null once the dismissed fragment has detached; in that
                        // case nothing opens.
                        final Context context = getContext();
                        if (context == null) {
                            return;
                        }

                        TCAgent.onEvent(context, "预约时段点击");

                        // For a pool id of 0, the pool's own id is first stored as the period id
                        // on the application-wide qYiDutySourceBean, and then QYiOrderMarkActivity
                        // opens. Any other pool opens OrderMarkActivity. Both receive the same
                        // doctor and hospital beans.
                        if (doctorPool.getPoolId() == 0) {
                            EztApplication.qYiDutySourceBean.setPeriodId(doctorPool.getId());
                            // 跳转至一网就医进行约号
                            QYiOrderMarkActivity.show(context, doctorPool, mDoctorBean, hospitalListBean);

                        } else {
                            OrderMarkActivity.show(context, doctorPool, mDoctorBean, hospitalListBean);

                        }
                    }
                }, 400);
            }

            // The tag carries the loop position so that the shared listener shape can read back
            // which slot was tapped.
            poolContainer.setTag(i);
            poolContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();

                    showTimeInterval(pools, position);

                }
            });

            tvTimeIntervalLabel.setText(timeInterval);
            mFlowTimeInterval.addView(poolContainer);

        }

    }

    /**
     * 展开医院标签项
     */
    private void inflateHospital(final List<String> hospitals, final List<String> departments, final int clickPlace) {
        // Activates the label at clickPlace. Tapping an inactive label rebuilds the row with that
        // label selected; tapping the active label does nothing.
        if (mFlowHospital == null) {
            return;
        }
        mFlowHospital.removeAllViews();
        int len = hospitals.size();
        for (int i = 0; i < len; i++) {
            String hospitalName = hospitals.get(i);
            View hospitalContainer = LayoutInflater.from(EztApplication.context()).inflate(R.layout.lay_department_label, mFlowHospital, false);
            final TextView tvHospitalLabel = (TextView) hospitalContainer.findViewById(R.id.tv_department_label);
            if (clickPlace == i) {
                tvHospitalLabel.setActivated(true);
            }

            tvHospitalLabel.setTag(i);
            tvHospitalLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int place = (int) v.getTag();
                    boolean activated = v.isActivated();
                    if (!activated) {
                        v.setActivated(true);

                        // 调用刷新医院中标签
                        inflateHospital(hospitals, departments, place);

                    }
                }
            });

            tvHospitalLabel.setText(hospitalName);
            mFlowHospital.addView(hospitalContainer);
        }

        // Each rebuild passes the same department list and resets the selection to its first
        // entry, whichever hospital is selected.
        linkDepartment(departments, 0);

        mInit = true;
    }

    /**
     * 加载科室
     *
     * @param departments 需要加载的科室
     * @param clickIndex  需要选中的标签index
     */
    private void linkDepartment(final List<String> departments, final int clickIndex) {
        // With no departments the method returns before clearing, so the earlier department and
        // slot rows stay on screen.
        if (departments == null || departments.isEmpty()) {
            return;
        }

        if (mFlowDepartment == null) {
            return;
        }

        mFlowDepartment.removeAllViews();

        int len = departments.size();
        for (int i = 0; i < len; i++) {
            final String department = departments.get(i);
            View departmentContainer = LayoutInflater.from(EztApplication.context()).inflate(R.layout.lay_department_label, mFlowDepartment, false);
            final TextView tvDepartmentLabel = (TextView) departmentContainer.findViewById(R.id.tv_department_label);
            // 设置默认选中标签
            if ((clickIndex == 0) && mInit) {
                tvDepartmentLabel.setActivated(true);
                mInit = false;
            } else if (clickIndex == i) {
                tvDepartmentLabel.setActivated(true);
            }

            tvDepartmentLabel.setTag(i);
            tvDepartmentLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int index = (int) v.getTag();
                    boolean activated = v.isActivated();
                    if (!activated) {
                        v.setActivated(true);

                        // 调用刷新科室中时间段标签
                        linkDepartment(departments, index);

                    }
                }
            });

            tvDepartmentLabel.setText(department);
            mFlowDepartment.addView(departmentContainer);
        }

        // The selected department's name filters the slots, and -1 means no slot is preselected.
        String department = departments.get(clickIndex);
        linkTimeInterval(department, -1);
    }

    /**
     * 显示指定科室的时间段标签,选中后跳转到预约页面
     */
    private void linkTimeInterval(final String department, final int index) {
        final List<DoctorPool> multiDepartments = this.mPools;
        if (multiDepartments == null) {
            return;
        }

        if (mFlowTimeInterval == null) {
            return;
        }

        mFlowTimeInterval.removeAllViews();


        int len = multiDepartments.size();
        for (int i = 0; i < len; i++) {
            final DoctorPool pool = multiDepartments.get(i);

            // TextUtils.equals treats two nulls as equal, so slots without a department match a
            // null department name.
            if (TextUtils.equals(department, pool.getDeptName())) {
                View poolContainer = LayoutInflater.from(EztApplication.context()).inflate(R.layout.lay_department_time_interval_label, mFlowTimeInterval, false);
                final TextView tvTimeIntervalLabel = (TextView) poolContainer.findViewById(R.id.tv_department__time_interval_label);

                // The index is a position in mPools, not among the labels shown. For example, a
                // slot third in mPools but first on screen carries tag 2.
                if (index == i) {
                    poolContainer.setActivated(true);
                    tvTimeIntervalLabel.setActivated(true);

                    // 延迟完全展示被选中值
                    poolContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            final Context context = getContext();
                            if (context == null) {
                                return;
                            }

                            // Since the index refers to mPools, this lookup returns exactly the
                            // pool that was tapped.
                            DoctorPool doctorPool = multiDepartments.get(index);
                            if (doctorPool.getPoolId() == 0) {
                                EztApplication.qYiDutySourceBean.setPeriodId(doctorPool.getId());
                                // 跳转至一网就医进行约号
                                QYiOrderMarkActivity.show(context, doctorPool, mDoctorBean, hospitalListBean);

                            } else {
                                OrderMarkActivity.show(context, doctorPool, mDoctorBean, hospitalListBean);

                            }
                        }
                    }, 400);
                }

                poolContainer.setTag(i);
                poolContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = (int) v.getTag();

                        linkTimeInterval(department, position);

                    }
                });

                tvTimeIntervalLabel.setText(pool.getTimeQuantum());
                mFlowTimeInterval.addView(poolContainer);

            }
        }
    }

    private void hideOrShow(View v, int visibility) {
        v.setVisibility(visibility);
    }
}
