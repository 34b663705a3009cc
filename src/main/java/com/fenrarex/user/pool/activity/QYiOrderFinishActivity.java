/*
 * Confirmation screen that shows the message passed to show(). When it is created, it posts a
 * ConfirmSuccessEvent on the default EventBus so subscribers learn that the confirmation finished.
 * The title bar's left button closes it.
 */
package com.fenrarex.user.pool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.event.ConfirmSuccessEvent;
import com.fenrarex.user.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class QYiOrderFinishActivity extends Activity implements TitleBar.TitleBarActionListener {

    private TitleBar titleBar;
    private TextView tvContent;
    private String content;
    /**
     * Extra key shared by show() and onCreate, so both must use this same constant.
     */
    private static final String MSG = "massage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qyi_order_finish);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        tvContent = (TextView) findViewById(R.id.tv_content);

        // A launch without this extra gives null text.
        content = getIntent().getStringExtra(MSG);
        tvContent.setText(content);
        //发送确认成功事件
        EventBus.getDefault().post(new ConfirmSuccessEvent());
    }

    public static void show(Context context,String message){
        Intent oIntent = new Intent(context,QYiOrderFinishActivity.class);
        oIntent.putExtra(MSG,message);
        context.startActivity(oIntent);
    }

    @Override
    public void leftButtonClick() {
        finish();
    }

    @Override
    public void rightButtonClick() {

    }
}
