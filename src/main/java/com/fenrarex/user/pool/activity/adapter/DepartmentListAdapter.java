/*
 * Binds HospitalListBean items into RecyclerView rows that show the department, hospital name,
 * address, a picture and a distance label. BaseRecyclerAdapter keeps the items in mItems and calls
 * the create and bind hooks below. The row's ViewHolder then reads the cached account location to
 * work out the distance. It loads the picture with Glide through the static context that
 * setContext stores.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.BaseInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.util.DistanceUtils;

public class DepartmentListAdapter extends BaseRecyclerAdapter<HospitalListBean> {
    /**
     * This field is static so the static nested ViewHolder can reach it. Only setContext assigns
     * it, so setContext must be called before any row is bound.
     */
    private static Context mContext;

    public DepartmentListAdapter(Context context) {
        super(context, ONLY_FOOTER);
    }
    public void setContext(Context context){
        mContext = context;
    }
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.department_list_item,parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, HospitalListBean item, int position) {
        if (holder instanceof ViewHolder){
            // The row is read from mItems by position rather than taken from the item argument.
            HospitalListBean hospital = mItems.get(position);
            ((ViewHolder) holder).initView(hospital);
        }
    }
static class ViewHolder extends RecyclerView.ViewHolder {
    TextView departmentName;//科室名称
    TextView hospitalName;//医院名称
    TextView hospitalDistance;//医院距离
    ImageView imvHospital;//医院头像
    TextView hospitalAddress;//医院地址
    public ViewHolder(View itemView) {
        super(itemView);
        departmentName= (TextView) itemView.findViewById(R.id.tv_department_name);
        hospitalName= (TextView) itemView.findViewById(R.id.tv_hospital_name);
        hospitalAddress= (TextView) itemView.findViewById(R.id.tv_hospital_address);
        imvHospital= (ImageView) itemView.findViewById(R.id.imv_hospital);
        hospitalDistance= (TextView) itemView.findViewById(R.id.tv_hospital_distance);
    }

    /**
     *初始界面
     * @param hospitalBean
     */
    @SuppressLint("SetTextI18n")
    public void initView(final HospitalListBean hospitalBean){
        //获取个人账户信息
        BaseInfo baseInfo = AccountHelper.getCacheBaseInfo();
        // Stays 0 when there is no cached account info or its longitude is not positive. Further
        // down, 0 makes the distance show as unknown.
        int distance = 0;
        if (baseInfo != null && baseInfo.getLongitude() > 0){
            // The int cast truncates: a result of 12.8 becomes 12, and 0.6 becomes 0, which then
            // also shows as unknown.
            distance =(int) DistanceUtils.getDistance(baseInfo.getLongitude(),
                    baseInfo.getLatitude(),
                    hospitalBean.getLng(),
                    hospitalBean.getLat());

        }

        //医院头像
        String portraitUrl = "";
        // A picture value that already starts with http is used as a full URL. Any other value is
        // treated as a file name and appended to a fixed image path.
        if (hospitalBean.getEhPic().startsWith("http")){
            portraitUrl = hospitalBean.getEhPic();
        }else {
            portraitUrl = "http://images.clinic-portal.example/images/hospital/v2.0/" + hospitalBean.getEhPic();
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_hospital)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Shows the hospital placeholder while the image loads and caches results on disk with
        // DiskCacheStrategy.ALL.
        Glide.with(mContext)
                .load(portraitUrl)
                .apply(options)
                .thumbnail(1.0f)
                .into(imvHospital);
        departmentName.setText(hospitalBean.getDeptName());
        hospitalName.setText(hospitalBean.getEhName());
        String address = hospitalBean.getEhAddress();
        // The distance label is filled from the computed value only when an address exists. With a
        // null or empty address, both labels fall back to placeholders.
        if (address != null && !"".equals(address)){
            hospitalAddress.setText(address);
            // For example, 0 gives "--km", 150 gives ">99km" and 37 gives "37km".
            if (distance == 0) {
                hospitalDistance.setText("--km");
            } else if (distance > 99) {
                hospitalDistance.setText(">99km");
            } else {
                hospitalDistance.setText(distance + "km");
            }
        }else {
            hospitalAddress.setText("暂无地址");
            hospitalDistance.setText("--km");
        }
        }

    }
}
