/*
 * Renders each SimpleNameIdBean as one filter row, showing its name in the row layout and marking
 * whether it is checked by the text colour alone.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.main.bean.SimpleNameIdBean;

public class FilterAdapter extends BaseQuickAdapter<SimpleNameIdBean, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.item_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleNameIdBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The colour is set in both branches because recycled rows keep the previous item's
        // colour; checked items use blue and all others use the font_three colour.
        if (item.isChecked()) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(EztApplication.context(), R.color.font_blue));
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(EztApplication.context(), R.color.font_three));
        }
    }
}
