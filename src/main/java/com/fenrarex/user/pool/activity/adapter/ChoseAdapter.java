/*
 * Shows HospitalChoseBean items as toggle labels and flips each bean's select flag in place when
 * its label is tapped. The click handler repaints the tapped row at once. When notifyDataChange
 * has turned on single-choice mode, the handler also clears every other bean and redraws the whole
 * list. Each tap is reported to TCAgent with the item's name.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.bean.HospitalChoseBean;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class ChoseAdapter extends BaseAdapter{
    private List<HospitalChoseBean> choseList;
    private Context context;
    /**
     * Stays false until notifyDataChange sets it, so an adapter set up only through the
     * constructor allows several items to be selected at the same time.
     */
    private boolean isOnlyChose;

    public ChoseAdapter(Context context, List<HospitalChoseBean> choseList){
        this.choseList = choseList;
        this.context = context;
    }
    /**
     * Replaces the list reference and the single-choice mode together, then redraws all rows.
     */
    public void notifyDataChange(List<HospitalChoseBean> choseList,boolean isOnlyChose){
        this.choseList = choseList;
        this.isOnlyChose = isOnlyChose;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return choseList.size();
    }

    @Override
    public Object getItem(int i) {
        return choseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.distract_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.btChose = view.findViewById(R.id.bt_distract);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final HospitalChoseBean bean = choseList.get(i);
        // Kept as a final copy so that the click listener can repaint this row's label.
        final ViewHolder holder = viewHolder;
        viewHolder.btChose.setText(bean.getStrName());
        // Both styles are set in each case, so a recycled label never keeps another item's
        // selected look.
        if (bean.isSelect()){
            viewHolder.btChose.setTextColor(context.getResources().getColor(R.color.font_blue));
            viewHolder.btChose.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_hoollow_rectangle));
        }else {
            viewHolder.btChose.setTextColor(context.getResources().getColor(R.color.font_six));
            viewHolder.btChose.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_hoollow_rectangle));
        }
        // A new listener is attached on every bind, so a recycled view always acts on the bean it
        // shows now and not on the bean it was first made for.
        viewHolder.btChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(context,"医院筛选点击",bean.getStrName());
                if (!bean.isSelect()){
                    bean.setSelect(true);
                    holder.btChose.setTextColor(context.getResources().getColor(R.color.font_blue));
                    holder.btChose.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_hoollow_rectangle));
                }else {
                    bean.setSelect(false);
                    holder.btChose.setTextColor(context.getResources().getColor(R.color.font_six));
                    holder.btChose.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_hoollow_rectangle));
                }
                // In single-choice mode, suppose A is selected and B is tapped: B becomes
                // selected, the loop clears A, and the full redraw paints A grey. Tapping the item
                // that is already selected clears it and leaves nothing selected.
                if (isOnlyChose){
                    for (HospitalChoseBean s : choseList){
                        if (s != bean){
                            s.setSelect(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }
    public static class ViewHolder{
        TextView btChose;
    }
}
