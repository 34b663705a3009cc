/*
 * Stand-in for SmartRefreshLayout 1.x ( com.scwang.smartrefresh.layout.api.RefreshLayout). Version 1.x was served by jcenter only; it is not on Maven Central, and 2.x there is AndroidX with another package.
 * The refresh layout as its listeners and header/footer creators see it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();
}
