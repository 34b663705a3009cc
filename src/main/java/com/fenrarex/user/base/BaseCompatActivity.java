/*
 * Base activity whose onCreate runs a fixed setup order. It creates a loading dialog, then asks
 * initBundle whether the intent extras are acceptable and finishes the activity if not. Otherwise
 * it sets the layout from getLayoutId, calls initWindow, colors the status bar on Lollipop and
 * later, and finally calls initWidget and then initData. Subclasses override those hooks and the
 * title bar callbacks, and can use a lazily created Glide RequestManager and a reused confirm
 * dialog.
 */
package com.fenrarex.user.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.util.DialogUtils;
import com.fenrarex.user.util.StatusUtil;
import com.fenrarex.user.widget.CustomAlertDialog;
import com.fenrarex.user.widget.TitleBar;

/**
 * Description : 增加获取RequestManager对象
 */

public abstract class BaseCompatActivity extends AppCompatActivity implements TitleBar.TitleBarActionListener {

    @ColorInt
    public static final int STATUS_COLOR = 0xFFFFFFFF;
    protected RequestManager mImageLoader;
    private CustomAlertDialog alertDialog;
    /**
     * Created before the layout so subclasses and share sheets can show it from initWidget onward.
     */
    public Dialog mLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mLoading == null) {
            mLoading = DialogUtils.createLoadingDialog(this);
        }
        // Returning false finishes the activity without inflating a layout or calling initWidget
        // or initData.
        if (initBundle(getIntent().getExtras())) {
            setContentView(getLayoutId());
            initWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusUtil.setSystemStatus(this, false, true);
                StatusUtil.setUseStatusBarColor(this, STATUS_COLOR);
            }
            // initWidget runs before initData so that initData can use the views it found.
            initWidget();
            initData();
        } else {
            finish();
        }
    }

    protected abstract int getLayoutId();

    protected void initWindow() {

    }

    protected boolean initBundle(Bundle bundle) {
        return true;
    }

    protected void initWidget() {

    }

    protected void initData() {

    }

    /**
     * Bound to the application context, so image loads follow the application's lifecycle rather
     * than this activity's; synchronized so that concurrent callers share one instance.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(EztApplication.context());
        }
        return mImageLoader;
    }

    @Override
    public void leftButtonClick() {
        // By default the left title button closes the screen, and the right one does nothing
        // unless a subclass overrides it.
        finish();
    }

    @Override
    public void rightButtonClick() {

    }

    /**
     * 弹窗提示
     *
     * @param info ：对话框显示内容
     */
    protected void showAlertDialog(String info, CustomAlertDialog.OnAlertClickListener listener) {
        // One dialog is reused across calls; each call replaces its text and listener, and the
        // dialog cannot be closed with back or an outside tap.
        if (alertDialog == null) {
            alertDialog = new CustomAlertDialog(this);
        }
        alertDialog.setContent(info, getString(R.string.crop__cancel), getString(R.string.ensure));
        alertDialog.setCancelable(false);
        alertDialog.setOnAlertClickListener(listener);

        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
    }
}
