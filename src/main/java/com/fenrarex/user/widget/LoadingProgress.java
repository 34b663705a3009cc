package com.fenrarex.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.fenrarex.user.R;

/**
 * 加载动画: a ring of dots fading round the circle, turned by {@link #pointRotate()}.
 */
public class LoadingProgress extends View {

    private static final int POINT_COUNT = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight()) / 2f;
        float pointRadius = size / 8f;
        float ringRadius = size - pointRadius;
        for (int i = 0; i < POINT_COUNT; i++) {
            // Each dot is a little more opaque than the one before it.
            paint.setAlpha(255 * (i + 1) / POINT_COUNT);
            double angle = 2 * Math.PI * i / POINT_COUNT;
            canvas.drawCircle(cx + (float) (ringRadius * Math.sin(angle)),
                    cy - (float) (ringRadius * Math.cos(angle)), pointRadius, paint);
        }
    }

    /**
     * Starts turning the ring once a second, without end. It may be called before the view is
     * shown; the turn starts with the first frame drawn.
     */
    public void pointRotate() {
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        startAnimation(rotate);
    }
}
