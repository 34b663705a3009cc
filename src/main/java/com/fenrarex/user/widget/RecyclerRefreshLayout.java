/*
 * Adds load-more to pull-to-refresh for a RecyclerView child. The layout is its own refresh
 * listener, and on layout it finds the first RecyclerView child and watches its scrolling so that
 * scrolling down to the end asks for more. Both paths report to SuperRefreshLayoutListener.
 * mIsOnLoading blocks a load-more request until onComplete or setOnLoading(false) clears it.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新 + 滑到底部 加载更多, 内部 放 一个 RecyclerView
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }

    private RecyclerView mRecyclerView;
    private SuperRefreshLayoutListener listener;
    /**
     * 正在 请求 (刷新 或 加载更多) 时 为 true, 直到 onComplete
     */
    private boolean mIsOnLoading = false;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs until a RecyclerView child is found; after that mRecyclerView stays set
        // and later layouts skip it.
        if (mRecyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) child;
                    // The listener only calls loadMore, which does its own checks, so fast
                    // scrolling never sends a second request while one is pending.
                    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // 只在 向上 滑动 到 最后 一项 时 加载 更多
                            if (dy > 0 && isScrollBottom()) {
                                loadMore();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull is passed on only when a listener exists and no load-more is pending; otherwise
        // the spinner that the gesture showed is hidden at once.
        if (listener != null && !mIsOnLoading) {
            listener.onRefreshing();
        } else {
            setRefreshing(false);
        }
    }

    private void loadMore() {
        if (listener != null && !mIsOnLoading && !isRefreshing()) {
            // The flag is set before the callback, so scroll events that arrive while the listener
            // runs cannot start a second load.
            mIsOnLoading = true;
            listener.onLoadMore();
        }
    }

    private boolean isScrollBottom() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        // For layout managers other than LinearLayoutManager, the bottom is reached when the list
        // cannot scroll any further down (direction 1).
        if (!(manager instanceof LinearLayoutManager)) {
            return !mRecyclerView.canScrollVertically(1);
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // With 20 items, the bottom is reached only when position 19 is the last one visible;
        // NO_POSITION, returned when nothing is laid out, counts as not at the bottom.
        return last != RecyclerView.NO_POSITION && last == manager.getItemCount() - 1;
    }

    /**
     * 请求 结束: 收起 刷新 并 允许 再次 加载
     */
    public void onComplete() {
        // Clearing the flag lets the next pull or scroll to the end start a new request.
        mIsOnLoading = false;
        setRefreshing(false);
    }

    /**
     * While this is true, pulls are cancelled and scrolling to the end does nothing.
     */
    public void setOnLoading(boolean onLoading) {
        mIsOnLoading = onLoading;
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
    }
}
