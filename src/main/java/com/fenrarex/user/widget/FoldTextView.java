/*
 * Folds long text to a set number of lines and animates the height on fold and unfold. While the
 * animator runs, each frame stores its value and requests layout, and onMeasure uses that value as
 * the height. When the animation ends the value goes back to -1, and onMeasure falls back to the
 * folded height or the full text height. A tap reports fold or unfold to the listener before the
 * animation starts.
 */
package com.fenrarex.user.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可 折叠 的 TextView: 折叠 时 只 显示 前 showLineRule 行 (0 = 全部 隐藏), 展开/收起 有 高度 动画.
 * getLineCount() 始终 是 全文 的 行数. 点击 文字 本身 也会 展开/收起, 此时 回调 unfold()/fold().
 */
public class FoldTextView extends AppCompatTextView implements View.OnClickListener {

    public interface OnFoldListener {
        void fold();

        void unfold();

        void onAnimationEnd();
    }

    private static final long DURATION = 300L;

    /**
     * Lines shown when folded; text with this many lines or fewer is never shortened and never
     * reacts to taps.
     */
    private int mShowLines = 2;
    private boolean mFolded = true;
    /**
     * 动画 过程 中 的 高度, -1 表示 没有 动画
     */
    private int mAnimHeight = -1;
    private ValueAnimator mAnimator;
    private OnFoldListener mOnFoldListener;

    public FoldTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setShowLineRule(int lines) {
        mShowLines = lines;
        requestLayout();
    }

    public void setOnFoldListener(OnFoldListener listener) {
        mOnFoldListener = listener;
    }

    public void foldContent() {
        if (mFolded) return;
        mFolded = true;
        animateHeight();
    }

    public void unfoldContent() {
        if (!mFolded) return;
        mFolded = false;
        animateHeight();
    }

    @Override
    public void onClick(View v) {
        // Short text has nothing to hide, so a tap does nothing and calls no listener.
        if (getLineCount() <= mShowLines) return;
        if (mFolded) {
            if (mOnFoldListener != null) mOnFoldListener.unfold();
            unfoldContent();
        } else {
            if (mOnFoldListener != null) mOnFoldListener.fold();
            foldContent();
        }
    }

    private void animateHeight() {
        Layout layout = getLayout();
        if (layout == null) {
            // Without a layout no height can be computed yet, so the new state takes effect
            // through a plain relayout with no animation.
            requestLayout();
            return;
        }
        // A running animation is cancelled so the new one starts from the current height; its
        // cancel flag stops its end handler from clearing mAnimHeight while the new one runs.
        if (mAnimator != null) mAnimator.cancel();
        int target = mFolded ? foldedHeight(layout) : fullHeight(layout);
        mAnimator = ValueAnimator.ofInt(getHeight(), target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimHeight = (int) animation.getAnimatedValue();
                requestLayout();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) return;
                mAnimHeight = -1;
                requestLayout();
                if (mOnFoldListener != null) mOnFoldListener.onAnimationEnd();
            }
        });
        mAnimator.start();
    }

    private int fullHeight(Layout layout) {
        // Example: four lines of 20 px give getLineTop(4) = 80, and the top and bottom compound
        // padding are added to that.
        return layout.getLineTop(layout.getLineCount()) + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    private int foldedHeight(Layout layout) {
        // A rule of 0 or less folds the view to zero height, padding included.
        if (mShowLines <= 0) return 0;
        return layout.getLineTop(Math.min(mShowLines, layout.getLineCount())) + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (mAnimHeight >= 0) {
            setMeasuredDimension(getMeasuredWidth(), mAnimHeight);
        } else if (mFolded && layout != null && layout.getLineCount() > mShowLines) {
            setMeasuredDimension(getMeasuredWidth(), foldedHeight(layout));
        }
    }
}
