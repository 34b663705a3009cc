/*
 * Bottom sheet that lists a doctor's bookable slots and, once one is tapped, opens a booking
 * screen for it. initData depends on the arguments read in initBundle and the views bound in
 * initView. It fills the header with date, hospital, department and fee from one pool. In single
 * mode the slot chips come straight from the pool list. In multi mode the user narrows by hospital
 * chip, then department chip, then slot chip, and each level rebuilds the next through the shared
 * mHospitalName and mInit. Tapping a slot shows it as active, then after 400 ms the sheet
 * dismisses and one of two booking activities opens, chosen by whether the pool id is zero.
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

public class PoolBottomSheet extends BottomSheetView {
    private static final String TAG = "PoolBottomSheet";

    /**
     * When true, the header comes from the ARGS_NULL_POOL pool and the hospital and department
     * pickers are shown.
     */
    public static final String ARGS_MULTI = "multi";
    public static final String ARGS_NULL_POOL = "null_pool";

    public static PoolBottomSheet newInstance() {
        return new PoolBottomSheet();
    }

    private TextView mTvDate;
    private TextView mTvHospitalLabel;
    private TextView mTvHospital;
    private TextView mTvNoneOrder;
    private LinearLayout mLayShowWorkInfo;
    private FlowLayout mFlowHospital;
    private LinearLayout mLayShowDepartment;
    private TextView mTvDepartment;
    private FlowLayout mFlowDepartment;
    private LinearLayout mLayShowCostLabel;
    private TextView mTvOrderCost;
    private FlowLayout mFlowTimeInterval;
    private DoctorListBean mDoctorBean;
    /**
     * Full slot list; chip tags and positions in showTimeInterval and linkTimeInterval are indexes
     * into this list.
     */
    private List<DoctorPool> mPools;
    private boolean mMulti;
    /**
     * Header source in multi mode; if it is null there, initData stops after its null check and
     * fills nothing.
     */
    private DoctorPool mNullDoctorPool;
    /**
     * Set at the end of each inflateHospital call and cleared when linkDepartment activates its
     * first chip.
     */
    private boolean mInit;
    private HospitalListBean hospitalListBean;
    /**
     * Hospital picked in multi mode; it filters both the department chips and the slot chips.
     */
    private String mHospitalName;

    @Override
    protected void initBundle() {
        super.initBundle();

        // These keys must match the ones the caller puts in the Bundle; a missing key gives null,
        // or false for the multi flag.
        Bundle bundle = getArguments();
        mPools = bundle.getParcelableArrayList("pool");
        mDoctorBean = (DoctorListBean) bundle.getSerializable("doctor_bean");
        mMulti = bundle.getBoolean(ARGS_MULTI, false);
        mNullDoctorPool = bundle.getParcelable(ARGS_NULL_POOL);
        hospitalListBean = (HospitalListBean) bundle.getSerializable("hospitalBean");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_bottom_pools_container;
    }

    @Override
    protected void initView(View rootView) {
        mTvDate = (TextView) rootView.findViewById(R.id.tv_order_date);
        mTvHospitalLabel = (TextView) rootView.findViewById(R.id.tv_order_work_place_label);
        mTvHospital = (TextView) rootView.findViewById(R.id.tv_order_work_hospital);
        mTvDepartment = (TextView) rootView.findViewById(R.id.tv_order_work_department);
        mTvNoneOrder = (TextView) rootView.findViewById(R.id.tv_none_order);
        mLayShowWorkInfo = (LinearLayout) rootView.findViewById(R.id.lay_other_work_info_container);
        mFlowHospital = (FlowLayout) rootView.findViewById(R.id.lay_flow_place);
        mLayShowDepartment = (LinearLayout) rootView.findViewById(R.id.lay_other_work_department);
        mFlowDepartment = (FlowLayout) rootView.findViewById(R.id.lay_flow_department);
        mLayShowCostLabel = (LinearLayout) rootView.findViewById(R.id.lay_show_cost_label);
        mTvOrderCost = (TextView) rootView.findViewById(R.id.tv_order_cost);
        mFlowTimeInterval = (FlowLayout) rootView.findViewById(R.id.lay_flow_time_interval);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        List<DoctorPool> pools = mPools;
        // With no pool list, nothing is rendered and the views keep their layout defaults.
        if (pools == null) return;

        DoctorPool doctorPool;
        // Single mode reads element 0, so it needs a non-empty list.
        if (mMulti) {
            doctorPool = mNullDoctorPool;
        } else {
            doctorPool = pools.get(0);
        }
        if (doctorPool == null) return;

        // A non-empty registration date is cut at its first space and each '-' becomes '/', so
        // "A-B-C D" shows as "A/B/C". Otherwise startDate is formatted by DateUtil. An isAmPm of 0
        // picks the morning label and any other value the afternoon label.
        if (!TextUtils.isEmpty(doctorPool.getRegDate()) && !TextUtils.isEmpty(doctorPool.getRegDate())){
            mTvDate.setText(doctorPool.getRegDate().split(" ")[0].replace("-", "/") + " "
                    + doctorPool.getWeek() + " "
                    + (doctorPool.getIsAmPm() == 0 ? "上午" : "下午"));
        }else{
            long startDate = doctorPool.getStartDate();
            mTvDate.setText(DateUtil.formatStringTime(startDate, true)
                    + " " + doctorPool.getWeek() + " "
                    + (doctorPool.getIsAmPm() == 0 ? "上午" : "下午"));
        }

        mTvHospital.setText(doctorPool.getHospitalName());
        mTvDepartment.setText(doctorPool.getDeptName());

        // A fee of exactly zero shows the pay-at-hospital text in red. Any other fee gets two
        // decimals with half-up rounding, so 15 shows as "¥15.00".
        if (0F == doctorPool.getRegisterFee()) {
            mTvOrderCost.setText("到院缴费");

            mTvOrderCost.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            mTvOrderCost.setText("¥" + df.format(doctorPool.getRegisterFee()));
        }

        if (mMulti) {
            // 显示其它信息
            hideOrShow(mTvHospitalLabel, View.VISIBLE);
            hideOrShow(mTvNoneOrder, View.VISIBLE);
            hideOrShow(mLayShowWorkInfo, View.VISIBLE);
            hideOrShow(mFlowHospital, View.VISIBLE);
            hideOrShow(mLayShowDepartment, View.VISIBLE);

            // Names are kept in first-seen order; the contains checks drop repeats, so pools from
            // H1, H2, H1 give [H1, H2].
            List<String> hospitals = new ArrayList<>();
            List<String> departments = new ArrayList<>();

            for (DoctorPool pool : pools) {
                String hospitalName = pool.getHospitalName();
                if (!hospitals.contains(hospitalName)) {
                    hospitals.add(hospitalName);
                }

                String deptName = pool.getDeptName();
                if (!departments.contains(deptName)) {
                    departments.add(deptName);
                }
            }

            // Starts with hospital 0 selected, which cascades to its first department and a slot
            // list with nothing active.
            inflateHospital(hospitals, departments, 0);
        } else {
            // An index of -1 matches no chip, so every slot is shown and none is active.
            showTimeInterval(pools, -1);
        }
    }

    /**
     * Rebuilds every slot chip on each call. Clicking any chip, even the active one, calls this
     * again with that chip's index.
     */
    private void showTimeInterval(final List<DoctorPool> pools, int position) {
        // 显示时间段
        final FlowLayout flowTimeInterval = mFlowTimeInterval;
        if (flowTimeInterval == null) return;
        // Clearing first keeps a re-render from adding a second set of chips.
        flowTimeInterval.removeAllViews();

        int len = pools.size();
        for (int i = 0; i < len; i++) {
            final DoctorPool doctorPool = pools.get(i);
            String timeQuantum = doctorPool.getTimeQuantum();
            // The chip is inflated against the flow layout for its layout params but not attached;
            // addView attaches it at the end of the loop.
            View poolContainer = LayoutInflater.from(EztApplication.context()).inflate(R.layout.lay_department_time_interval_label, flowTimeInterval, false);

            final TextView tvTimeIntervalLabel = (TextView) poolContainer.findViewById(R.id.tv_department__time_interval_label);

            // Both the container and its label are activated so the selection shows before the
            // sheet closes.
            if (position == i) {        // 此时刷新直接选中
                tvTimeIntervalLabel.setActivated(true);
                poolContainer.setActivated(true);

                // The 400 ms delay lets the active state be seen. getContext returns null once the
                // fragment is detached, so the runnable stops there after dismissing.
                poolContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PoolBottomSheet.this.dismiss();

                        Context context = PoolBottomSheet.this.getContext();
                        if (context == null) return;

                        TCAgent.onEvent(context, "预约时段点击");
                        // A pool id of 0 picks the other booking flow. It first fills the static
                        // qYiDutySourceBean with period id, doctor id as text, an empty
                        // duty-source id and the fee, then opens QYiOrderMarkActivity.
                        if (doctorPool.getPoolId() == 0L) {
                            EztApplication.qYiDutySourceBean.setPeriodId(doctorPool.getId());
                            EztApplication.qYiDutySourceBean.setDoctorId(String.valueOf(doctorPool.getDoctorId()));
                            EztApplication.qYiDutySourceBean.setDutySourceId("");
                            EztApplication.qYiDutySourceBean.setTotalFee(doctorPool.getRegisterFee());
                            QYiOrderMarkActivity.show(context, doctorPool, mDoctorBean, hospitalListBean);
                        } else {
                            OrderMarkActivity.show(context, doctorPool, mDoctorBean, hospitalListBean);
                        }
                    }
                }, 400L);
            }

            // The tag holds the loop index so the shared click handler knows which chip was
            // tapped.
            poolContainer.setTag(i);
            poolContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    showTimeInterval(pools, position);
                }
            });

            tvTimeIntervalLabel.setText(timeQuantum);
            flowTimeInterval.addView(poolContainer);
        }
    }

    /**
     * Rebuilds the hospital chips with the one at position active. Clicking an inactive chip
     * re-renders with it selected, and clicking an active chip does nothing. Each call also lists
     * the chosen hospital's departments from index 0 and clears the slot chips.
     */
    private void inflateHospital(final List<String> hospitals, final List<String> departments, int position) {
        final FlowLayout flowHospital = mFlowHospital;
        if (flowHospital == null) return;
        // Each call replaces every hospital chip, so the active state set in the click handler
        // only lasts until this rebuild.
        flowHospital.removeAllViews();

        int len = hospitals.size();
        for (int i = 0; i < len; i++) {
            String hospitalName = hospitals.get(i);

            View hospitalContainer = LayoutInflater.from(EztApplication.context()).inflate(R.layout.lay_department_label, flowHospital, false);
            final TextView tvHospitalLabel = (TextView) hospitalContainer.findViewById(R.id.tv_department_label);

            // Only the label is activated here, while slot chips activate both container and
            // label.
            if (position == i) {        // 此时刷新直接选中
                tvHospitalLabel.setActivated(true);
            }

            tvHospitalLabel.setTag(i);
            tvHospitalLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    boolean activated = v.isActivated();
                    if (!activated) {
                        v.setActivated(true);

                        inflateHospital(hospitals, departments, position);
                    }
                }
            });

            tvHospitalLabel.setText(hospitalName);
            flowHospital.addView(hospitalContainer);
        }

        // Only the chosen hospital's departments are offered.
        mHospitalName = hospitals.get(position);
        // Scans the full mPools for departments of the chosen hospital, in first-seen order. For
        // pools (H1,D1), (H2,D2), (H1,D3) with H1 chosen, the result is [D1, D3].
        List<String> hospitalDepartments = new ArrayList<>();
        for (DoctorPool pool : mPools) {
            if (TextUtils.equals(mHospitalName, pool.getHospitalName()) && !hospitalDepartments.contains(pool.getDeptName())) {
                hospitalDepartments.add(pool.getDeptName());
            }
        }
        // The department at index 0 is always the one shown first.
        linkDepartment(hospitalDepartments, 0);

        // Set after the cascade, so it only affects later linkDepartment calls. With position 0,
        // both branches there activate chip 0 alone.
        mInit = true;
    }

    /**
     * Rebuilds the department chips with position active, then shows that department's slots with
     * none active. A null or empty list returns at once, so the old department chips and slot
     * chips stay on screen.
     */
    private void linkDepartment(final List<String> departments, int position) {
        if (departments == null || departments.isEmpty())
            return;

        final FlowLayout flowDepartment = mFlowDepartment;
        if (flowDepartment == null) return;
        flowDepartment.removeAllViews();

        int len = departments.size();
        for (int i = 0; i < len; i++) {
            final String department = departments.get(i);

            View departmentContainer = LayoutInflater.from(EztApplication.context()).inflate(R.layout.lay_department_label, flowDepartment, false);
            final TextView tvDepartmentLabel = (TextView) departmentContainer.findViewById(R.id.tv_department_label);

            // When mInit is true and position is 0, chip 0 is activated and mInit is cleared on
            // that first pass. The later chips then fall to the index check.
            if (position == 0 && mInit) {        // 此时刷新直接选中
                tvDepartmentLabel.setActivated(true);

                mInit = false;
            } else if (position == i) {
                tvDepartmentLabel.setActivated(true);
            }

            tvDepartmentLabel.setTag(i);
            tvDepartmentLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    boolean activated = v.isActivated();
                    if (!activated) {
                        v.setActivated(true);

                        // Only an inactive chip triggers the rebuild, so tapping the current
                        // department keeps its slot list as it is.
                        linkDepartment(departments, position);
                    }
                }
            });

            tvDepartmentLabel.setText(department);
            flowDepartment.addView(departmentContainer);
        }

        // position must be a valid index into departments; the slot list is reset to have nothing
        // selected.
        String department = departments.get(position);
        linkTimeInterval(department, -1);
    }

    /**
     * Shows only the chosen hospital's slots whose department name equals the given one. Tags and
     * position are indexes into the full mPools list, not into the visible chips. That is why the
     * runnable can re-read the slot with multiDepartments.get(position).
     */
    private void linkTimeInterval(final String department, final int position) {
        final List<DoctorPool> multiDepartments = mPools;
        // The chips come from the full list, not from the filtered department list, so indexes
        // stay stable across rebuilds.
        if (multiDepartments == null) return;

        final FlowLayout flowTimeInterval = mFlowTimeInterval;
        if (flowTimeInterval == null) return;
        flowTimeInterval.removeAllViews();

        int len = multiDepartments.size();
        for (int i = 0; i < len; i++) {
            final DoctorPool pool = multiDepartments.get(i);
            // Both names must match. The same department name under another hospital is skipped,
            // so one department only shows the picked hospital's slots.
            if (TextUtils.equals(department, pool.getDeptName()) && TextUtils.equals(mHospitalName, pool.getHospitalName())) {
                View poolContainer = LayoutInflater.from(EztApplication.context()).inflate(R.layout.lay_department_time_interval_label, flowTimeInterval, false);
                final TextView tvTimeIntervalLabel = (TextView) poolContainer.findViewById(R.id.tv_department__time_interval_label);

                // i is the index in mPools, so position equals it only for the chip that was
                // tapped.
                if (position == i) {        // 此时刷新直接选中
                    poolContainer.setActivated(true);
                    tvTimeIntervalLabel.setActivated(true);

                    // Same delayed dismiss and routing as in showTimeInterval, but no analytics
                    // event is sent from this path.
                    poolContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PoolBottomSheet.this.dismiss();

                            Context context = PoolBottomSheet.this.getContext();
                            if (context == null) return;

                            DoctorPool doctorPool = multiDepartments.get(position);
                            if (doctorPool.getPoolId() == 0L) {
                                EztApplication.qYiDutySourceBean.setPeriodId(doctorPool.getId());
                                EztApplication.qYiDutySourceBean.setDoctorId(String.valueOf(doctorPool.getDoctorId()));
                                EztApplication.qYiDutySourceBean.setDutySourceId("");
                                EztApplication.qYiDutySourceBean.setTotalFee(doctorPool.getRegisterFee());
                                QYiOrderMarkActivity.show(context, doctorPool, mDoctorBean, hospitalListBean);
                            } else {
                                OrderMarkActivity.show(context, doctorPool, mDoctorBean, hospitalListBean);
                            }
                        }
                    }, 400L);
                }

                // The tag stores the mPools index rather than the visible chip order; with slots
                // at indexes 2 and 5 visible, the chips carry 2 and 5.
                poolContainer.setTag(i);
                poolContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        linkTimeInterval(department, position);
                    }
                });

                tvTimeIntervalLabel.setText(pool.getTimeQuantum());
                flowTimeInterval.addView(poolContainer);
            }
        }
    }

    private void hideOrShow(View v, int visibility) {
        v.setVisibility(visibility);
    }
}
