/*
 * Shows popular departments as icon-and-name cells from a list of PopularDepartBean. The list is
 * held by reference, and notifyAdapter swaps it and redraws. Row views are recycled through a
 * ViewHolder kept in each view's tag, and icons load asynchronously through Glide. The cell at
 * position 7 always shows a bundled local image instead of its own icon, but it still shows its
 * own name.
 */
package com.fenrarex.user.main.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.main.bean.PopularDepartBean;

import java.util.List;

public class FirstPageDepartAdapter extends BaseAdapter {

    private List<PopularDepartBean> popularDepartBeanList;
    private Context context;

    public FirstPageDepartAdapter(Context context, List<PopularDepartBean> popularDepartBeanList) {
        this.popularDepartBeanList = popularDepartBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return popularDepartBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return popularDepartBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    /**
     * 替换数据并刷新列表
     *
     * @param popularDepartBeanList 新的科室列表
     */
    public void notifyAdapter(List<PopularDepartBean> popularDepartBeanList) {
        // The caller's list is kept by reference, not copied, and getCount and getView read it
        // directly, so it must stay non-null.
        this.popularDepartBeanList = popularDepartBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is offered for reuse, so findViewById runs once per
        // row view; recycled views return their holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popular_depart_item, parent, false);
            holder = new ViewHolder();
            holder.imvPicture = (ImageView) convertView.findViewById(R.id.imv_picture);
            holder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PopularDepartBean popularDepartBean = popularDepartBeanList.get(position);

        // Position 7, the eighth cell, loads the bundled resource instead of getIcon(). Both
        // branches decode at 83 by 83 pixels, fit the image inside the view, and show the
        // placeholder until the load finishes.
        if (position == 7) {
            RequestOptions options = new RequestOptions()
                    .fitCenter().override(83, 83)
                    .placeholder(R.mipmap.icon_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(R.mipmap.other_departments).apply(options).into(holder.imvPicture);
        } else {
            RequestOptions options = new RequestOptions()
                    .fitCenter().override(83, 83)
                    .placeholder(R.mipmap.icon_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(popularDepartBean.getIcon()).apply(options).into(holder.imvPicture);
        }

        // The name is set on every bind, so a recycled cell never keeps the previous department's
        // text.
        holder.tvDepartment.setText(popularDepartBean.getName());

        return convertView;
    }

    static public class ViewHolder {
        ImageView imvPicture;
        TextView tvDepartment;
    }
}
