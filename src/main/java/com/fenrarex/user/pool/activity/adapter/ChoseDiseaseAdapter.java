/*
 * Lists PaywayBean.TypeList entries by disease name and colours a row blue when its click flag is
 * set, grey otherwise. There is no click handling and no method to swap the list, so the adapter
 * reads the constructor's list for its whole life. Flag changes made elsewhere appear on the next
 * redraw, for example after a call to notifyDataSetChanged.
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

public class ChoseDiseaseAdapter extends BaseAdapter {
    private Context context;
    List<PaywayBean.TypeList> mTypeList;

    public ChoseDiseaseAdapter(Context context, List<PaywayBean.TypeList> typeList) {
        this.context = context;
        mTypeList = typeList;

    }

    @Override
    public int getCount() {
        return mTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        return mTypeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The layout is inflated and its id looked up only for a fresh row. Recycled rows get
        // their holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.payway_list_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tvDiseasse = view.findViewById(R.id.tv_payway);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final PaywayBean.TypeList typeListBean = mTypeList.get(i);
        viewHolder.tvDiseasse.setText(typeListBean.getDiseaseName());
        // Only the text colour changes. Both branches set it, so a recycled row does not keep the
        // previous entry's colour.
        if (typeListBean.isClick()) {
            viewHolder.tvDiseasse.setTextColor(context.getResources().getColor(R.color.font_blue));
        } else {
            viewHolder.tvDiseasse.setTextColor(context.getResources().getColor(R.color.font_six));
        }
        return view;
    }

    public static class ViewHolder {
        private TextView tvDiseasse;
    }

}
