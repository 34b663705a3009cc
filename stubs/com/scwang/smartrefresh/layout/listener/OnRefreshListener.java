/*
 * Stand-in for SmartRefreshLayout 1.x ( com.scwang.smartrefresh.layout.listener.OnRefreshListener). Version 1.x was served by jcenter only; it is not on Maven Central, and 2.x there is AndroidX with another package.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
