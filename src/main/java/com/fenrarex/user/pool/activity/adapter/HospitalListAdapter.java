/*
 * Binds hospital beans into list rows for the project's own BaseRecyclerAdapter, which is created
 * in footer-only mode. Each row gets the hospital picture, name, level badge, tag chips, address
 * and a distance computed on the device. The distance comes from the cached account location and
 * the hospital's coordinates. The adapter creates holders, and ViewHolder.initView fills every
 * field of a row from one bean.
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
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.util.DistanceUtils;
import com.fenrarex.user.widget.XCRoundRectImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * The item type comes from the BaseRecyclerAdapter generic parameter; rows are built in
 * onCreateDefaultViewHolder and filled in onBindDefaultViewHolder.
 */
public class HospitalListAdapter extends BaseRecyclerAdapter<HospitalListBean> {

    /**
     * Inflater from the construction context; it is passed into each bind so the tag chips can be
     * inflated.
     */
    private LayoutInflater mInflater;

    public HospitalListAdapter(Context context) {
        super(context, ONLY_FOOTER);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The row view is inflated with parent but not attached, so it takes the RecyclerView's
        // layout params; the holder caches the child views once here.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_list_item,
                parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, HospitalListBean hData, int position) {
        if (holder instanceof ViewHolder) {
            // The bean is read from the base class's mItems list at the adapter position, then
            // handed to the holder together with the shared inflater.
            final HospitalListBean hospital = mItems.get(position);
            ((ViewHolder) holder).initView(hospital, mInflater);
        }
    }

    /**
     * Holds every child view of hospital_list_item, looked up once per created row, so that
     * binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView hospitalName, hospitalAddress, hospitalLevel, hospitalType, hospitalDistance;
        View imvPicture;
        TagFlowLayout tflLabel;
        XCRoundRectImageView imvHospital;

        public ViewHolder(View itemView) {
            super(itemView);
            hospitalName = itemView.findViewById(R.id.tv_hospital_name);
            hospitalAddress = itemView.findViewById(R.id.tv_hospital_address);
            hospitalLevel = itemView.findViewById(R.id.tv_hospital_level);
            hospitalType = itemView.findViewById(R.id.tv_hospital_type);
            imvPicture = itemView.findViewById(R.id.imv_sanjia);
            imvHospital = itemView.findViewById(R.id.imv_hospital);
            hospitalDistance = itemView.findViewById(R.id.tv_hospital_distance);
            tflLabel = itemView.findViewById(R.id.tfl_label);
        }

        /**
         * Fills every view of the row from one bean, resetting each field so that a recycled row
         * shows nothing left over from an earlier hospital.
         */
        @SuppressLint("SetTextI18n")
        public void initView(HospitalListBean hospitalBean, final LayoutInflater inflater) {
            BaseInfo baseInfo = AccountHelper.getCacheBaseInfo();
            int distance = 0;
            if (baseInfo != null) {
                // A distance is computed only when the cached account info exists and its
                // longitude is positive; otherwise distance stays 0, which later shows as "--km".
                if (baseInfo.getLongitude() > 0) {
                    // The result is truncated to an int and shown with a km suffix; for example
                    // 12.7 becomes 12 and is shown as "12km".
                    distance = (int) DistanceUtils.getDistance(baseInfo.getLongitude(), baseInfo.getLatitude(),
                            hospitalBean.getLng(), hospitalBean.getLat());
                }
            }

            String portraitUrl;
            // A value starting with "http" is treated as a full URL and also covers https; any
            // other value is a file name appended to the fixed hospital image base path.
            if (hospitalBean.getEhPic().startsWith("http")) {
                portraitUrl = hospitalBean.getEhPic();
            } else {
                portraitUrl = "http://images.clinic.example/images/hospital/v2.0/" + hospitalBean.getEhPic();
            }
            // The placeholder shows while loading, and DiskCacheStrategy.ALL caches both the
            // source and the resized image on disk.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_hospital)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(EztApplication.context())
                    .load(portraitUrl)
                    .apply(options)
                    .thumbnail(1.0f)
                    .into(imvHospital);
            String hptLevel = hospitalBean.getEd_value_showCn();
            hospitalName.setText(hospitalBean.getEhName());
            hospitalName.requestLayout();
            // When the level is null, the badge is hidden. Only the exact text
            // "三甲" shows the badge.
            if (hptLevel != null) {
                // The level must match the literal exactly; any other non-null level, including an
                // empty string, hides the badge.
                if (hptLevel.equals("三甲")) {
                    imvPicture.setVisibility(View.VISIBLE);
                } else {
                    imvPicture.setVisibility(View.GONE);
                }
            } else {
                imvPicture.setVisibility(View.GONE);
            }
            List<String> tags = hospitalBean.getTags();
            // A new TagAdapter is set on every bind, so the flow layout always rebuilds its chips
            // from this hospital's tag list.
            tflLabel.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each chip is inflated with tflLabel as its parent for layout params but is
                    // not attached; the flow layout adds it itself.
                    View labelLayout = inflater.inflate(R.layout.layout_hospital_label, tflLabel, false);
                    TextView tvName = labelLayout.findViewById(R.id.tv_name);
                    tvName.setText(tags.get(position));
                    return labelLayout;
                }
            });
            String address = hospitalBean.getEhAddress();
            // A non-empty address is shown together with the distance band. The band is "--km" for
            // 0, ">99km" above 99, and "<n>km" otherwise, so 150 shows ">99km" and 0 shows "--km".
            if (hospitalAddress != null && !"".equals(address)) {
                hospitalAddress.setText(address);
                if (distance == 0) {
                    hospitalDistance.setText("--km");
                } else if (distance > 99) {
                    hospitalDistance.setText(">99km");
                } else {
                    hospitalDistance.setText(distance + "km");
                }
            } else {
                // An empty address shows a placeholder and always "--km", even when a distance was
                // computed.
                hospitalAddress.setText("暂无地址");
                hospitalDistance.setText("--km");
            }
        }
    }
}
