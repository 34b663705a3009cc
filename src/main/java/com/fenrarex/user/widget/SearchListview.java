/*
 * Lets a ListView sit inside a scrolling parent by showing every row at once: it measures itself
 * with an AT_MOST height so large that the list grows to the full height of all its rows.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 搜索 历史 列表: 放在 ScrollView 中, 高度 展开 显示 全部 条目
 */
public class SearchListview extends ListView {

    public SearchListview(Context context) {
        super(context);
    }

    public SearchListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside the bits that MeasureSpec sets aside for size;
        // the top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
