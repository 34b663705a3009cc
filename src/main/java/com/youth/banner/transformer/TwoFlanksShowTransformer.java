/*
 * Scales ViewPager pages by their distance from the centre. A page is full size at position 0 and
 * shrinks linearly to 0.9 at an offset of one page or more, so the flanking pages appear smaller
 * than the current one.
 */
package com.youth.banner.transformer;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 *
 * ViewPager 滑动效果 - 只展示两侧Item
 * 也就是俗称的非常有特点的中间突出,左右缩小,
 *
 */

public class TwoFlanksShowTransformer implements ViewPager.PageTransformer {

    /**
     * Smallest scale, applied to pages one full page width or more away from the centre.
     */
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(@NonNull View page, float position) {

        // Pages further left than -1 stay at MIN_SCALE, the same as pages beyond 1 on the right.
        if (position < -1) {
            //左侧可视范围之外的页面,保持最小缩放
            float scaleModeValue = MIN_SCALE;
            page.setScaleX(scaleModeValue);
            page.setScaleY(scaleModeValue);
        } else if (position <= 0) {
            //当前页或左侧页面,离中间越远缩得越小
            float scaleModeValue = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
            // Example: position -0.5 gives 0.9 + 0.5 × 0.1 = 0.95, while position 0 gives 1.0 and
            // position -1 gives 0.9.
            page.setScaleX(scaleModeValue);
            page.setScaleY(scaleModeValue);

        } else if (position <= 1) {
            //右侧页面,离中间越远缩得越小
            float scaleModeValue = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
            // Mirrors the left side: position 0.25 gives 0.9 + 0.75 × 0.1 = 0.975.
            page.setScaleX(scaleModeValue);
            page.setScaleY(scaleModeValue);
        } else {
            //其余页面保持最小缩放
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
