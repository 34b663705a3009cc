/*
 * Links a row of tab children to a ViewPager and draws a line under the current tab. addViewPager
 * must run after the tabs are added: it makes each tab switch the pager to its own index and
 * registers a page listener. That listener stores the position and offset for dispatchDraw, marks
 * the selected tab and passes each event on to the optional adapter.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrarex.user.R;

/**
 * ViewPager 的 标签 指示器: XML 中 的 子 View 就是 各个 标签 (第 i 个 子 View 对应 第 i 页),
 * 点击 标签 切换 页面, 当前 标签 selected, 下方 画 一条 跟随 滑动 的 指示线.
 */
public class IndicatorView extends LinearLayout {

    /**
     * 页面 切换 回调 (空实现, 按需 覆写)
     */
    public static class OnViewPagerChangeAdapter implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * An optional extra page listener; it gets each event after the indicator has updated itself.
     */
    private OnViewPagerChangeAdapter mAdapter;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPosition;
    private float mOffset;
    private final float mLineHeight;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mPaint.setColor(getResources().getColor(R.color.font_blue));
    }

    public void addViewPager(final ViewPager viewPager) {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, true);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the visible pair, and positionOffset, from 0
                // to 1, is how far the next page has come in.
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
                if (mAdapter != null) mAdapter.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (mAdapter != null) mAdapter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mAdapter != null) mAdapter.onPageScrollStateChanged(state);
            }
        });
        // Marks the current page right away, because adding the listener does not report it.
        select(viewPager.getCurrentItem());
    }

    public void setOnViewPagerChangeAdapter(OnViewPagerChangeAdapter adapter) {
        mAdapter = adapter;
    }

    private void select(int position) {
        mPosition = position;
        mOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A position with no matching tab, for example when there are more pages than tabs, draws
        // no line.
        if (mPosition < 0 || mPosition >= getChildCount()) return;
        View tab = getChildAt(mPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // During a swipe both ends of the line slide toward the next tab in proportion to the
        // offset; the last tab has no next tab, so its line does not move.
        if (mOffset > 0 && mPosition + 1 < getChildCount()) {
            View next = getChildAt(mPosition + 1);
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        // 指示线 宽 为 标签 的 一半, 居中
        float quarter = (right - left) / 4;
        // Example: for a tab from 0 to 200, quarter is 50 and the line runs from 50 to 150;
        // halfway toward a tab from 200 to 400, the ends are 100 and 300, so the line runs from
        // 150 to 250.
        canvas.drawRect(left + quarter, getHeight() - mLineHeight, right - quarter, getHeight(), mPaint);
    }
}
