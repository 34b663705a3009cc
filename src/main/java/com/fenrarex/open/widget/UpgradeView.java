/*
 * Panel that offers a Bugly app upgrade. It lists the release notes, starts or resumes the
 * download when the update button is tapped and shows progress as a percentage on that button. The
 * first tap asks BuglyManager for Beta's download task, keeps it in downloadTask and registers
 * this view as its listener; later taps call download() on that same task. The listener is removed
 * when the view detaches from the window and added again when it reattaches. The close button
 * spins and then hides the panel.
 */
package com.fenrarex.open.widget;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrarex.open.R;
import com.fenrarex.open.bugly.manager.BuglyManager;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.util.Locale;

public class UpgradeView extends LinearLayout implements View.OnClickListener, DownloadListener {

    private static final String TAG = "UpgradeView";

    private LinearLayout mLayUpdateInfo;
    private Button mBtUpdate;
    private ImageButton mIbCancel;

    /**
     * Optional callback told when an update tap requests a new download task.
     */
    private UpdateView mUpdateView;

    // 下载任务
    private DownloadTask downloadTask;

    public UpgradeView(Context context) {
        this(context, null);
    }

    public UpgradeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.bg_color);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, padding);
        setGravity(Gravity.CENTER);

        // Inflates the default upgrade layout into this view; both buttons route their taps to
        // onClick.
        View v = LayoutInflater.from(getContext()).inflate(setLayoutId(0), this, true);

        mLayUpdateInfo = (LinearLayout) v.findViewById(R.id.lay_update_info);
        mBtUpdate = (Button) v.findViewById(R.id.bt_update);
        mBtUpdate.setOnClickListener(this);

        mIbCancel = (ImageButton) v.findViewById(R.id.ib_cancel);
        mIbCancel.setOnClickListener(this);
    }

    /** 设置自定义布局id */
    @LayoutRes
    public int setLayoutId(@LayoutRes int layoutId) {
        // Positive ids pass through; zero or below picks the default upgrade layout.
        return layoutId > 0 ? layoutId : R.layout.layout_main_upgrade_dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_update) {
                // A null task means no tap has obtained one yet, or startDownload returned null
                // last time, in which case this tap asks again.
                if (downloadTask == null) {
                    downloadTask = BuglyManager.startDownload();

                    if (downloadTask != null) {
                        // Registering here makes onReceive update the button as the download
                        // progresses.
                        downloadTask.addListener(this);
                    }

                    // The callback fires on every tap that asked for a new task, even when that
                    // request returned null.
                    if (mUpdateView != null){
                        mUpdateView.updateOnclick();
                    }

                } else {
                    // Later taps reuse the stored task rather than requesting a new one.
                    downloadTask.download();
                }
        } else if (id == R.id.ib_cancel) {
                // Cancelling stops a rotation still running from an earlier tap before the new one
                // is set up.
                mIbCancel.animate().cancel();
                mIbCancel.animate().rotation(180)
                        .setDuration(180)
                        .setListener(new Animator.AnimatorListener() {
                            /**
                             * <p>Notifies the start of the animation.</p>
                             *
                             * @param animation The started animation.
                             */
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            /**
                             * <p>Notifies the end of the animation. This callback is not invoked
                             * for animations with repeat count set to INFINITE.</p>
                             *
                             * @param animation The animation which reached its end.
                             */
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The panel hides only once the 180 ms turn ends.
                                UpgradeView.this.setVisibility(GONE);
                            }

                            /**
                             * <p>Notifies the cancellation of the animation. This callback is not invoked
                             * for animations with repeat count set to INFINITE.</p>
                             *
                             * @param animation The animation which was canceled.
                             */
                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            /**
                             * <p>Notifies the repetition of the animation.</p>
                             *
                             * @param animation The animation which was repeated.
                             */
                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .setInterpolator(new LinearInterpolator())
                        .start();
        }
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        // Missing info or missing feature text leaves the current rows as they are.
        if (upgradeInfo == null) {
            return;
        }
        String newFeature = upgradeInfo.newFeature;
        if (newFeature == null) {
            return;
        }
        // The array is empty only for text made of line breaks alone, which is added as one raw
        // row without clearing; otherwise all rows are replaced, one per line.
        String[] features = newFeature.split("\n");
        LinearLayout layout = mLayUpdateInfo;
        if (features.length <= 0) {
            View textView = LayoutInflater.from(getContext()).inflate(R.layout.lay_feature_text, layout, false);
            TextView tv = (TextView) textView.findViewById(R.id.tv_feature);
            tv.setText(newFeature);
            layout.addView(textView);
        } else {
            layout.removeAllViews();
            for (String str : features) {
                View textView = LayoutInflater.from(getContext()).inflate(R.layout.lay_feature_text, layout, false);
                TextView tv = (TextView) textView.findViewById(R.id.tv_feature);
                tv.setText(str);
                layout.addView(textView);
            }
        }
    }

    /**
     * 下载进度回调，在按钮上显示百分比
     *
     * @param task
     */
    @Override
    public void onReceive(DownloadTask task) {
        // For example 1 MB saved of 4 MB gives 25.0, shown as " 25%" through the width-three,
        // no-decimal format; a total of 0 yields a non-finite value instead of throwing.
        float mProgress = ((float) task.getSavedLength() / (float) task.getTotalLength()) * 100;
        mBtUpdate.setText(String.format(Locale.getDefault(), "%3.0f%s", mProgress, "%"));
    }

    @Override
    public void onCompleted(DownloadTask downloadTask) {
        //下载成功
    }

    @Override
    public void onFailed(DownloadTask downloadTask, int code, String extMsg) {
        //下载失败
    }

    /** 设置强制升级 */
    public void setForcedUpdating() {
        // With the close button disabled its taps never reach onClick, leaving the update button
        // as the remaining action.
        mIbCancel.setEnabled(false);
    }


    /**
     * Implemented by the host to learn of update taps that request a task; see onClick.
     */
    public interface UpdateView {
        void updateOnclick();
    }

    public void setUpdateListener(UpdateView upListener){
        this.mUpdateView = upListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching registers again for a task obtained earlier, so later progress still shows
        // on the button.
        if (downloadTask != null) {
            downloadTask.addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener before detaching stops the task from updating a view that is no
        // longer attached.
        if (downloadTask != null) {
            downloadTask.removeListener(this);
        }
        super.onDetachedFromWindow();
    }
}
