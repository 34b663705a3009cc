/*
 * Draws a week of booking slots as a grid of 8 columns by 3 rows. Column 0 holds the row labels,
 * row 0 holds each day's weekday and date, and rows 1 and 2 hold the morning and afternoon state
 * of up to seven Schedule entries. Cell sizes and the rounded clip path come from onSizeChanged,
 * so onDraw draws nothing until the view has a size and addAdapter has given it a non-empty list.
 * A tap is located from the ACTION_DOWN point that onTouchEvent stores; onClick maps that point to
 * a cell and calls the listener only for bookable cells.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenrarex.user.R;

import java.util.List;

/**
 * Description:
 * 日历排班表 (公立医院: 排班/上午/下午, 一页 7 天)
 */
public class ScheduleView extends View implements View.OnClickListener {

    /**
     * isContainer calls showSchedule only for bookType 1 or 3; position is the day index into the
     * list.
     */
    public interface onScheduleListener {
        /**
         * @param position 列 (0..6)
         * @param am       0 上午 1 下午
         * @param bookType 1 本科室可预约 3 关联预约
         */
        void showSchedule(int position, int am, int bookType, Schedule schedule);
    }

    private onScheduleListener mOnScheduleListener;
    /**
     * addAdapter keeps the caller's list itself, so changes the caller makes to it appear on the
     * next redraw.
     */
    private List<Schedule> mSchedules;

    private int mItemWidth;
    private int mItemHeight;
    private Paint mTextPaint;
    private Paint mCellPaint;
    private Paint mBorderPaint;
    /**
     * Holds the bounds of the first label at 12sp. Its height serves as the text height when
     * centring every label and cell text.
     */
    private Rect mBound = new Rect();
    private Path mRoundPath;
    private RectF mRectF;
    /**
     * The last ACTION_DOWN position. onClick reads it, because click callbacks carry no
     * coordinates.
     */
    private float mDownX, mDownY;

