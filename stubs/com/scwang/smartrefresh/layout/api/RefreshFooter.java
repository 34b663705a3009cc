/*
 * Stand-in for SmartRefreshLayout 1.x ( com.scwang.smartrefresh.layout.api.RefreshFooter). Version 1.x was served by jcenter only; it is not on Maven Central, and 2.x there is AndroidX with another package.
 * The view shown at the bottom while loading more, or when there is no more data.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

public interface RefreshFooter {

    @NonNull
    View getView();

    /** Switches the footer between "loading" and "no more data". */
    boolean setNoMoreData(boolean noMoreData);
}
