/*
 * Base class for home-page list items. getItemType satisfies MultiItemEntity, so a multi-type
 * adapter can choose a layout from the ITEM_TYPE constants, and spanSize is carried alongside the
 * type.
 */
package com.fenrarex.user.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseHomeMultiItemBean implements MultiItemEntity {
    //首页Banner
    public static final int ITEM_TYPE_BANNER = 1;
    //一个图标横行三个数据
    public static final int ITEM_TYPE_IMG_TEXT = 2;
    //近期热门科室
    public static final int ITEM_TYPE_HOT_DEPARTMENT = 3;
    //标题
    public static final int ITEM_TYPE_TITLE = 4;
    //分割线、没有数据时的占位
    public static final int ITEM_TYPE_PART = 5;
    //新闻资讯
    public static final int ITEM_TYPE_ARTICLE = 6;

    /**
     * Defaults to 0, which matches none of the ITEM_TYPE values 1 to 6 until setItemType is
     * called.
     */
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
     * Returns this, so type and span can be set in one chained expression.
     */
    public BaseHomeMultiItemBean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public BaseHomeMultiItemBean setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }
}
