/*
 * Draws a weekly booking grid of eight columns by four rows and reports taps on bookable cells.
 * addAdapter stores the list of PrivateSchedule entries and asks for a redraw. onSizeChanged
 * supplies the cell sizes and the rounded clip path that onDraw uses. onDraw then paints the
 * header row, the left label column and one column per entry, each with its three period cells. On
 * a tap, onTouchEvent saves the down position, the framework's click handling calls onClick, and
 * isContainer maps that position to a column and row before calling the onScheduleListener.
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
 * 日历排班表
 */

public class PrivateScheduleView extends View implements View.OnClickListener {

    /**
     * Receives taps on cells whose book type is 1; it is set through addOnScheduleListener, and
     * while it is null isContainer returns without doing anything.
     */
    private onScheduleListener mOnScheduleListener;

    /**
     * Entry at index i fills grid column i + 1; the list reference is kept as given, so later
     * changes to the list show up on the next draw or tap.
     */
    private List<PrivateSchedule> mSchedules;

    @Override
    public void onClick(View v) {
        // Runs from the click handling in super.onTouchEvent, after ACTION_DOWN has stored mDownX
        // and mDownY, so the hit test uses where the finger went down, not where it was lifted.
        isContainer(mDownX, mDownY);
    }

    /**
     * posi is the column index into the schedule list, pmOrAm is 0, 1 or 2 for the three period
     * rows from top to bottom, and type is that period's book type, which isContainer passes only
     * when it is 1.
     */
    public interface onScheduleListener {
        void showSchedule(int posi, int pmOrAm, int type, PrivateSchedule schedule);
    }

    public PrivateScheduleView(Context context) {
        this(context, null);
    }

