/*
 * Stand-in for SmartRefreshLayout 1.x ( com.scwang.smartrefresh.layout.api.RefreshHeader). Version 1.x was served by jcenter only; it is not on Maven Central, and 2.x there is AndroidX with another package.
 * The view shown at the top while a refresh runs.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

public interface RefreshHeader {

    @NonNull
    View getView();
}
