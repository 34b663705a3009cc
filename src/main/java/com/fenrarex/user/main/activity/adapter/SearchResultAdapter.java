/*
 * Renders a mixed search result list of hospitals, doctors and group titles using
 * BaseMultiItemQuickAdapter, which picks one of three layouts from each item's type. convert
 * branches on that type. Hospital rows get a rounded picture, a level badge, a tag flow and a
 * formatted distance, and doctor rows get a circular portrait and three text lines. Title rows
 * take their heading from the name field of a HospitalBean or DoctorBean and show a clickable
 * "more" link. Pictures that are not full URLs are appended to a fixed image host path.
 */
package com.fenrarex.user.main.activity.adapter;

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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.main.bean.BaseSearchBean;
import com.fenrarex.user.pool.bean.HospitalBean;
import com.fenrarex.user.pool.bean.doctor.DoctorBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<BaseSearchBean,BaseViewHolder> {

    /**
     * Corner radius in pixels, read once from the dp_2 dimension so that binds do not look it up
     * again.
     */
    private final int cornerPx;

    public SearchResultAdapter(List<BaseSearchBean> data) {
        super(data);
        // 1: 医院, 2: 医生, 3: 分组标题
        addItemType(BaseSearchBean.ITEM_TYPE_HOSPITAL, R.layout.hospital_list_item);
        addItemType(BaseSearchBean.ITEM_TYPE_DOCTOR, R.layout.doctor_item);
        addItemType(BaseSearchBean.ITEM_TYPE_TITLE, R.layout.standard_title_layout);
        // Uses the application context, so the constructor needs no Context argument.
        cornerPx = EztApplication.context().getResources().getDimensionPixelSize(R.dimen.dp_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseSearchBean item) {
        if(item.getItemType() == BaseSearchBean.ITEM_TYPE_HOSPITAL){
            // The cast relies on hospital-type items being HospitalBean instances; the doctor
            // branch relies on DoctorBean the same way.
            HospitalBean hospitalBean = (HospitalBean) item;
            String portraitUrl;
            if (hospitalBean.getHosPic().startsWith("http")) {
                portraitUrl = hospitalBean.getHosPic();
            } else {
                portraitUrl = "http://images.hospital-app.example/images/hospital/app2.0/" + hospitalBean.getHosPic();
            }

            // CenterCrop runs before RoundedCorners, so the corners are cut from the already
            // cropped image.
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(cornerPx))
                    .placeholder(R.mipmap.pic_hospital)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(EztApplication.context())
                    .load(portraitUrl).apply(options).thumbnail(1).
                    into(helper.<ImageView>getView(R.id.imv_hospital));
            helper.setText(R.id.tv_hospital_name, hospitalBean.getHospitalName());
            String hptLevel = hospitalBean.getEdShowCn();
            // The level badge is hidden when there is no level text, so a recycled row never shows
            // a stale level.
            if (!TextUtils.isEmpty(hptLevel)) {
                helper.setText(R.id.imv_sanjia, hptLevel);
                helper.setVisible(R.id.imv_sanjia,true);
            } else {
                helper.setVisible(R.id.imv_sanjia,false);
            }

            final List<String> tags = hospitalBean.getTags();
            final TagFlowLayout tflLabel = helper.getView(R.id.tfl_label);
            // A new TagAdapter on each bind replaces the previous row's tags. Labels are inflated
            // with the flow layout's own context.
            tflLabel.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View labelLayout = LayoutInflater.from(tflLabel.getContext()).inflate(R.layout.layout_hospital_label, tflLabel,false);
                    TextView tvName = (TextView) labelLayout.findViewById(R.id.tv_name);
                    tvName.setText(tags.get(position));
                    return labelLayout;
                }
            });

            String distance = hospitalBean.getDistanceRecent();
            // An empty distance clears the distance text.
            if(!TextUtils.isEmpty(distance)){
                // A value starting with ">" is already a capped label and only gets the unit, so
                // ">50" shows ">50km".
                if(distance.startsWith(">")){
                    distance += "km";
                    helper.setText(R.id.tv_hospital_distance, distance);
                }else {
                    // 米转千米，保留一位小数
                    double distanceD = Double.parseDouble(distance) / 1000;
                    BigDecimal bigDecimal = BigDecimal.valueOf(distanceD);
                    distanceD = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    NumberFormat nf = NumberFormat.getInstance();
                    distance = nf.format(distanceD);
                    distance += "km";
                    helper.setText(R.id.tv_hospital_distance, distance);
                }
            } else {
                helper.setText(R.id.tv_hospital_distance, "");
            }
        }else if(item.getItemType() == BaseSearchBean.ITEM_TYPE_DOCTOR){
            DoctorBean doctorBean = (DoctorBean) item;
            String portraitUrl;
            if (doctorBean.getDocPic().startsWith("http")) {
                portraitUrl = doctorBean.getDocPic();
            } else {
                portraitUrl = "http://images.hospital-app.example/images/hospital/app2.0/" + doctorBean.getDocPic();
            }

            // The portrait goes into a CircleImageView, which draws the circle itself, so only
            // CenterCrop is applied here.
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop())
                    .placeholder(R.mipmap.pic_doctor_f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(EztApplication.context())
                    .load(portraitUrl).apply(options).thumbnail(1).
                    into(helper.<CircleImageView>getView(R.id.imv_doctor_portrait));
            String line1Str = doctorBean.getDocName();
            // Builds the first line as name, department and profession joined by single spaces,
            // skipping empty parts. A doctor with no profession therefore shows only name and
            // department.
            if(!TextUtils.isEmpty(doctorBean.getDeptName())){
                line1Str += " ";
                line1Str +=doctorBean.getDeptName();
            }
            if(!TextUtils.isEmpty(doctorBean.getDocProfession())){
                line1Str += " ";
                line1Str +=doctorBean.getDocProfession();
            }
            helper.setText(R.id.tv_line1,line1Str);
            helper.setText(R.id.tv_line2,doctorBean.getHospitalName());
            // tv_line3 shows the specialty when one exists and is cleared otherwise.
            if(!TextUtils.isEmpty(doctorBean.getDocGood())){
                String docGood = "擅长:";
                docGood +=doctorBean.getDocGood();
                helper.setText(R.id.tv_line3,docGood);
            } else {
                helper.setText(R.id.tv_line3, "");
            }
        }else if(item.getItemType() == BaseSearchBean.ITEM_TYPE_TITLE){
            // Title items carry their heading in the name field of whichever bean class holds
            // them.
            if(item instanceof HospitalBean) {
                HospitalBean hospitalBean = (HospitalBean) item;
                helper.setText(R.id.tv_title, hospitalBean.getHospitalName());
            }else if(item instanceof DoctorBean){
                DoctorBean doctorBean = (DoctorBean) item;
                helper.setText(R.id.tv_title,doctorBean.getDocName());
            }
            helper.setVisible(R.id.tv_more,true);
            // Registers tv_more so that its taps reach the adapter's item child click listener
            // with this row's position.
            helper.addOnClickListener(R.id.tv_more);
        }
    }
}
