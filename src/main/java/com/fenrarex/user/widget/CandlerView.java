/*
 * Draws a 3-row by 7-column grid of day cells from a list of CandlerBean entries and lets the user
 * toggle cells by tapping. onSizeChanged works out the cell size, and onDraw and the tap handler
 * both use it. onDraw paints cell backgrounds, grid lines, day numbers, optional month labels and
 * an outer border. A tap is read on ACTION_UP and mapped to a list index. Unless that bean is
 * marked not clickable, its chosen flag flips, the view redraws and the whole list goes to the
 * registered listener. Nothing is drawn until initData supplies at least 21 beans, and taps do
 * nothing until a listener is set.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenrarex.user.R;
import com.fenrarex.user.bean.CandlerBean;

import java.util.ArrayList;
import java.util.List;

public class CandlerView extends View {

    private static final String TAG = "CandlerView";
    /**
     * Global switch for month labels, on by default and changed through showDate.
     */
    private boolean mShowMonth = true;
    //文字画笔
    private Paint mTextPaint;
    //框线
    private Paint mCellPaint;
    //绘制选中背景的画笔
    private Paint mCellBgPaint;

    //绘制圆角线矩形的路径
    private Path mRoundPath;
    private RectF mRectF;
    private Rect mBound;

    /**
     * Starts empty so onDraw draws nothing until initData replaces it; taps then edit the beans of
     * this list in place.
     */
    private List<CandlerBean> mCandlerList;
    private OnCandlerListener mOnCandlerListener;

    /**
     * 单个矩形的宽高
     */
    private int mItemWidth;
    private int mItemHeight;

    public CandlerView(Context context) {
        this(context, null);
    }

    public CandlerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CandlerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CandlerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Builds the paints once; onDraw later changes the colour, size and style of mTextPaint and
     * mCellBgPaint on every pass, so these settings only hold until the first draw.
     */
    private void init() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(getResources().getColor(android.R.color.black));
        textPaint.setStyle(Paint.Style.FILL);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics());
        //设置默认字体的大小为16sp
        textPaint.setTextSize(textSize);
        //设置文字水平居中
        textPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint = textPaint;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(getResources().getColor(android.R.color.darker_gray));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        mCellPaint = paint;

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint1.setColor(getResources().getColor(android.R.color.holo_blue_light));
        paint1.setStyle(Paint.Style.FILL);
        mCellBgPaint = paint1;
        mCandlerList = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int width = w - paddingLeft - paddingRight;
        int height = h;
        // Horizontal padding is removed but vertical padding is not; with w=735, no padding and
        // h=300, each cell is 105 by 100 pixels. Integer division drops remainders, so up to 6
        // pixels on the right can fall outside the grid.
        int itemWidth = width / 7;
        int itemHeight = height / 3;
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;

        // Border rectangle drawn last by onDraw; it starts at 0,0 rather than at the left padding.
        mRectF = new RectF(0, 0, width, height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning before super.onDraw means a null or empty list leaves the view blank.
        if (mCandlerList == null) {
            return;
        }
        if (mCandlerList.size() < 1) {
            return;
        }
        super.onDraw(canvas);
        int w = mItemWidth;
        int h = mItemHeight;

        //1.保存画布，并画矩形
        int count = canvas.save();
        //当前页数据填充
        //画出未点击的背景和选中的背景
        mCellBgPaint.setColor(Color.parseColor("#22A9A9A9"));
        mCellBgPaint.setStrokeWidth(1);
        mCellBgPaint.setStyle(Paint.Style.FILL);
        // Indices 0 to 20 are read, so the list must hold at least 21 beans. Index i lands in row
        // i / 7 and column i % 7, so i=9 fills the rectangle from x=2w to 3w and y=h to 2h.
        for (int i = 0; i < 21; i++) {
            CandlerBean candlerBean = mCandlerList.get(i);
            if (candlerBean.isChoseDay()) {
                mCellBgPaint.setColor(getResources().getColor(R.color.ash_black));
                if (i < 7) {
                    // Chosen cells are widened by 3.5 pixels on the right, overlapping the left
                    // edge of the next cell.
                    canvas.drawRect(mItemWidth * i, 0, mItemWidth * (i + 1) + 3.5f, h, mCellBgPaint);
                } else if (6 < i && i < 14) {
                    canvas.drawRect(mItemWidth * (i - 7), h, mItemWidth * (i - 6) + 3.5f, 2 * h, mCellBgPaint);
                } else if (13 < i && i < 21) {
                    canvas.drawRect(mItemWidth * (i - 14), 2 * h, mItemWidth * (i - 13) + 3.5f, 3 * h, mCellBgPaint);
                }
            } else {
                mCellBgPaint.setColor(getResources().getColor(R.color.white));
                if (i < 7) {
                    canvas.drawRect(mItemWidth * i, 0, mItemWidth * (i + 1), h, mCellBgPaint);
                } else if (6 < i && i < 14) {
                    canvas.drawRect(mItemWidth * (i - 7), h, mItemWidth * (i - 6), 2 * h, mCellBgPaint);
                } else if (13 < i && i < 21) {
                    canvas.drawRect(mItemWidth * (i - 14), 2 * h, mItemWidth * (i - 13), 3 * h, mCellBgPaint);
                }
            }
        }
        //画线
        mCellBgPaint.setColor(getResources().getColor(R.color.shallow_gray));
        //横
        for (int i = 1; i < 3; i++) {
            // drawLine ignores the paint style, so the FILL style left on mCellBgPaint does not
            // matter here and the one-pixel stroke width set above applies.
            canvas.drawLine(0, i * h, (float) (mItemWidth * 7 + 1.8), i * h, mCellBgPaint);
        }
        //竖
        for (int j = 1; j < 7; j++) {
            canvas.drawLine(j * mItemWidth, 0, j * mItemWidth, h * 3, mCellBgPaint);
        }
        Paint paint = mTextPaint;
        CandlerBean firstCandler = mCandlerList.get(0);
        String text = firstCandler.getDay();
        Rect bound = new Rect();
        // The bounds of the first bean's day text, measured at 16sp, give one vertical offset that
        // centres the day number in every cell.
        paint.getTextBounds(text, 0, text.length(), bound);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);

        mCellBgPaint.setStyle(Paint.Style.FILL);
        //2.绘制文字
        canvas.save();
        //画第一行
        for (int j = 0; j < 7; j++) {
            CandlerBean candlerBean = mCandlerList.get(j);
            paint.setTextSize(textSize);
            if (candlerBean.isOutTime()) {
                paint.setColor(getResources().getColor(R.color.font_six_c));
            } else {
                paint.setColor(getResources().getColor(R.color.font_six));
            }
            String day = candlerBean.getDay();
            // The baseline is half the cell height plus half the measured text height, e.g. h=100
            // and a 20-pixel-tall bound give y=60. x is the cell centre because the paint is
            // centre-aligned, shifted 3 pixels right in this row.
            canvas.drawText(day, j * mItemWidth + (mItemWidth >> 1) + 3, (h >> 1) + (bound.height() >> 1), paint);
            // The month shows only when both mShowMonth and the bean's own flag are set.
            if (mShowMonth && candlerBean.isShowMonth()) {
                String month = candlerBean.getMonth();
                //绘制月
                // 单位像素
                float textSize1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, getResources().getDisplayMetrics());
                // Month labels use 8sp and sit near the cell bottom at (h / 5) * 4 - bound.bottom
                // + 12, e.g. 92 for h=100 and bound.bottom 0. The 16sp size is restored right
                // after, and the colour is reset at the top of the next iteration.
                paint.setTextSize(textSize1);
                paint.setColor(getResources().getColor(R.color.font_blue)); // 蓝色
                canvas.drawText(month, j * mItemWidth + (mItemWidth >> 1) + 1, ((h / 5) * 4) - bound.bottom + 12, paint);
                paint.setTextSize(textSize);
            }
        }

        //画第二行
        for (int j = 0; j < 7; j++) {
            // Same as the first row for indices 7 to 13, with every y moved down one cell height
            // and no extra x offset.
            CandlerBean candlerBean = mCandlerList.get(j + 7);
            paint.setTextSize(textSize);
            if (candlerBean.isOutTime()) {
                paint.setColor(getResources().getColor(R.color.font_six_c));
            } else {
                paint.setColor(getResources().getColor(R.color.font_six));
            }
            String day = candlerBean.getDay();
            canvas.drawText(day, j * mItemWidth + (mItemWidth >> 1), (h >> 1) + (bound.height() >> 1) + h, paint);
            if (mShowMonth && candlerBean.isShowMonth()) {
                String month = candlerBean.getMonth();
                //绘制月
                // 单位像素
                float textSize1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, getResources().getDisplayMetrics());
                paint.setTextSize(textSize1);
                paint.setColor(getResources().getColor(R.color.font_blue)); // 蓝色
                canvas.drawText(month, j * mItemWidth + (mItemWidth >> 1), ((h / 5) * 4) - bound.bottom + 12 + h, paint);
                paint.setTextSize(textSize);
            }

        }

        //画第三行
        for (int j = 0; j < 7; j++) {
            // Indices 14 to 20, moved down by two cell heights.
            CandlerBean candlerBean = mCandlerList.get(j + 14);
            paint.setTextSize(textSize);
            if (candlerBean.isOutTime()) {
                paint.setColor(getResources().getColor(R.color.font_six_c));
            } else {
                paint.setColor(getResources().getColor(R.color.font_six));
            }
            String day = candlerBean.getDay();
            canvas.drawText(day, j * mItemWidth + (mItemWidth >> 1), (h >> 1) + (bound.height() >> 1) + h * 2, paint);
            if (mShowMonth && candlerBean.isShowMonth()) {
                String month = candlerBean.getMonth();
                //绘制月
                // 单位像素
                float textSize1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, getResources().getDisplayMetrics());
                paint.setTextSize(textSize1);
                paint.setColor(getResources().getColor(R.color.font_blue)); // 蓝色
                canvas.drawText(month, j * mItemWidth + (mItemWidth >> 1), ((h / 5) * 4) - bound.bottom + 12 + h * 2, paint);
                paint.setTextSize(textSize);
            }

        }
        // Pops the save made before the text loops; restoreToCount below then returns to the state
        // saved at the start of onDraw.
        canvas.restore();

        // The paint stays in STROKE style after this, which is why the background pass sets FILL
        // again at the start of each draw.
        mCellBgPaint.setStyle(Paint.Style.STROKE);
        mCellBgPaint.setDither(true);
        mCellBgPaint.setAntiAlias(true);
        mCellBgPaint.setStrokeWidth(1);
        mCellBgPaint.setColor(getResources().getColor(R.color.font_six_c));
        //绘制矩形边框
        canvas.drawRect(mRectF, mCellBgPaint);
        //3.恢复画布
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps the view receiving the
        // gesture so ACTION_UP arrives. A tap is handled on release only, with no check that the
        // finger stayed on one cell.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                //点击位置，得到的是相对于当前view而言的，即：查找item以view为基准
                float x = event.getX();
                float y = event.getY();
                isClick(x, y);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Cell indices come from dividing the touch point by the cell size, and the left padding is
     * not subtracted first. Taps at negative coordinates are ignored. Taps past the
     * last column are ignored.
     */
    private void isClick(float x, float y) {
        int w = mItemWidth;
        int h = mItemHeight;

        // The cast truncates toward zero, so x between -w and 0 would give column 0; the sign
        // check below rejects those taps. Example: x=250 and y=150 with 105-by-100 cells give
        // column 2, row 1, index 9.
        int clickLineNum = (int) (x / w);
        int clickRowNum = (int) (y / h);

        if (x < 0 || y < 0 || clickLineNum > 6) {
            return;
        }

        // Without a listener the tap changes nothing, not even the selection.
        if (mOnCandlerListener == null) {
            return;
        }
        if (mCandlerList.size() < 1) {
            return;
        }
        //第一行
        if (clickRowNum == 0) {
            //找到当前数据
            CandlerBean candlerBean = mCandlerList.get(clickLineNum);
            //判断是否是不可点击日期
            if (!candlerBean.isNotClick()) {
                //如果可以点击，判断该日期的选中状态
                if (candlerBean.isChoseDay()) {
                    // Beans marked isNotClick keep their state; all others flip between chosen and
                    // not chosen.
                    candlerBean.setChoseDay(false);
                } else {
                    candlerBean.setChoseDay(true);
                }
            }


        } else if (clickRowNum == 1) {
            // Each row below the first adds 7 per row to the column index to reach the bean.
            CandlerBean candlerBean = mCandlerList.get(clickLineNum + 7);
            if (!candlerBean.isNotClick()) {
                if (candlerBean.isChoseDay()) {
                    candlerBean.setChoseDay(false);
                } else {
                    candlerBean.setChoseDay(true);
                }
            }

        } else if (clickRowNum == 2) {
            CandlerBean candlerBean = mCandlerList.get(clickLineNum + 14);
            if (!candlerBean.isNotClick()) {
                if (candlerBean.isChoseDay()) {
                    candlerBean.setChoseDay(false);
                } else {
                    candlerBean.setChoseDay(true);
                }
            }
        }
        // Reached for any row number, including taps below the third row that match no branch, so
        // the view may redraw and the listener may be called with nothing changed. The listener
        // gets the same list object the view holds.
        this.invalidate();
        //将数据返回
        mOnCandlerListener.callBackChoseStatue(mCandlerList);
    }


    /**
     * 初始化数据
     *
     * @param candlerList
     */
    public void initData(List<CandlerBean> candlerList) {
        //初始化数据后绘制本页数据
        mCandlerList = candlerList;
        // The list is stored as given, so later edits by the caller appear on the next draw and
        // taps change the caller's own beans.
        this.invalidate();
    }

    /**
     * 是否显示月份
     *
     * @param showDate
     */
    public void showDate(boolean showDate) {
        // This stores the flag and redraws. The drawing code also reads each bean's isShowMonth.
        mShowMonth = showDate;
        //重绘view
        invalidate();
    }

    public void setOnCandlerListener(OnCandlerListener candlerListener) {
        this.mOnCandlerListener = candlerListener;
    }

    /**
     * Receives the full bean list after each handled tap, not just the bean that changed.
     */
    public interface OnCandlerListener {
        //选中时回调

        void callBackChoseStatue(List<CandlerBean> candlerList);
    }
}
