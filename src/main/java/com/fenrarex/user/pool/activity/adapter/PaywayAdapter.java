/*
 * A ListView adapter that lists payment-way names. It colours each row blue when its bean is
 * marked clicked and grey otherwise. Selection state lives in the PaywayBean list, so changing a
 * bean and refreshing the adapter updates the colours.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.pool.bean.pool.PaywayBean;

import java.util.List;

/**
 * 支付方式
 */

public class PaywayAdapter extends BaseAdapter {

    private Context context;
    /**
     * The shown data; it must be non-null because getCount reads its size.
     */
    List<PaywayBean> mPaywayBeanList;
    public PaywayAdapter(Context context, List<PaywayBean> paywayBeanList) {
        this.context = context;
        mPaywayBeanList = paywayBeanList;
    }

    @Override
    public int getCount() {
        return mPaywayBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPaywayBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // The row is inflated against parent without attaching it, so the XML layout params
            // apply. The holder is cached in the tag for recycled rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.payway_list_item,parent,false);
            holder = new ViewHolder();
            holder.tvPayway = convertView.findViewById(R.id.tv_payway);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PaywayBean paywayBean = mPaywayBeanList.get(position);
        holder.tvPayway.setText(paywayBean.getPayWayName());
        // Both colours are set on every bind, so a recycled view never keeps the highlight of a
        // previously clicked row.
        if (paywayBean.isClick()){
            holder.tvPayway.setTextColor(context.getResources().getColor(R.color.font_blue));
        }else {
            holder.tvPayway.setTextColor(context.getResources().getColor(R.color.font_six));
        }
        return convertView;
    }
    public static class ViewHolder{
        private TextView tvPayway;
    }
}
