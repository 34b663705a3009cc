/*
 * Binds appointment beans into rows that show status, patient, hospital, doctor, department, date,
 * weekday, time slot and fee. onCreateDefaultViewHolder inflates register_order_item into a
 * ViewHolder that caches its TextViews. onBindDefaultViewHolder passes the bean to initView, which
 * formats each value. These rows have no click handling.
 */
package com.fenrarex.user.account.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.RegisterOrderBean;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.util.DateUtil;
import com.fenrarex.user.util.TimeUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class RegisterOrderAdapter extends BaseRecyclerAdapter<RegisterOrderBean> {
    public RegisterOrderAdapter(Context context) {
        // Hands the context and the ONLY_FOOTER flag to BaseRecyclerAdapter.
        super(context, ONLY_FOOTER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.register_order_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(final RecyclerView.ViewHolder holder, RegisterOrderBean item, final int position) {
        if (holder instanceof ViewHolder){
            // The bean is read from mItems by position, not taken from the item parameter.
            final RegisterOrderBean registerOrderBean = mItems.get(position);
            ((ViewHolder) holder).initView(registerOrderBean);
        }
    }

    /**
     * The holder looks up the row's TextViews once for each inflated view, so each later bind only
     * sets text and visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus;//状态
        TextView patientName;//预约人
        TextView tvHospital;//医院
        TextView tvDoctorLevel;//职称
        TextView tvDoctorName;//医生姓名
        TextView tvDepartment;//科室
        TextView tvDate;//预约日期
        TextView tvWeek;//星期
        TextView tvBeginTime;//开始时间
        TextView tvEndTime;//结束时间
        TextView tvCost;//费用

        public ViewHolder(View itemView) {
            super(itemView);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            patientName = (TextView) itemView.findViewById(R.id.tv_patient_name);
            tvHospital = (TextView) itemView.findViewById(R.id.tv_hospital_name);
            tvDoctorLevel = (TextView) itemView.findViewById(R.id.tv_doctor_level);
            tvDoctorName = (TextView) itemView.findViewById(R.id.tv_doctor);
            tvDepartment = (TextView) itemView.findViewById(R.id.tv_department);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvWeek = (TextView) itemView.findViewById(R.id.tv_week);
            tvBeginTime = (TextView) itemView.findViewById(R.id.tv_beginTime);
            tvEndTime = (TextView) itemView.findViewById(R.id.tv_endTime);
            tvCost = (TextView) itemView.findViewById(R.id.tv_cost);
        }

        @SuppressLint("SetTextI18n")
        public void initView(RegisterOrderBean orderBean){
            tvStatus.setText(orderBean.getStatusInfo());
            patientName.setText(orderBean.getPatientName());
            tvHospital.setText(orderBean.getHospitalName());
            tvDoctorLevel.setText(orderBean.getDoctorLevelName());
            tvDoctorName.setText(orderBean.getDoctorName());
            tvDepartment.setText(orderBean.getDeptName());
            // The date and the weekday both come from the same yyTime value through TimeUtils, so
            // both change together when yyTime changes.
            tvDate.setText(TimeUtils.secondToDate(orderBean.getYyTime()));
            tvWeek.setText(TimeUtils.secondToWeek(orderBean.getYyTime()));
            // A private appointment shows visitTime as given and hides the end view. Other
            // appointments show begin and end as HH:mm, for example "09:00—" followed by "09:30".
            if (orderBean.isPrivate()){
                tvBeginTime.setText(orderBean.getVisitTime());
                tvEndTime.setVisibility(View.GONE);
            }else {
                // Visibility is restored here because a recycled holder may still have the end
                // view hidden from a private row.
                tvEndTime.setVisibility(View.VISIBLE);
                tvBeginTime.setText(DateUtil.formatStringTime(orderBean.getBeginTime(),"HH:mm") + "—");
                tvEndTime.setText(DateUtil.formatStringTime(orderBean.getEndTime(),"HH:mm"));
            }
            // A null fee or a zero fee shows the R.string.locale_pay text instead of an amount.
            if (orderBean.getRegisterFee() == null){
                tvCost.setText(itemView.getResources().getString(R.string.locale_pay));
            }else {
                if (0.0 == orderBean.getRegisterFee().doubleValue()){
                    tvCost.setText(itemView.getResources().getString(R.string.locale_pay));
                }else {
                    // The fee is shown with two decimals and HALF_UP rounding, so 7.126 shows as
                    // "¥7.13" and 3 shows as "¥3.00".
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    df.setRoundingMode(RoundingMode.HALF_UP);
                    tvCost.setText("¥" + df.format(orderBean.getRegisterFee()));
                }

            }
        }
    }
}
