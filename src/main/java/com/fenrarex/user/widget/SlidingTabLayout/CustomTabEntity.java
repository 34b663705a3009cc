/*
 * Supplies each tab's title and the drawable resource IDs for its selected and unselected icons.
 */
package com.fenrarex.user.widget.SlidingTabLayout;

import android.support.annotation.DrawableRes;

/**
 * Tab数据
 */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
