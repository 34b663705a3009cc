/*
 * Draws a numeric keyboard through the stock KeyboardView, then paints over only the keys whose
 * first code is 58 or 46 with a grey fill and their icon or label centred. The parent drawing runs
 * first, so this pass covers those default key faces. Colours are read from mContext on every
 * frame; the constructor sets it and setContext can replace it.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.fenrarex.user.R;

/**
 * 6 位 验证码 数字 键盘: 退格 (58) 与 完成 (46) 两个 功能键 画 灰色 底
 */
public class MyKeyboardView extends KeyboardView {

    private static final int KEY_DELETE = 58;
    private static final int KEY_DONE = 46;

    private Context mContext;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 18sp is turned into pixels with the device metrics, so labels keep the same size across
        // screen densities.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) return;
        mBgPaint.setColor(mContext.getResources().getColor(R.color.schedule_no_cell_bg));
        mTextPaint.setColor(mContext.getResources().getColor(R.color.font_six_c));
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Keys with no codes are skipped before codes[0] is read, which keeps an empty array
            // from being indexed.
            if (key.codes == null || key.codes.length == 0) continue;
            int code = key.codes[0];
            if (code != KEY_DELETE && code != KEY_DONE) continue;
            // Key positions are measured inside the padding, so the padding is added to place the
            // grey fill over the key the parent drew.
            int x = left + key.x;
            int y = top + key.y;
            canvas.drawRect(x, y, x + key.width, y + key.height, mBgPaint);
            if (key.icon != null) {
                Drawable icon = key.icon;
                // Centres the icon at its own size: a 120 px key with a 48 px icon gives an offset
                // of (120 - 48) / 2 = 36.
                int iconLeft = x + (key.width - icon.getIntrinsicWidth()) / 2;
                int iconTop = y + (key.height - icon.getIntrinsicHeight()) / 2;
                icon.setBounds(iconLeft, iconTop, iconLeft + icon.getIntrinsicWidth(), iconTop + icon.getIntrinsicHeight());
                icon.draw(canvas);
            } else if (key.label != null) {
                Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
                // Ascent is negative, so subtracting (ascent + descent) / 2 moves the baseline
                // down by half the glyph height and centres the text vertically.
                canvas.drawText(key.label.toString(), x + key.width / 2f,
                        y + key.height / 2f - (metrics.ascent + metrics.descent) / 2, mTextPaint);
            }
        }
    }
}
