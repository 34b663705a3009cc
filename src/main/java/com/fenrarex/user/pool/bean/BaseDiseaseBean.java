/*
 * Base row type for a multi-type disease list, holding the view type that MultiItemEntity adapters
 * read through getItemType and a span size. Both default to 0, and the setters return this so
 * calls can be chained.
 */
package com.fenrarex.user.pool.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseDiseaseBean implements MultiItemEntity {
    protected int itemType;
    private int spanSize;

    public int getSpanSize() {
        return spanSize;
    }

    public BaseDiseaseBean setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public BaseDiseaseBean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }
}
