/*
 * Binds appointment order beans into RecyclerView rows and forwards taps on each row's cancel view
 * to a listener the caller supplies. onCreateDefaultViewHolder inflates register_order_item into a
 * ViewHolder that caches its views. onBindDefaultViewHolder fills that holder through initView and
 * then attaches a click handler that reports the bean and its position. Status, patient, hospital,
 * doctor, department, date and cost views show data, and the other views are hidden on every bind.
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
import com.fenrarex.user.account.bean.QYiRegisterOrderBean;
import com.fenrarex.user.base.BaseRecyclerAdapter;

public class QYiRegisterOrderAdapter extends BaseRecyclerAdapter<QYiRegisterOrderBean> {

    /**
     * setOnClickListener stores this listener, and the cancel click handler calls it directly, so
     * it must be set before any row's cancel view is tapped.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public QYiRegisterOrderAdapter(Context context) {
        // Passes the context and the ONLY_FOOTER flag to BaseRecyclerAdapter.
        super(context, ONLY_FOOTER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new QYiRegisterOrderAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.register_order_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(final RecyclerView.ViewHolder holder, QYiRegisterOrderBean item, final int position) {

        if (holder instanceof ViewHolder) {
            // The bean comes from mItems by position, and the click handler later passes on this
            // bean and the position captured at bind time.
            final QYiRegisterOrderBean registerOrderBean = mItems.get(position);
            ((ViewHolder) holder).initView(registerOrderBean);
            ((ViewHolder) holder).tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each bind installs a new handler in place of the old one, so a recycled row
                    // never reports a bean it showed earlier.
                    onClickListener.OnClick(registerOrderBean, position);
                }
            });

        }

    }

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
        TextView tvCancel;
        View vLine;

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
            tvCancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            vLine = itemView.findViewById(R.id.v_line);
        }

        @SuppressLint("SetTextI18n")
        public void initView(QYiRegisterOrderBean orderBean) {
            tvStatus.setText(orderBean.getStatus());
            patientName.setText(orderBean.getPatientName());
            tvHospital.setText(orderBean.getHospitalName());
            tvDoctorName.setText(orderBean.getDocName());
            tvDepartment.setText(orderBean.getDeptName());
            tvDate.setText(orderBean.getDutyDate());
            tvBeginTime.setText(orderBean.getDutyDate());
            // These views are hidden on every bind, so rows of this bean type never show doctor
            // level, weekday or a time range.
            tvDoctorLevel.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            tvWeek.setVisibility(View.GONE);
            tvBeginTime.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.GONE);
            tvCost.setText(itemView.getResources().getString(R.string.locale_pay));
            // The view is made visible on each bind and shows the bean's status, the same text
            // that tvStatus shows.
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(orderBean.getStatus());
        }
    }

    //点击事件
    public interface OnClickListener {
        /**
         * Receives the bean whose cancel view was tapped and the adapter position it was bound at.
         */
        void OnClick(QYiRegisterOrderBean registerOrderBean, int position);
    }
}
