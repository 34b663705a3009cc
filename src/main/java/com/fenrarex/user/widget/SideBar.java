/*
 * Draws 28 index entries, a hot marker, A to Z and #, spaced evenly down the view, and turns
 * touches into letter choices. dispatchTouchEvent maps each touch's y to an entry, stores it in
 * mChoose so onDraw highlights it, reports each change once to the listener and shows the entry in
 * the optional mDialog. Lifting or cancelling the touch clears the choice, the background and the
 * dialog.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrarex.user.R;

/**
 * 右侧 字母 索引 条: 热门 + A-Z + #; 按住 滑动 时 回调 当前 字母 并 在 mDialog 中 显示
 */
public class SideBar extends View {

    public interface onTouchLetterListener {
        void onTouchLetterChanged(String s);
    }

    /**
     * Drawing and hit testing both divide by this array's length, so a subclass can replace the
     * entries.
     */
    protected String[] mLetters = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private onTouchLetterListener listener;
    private TextView mDialog;
    /**
     * -1 means no entry is selected, so onDraw highlights none.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setmDialog(TextView dialog) {
        mDialog = dialog;
    }

    public void setListener(onTouchLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] letters = mLetters;
        // Each entry gets an equal share of the content height: 560 px over 28 entries is 20 px
        // each.
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            mPaint.setColor(getResources().getColor(i == mChoose ? R.color.font_blue : R.color.font_nine));
            // Centres each glyph in its slot: the slot middle, minus half of (ascent + descent),
            // which is negative.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(letters[i], x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps y to an entry: with 560 px of content, y = 105 gives 105 / 560 * 28 = 5.25, so
        // index 5, "E". The cast truncates toward zero, so a point just above the top still maps
        // to 0.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * mLetters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mChoose = -1;
                if (mDialog != null) {
                    mDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // A light translucent shade marks the bar while it is being touched.
                setBackgroundColor(0x22000000);
                // The listener and dialog update only when the entry changes, so sliding within
                // one entry sends no repeat callbacks.
                if (index != mChoose && index >= 0 && index < mLetters.length) {
                    mChoose = index;
                    if (listener != null) {
                        listener.onTouchLetterChanged(mLetters[index]);
                    }
                    if (mDialog != null) {
                        mDialog.setText(mLetters[index]);
                        mDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true consumes the whole gesture, so the bar keeps getting the moves and the
        // final up event.
        return true;
    }
}
