/*
 * Binds hospital beans into hospital_list_item rows through BaseQuickAdapter's convert callback.
 * The picture is loaded with Glide using a centre crop and rounded corners. The level text goes on
 * the badge view, the tags go into a flow layout, and the address is shown. The distance is a
 * string supplied by the bean rather than one computed on the device.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

public class HospitalListRecyclerAdapter extends BaseQuickAdapter<HospitalListBean, BaseViewHolder> {

    /**
     * Corner radius in pixels, resolved once from the dp_2 dimension and reused by every image
     * request.
     */
    private int cornerPx;

    public HospitalListRecyclerAdapter() {
        // The layout is passed with null initial data, so the list starts empty until data is set.
        super(R.layout.hospital_list_item, null);
        cornerPx = EztApplication.context().getResources().getDimensionPixelSize(R.dimen.dp_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalListBean item) {
        String portraitUrl;
        // A full URL starting with "http" is used as is; any other value is a file name appended
        // to the fixed hospital image base path.
        if (item.getEhPic().startsWith("http")) {
            portraitUrl = item.getEhPic();
        } else {
            portraitUrl = "http://images.clinic.example/images/hospital/v2.0/" + item.getEhPic();
        }
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image;
        // swapping them would round a bitmap that is then cropped.
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(),new RoundedCorners(cornerPx))
                .placeholder(R.mipmap.pic_hospital)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(EztApplication.context())
                .load(portraitUrl)
                .apply(options)
                .thumbnail(1.0f)
                .into((ImageView)helper.getView(R.id.imv_hospital));
        helper.setText(R.id.tv_hospital_name, item.getEhName());
        String hptLevel = item.getEd_value_showCn();
        // Unlike the other hospital adapter, any non-empty level text is written into the badge
        // and shown; null or empty hides the badge.
        if (!TextUtils.isEmpty(hptLevel)) {
            helper.setText(R.id.imv_sanjia,hptLevel);
            helper.setVisible(R.id.imv_sanjia,true);
        } else {
            helper.setVisible(R.id.imv_sanjia,false);
        }

        List<String> tags = item.getTags();
        TagFlowLayout tflLabel = helper.getView(R.id.tfl_label);
        tflLabel.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View labelLayout = LayoutInflater.from(tflLabel.getContext()).inflate(R.layout.layout_hospital_label, tflLabel, false);
                TextView tvName = labelLayout.findViewById(R.id.tv_name);
                tvName.setText(tags.get(position));
                return labelLayout;
            }
        });
        String address = item.getEhAddress();
        // Only an exactly empty string gets the placeholder; any other value, including null, is
        // passed straight to setText.
        if ("".equals(address)) {
            helper.setText(R.id.tv_hospital_address, "暂无地址");
        } else {
            helper.setText(R.id.tv_hospital_address, address);
        }
        String distance = item.getDistanceRecent();
        // A null or empty distance clears the distance view.
        if (!TextUtils.isEmpty(distance)) {
            // A value starting with ">" is already a capped label, so it only gets the km suffix
            // and skips numeric parsing; the return is safe because this is the last step of
            // convert.
            if (distance.startsWith(">")){
                helper.setText(R.id.tv_hospital_distance,distance + "km");
                return;
            }
            // Any other value must parse as a double, or a NumberFormatException is thrown. It is
            // divided by 1000 and rounded half-up to one decimal, so "1250" becomes 1.25, then
            // 1.3, then "1.3km".
            double distanceD = Double.parseDouble(distance) / 1000;
            BigDecimal b = BigDecimal.valueOf(distanceD);//保留一位小数，四舍五入
            double f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The default-locale NumberFormat drops a trailing ".0" and adds grouping, so 2.0
            // shows as "2" and 1234.5 as "1,234.5".
            NumberFormat nf = NumberFormat.getInstance();
            helper.setText(R.id.tv_hospital_distance,
                    nf.format(f1) + "km");
        } else {
            helper.setText(R.id.tv_hospital_distance, "");
        }
    }
}
