/*
 * Shows the image-show layout under a title bar fixed to the messages title; the back key and both
 * title-bar buttons simply finish the activity.
 */
package com.fenrarex.user.main.activity;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.widget.TitleBar;

public class ImageShowActivity extends BaseCompatActivity {
    private TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_show;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initViews();
    }
    private void initViews(){
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // Passing this routes the bar's taps to leftButtonClick and rightButtonClick below.
        mTitleBar.setTitleBarActionListener(this);
        mTitleBar.setTitle("消息");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void leftButtonClick() {
        finish();
    }

    @Override
    public void rightButtonClick() {
        finish();
    }
}
