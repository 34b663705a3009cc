/*
 * Gives a ViewPager whose height is not fixed the height of its tallest page: after the normal
 * measure creates the pages, each page is measured at its natural height, and the pager is
 * measured again at that height plus padding.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度 自适应 的 ViewPager: wrap_content 时 取 最高 的 子页面 高度
 */
public class AutoMeasureViewPager extends ViewPager {

    public AutoMeasureViewPager(Context context) {
        super(context);
    }

    public AutoMeasureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ViewPager adds its pages during measure, so measure once to have them
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An exact height from the parent is kept as it is; the height is derived only when it is
        // wrap_content or unspecified.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
