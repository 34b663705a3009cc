/*
 * Supplies list rows for hospital departments, drawing each HospitalDepartmentBean's name and
 * highlight from its own select flag. A row tap toggles that flag; when selecting, it clears every
 * other bean's flag, so the tapped bean is the only one selected. It then refreshes the list and
 * reports the bean's pid and position to the ItemListener. Selection is stored in the beans, so
 * the list that notifyDataChange swaps in carries its own state.
 */
package com.fenrarex.user.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.bean.HospitalDepartmentBean;

import java.util.List;

/**
 * 作用  科室的适配器
 */
public class DepartmentAdapter extends BaseAdapter {
    private Context context;
    private List<HospitalDepartmentBean> departmentList;
    private ItemListener itemListener;

    public DepartmentAdapter(Context context, List<HospitalDepartmentBean> data) {
        this.context = context;
        this.departmentList = data;
    }

    //暴露出实时更新adapter操作
    public void notifyDataChange(List<HospitalDepartmentBean> data) {
        // Only the reference is stored, so later edits to the caller's list appear on the next
        // refresh.
        this.departmentList = data;
        this.notifyDataSetChanged();
    }

    /**
     * 设置子item的点击事件，告诉activity子item的pid
     *
     * @param itemListener
     */
    public void setItemListener(ItemListener itemListener) {
        // Must be set before any row is tapped, because the click handler calls the listener
        // without a null check.
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return departmentList.size();
    }

    @Override
    public Object getItem(int position) {
        return departmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the department pid.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse their ViewHolder from the view tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.department_child_item, parent, false);
            holder = new ViewHolder();
            holder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.ll_child_item);
            holder.imvRight = (ImageView) convertView.findViewById(R.id.imv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HospitalDepartmentBean departBean = departmentList.get(position);
        holder.tvDepartment.setText(departBean.getPname());
        //如果科室是被父item点击扩展时，childItem时显示选中效果
        if (departBean.isSelect()) {
            holder.imvRight.setVisibility(View.VISIBLE);
            holder.tvDepartment.setTextColor(context.getResources().getColor(R.color.font_three));
            holder.linear.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            // Unselected rows hide the arrow and use the ash_black background, resetting any
            // selected look left on a recycled view.
            holder.imvRight.setVisibility(View.GONE);
            holder.tvDepartment.setTextColor(context.getResources().getColor(R.color.font_six));
            holder.linear.setBackgroundColor(context.getResources().getColor(R.color.ash_black));
        }
        // A new listener is set on each bind and captures this row's bean and position, so a
        // recycled view reports the item it currently shows.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (departBean.isSelect()) {//判断是否为被选中状态，true 时将变为false,不再选中状态
                    departBean.setSelect(false);
                    notifyDataSetChanged();
                } else {
                    departBean.setSelect(true);//更改成选中状态
                    // For example, tapping row 2 while row 0 is selected leaves row 0 false and
                    // row 2 true.
                    for (HospitalDepartmentBean data : departmentList) {
                        if (!(departBean.equals(data))) {
                            data.setSelect(false);
                        }
                        notifyDataSetChanged();//刷新界面Item
                    }
                }
                // The listener fires on both select and deselect with the same arguments, so it
                // cannot tell the two apart from them alone.
                itemListener.itemOnclick(departBean.getPid(), position);
            }
        });
        return convertView;
    }


    class ViewHolder {
        TextView tvDepartment;
        ImageView imvRight;
        LinearLayout linear;
    }

    public interface ItemListener {
        void itemOnclick(int pid, int position);
    }
}
