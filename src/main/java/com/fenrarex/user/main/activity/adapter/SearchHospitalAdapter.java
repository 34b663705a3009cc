/*
 * Lists hospital search results in a RecyclerView on top of BaseRecyclerAdapter. Each row is
 * filled in ViewHolder.initView, which loads the hospital picture, sets the name and fills a tag
 * flow of labels. It also shows the address with a straight-line distance from the position cached
 * by AccountHelper. Pictures load through a static Context stored by setContext, so setContext
 * must be called before any row is bound. The inflater captured in the constructor is passed into
 * initView to build the tag views.
 */
package com.fenrarex.user.main.activity.adapter;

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
import com.fenrarex.user.main.bean.SearchHospitalBean;
import com.fenrarex.user.util.DistanceUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 搜索医院列表
 */

public class SearchHospitalAdapter extends BaseRecyclerAdapter<SearchHospitalBean.Data.Lists> {

    /**
     * Static, so it is shared by every instance and by the static ViewHolder, which has no adapter
     * reference; the last setContext call wins.
     */
    private static Context mContext;
    private LayoutInflater mInflater;

    public void setContext(Context context){
        mContext=context;
    }

    public SearchHospitalAdapter(Context context){
        super(context, ONLY_FOOTER);
        // Kept for inflating the tag label views inside initView.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_list_item,parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SearchHospitalBean.Data.Lists item, int position) {
        if(holder instanceof ViewHolder) {
            // The hospital is read from mItems by position rather than from the item argument.
            SearchHospitalBean.Data.Lists hospital = mItems.get(position);

            ((ViewHolder) holder).initView(hospital, mInflater);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView hospitalName;
        TextView hospitalAddress;
        TextView hospitalLevel;
        TextView hospitalType;
        View imvPicture;
        ImageView imvHospital;
        TextView hospitalDistance;
        TagFlowLayout tflLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            hospitalName = (TextView) itemView.findViewById(R.id.tv_hospital_name);//医院名称
            hospitalAddress = (TextView) itemView.findViewById(R.id.tv_hospital_address);//医院地址
            hospitalLevel = (TextView) itemView.findViewById(R.id.tv_hospital_level);//医院等级
            hospitalType = (TextView) itemView.findViewById(R.id.tv_hospital_type);//医院类型
            imvPicture = (View) itemView.findViewById(R.id.imv_sanjia);
            imvHospital = (ImageView) itemView.findViewById(R.id.imv_hospital);
            hospitalDistance = (TextView) itemView.findViewById(R.id.tv_hospital_distance);
            tflLabel = (TagFlowLayout) itemView.findViewById(R.id.tfl_label);//标签流式布局
        }

        @SuppressLint("SetTextI18n")
        public void initView(final SearchHospitalBean.Data.Lists hospital, final LayoutInflater inflater){
            //计算当前位置与该医院的直线距离
            BaseInfo baseInfo = AccountHelper.getCacheBaseInfo();
            // Zero marks an unknown distance. It stays zero when there is no cached base info or
            // when its longitude is not above zero.
            int distance = 0;
            if(baseInfo != null && baseInfo.getLongitude()>0) {
                // The cast truncates toward zero, so 12.7 becomes 12, and any value below 1
                // becomes 0 and later shows as unknown.
                distance = (int)DistanceUtils.getDistance(baseInfo.getLongitude(),baseInfo.getLatitude(),
                        hospital.getLng(), hospital.getLat());
            }
            // 医院图片
            String url = "";
            // A picture value that already starts with "http" is used as is, and anything else is
            // appended to a fixed image host path; getEhPic must not be null.
            if (hospital.getEhPic().startsWith("http")) {
                url = hospital.getEhPic();
            } else {
                url = "http://images.hospital-app.example/images/hospital/app2.0/"
                        + hospital.getEhPic();
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_hospital)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext)
                    .load(url).apply(options).thumbnail(1).into(imvHospital);

            //医院名称
            String hospitalNameImg = hospital.getEhName();
            hospitalName.setText(hospitalNameImg);
            // Asks for a new layout pass after the name changes, since a recycled row may have
            // held a name of different length.
            hospitalName.requestLayout();
            //标签流式布局
            final List<String> tags = hospital.getTags();
            // A new TagAdapter is set on every bind, so a recycled row shows only this hospital's
            // tags. Each tag view is inflated without attaching, and its text is read from the
            // captured list.
            tflLabel.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View labelLayout = inflater.inflate(R.layout.layout_hospital_label, tflLabel,false);
                    TextView tvName = (TextView) labelLayout.findViewById(R.id.tv_name);
                    tvName.setText(tags.get(position));
                    return labelLayout;
                }
            });

            String address = hospital.getEhAddress();
            // An empty address shows the fixed no-address text and "--km", even when a distance
            // was computed.
            if (hospitalAddress != null && !"".equals(address)) {
                hospitalAddress.setText(address);
                // Worked values: 0 shows "--km", 45 shows "45km" and 150 shows ">99km".
                if(distance == 0){
                    hospitalDistance.setText("--km");
                }else{
                    if(distance > 99){
                        hospitalDistance.setText(">99km");
                    }else {
                        hospitalDistance.setText(distance + "km");
                    }
                }
            } else {
                hospitalAddress.setText("暂无地址");
                hospitalDistance.setText("--km");
            }
        }
    }
}
