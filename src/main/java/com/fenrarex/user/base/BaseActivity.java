/*
 * Base activity that answers the title bar's left button by finishing itself and ignores the right
 * button.
 */
package com.fenrarex.user.base;

import android.support.v7.app.AppCompatActivity;

import com.fenrarex.user.widget.TitleBar;

public abstract class BaseActivity extends AppCompatActivity implements TitleBar.TitleBarActionListener{

    @Override
    public void leftButtonClick() {
        finish();
    }

    @Override
    public void rightButtonClick() {

    }
}
