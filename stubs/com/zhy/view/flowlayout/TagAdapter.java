/*
 * Stand-in for hongyangAndroid's FlowLayout (com.zhy.view.flowlayout.TagAdapter). The library
 * (com.zhy:flowlayout-lib) is not served on Maven Central.
 * Gives TagFlowLayout one view per tag; a null list has no tags.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
