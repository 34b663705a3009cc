/*
 * Binds SimpleNameIdBean items into item_simple rows of a BaseQuickAdapter list, styling each row
 * by the style code fixed in the constructor. With the background style, a checked item shows the
 * flag view with a white row and font_blue text, and an unchecked one gets a default_gray row and
 * font_nine text. Without the background style, the flag is hidden and the name is left-aligned
 * with a dp_27 left margin.
 */
package com.fenrarex.user.pool.adapter;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrarex.user.R;
import com.fenrarex.user.main.bean.SimpleNameIdBean;

/**
 * 名称/ID 列表选择公用adapter
 */
public class SimpleNameIdAdapter extends BaseQuickAdapter<SimpleNameIdBean, BaseViewHolder> {
    /**
     * Set once in the constructor and never changed. Any value other than the two codes leaves
     * each row with only its name set.
     */
    @SimpleAdapterTypeEnum.SimpleAdapterType
    private int adapterType;

    public SimpleNameIdAdapter(@SimpleAdapterTypeEnum.SimpleAdapterType int adapterType) {
        super(R.layout.item_simple);
        this.adapterType = adapterType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleNameIdBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set the flag, the background and the text color, because a reused holder
        // would otherwise keep the previous item's checked look.
        if (adapterType == SimpleAdapterTypeEnum.WITH_BACKGROUND) {
            LinearLayout llItem = (LinearLayout) helper.getView(R.id.ll_item);
            TextView tvName = (TextView) helper.getView(R.id.tv_name);
            if (item.isChecked()) {
                helper.setVisible(R.id.tv_flag, true);
                llItem.setBackgroundColor(ContextCompat.getColor(llItem.getContext(), R.color.white));
                tvName.setTextColor(ContextCompat.getColor(llItem.getContext(), R.color.font_blue));
            } else {
                helper.setVisible(R.id.tv_flag, false);
                llItem.setBackgroundColor(ContextCompat.getColor(llItem.getContext(), R.color.default_gray));
                tvName.setTextColor(ContextCompat.getColor(llItem.getContext(), R.color.font_nine));
            }
        }else if (adapterType == SimpleAdapterTypeEnum.WITHOUT_BACKGROUND) {
            helper.setVisible(R.id.tv_flag, false);
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setGravity(Gravity.LEFT);
            // The cast needs tv_name's parent in item_simple to be a LinearLayout. Any other
            // parent type throws ClassCastException here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvName.getLayoutParams();
            lp.leftMargin = tvName.getContext().getResources().getDimensionPixelSize(R.dimen.dp_27);
            tvName.setLayoutParams(lp);
        }
    }
}
