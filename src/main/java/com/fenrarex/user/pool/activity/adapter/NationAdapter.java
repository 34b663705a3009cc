/*
 * A ListView adapter for NationBean rows that shows each name under alphabet section headers. The
 * first four rows form a separate hot group headed by a fixed label. For each row, getView calls
 * getPoisitionForSelection to find where that row's letter first appears. The header is shown only
 * on that first row, so the list must already be sorted by sort letter after the hot entries.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.pool.bean.pool.NationBean;

import java.util.List;

public class NationAdapter extends BaseAdapter {

    private List<NationBean> nationBeanList;
    private Context context;
    private LayoutInflater inflater;

    public NationAdapter(Context context, List<NationBean> nationBeanList) {
        this.nationBeanList = nationBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new list reference and triggers a full redraw; later calls read the new list.
     */
    public void setNotifyData(List<NationBean> list) {
        this.nationBeanList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list simply shows no rows.
        return nationBeanList.size();
    }

    @Override
    public Object getItem(int poision) {
        return nationBeanList.get(poision);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int poision, View view, ViewGroup parent) {
        final NationBean bean = nationBeanList.get(poision);
        ViewHolder holder ;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the item root's layout params. The holder is
            // stored as the view tag so that recycled views skip the findViewById lookups.
            view = inflater.inflate(R.layout.nationality_list_item, null);
            holder.tvLetter = view.findViewById(R.id.tvLetter);
            holder.tvName = view.findViewById(R.id.tvName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The sort letter must be non-empty, because charAt(0) throws otherwise. The character
        // code becomes the key that getPoisitionForSelection matches.
        int selection = bean.getSortLetter().charAt(0);
        int positionForSelection = getPoisitionForSelection(selection);

        // Rows 0 to 3 are the hot group: row 0 shows the hot header and rows 1 to 3 hide theirs,
        // whatever their letters are.
        if (poision < 4) {
            if (poision == 0) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText("热门选择");
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
        } else {
            // From row 4 on, a header appears only if this row is the first index with its letter.
            // For example, with rows 4 and 5 both under "B", row 4 shows "B" and row 5 hides it.
            if (positionForSelection == poision) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(bean.getSortLetter());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
        }
        holder.tvName.setText(bean.getEd_value_showCn());
        return view;
    }

    /**
     * A linear scan from index 0 that compares the uppercased first character of each sort letter
     * with selection. It returns the first matching index, or -1 when none matches, so each
     * getView costs one pass over the list.
     */
    public int getPoisitionForSelection(int selection) {
        for (int i = 0; i < getCount(); i++) {
            String sortName = nationBeanList.get(i).getSortLetter();
            char firstLetter = sortName.toUpperCase().charAt(0);
            if (firstLetter == selection) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        TextView tvLetter, tvName;
    }
}
