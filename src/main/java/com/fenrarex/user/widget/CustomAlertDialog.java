package com.fenrarex.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenrarex.user.R;

/**
 * 提示对话框: a message with a left (cancel) and a right (confirm) button. Either button closes
 * the dialog and then tells the listener.
 */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    private final TextView tvContent;
    private final TextView tvLeft;
    private final TextView tvRight;
    private OnAlertClickListener onAlertClickListener;

    public CustomAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_alert);
        tvContent = (TextView) findViewById(R.id.tv_custom_alert_content);
        tvLeft = (TextView) findViewById(R.id.tv_custom_alert_left);
        tvRight = (TextView) findViewById(R.id.tv_custom_alert_right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    /**
     * @param content   the message
     * @param leftText  label of the left button
     * @param rightText label of the right button
     */
    public void setContent(String content, String leftText, String rightText) {
        tvContent.setText(content);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
    }

    public void setOnAlertClickListener(OnAlertClickListener onAlertClickListener) {
        this.onAlertClickListener = onAlertClickListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onAlertClickListener == null) {
            return;
        }
        if (v == tvLeft) {
            onAlertClickListener.onAlertLeftClick();
        } else {
            onAlertClickListener.onAlertRightClick();
        }
    }

    public interface OnAlertClickListener {
        void onAlertLeftClick();

        void onAlertRightClick();
    }
}
