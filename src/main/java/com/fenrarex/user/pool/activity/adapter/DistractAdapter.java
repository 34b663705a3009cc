/*
 * Shows city districts as labels in a single-choice list. Tapping a label toggles that district's
 * select flag, clears the flag on every other district and redraws the list. The selection lives
 * in the CityDistractBean objects themselves, so whoever owns the list sees it after each tap.
 * Each tap is reported to TCAgent with the district name.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class DistractAdapter extends BaseAdapter {
    private List<CityDistractBean> distractList;
    private Context context;

    public DistractAdapter(Context context, List<CityDistractBean> distractList){
        this.distractList = distractList;
        this.context = context;
    }
    @Override
    public int getCount() {
        return distractList.size();
    }

    @Override
    public Object getItem(int i) {
        return distractList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Swaps in a new list reference and redraws. The selection shown then comes from the flags
     * already set on the new beans.
     */
    public void notifyAdapter(List<CityDistractBean> distractList){
        this.distractList = distractList;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.distract_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.btDistract = view.findViewById(R.id.bt_distract);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CityDistractBean distractBean = distractList.get(i);
        final ViewHolder holder = viewHolder;
        viewHolder.btDistract.setText(distractBean.getCountyname());
        // Both branches run so that a recycled label never keeps another district's style.
        if (distractBean.isSelect()){
            viewHolder.btDistract.setTextColor(context.getResources().getColor(R.color.font_blue));
            viewHolder.btDistract.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_hoollow_rectangle));
        }else {
            viewHolder.btDistract.setTextColor(context.getResources().getColor(R.color.font_six));
            viewHolder.btDistract.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_hoollow_rectangle));
        }

        // Attached again on every bind, so a recycled label toggles the district it shows now.
        viewHolder.btDistract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(context,"医院筛选点击",distractBean.getCountyname());
                // The tapped label is repainted at once here. The full redraw below then paints it
                // the same way again.
                if (!distractBean.isSelect()){
                    distractBean.setSelect(true);
                    holder.btDistract.setTextColor(context.getResources().getColor(R.color.font_blue));
                    holder.btDistract.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_hoollow_rectangle));
                }else {
                    distractBean.setSelect(false);
                    holder.btDistract.setTextColor(context.getResources().getColor(R.color.font_six));
                    holder.btDistract.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_hoollow_rectangle));
                }
                // This clearing always runs, unlike in ChoseAdapter. If district A is selected,
                // tapping B leaves only B selected, and tapping B again leaves none selected. The
                // check compares object identity, so any other bean is cleared even if it is
                // equal.
                for (CityDistractBean s : distractList){
                    if (s != distractBean){
                        s.setSelect(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }
   public static class ViewHolder{
        TextView btDistract;
   }
}
