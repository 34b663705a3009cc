/*
 * Shows a mixed disease list in a grid. There are four item types: letter titles, diseases, hot
 * diseases and a fixed section header. Each type has its own layout, and the bean itself supplies
 * how many grid columns it spans.
 */
package com.fenrarex.user.pool.activity.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrarex.user.R;
import com.fenrarex.user.main.bean.SimpleNameIdBean;
import com.fenrarex.user.pool.bean.BaseDiseaseBean;
import com.fenrarex.user.pool.bean.DiseaseBean;
import com.fenrarex.user.pool.bean.DiseaseTitleBean;

import java.util.List;

/**
 * Acts as its own SpanSizeLookup, so the grid asks this adapter how wide each position is.
 */
public class LettersDiseaseAdapter extends BaseMultiItemQuickAdapter<BaseDiseaseBean, BaseViewHolder> implements BaseQuickAdapter.SpanSizeLookup {
    public LettersDiseaseAdapter(List<BaseDiseaseBean> data) {
        super(data);
        // The type codes 1 to 4 must match what each bean's getItemType returns, or no layout is
        // registered for it.
        addItemType(1, R.layout.item_disease_title);
        addItemType(2, R.layout.item_disease);
        addItemType(3, R.layout.item_hot_disease);
        addItemType(4, R.layout.standard_title_layout);
        setSpanSizeLookup(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDiseaseBean item) {
        // Each branch casts to the concrete bean class for its type. A bean reporting type 2 that
        // is not a DiseaseBean, for example, fails with a ClassCastException.
        if (item.getItemType() == 1) {
            DiseaseTitleBean diseaseTitleBean = (DiseaseTitleBean) item;
            helper.setText(R.id.tv_text, diseaseTitleBean.getDiseaseTitle());
        } else if (item.getItemType() == 2) {
            DiseaseBean diseaseBean = (DiseaseBean) item;
            helper.setText(R.id.tv_text, diseaseBean.getName());
        } else if (item.getItemType() == 3) {
            SimpleNameIdBean hotDiseaseBean = (SimpleNameIdBean) item;
            helper.setText(R.id.tv_text, hotDiseaseBean.getName());
        } else if (item.getItemType() == 4) {
            // Type 4 ignores the bean's data and always shows the same fixed section title.
            helper.setText(R.id.tv_title, "常见疾病");
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // The span is read from the bean at the same position, so the data list and the grid
        // positions must stay aligned.
        return getData().get(position).getSpanSize();
    }
}
