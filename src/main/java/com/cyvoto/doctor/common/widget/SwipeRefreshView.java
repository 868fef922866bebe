/*
 * A SwipeRefreshLayout that finds its ListView child after layout and installs its own scroll
 * listener on it, passing every event on to an optional outer listener. The load-more check runs
 * only when scrolling goes idle. Setting loading before the callback blocks repeat calls until the
 * caller clears it.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新，且内部 ListView 滚到底部时加载更多（列表至少 itemCount 条、还有更多且不在加载中时）；
 * 加载完成后由调用方 setLoading(false)。
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    /**
     * Kept here because this class takes the ListView's own scroll-listener slot; outside code
     * sets its listener through setScrollListener instead.
     */
    private AbsListView.OnScrollListener scrollListener;
    private boolean noMore;
    private boolean loading;
    /**
     * Defaults to 0, so even an empty list passes: 0 >= 0, and its last visible position -1 equals
     * 0 - 1.
     */
    private int itemCount;
    private ListView listView;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public boolean canLoadMore() {
        return !noMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Once a ListView is stored, later layouts skip the search; while none is found, the
        // search repeats on every layout.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    listView = (ListView) getChildAt(i);
                    // This replaces any scroll listener set directly on the ListView.
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            if (scrollListener != null) {
                                scrollListener.onScrollStateChanged(view, scrollState);
                            }
                            // Example: 20 rows, itemCount 20 and last visible position 19: 20 >=
                            // 20 and 19 == 19, so loading starts.
                            if (scrollState == SCROLL_STATE_IDLE && !noMore && !loading && loadMoreListener != null
                                    && view.getCount() >= itemCount
                                    && view.getLastVisiblePosition() == view.getCount() - 1) {
                                // Set before the callback, so another idle event during the load
                                // does not call onLoadMore again.
                                loading = true;
                                loadMoreListener.onLoadMore();
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int first, int visible, int total) {
                            if (scrollListener != null) {
                                scrollListener.onScroll(view, first, visible, total);
                            }
                        }
                    });
                }
            }
        }
    }
}
