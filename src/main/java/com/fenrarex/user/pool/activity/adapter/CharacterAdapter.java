/*
 * Feeds a list of HospitalChoseBean items into an AdapterView and draws each one as a label. The
 * label's text colour and outline follow the bean's select flag. No click listener is set here, so
 * the look changes only when the caller changes the beans and then calls notifyData.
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

import java.util.List;

public class CharacterAdapter extends BaseAdapter{
    private List<HospitalChoseBean> choseList;
    private Context context;

    public CharacterAdapter(Context context, List<HospitalChoseBean> choseList){
        this.choseList = choseList;
        this.context = context;
    }
    /**
     * Stores the caller's list reference and redraws every row, so later edits the caller makes to
     * that list appear on the next redraw.
     */
    public void notifyData(List<HospitalChoseBean> choseList){
        this.choseList = choseList;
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
        // A new row is inflated only when no recycled view is passed in. A recycled view carries
        // its ViewHolder in its tag, so each row view looks up its label by id only once.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.distract_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.btChose = view.findViewById(R.id.bt_distract);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final HospitalChoseBean bean = choseList.get(i);
        viewHolder.btChose.setText(bean.getStrName());
        // Both branches set the colour and the background, because a recycled view may still show
        // the style of the item it held before.
        if (bean.isSelect()){
            viewHolder.btChose.setTextColor(context.getResources().getColor(R.color.font_blue));
            viewHolder.btChose.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_hoollow_rectangle));
        }else {
            viewHolder.btChose.setTextColor(context.getResources().getColor(R.color.font_six));
            viewHolder.btChose.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_hoollow_rectangle));
        }
        return view;
    }
    public static class ViewHolder{
        TextView btChose;
    }
}
