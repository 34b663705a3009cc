/*
 * Stand-in for SmartRefreshLayout 1.x ( com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator). Version 1.x was served by jcenter only; it is not on Maven Central, and 2.x there is AndroidX with another package.
 * Makes the footer of every SmartRefreshLayout created after it is set.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {

    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
