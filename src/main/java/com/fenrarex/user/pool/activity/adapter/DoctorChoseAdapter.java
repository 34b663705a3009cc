/*
 * Lists DoctorLevelChoseBean doctor levels as toggle labels, and several can be selected at once.
 * Tapping a label flips only that bean's select flag and repaints only that label. The rest of the
 * list is neither changed nor redrawn. The caller reads the selection back from the beans it
 * passed in, and can swap the list with notifyAdapter.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.bean.DoctorLevelChoseBean;

import java.util.List;

public class DoctorChoseAdapter extends BaseAdapter{
    private List<DoctorLevelChoseBean> doctorLevelList;
    private Context context;

    public DoctorChoseAdapter(Context context, List<DoctorLevelChoseBean> doctorLevelList){
        this.doctorLevelList = doctorLevelList;
        this.context = context;
    }
    @Override
    public int getCount() {
        return doctorLevelList.size();
    }

    @Override
    public Object getItem(int i) {
        return doctorLevelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Keeps the caller's list reference, so the beans that taps toggle are the caller's own
     * objects.
     */
    public void notifyAdapter(List<DoctorLevelChoseBean> doctorLevelList){
        this.doctorLevelList = doctorLevelList;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Inflates and looks up the label only for a fresh row. A recycled row reuses the holder
        // stored in its tag.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.distract_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.btDoctorLevel = view.findViewById(R.id.bt_distract);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final DoctorLevelChoseBean doctorLevelChoseBean = doctorLevelList.get(i);
        final ViewHolder holder = viewHolder;
        viewHolder.btDoctorLevel.setText(doctorLevelChoseBean.getStrName());
        // Sets both the colour and the background in each case, so a recycled label matches its
        // current bean.
        if (doctorLevelChoseBean.isSelect()){
            viewHolder.btDoctorLevel.setTextColor(context.getResources().getColor(R.color.font_blue));
            viewHolder.btDoctorLevel.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_hoollow_rectangle));
        }else {
            viewHolder.btDoctorLevel.setTextColor(context.getResources().getColor(R.color.font_six));
            viewHolder.btDoctorLevel.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_hoollow_rectangle));
        }
        // Set again on every getView, so the closure captures the bean and holder of the current
        // position.
        viewHolder.btDoctorLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No redraw follows: only the tapped row is repainted through its holder, and the
                // other rows keep their state. For example, with levels A and B selected, tapping
                // C leaves A, B and C all selected.
                if (!doctorLevelChoseBean.isSelect()){
                    doctorLevelChoseBean.setSelect(true);
                    holder.btDoctorLevel.setTextColor(context.getResources().getColor(R.color.font_blue));
                    holder.btDoctorLevel.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_hoollow_rectangle));
                }else {
                    doctorLevelChoseBean.setSelect(false);
                    holder.btDoctorLevel.setTextColor(context.getResources().getColor(R.color.font_six));
                    holder.btDoctorLevel.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_hoollow_rectangle));
                }

            }
        });

        return view;
    }


    public static class ViewHolder{
        TextView btDoctorLevel;
    }
}