    public PrivateScheduleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivateScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor funnels here, so the paints exist before any draw.
        init();
    }

    private static final String TAG = "ScheduleView";

    /**
     * Width and height of one grid cell in pixels, set in onSizeChanged; both stay zero until the
     * first layout.
     */
    private int mItemWidth;
    private int mItemHeight;
    private Paint mTextPaint;
    private Paint mCellBgPaint;
    private Paint mBorderPaint;
    /**
     * Text bounds reused for baseline offsets; init fills them from mText[0], and onDraw later
     * overwrites them with measured week text.
     */
    private Rect mBound;
    private Path mRoundPath;
    private RectF mRectF;

    /**
     * Left column labels, one per grid row from top to bottom.
     */
    private String[] mText = new String[]{"排班", "上午", "下午", "晚上"};
    /**
     * Labels for book types 1, 2 and 3 in that order; the first has four characters, so onDraw
     * splits it over two lines, while the others fit on one.
     */
    private String[] mBookType = new String[]{"立即预约", "停诊", "约满"};

    private void init() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(parseColor(R.color.schedule_date_font));
        textPaint.setStyle(Paint.Style.FILL);
        // Same 12 sp as bookTypeTextSize, which is the size onDraw leaves on this paint, so the
        // left column labels keep one size across redraws.
        textPaint.setTextSize(parseTextSize(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        mBound = new Rect();
        // Measures the first label so onDraw can center the row labels vertically before any other
        // text is measured.
        textPaint.getTextBounds(mText[0], 0, mText[0].length(), mBound);

        Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cellPaint.setColor(parseColor(R.color.schedule_translate));
        cellPaint.setStyle(Paint.Style.FILL);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        borderPaint.setColor(parseColor(R.color.schedule_translate));
        borderPaint.setStyle(Paint.Style.FILL);

        mTextPaint = textPaint;
        mCellBgPaint = cellPaint;
        mBorderPaint = borderPaint;

        // Registering itself makes the view clickable, so super.onTouchEvent performs the click
        // that leads to isContainer.
        setOnClickListener(this);
    }

    public PrivateScheduleView addOnScheduleListener(onScheduleListener listener) {
        mOnScheduleListener = listener;
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //一旦我们记录下使用 padding 之后的宽度，我们就把 padding 考虑进来从而去掉除去 padding 后的宽度。
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int realWidth = w - paddingLeft - paddingRight;
        int realHeight = h - paddingTop - paddingBottom;
        // Shifting by 3 divides by 8: one label column plus seven day columns. For example, an 803
        // px inner width gives 100 px cells and leaves 3 px unused at the right; the height is
        // split the same way into four rows.
        mItemWidth = realWidth >> 3;//单元格宽度(1 view = 8 block)
        mItemHeight = realHeight / 4;//单元格高度(1 view = 4 block)

        // The clip and outline rectangle start at 0,0 like the grid itself, so padding shrinks the
        // cells but does not shift the drawing.
        RectF rectF = new RectF(0, 0, realWidth, realHeight);
        mRectF = rectF;
        Path roundPath = new Path();
        // The 20 px corner radius matches the radius in the final drawRoundRect, so the outline
        // follows the clipped edge.
        roundPath.addRoundRect(rectF, 20f, 20f, Path.Direction.CCW);//P1: 0, 0  P2: realWidth, realHeight
        mRoundPath = roundPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the grid, while no schedules are set; this also keeps
        // list.get(0) below from failing on an empty list.
        if (mSchedules == null || mSchedules.isEmpty()) return;

        //X轴宽度、Y轴高度
        int cellW = mItemWidth;
        int cellH = mItemHeight;

        // The save count lets restoreToCount at the end undo the clip.
        int save = canvas.save();
        Path path = mRoundPath;
        canvas.clipPath(path);//用path剪切画布

        //单元格(矩形):
        //1.row 0
        Paint cellPaint = mCellBgPaint;
        // The header row spans all eight columns; the paint is then switched to white for the
        // label column below it, and each period cell later sets its own colour.
        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
        canvas.drawRect(0, 0, cellW * 8, cellH, cellPaint);
        cellPaint.setColor(parseColor(R.color.white));
        //2.left column
        canvas.drawRect(0, cellH, cellW, cellH * 4, cellPaint);

        Paint borderPaint = mBorderPaint;
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(parseColor(R.color.schedule_border));
        //单元格(线条):
        //横向3条
        for (int row = 1; row < 4; row++) {
            canvas.drawLine(0, cellH * row, cellW * 8, cellH * row, borderPaint);
        }
        //纵向7条
        for (int col = 1; col < 8; col++) {
            // Lines run to cellH * 5, past the four rows; the clip path cuts off the excess.
            canvas.drawLine(cellW * col, 0, cellW * col, cellH * 5, borderPaint);
        }

        Paint textPaint = mTextPaint;
        Rect bound = mBound;
        String[] TEXTS = mText;
        String[] book_type = mBookType;

        //排班和上午下午晚上
        for (int row = 0; row < 4; row++) {
            textPaint.setColor(parseColor(R.color.schedule_am_font));
            // A baseline at the cell's vertical middle plus half the text height centers each
            // label; with cellH 100 and a text height of 12 the baselines are 56, 156, 256 and
            // 356.
            canvas.drawText(TEXTS[row], cellW >> 1, (cellH >> 1) + (bound.height() >> 1) + cellH * row, textPaint);
        }

        PrivateSchedule schedule;
        List<PrivateSchedule> list = mSchedules;

        // Seeds text so the first bound measurement inside the loop has a string to measure.
        String text = list.get(0).getWeek();
        textPaint.getTextBounds(text, 0, text.length(), bound);
        textPaint.setColor(parseColor(R.color.white));
        //周
        float weekTextSize = parseTextSize(12);
        //日期
        float dateTextSize = parseTextSize(10);
        //排班类型
        float bookTypeTextSize = parseTextSize(12);
        // Column a + 1 holds entry a. Entries past the seventh start at cellW * 8 or beyond, where
        // the clip path cuts them off apart from any pixels left over from the division by 8.
        for (int a = 0, length = list.size(); a < length; a++) {
            schedule = list.get(a);

            //周
            textPaint.setTextSize(weekTextSize);
            textPaint.getTextBounds(text, 0, text.length(), bound);
            textPaint.setColor(parseColor(R.color.schedule_date_font));
            text = schedule.getWeek();
            // The week sits at two fifths and the date at four fifths of the header height; with
            // cellH 100 those are 40 + 8 and 80, each lifted by bound.bottom.
            canvas.drawText(text, cellW * (a + 1) + (cellW >> 1), cellH / 5 * 2 - bound.bottom + 8, textPaint);

            //日期
            String dateStr = schedule.getDate().trim();
            // Only the part after the first slash is shown; with no slash, indexOf gives -1, end
            // becomes 0, and the whole trimmed date is drawn.
            int end = dateStr.indexOf("/") + 1;//09/01
            text = dateStr.substring(end);
            textPaint.setTextSize(dateTextSize);
            canvas.drawText(text, cellW * (a + 1) + (cellW >> 1), cellH / 5 * 4 - bound.bottom, textPaint);

            //排班类型
            textPaint.setTextSize(weekTextSize);
            textPaint.setColor(parseColor(R.color.white));

            textPaint.setTextSize(bookTypeTextSize);
            //上午
            if (schedule.isHasAm()) {
                // Book type 1 is the only bookable one and gets the highlighted background; 2, 3
                // and 5 share the grey background and differ only in label and text colour.
                switch (schedule.getAmBookType()) {
                    case 1:
                        text = book_type[0];
                        cellPaint.setColor(parseColor(R.color.schedule_booked_cell_bg));
                        textPaint.setColor(parseColor(R.color.white));
                        break;
                    case 2:
                        text = book_type[1];
                        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
                        textPaint.setColor(parseColor(R.color.font_nine));
                        break;
                    case 3:
                        text = book_type[2];
                        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
                        textPaint.setColor(parseColor(R.color.font_six_c));
                        break;
                    case 5:
                        text = "停挂";
                        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
                        textPaint.setColor(parseColor(R.color.font_six_c));
                        break;
                }
                //本单元格绘制(bx=+1，ey=-1作为分割线)
                canvas.drawRect(cellW * (a + 1) + 1, cellH + 1, cellW * (a + 2) - 1, cellH * 2 - 1, cellPaint);


                //两个字画一行，否则分两行
                if (text.length() == 2) {
                    canvas.drawText(
                            text, 0, 2,
                            cellW * (a + 1) + (cellW >> 1),
                            (cellH + 20) + (cellH >> 1) - bound.bottom - 4,
                            textPaint
                    );
                } else {
                    //一行
                    canvas.drawText(
                            text, 0, 2,
                            cellW * (a + 1) + (cellW >> 1),
                            (cellH >> 1) + cellH - bound.bottom - 4,
                            textPaint
                    );

                    //二行
                    canvas.drawText(
                            text, 2, text.length(),
                            cellW * (a + 1) + (cellW >> 1),
                            (cellH >> 2) * 3 + cellH - bound.bottom + 4,
                            textPaint
                    );
                }
            }

            //下午
            if (schedule.isHasPm()) {
                // Same mapping as the morning row, shifted down one row to start at cellH * 2.
                switch (schedule.getPmBookType()) {
                    case 1:
                        text = book_type[0];
                        cellPaint.setColor(parseColor(R.color.schedule_booked_cell_bg));
                        textPaint.setColor(parseColor(R.color.white));
                        break;
                    case 2:
                        text = book_type[1];
                        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
                        textPaint.setColor(parseColor(R.color.font_nine));
                        break;
                    case 3:
                        text = book_type[2];
                        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
                        textPaint.setColor(parseColor(R.color.font_six_c));
                        break;
                    case 5:
                        text = "停挂";
                        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
                        textPaint.setColor(parseColor(R.color.font_six_c));
                        break;
                }
                //本单元格绘制(bx=+1，ey=-1作为分割线)
                canvas.drawRect(cellW * (a + 1) + 1, cellH * 2 + 1, cellW * (a + 2) - 1, cellH * 3 - 1, cellPaint);

                //两个字画一行，否则分两行
                if (text.length() == 2) {
                    canvas.drawText(
                            text, 0, 2,
                            cellW * (a + 1) + (cellW >> 1),
                            cellH * 2 + (cellH >> 1) + 20 - bound.bottom - 4,
                            textPaint
                    );
                } else {
                    //一行
                    canvas.drawText(
                            text, 0, 2,
                            cellW * (a + 1) + (cellW >> 1),
                            cellH * 2 + (cellH >> 1) - bound.bottom - 4,
                            textPaint
                    );

                    //二行
                    canvas.drawText(
                            text, 2, text.length(),
                            cellW * (a + 1) + (cellW >> 1),
                            cellH * 2 + (cellH >> 2) * 3 - bound.bottom + 4,
                            textPaint
                    );
                }
            }

            //晚上
            if (schedule.isHasNight()) {
                // Night row uses the same mapping again, drawn from cellH * 3 to cellH * 4.
                switch (schedule.getNightBookType()) {
                    case 1:
                        text = book_type[0];
                        cellPaint.setColor(parseColor(R.color.schedule_booked_cell_bg));
                        textPaint.setColor(parseColor(R.color.white));
                        break;
                    case 2:
                        text = book_type[1];
                        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
                        textPaint.setColor(parseColor(R.color.font_nine));
                        break;
                    case 3:
                        text = book_type[2];
                        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
                        textPaint.setColor(parseColor(R.color.font_six_c));
                        break;
                    case 5:
                        text = "停挂";
                        cellPaint.setColor(parseColor(R.color.schedule_no_cell_bg));
                        textPaint.setColor(parseColor(R.color.font_six_c));
                        break;
                }
                //本单元格绘制(bx=+1，ey=-1作为分割线)
                canvas.drawRect(cellW * (a + 1) + 1, cellH * 3 + 1, cellW * (a + 2) - 1, cellH * 4 - 1, cellPaint);

                //两个字画一行，否则分两行
                if (text.length() == 2) {
                    canvas.drawText(
                            text, 0, 2,
                            cellW * (a + 1) + (cellW >> 1),
                            cellH * 3 + (cellH >> 1) + 20 - bound.bottom - 4,
                            textPaint
                    );
                } else {
                    //一行
                    canvas.drawText(
                            text, 0, 2,
                            cellW * (a + 1) + (cellW >> 1),
                            cellH * 3 + (cellH >> 1) - bound.bottom - 4,
                            textPaint
                    );

                    //二行
                    canvas.drawText(
                            text, 2, text.length(),
                            cellW * (a + 1) + (cellW >> 1),
                            cellH * 3 + (cellH >> 2) * 3 - bound.bottom + 4,
                            textPaint
                    );
                }
            }
        }

        //边框
        borderPaint.setStyle(Paint.Style.STROKE);
        // The outline uses the same rectangle and radius as the clip path and is drawn as a 2 px
        // stroke after all cells, so it lies on top of them.
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(parseColor(R.color.schedule_border));
        RectF rectF = mRectF;
        canvas.drawRoundRect(rectF, 20f, 20f, borderPaint);

        // Restores the save made before clipping, so the clip does not carry over to any drawing
        // that follows.
        canvas.restoreToCount(save);
    }

    private int parseColor(@ColorRes int color) {
        return getResources().getColor(color);
    }

    private float parseTextSize(int sp) {
        // Converts sp to pixels with the display metrics, so text follows the user's font size
        // setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Position of the last ACTION_DOWN, read by onClick for the hit test.
     */
    private float mDownX, mDownY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
        }
        // Passing every event to super keeps the framework's click detection, which calls onClick
        // on release.
        return super.onTouchEvent(event);
    }

    private void isContainer(float x, float y) {
        int w = mItemWidth;
        int h = mItemHeight;
        // Integer cell index from the view origin, without subtracting padding, matching onDraw;
        // with 100 px cells, a tap at 250, 150 gives column 2 and row 1, which means entry 1,
        // morning.
        int posiX = (int) (x / w);//1
        int posiY = (int) (y / h);//1

        // Row 0 is the header and column 0 holds the labels, so taps there are ignored.
        if (posiX < 1 || posiY < 1) return;
        if (mOnScheduleListener == null) return;

        List<PrivateSchedule> list = mSchedules;
        PrivateSchedule schedule;
        int position = posiX - 1;
        //点击的列没有排班数据
        if (list == null || position >= list.size()) return;
        schedule = list.get(position);

        if (!schedule.isHasAm()
                && !schedule.isHasPm()
                && !schedule.isHasNight()) {
            return;
        }

        // Only book type 1 reaches the listener; pmOrAm is 0, 1 or 2 for rows 1 to 3, and no case
        // matches a row beyond 3.
        int bookType;
        switch (posiY) {
            case 1:
                if ((bookType = schedule.getAmBookType()) == 1) {
                    mOnScheduleListener.showSchedule(position, 0, bookType, schedule);//type 0 1 2
                }
                break;
            case 2:
                if ((bookType = schedule.getPmBookType()) == 1) {
                    mOnScheduleListener.showSchedule(position, 1, bookType, schedule);//type 0 1 2
                }
                break;
            case 3:
                if ((bookType = schedule.getNightBookType()) == 1) {
                    mOnScheduleListener.showSchedule(position, 2, bookType, schedule);//type 0 1 2
                }
                break;
        }
    }

    /**
     * Keeps the given list and asks for a redraw; it returns this so it can be chained with
     * addOnScheduleListener.
     */
    public PrivateScheduleView addAdapter(List<PrivateSchedule> schedules) {
        mSchedules = schedules;

        invalidate();
        return this;
    }

}
