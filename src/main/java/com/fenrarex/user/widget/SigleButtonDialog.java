/*
 * Shows a dialog without a title, built from dialog_sigle_button. The text passed to setContent
 * appears in its content view, and the ensure button dismisses it.
 */
package com.fenrarex.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenrarex.user.R;

/**
 * 单按钮提示对话框: a message and one button that closes it.
 */
public class SigleButtonDialog extends Dialog {

    private final TextView tvContent;

    public SigleButtonDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sigle_button);
        tvContent = (TextView) findViewById(R.id.tv_sigle_button_content);
        findViewById(R.id.tv_sigle_button_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
