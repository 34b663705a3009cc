/*
 * Supplies list rows for sub-departments (SonData), showing each name in blue when its click flag
 * is set and in the default color otherwise. This adapter handles no taps; the code that owns the
 * list sets the flags and calls notifyDataChange to redraw.
 */
package com.fenrarex.user.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.bean.HospitalDepartmentBean;

import java.util.List;

/**
 * 作用:科室详情的adapter
 */
public class DepartmentDetailAdapter extends BaseAdapter {
    private Context context;
    private List<HospitalDepartmentBean.SonData> detailList;
    /**
     * Reassigned on every getView call, so it refers only to the row bound most recently.
     */
    ViewHolder holder;

    public DepartmentDetailAdapter(Context context, List<HospitalDepartmentBean.SonData> detailList) {
        this.context = context;
        this.detailList = detailList;
    }

    public void notifyDataChange(List<HospitalDepartmentBean.SonData> data) {
        // Swaps in the new list reference and redraws every visible row.
        detailList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return detailList.size();
    }

    @Override
    public Object getItem(int position) {
        return detailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.department_detail_item, parent, false);
            holder = new ViewHolder();
            holder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
            holder.linearLayout = (RelativeLayout) convertView.findViewById(R.id.relative_detail_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HospitalDepartmentBean.SonData sData = detailList.get(position);
        holder.tvDepartment.setText(sData.getSname());
        // Both branches set the color, so a recycled row does not keep the previous item's blue.
        if (sData.isClick()) {
            holder.tvDepartment.setTextColor(context.getResources().getColor(R.color.font_blue));
        } else {
            holder.tvDepartment.setTextColor(context.getResources().getColor(R.color.font_three));
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout linearLayout;
        TextView tvDepartment;
    }
}
