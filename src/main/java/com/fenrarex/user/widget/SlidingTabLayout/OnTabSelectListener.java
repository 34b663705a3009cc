/*
 * Callback that receives a tab position on selection and on reselection.
 */
package com.fenrarex.user.widget.SlidingTabLayout;

/**
 * 外部监听事件
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
