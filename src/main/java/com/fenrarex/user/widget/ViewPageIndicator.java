/*
 * A horizontal strip of equal-width tab labels with a short colored line under the current one,
 * driven by a ViewPager. setTabItemTitles builds one centered TextView per title, and each click
 * selects that title's page. onMeasure then gives every tab the strip's width divided by the
 * visible count. setViewPager listens to the pager: scroll events move the line and, when there
 * are more tabs than fit, scroll the strip, while page selection recolors the labels. Set the
 * titles before setViewPager, since its first highlight only recolors tabs that already exist.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrarex.user.R;

import java.util.List;

/**
 * 标签 条: 一屏 显示 visibleTabCount 个 标签, 下方 指示线 跟随 ViewPager 滑动
 */
public class ViewPageIndicator extends LinearLayout {

    /**
     * Tabs that share one screen width; onMeasure treats 0 or less as 1, so it never divides by
     * zero.
     */
    private int mVisibleTabCount = 4;
    /**
     * Width of one tab in pixels, recomputed on every measure pass and 0 until the first one.
     */
    private int mTabWidth;
    /**
     * Left edge of the tab under the line, in pixels; it includes the fraction of a page scroll in
     * progress.
     */
    private float mTranslationX;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 2dp converted once to pixels; this is the line's thickness at the bottom edge.
     */
    private final float mLineHeight;
    private ViewPager mViewPager;

    public ViewPageIndicator(Context context) {
        this(context, null);
    }

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mPaint.setColor(getResources().getColor(R.color.font_blue));
    }

    public void setVisibleTabCount(int count) {
        mVisibleTabCount = count;
        // The tab width depends on this count, so a new layout pass is needed to resize the tabs.
        requestLayout();
    }

    public void setTabItemTitles(List<String> titles) {
        // Clears the old tabs so that repeated calls replace them instead of appending.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(getResources().getColor(R.color.font_six_c));
            tab.setText(titles.get(i));
            // A final copy of the index for the click listener, because the loop variable changes.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before setViewPager do nothing.
                    if (mViewPager != null) mViewPager.setCurrentItem(position);
                }
            });
            // The zero width is temporary; onMeasure replaces it with mTabWidth.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        }
    }

    public void setViewPager(ViewPager viewPager, int pos) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                highLight(position);
            }
        });
        // Selects the page, colors its label and places the line right away, without waiting for a
        // scroll callback.
        viewPager.setCurrentItem(pos);
        highLight(pos);
        scroll(pos, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 1080px of width and 4 visible tabs give 270px per tab.
        mTabWidth = MeasureSpec.getSize(widthMeasureSpec) / Math.max(mVisibleTabCount, 1);
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            // The weight is cleared so LinearLayout uses the fixed width as it stands.
            lp.weight = 0;
            lp.width = mTabWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void scroll(int position, float offset) {
        // For example, with position 1, offset 0.5 and a 270px tab, the line starts at 405px.
        mTranslationX = mTabWidth * (position + offset);
        // 标签 多于 可见数 时 让 当前 标签 保持 在 倒数 第二 个 位置
        int visible = mVisibleTabCount;
        // With 6 tabs and 4 visible, the strip scrolls only for positions 2 and 3. Position 3 at
        // offset 0.5 gives (3 - 2 + 0.5) * 270 = 405px.
        if (getChildCount() > visible && position >= visible - 2 && position < getChildCount() - 2) {
            scrollTo((int) ((position - (visible - 2) + offset) * mTabWidth), 0);
        }
        // The line is drawn in dispatchDraw, so a redraw is needed to move it.
        invalidate();
    }

    /**
     * The tab at the given position is blue and every other tab is grey. A position past the last
     * tab leaves them all grey.
     */
    private void highLight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(i == position ? R.color.font_blue : R.color.font_six_c));
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the line is painted over them.
        super.dispatchDraw(canvas);
        // The line covers the middle half of the tab. With a 270px tab it runs from 67.5px to
        // 202.5px past mTranslationX.
        float quarter = mTabWidth / 4f;
        canvas.drawRect(mTranslationX + quarter, getHeight() - mLineHeight, mTranslationX + mTabWidth - quarter, getHeight(), mPaint);
    }
}
