/*
 * Binds appointment registration messages into RecyclerView rows on top of BaseRecyclerAdapter,
 * which is created with ONLY_FOOTER. The base class builds rows through onCreateDefaultViewHolder
 * and fills them through onBindDefaultViewHolder, which passes the message to ViewHolder.initView.
 * initView turns the status code in the message extras into a Chinese label. It then copies the
 * creation time, patient, hospital, doctor, department and visit time into their TextViews.
 */
package com.fenrarex.user.main.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.main.bean.MessageBean;

public class MessageListAdapter extends BaseRecyclerAdapter<MessageBean> {

    public MessageListAdapter(Context context) {
        super(context, ONLY_FOOTER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, so the RecyclerView attaches
        // the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_list_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MessageBean item, int position) {
        // The instanceof check skips holders that are not this adapter's ViewHolder. The message
        // is read from mItems by position, not from the item argument.
        if(holder instanceof ViewHolder){
            MessageBean messageBean = mItems.get(position);
            ((ViewHolder) holder).initView(messageBean);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvStatus;
        TextView tvAppointTime;
        TextView tvPatientName;
        TextView tvHospital;
        TextView tvDoctorName;
        TextView tvDepartment;
        TextView tvPatientionTime;
        RelativeLayout rlSeeDetail;

        /**
         * Every child view is looked up once when the row is created, so rebinding only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvAppointTime = (TextView) itemView.findViewById(R.id.tv_appoint_time);
            tvPatientName = (TextView) itemView.findViewById(R.id.tv_patient_name);
            tvHospital = (TextView) itemView.findViewById(R.id.tv_hospital_name);
            tvDoctorName = (TextView) itemView.findViewById(R.id.tv_doctor);
            tvDepartment = (TextView) itemView.findViewById(R.id.tv_department);
            tvPatientionTime = (TextView) itemView.findViewById(R.id.tv_patiention_time);
            rlSeeDetail = (RelativeLayout) itemView.findViewById(R.id.rl_see_detail);

        }
        
        @SuppressLint("SetTextI18n")
        public void initView(MessageBean messageBean){
            // Maps status codes "1" to "14" to their labels. Any other code, including null,
            // clears tvStatus.
            String info = messageBean.getExtras().getRrStatus();
            // The constant is the receiver of equals, so a null status reaches the final else
            // branch without throwing.
            if("1".equals(info)) {
                tvStatus.setText("占号中");
            }else if("2".equals(info)){
                tvStatus.setText("预约成功");
            }else if("3".equals(info)){
                tvStatus.setText("确认成功");
            }else if("4".equals(info)){
                tvStatus.setText("自助退号");
            }else if("5".equals(info)){
                tvStatus.setText("已返号");
            }else if("6".equals(info)){
                tvStatus.setText("已就诊");
            }else if("7".equals(info)){
                tvStatus.setText("已爽约");
            }else if("8".equals(info)){
                tvStatus.setText("爽约已处理");
            }else if("9".equals(info)){
                tvStatus.setText("迟到");
            }else if("10".equals(info)){
                tvStatus.setText("挂号处理中");
            }else if("11".equals(info)){
                tvStatus.setText("退号处理");
            }else if("12".equals(info)){
                tvStatus.setText("已作废");
            }else if("13".equals(info)){
                tvStatus.setText("记录推送中");
            }else if("14".equals(info)){
                tvStatus.setText("挂号失败");
            }else{
                tvStatus.setText("");
            }

            // The appointment time comes from the creation time in the extras, while the visit
            // time comes from the message's own time field.
            tvAppointTime.setText(messageBean.getExtras().getCreateTime());
            tvPatientName.setText(messageBean.getPatient());
            tvHospital.setText(messageBean.getHospital());
            tvDoctorName.setText(messageBean.getDoctor());
            tvDepartment.setText(messageBean.getDept());
            tvPatientionTime.setText(messageBean.getTime());
        }
    }
}
