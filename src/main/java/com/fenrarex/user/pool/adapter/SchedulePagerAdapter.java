/*
 * Shows a fixed list of prepared FrameLayouts as ViewPager pages, adding a page's view to the
 * container when it is instantiated and removing it when it is destroyed. The views themselves act
 * as page keys.
 */
package com.fenrarex.user.pool.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 排班 ViewPager 适配器: 每页 是 一个 已经 填好 排班 的 FrameLayout
 */
public class SchedulePagerAdapter extends PagerAdapter {

    private List<FrameLayout> mViews;

    public SchedulePagerAdapter(List<FrameLayout> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout view = mViews.get(position);
        // A view can have only one parent, so destroyItem must remove it before the same page is
        // added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
