/*
 * Base class for search result list items, using the same type-plus-span pattern as the home items
 * but with its own numbering, so its title type is 3 rather than 4.
 */
package com.fenrarex.user.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseSearchBean implements MultiItemEntity {
    public static final int ITEM_TYPE_HOSPITAL = 1;
    public static final int ITEM_TYPE_DOCTOR = 2;
    public static final int ITEM_TYPE_TITLE = 3;


    protected int itemType;
    protected int spanSize;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    /**
     * Setters return this for chaining. An unset type stays 0, which lies outside the values 1 to
     * 3.
     */
    public BaseSearchBean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public BaseSearchBean setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }
}