    private String[] mText = new String[]{"排班", "上午", "下午"};
    /**
     * bookType 1 再次预约(有号) 2 本科室无号 3 关联预约(其他科室有号)
     */
    private String[] mBookType = new String[]{"立即预约", "约满", "关联预约"};

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(parseTextSize(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The bounds are measured once, at 12sp. The 10sp date text reuses them unchanged.
        textPaint.getTextBounds(mText[0], 0, mText[0].length(), mBound);
        mTextPaint = textPaint;

        mCellPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mCellPaint.setStyle(Paint.Style.FILL);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        // The view listens to its own clicks, so each completed tap reaches onClick and then
        // isContainer.
        setOnClickListener(this);
    }

    /**
     * Stores the list and redraws. It returns this so the call can be chained with
     * addOnScheduleListener.
     */
    public ScheduleView addAdapter(List<Schedule> schedules) {
        mSchedules = schedules;
        invalidate();
        return this;
    }

    public ScheduleView addOnScheduleListener(onScheduleListener listener) {
        mOnScheduleListener = listener;
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int realWidth = w - getPaddingLeft() - getPaddingRight();
        int realHeight = h - getPaddingTop() - getPaddingBottom();
        // Shifting right by 3 divides by 8: 805 px of content gives 100 px cells, and the 5 px
        // left over is not part of any cell.
        mItemWidth = realWidth >> 3;//单元格宽度(1 view = 8 block)
        mItemHeight = realHeight / 3;//单元格高度(1 view = 3 block)
        mRectF = new RectF(0, 0, realWidth, realHeight);
        mRoundPath = new Path();
        // The rounded path with a 20 px corner radius is built once per size change and reused as
        // the clip on every draw.
        mRoundPath.addRoundRect(mRectF, 20f, 20f, Path.Direction.CCW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mRoundPath is null until the first onSizeChanged, so this also skips any draw before the
        // view is sized.
        if (mSchedules == null || mSchedules.isEmpty() || mRoundPath == null) return;
        int cellW = mItemWidth;
        int cellH = mItemHeight;

        int save = canvas.save();
        // The clip keeps the fills and lines inside the rounded corners; restoreToCount at the end
        // removes it.
        canvas.clipPath(mRoundPath);

        Paint cellPaint = mCellPaint;
        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
        // The whole header row is grey, and the label column below it is white.
        canvas.drawRect(0, 0, cellW * 8, cellH, cellPaint);
        cellPaint.setColor(parseColor(R.color.white));
        canvas.drawRect(0, cellH, cellW, cellH * 3, cellPaint);

        Paint borderPaint = mBorderPaint;
        // The style is set back to FILL here because the end of the previous draw left it as
        // STROKE for the border.
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(parseColor(R.color.schedule_border));
        for (int row = 1; row < 3; row++) {
            canvas.drawLine(0, cellH * row, cellW * 8, cellH * row, borderPaint);
        }
        for (int col = 1; col < 8; col++) {
            canvas.drawLine(cellW * col, 0, cellW * col, cellH * 3, borderPaint);
        }

        Paint textPaint = mTextPaint;
        Rect bound = mBound;
        textPaint.setTextSize(parseTextSize(12));
        textPaint.setColor(parseColor(R.color.schedule_am_font));
        for (int row = 0; row < 3; row++) {
            // Baselines sit half a text height below each cell's middle: with cellH 60 and a bound
            // height of 16, row 0 is at 30 + 8 = 38 and row 1 is at 98.
            canvas.drawText(mText[row], cellW >> 1, (cellH >> 1) + (bound.height() >> 1) + cellH * row, textPaint);
        }

        List<Schedule> list = mSchedules;
        // Only the first seven entries are drawn; any further entries are ignored.
        for (int a = 0, length = Math.min(list.size(), 7); a < length; a++) {
            Schedule schedule = list.get(a);
            // Day a sits in column a + 1: with 100 px cells, day 0 is centred at x = 150.
            float centerX = cellW * (a + 1) + (cellW >> 1);

            //周
            textPaint.setTextSize(parseTextSize(12));
            textPaint.setColor(parseColor(R.color.schedule_date_font));
            String week = schedule.getWeek() == null ? "" : schedule.getWeek();
            // The weekday sits near two fifths of the header height. Integer division applies
            // first, so cellH 60 gives 24 before the bound and 8 px adjustments.
            canvas.drawText(week, centerX, cellH / 5 * 2 - bound.bottom + 8, textPaint);

            //日期 "yyyy/MM/dd" -> "MM/dd"
            String dateStr = schedule.getDate().trim();
            textPaint.setTextSize(parseTextSize(10));
            // Drops everything up to the first slash, so yyyy/MM/dd is shown as MM/dd.
            canvas.drawText(dateStr.substring(dateStr.indexOf("/") + 1), centerX, cellH / 5 * 4 - bound.bottom, textPaint);

            // The size goes back to 12sp after the 10sp date, because drawBookType uses whatever
            // size the paint holds.
            textPaint.setTextSize(parseTextSize(12));
            drawBookType(canvas, schedule.getAmBookType(), a, 1);
            drawBookType(canvas, schedule.getPmBookType(), a, 2);
        }

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        // The border is stroked last so that it lies on top of the cell fills along the rounded
        // edge.
        canvas.drawRoundRect(mRectF, 20f, 20f, borderPaint);
        canvas.restoreToCount(save);
    }

    /**
     * 绘制 一个 号源 单元格, row 1 上午 2 下午
     */
    private void drawBookType(Canvas canvas, int bookType, int column, int row) {
        // Types outside 1..3, such as 0 for no slot, leave the cell with the background drawn
        // earlier.
        if (bookType < 1 || bookType > 3) return;
        int cellW = mItemWidth;
        int cellH = mItemHeight;
        Paint cellPaint = mCellPaint;
        Paint textPaint = mTextPaint;
        // Index bookType - 1 maps types 1, 2 and 3 to the three labels in order.
        String text = mBookType[bookType - 1];
        if (bookType == 2) {
            cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
            textPaint.setColor(parseColor(R.color.font_nine));
        } else {
            cellPaint.setColor(parseColor(R.color.schedule_booked_cell_bg));
            textPaint.setColor(parseColor(R.color.white));
        }
        //本单元格绘制(bx=+1，ey=-1作为分割线)
        canvas.drawRect(cellW * (column + 1) + 1, cellH * row + 1, cellW * (column + 2) - 1, cellH * (row + 1) - 1, cellPaint);

        float centerX = cellW * (column + 1) + (cellW >> 1);
        Rect bound = mBound;
        //两个字画一行，否则分两行
        if (text.length() == 2) {
            canvas.drawText(text, centerX, cellH * row + (cellH >> 1) + (bound.height() >> 1), textPaint);
        } else {
            canvas.drawText(text, 0, 2, centerX, cellH * row + (cellH >> 1) - 4, textPaint);
            canvas.drawText(text, 2, text.length(), centerX, cellH * row + (cellH >> 1) + bound.height() + 4, textPaint);
        }
    }

    private int parseColor(@ColorRes int color) {
        return getResources().getColor(color);
    }

    private float parseTextSize(int sp) {
        // Turns sp into pixels with the current display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        }
        // Passing the event to super keeps the normal click detection, which calls onClick when
        // the finger lifts.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        isContainer(mDownX, mDownY);
    }

    private void isContainer(float x, float y) {
        if (mItemWidth == 0 || mItemHeight == 0 || mOnScheduleListener == null || mSchedules == null) return;
        // The cell is found by integer division: with 100 x 60 px cells, a tap at (250, 100) is
        // column 2, row 1, which gives day 1 in the morning.
        int posiX = (int) (x / mItemWidth);
        int posiY = (int) (y / mItemHeight);
        // 第 0 列 为 上午/下午 标签, 第 0 行 为 日期
        if (posiX < 1 || posiY < 1 || posiY > 2) return;
        int position = posiX - 1;
        // Taps on columns with no entry, or beyond the seventh day, do nothing.
        if (position >= mSchedules.size() || position >= 7) return;
        Schedule schedule = mSchedules.get(position);
        int am = posiY - 1;
        int bookType = am == 0 ? schedule.getAmBookType() : schedule.getPmBookType();
        // 只有 本科室有号(1) 与 关联预约(3) 可以 预约
        if (bookType == 1 || bookType == 3) {
            mOnScheduleListener.showSchedule(position, am, bookType, schedule);
        }
    }
}
