/*
 * Inflates a fixed layout into itself and exposes its single TextView, so callers can change the
 * prompt shown when there is nothing to display.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrarex.user.R;

/**
 * 没有内容时 的提醒显示View
 */
public class NoContentView extends LinearLayout {

    private TextView promptText;

    public NoContentView(Context context) {
        super(context);
        init();
    }

    public NoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void setText(String text) {
        promptText.setText(text);
    }

    private void init() {
        // Passing this as root attaches the inflated children directly to this layout, which is
        // why the text view can be found on the next line.
        LayoutInflater.from(getContext()).inflate(R.layout.no_content_layout, this);
        promptText = (TextView) findViewById(R.id.no_content_text);
    }
}
