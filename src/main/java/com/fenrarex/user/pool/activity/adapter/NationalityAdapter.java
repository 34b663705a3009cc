/*
 * A ListView adapter that lists countries by name from NationalityBean. It shows a fixed hot label
 * over the first four rows, then a letter header on the first row of each sort letter. The header
 * lookup in getView relies on getPoisitionForSelection scanning the whole list for a row's first
 * letter. The data is expected to be ordered hot entries first, then grouped by letter.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.pool.bean.pool.NationalityBean;

import java.util.List;

/**
 * 国家名称
 */

public class NationalityAdapter extends BaseAdapter {

    /**
     * The current list, replaced through setNotifyData; every count, item and header lookup reads
     * from it.
     */
    private List<NationalityBean> nationalityBeanList;
    private Context context;
    private LayoutInflater inflater;

    public NationalityAdapter(Context context, List<NationalityBean> nationalityBeanList) {
        this.nationalityBeanList = nationalityBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and asks the ListView to redraw every row.
     */
    public void setNotifyData(List<NationalityBean> list) {
        this.nationalityBeanList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nationalityBeanList.size();
    }

    @Override
    public Object getItem(int poision) {
        return nationalityBeanList.get(poision);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int poision, View view, ViewGroup parent) {
        // The bean is fetched before the view is set up, because both the header and the name
        // depend on it.
        final NationalityBean bean = nationalityBeanList.get(poision);
        ViewHolder holder ;
        if (view == null) {
            holder = new ViewHolder();
            // A null parent means the root's layout params from the XML are not applied. The
            // holder is kept in the view tag for reuse.
            view = inflater.inflate(R.layout.nationality_list_item, null);
            holder.tvLetter = view.findViewById(R.id.tvLetter);
            holder.tvName = view.findViewById(R.id.tvName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The first character of the sort letter becomes an int key, so an empty sort letter
        // throws here.
        int selection = bean.getSortLetter().charAt(0);
        int positionForSelection = getPoisitionForSelection(selection);

        // The first four positions are handled apart from the letter grouping; only position 0
        // shows the hot heading.
        if (poision < 4) {
            if (poision == 0) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText("热门选择");
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
        } else {
            // A header is drawn only on the position where the letter first occurs, so with rows 6
            // to 9 all under "C", only row 6 shows "C".
            if (positionForSelection == poision) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(bean.getSortLetter());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
        }
        // Shows the country name rather than the value field that NationAdapter uses.
        holder.tvName.setText(bean.getCountry());
        return view;
    }

    /**
     * Returns the index of the first row whose uppercased leading character equals selection, or
     * -1 when none matches; for example, "c" at index 6 matches 'C'.
     */
    public int getPoisitionForSelection(int selection) {
        for (int i = 0; i < getCount(); i++) {
            String sortName = nationalityBeanList.get(i).getSortLetter();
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
