/*
 * Shows popular departments as icon-and-name cells from a list of PopularDepartBean, recycling row
 * views through a ViewHolder kept in each view's tag. notifyAdapter swaps the held list and
 * redraws. getView loads every icon through Glide with a placeholder and full disk caching. Unlike
 * FirstPageDepartAdapter, every position uses its own icon, and images are not resized to a fixed
 * size.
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

public class PopularDepartAdapter extends BaseAdapter {

    private List<PopularDepartBean> popularDepartBeanList;
    private Context context;

    public PopularDepartAdapter(Context context, List<PopularDepartBean> popularDepartBeanList) {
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
        // Ids equal positions, so they change whenever the list is replaced.
        return position;
    }

    /**
     * 替换数据并刷新列表
     * @param popularDepartBeanList 新的科室列表
     */
    public void notifyAdapter(List<PopularDepartBean> popularDepartBeanList){
        // The list is held by reference, and getCount and getView read it directly, so it must
        // stay non-null.
        this.popularDepartBeanList = popularDepartBeanList;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        // fitCenter scales the whole image to fit inside the view. DiskCacheStrategy.ALL keeps
        // both the source and the transformed image on disk, so scrolling back does not fetch
        // again.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.icon_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(popularDepartBean.getIcon()).apply(options).into(holder.imvPicture);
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
