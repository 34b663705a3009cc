/*
 * Builds doctor rows from DoctorListBean items. Each row shows the name, level, hospital,
 * department, a profile or speciality line, an avatar loaded with Glide and an appointment button.
 * The button opens PoolDetailActivity for that doctor when AccountHelper reports a login, and the
 * account screen otherwise. When the three-argument constructor turns on appointment status, the
 * button is shown and styled as full or open according to the doctor's order count.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.bean.DoctorListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DoctorListAdapter extends BaseAdapter {
    private List<DoctorListBean> doctorList;
    private Context context;
    /**
     * Set only by the three-argument constructor and false otherwise. When it is false, getView
     * leaves the button's visibility and look as the layout defines them.
     */
    private boolean isShowAppointmentStatus;

    public DoctorListAdapter(Context context, List<DoctorListBean> doctorList){
        this.doctorList = doctorList;
        this.context = context;
    }
    public DoctorListAdapter(Context context, List<DoctorListBean> doctorList, boolean isShowAppointmentStatus){
        this.doctorList = doctorList;
        this.context = context;
        this.isShowAppointmentStatus = isShowAppointmentStatus;
    }
    /**
     * Replaces the list reference and redraws every row.
     */
    public void notifyDataChange(List<DoctorListBean> doctorList){
        this.doctorList = doctorList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return doctorList.size();
    }

    @Override
    public Object getItem(int i) {
        return doctorList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Fresh rows look up all seven views once and store them in the tag. Recycled rows reuse
        // that holder.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.doctor_list_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.tvDoctorName = view.findViewById(R.id.tv_doctor_name);
            viewHolder.tvDoctorLevelName = view.findViewById(R.id.tv_doctor_type);
            viewHolder.tvHospitalName = view.findViewById(R.id.tv_hospital_name);
            viewHolder.tvDepartment = view.findViewById(R.id.tv_department);
            viewHolder.tvGoodAt = view.findViewById(R.id.tv_good_at);
            viewHolder.imvDoctor = view.findViewById(R.id.imv_doctor_icon);
            viewHolder.btAppointment = view.findViewById(R.id.bt_appointment);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final DoctorListBean doctorListBean = doctorList.get(i);
        viewHolder.tvDoctorName.setText(doctorListBean.getDocName());
        viewHolder.tvDoctorLevelName.setText(doctorListBean.getLevelName());
        viewHolder.tvHospitalName.setText(doctorListBean.getHospitalName());
        viewHolder.tvDepartment.setText(doctorListBean.getDptName());
        String docProfile = doctorListBean.getDocProfile();
        // The profile is used when present. A null or empty profile falls back to the speciality
        // text.
        if (docProfile == null || "".equals(docProfile)){
            viewHolder.tvGoodAt.setText(doctorListBean.getGoodAt());
        }else {
            viewHolder.tvGoodAt.setText(docProfile);
        }
        // The listener is attached for every row, whatever the order count checked below.
        viewHolder.btAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the button is tapped, not when the row is bound. A login
                // made while the list is on screen therefore takes effect on the next tap.
                if (AccountHelper.isLogin()){
                    PoolDetailActivity.show(context,doctorListBean,null);
                }else {
                    AccountActivity.show(context);
                }
            }
        });
        // In this mode the button is only ever set to VISIBLE here and never hidden, so every row
        // shows it.
        if (isShowAppointmentStatus){
            viewHolder.btAppointment.setVisibility(View.VISIBLE);
            // An order count of 0 gives the grey background and the full label. Any other value,
            // including a negative one, gives the blue background and the appointment label.
            if (doctorListBean.getOrderNum() == 0){
                viewHolder.btAppointment.setBackground(context.getResources().getDrawable(R.drawable.bg_deep_gray_solid_rectangle));
                viewHolder.btAppointment.setText(context.getResources().getString(R.string.appointment_full));
            }else {
                viewHolder.btAppointment.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_solid_rectangle));
                viewHolder.btAppointment.setText(context.getResources().getString(R.string.appointment));
            }
        }
        // A docSex of 1 picks the pic_doctor_f placeholder, and any other value picks
        // pic_doctor_m. Apart from that, both branches load the same URL, built by appending
        // getDocPic to a fixed image path, with the same options.
        if (doctorListBean.getDocSex() == 1){
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_doctor_f)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The placeholder shows while the image loads, and images are cached on disk with
            // DiskCacheStrategy.ALL. fitCenter scales the image to fit inside the round avatar
            // view.
            Glide.with(context)
                    .load("http://images.clinic-portal.example/images/doctor/v2.0/" + doctorListBean.getDocPic())
                    .apply(options)
                    .thumbnail(1.0f)
                    .into(viewHolder.imvDoctor);
        }else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_doctor_m)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load("http://images.clinic-portal.example/images/doctor/v2.0/" + doctorListBean.getDocPic())
                    .apply(options)
                    .thumbnail(1.0f)
                    .into(viewHolder.imvDoctor);
        }
        return view;
    }
    public static class ViewHolder{
        TextView tvDoctorName;
        TextView tvDoctorLevelName;
        TextView tvHospitalName;
        TextView tvDepartment;
        TextView tvGoodAt;
        CircleImageView imvDoctor;
        Button btAppointment;
    }
}
