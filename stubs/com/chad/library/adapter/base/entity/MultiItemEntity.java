/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity
 * .MultiItemEntity). Version 2.x is served only by JitPack, not Maven Central. A row that tells
 * BaseMultiItemQuickAdapter which item type (layout) it uses.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
