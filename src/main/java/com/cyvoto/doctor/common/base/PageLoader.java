package com.cyvoto.doctor.common.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;

import java.util.List;

/**
 * Pages a list: a pull on the refresh layout asks the listener for page 1, the footer of the
 * LoadMoreAdapter set on the RecyclerView asks for the next page. page is the page to request.
 */
public class PageLoader {

    public interface PageLoaderListener {
        void loadData();
    }

    public int page = 1;
    public boolean isRefresh = true;
    public boolean hasMore = true;
    private final PtrFrameLayout refreshLayout;
    private final LoadMoreAdapter loadMoreAdapter;
    private PageLoaderListener listener;
    private boolean loadingMore;

    public PageLoader(Context context, RecyclerView recyclerView, PtrFrameLayout refreshLayout, RecyclerView.Adapter adapter) {
        this.refreshLayout = refreshLayout;
        loadMoreAdapter = new LoadMoreAdapter(context, adapter);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setAdapter(loadMoreAdapter);
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (loadingMore) {
                    frame.refreshComplete();
                    return;
                }
                page = 1;
                isRefresh = true;
                load();
            }
        });
        loadMoreAdapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                loadingMore = true;
                load();
            }

            @Override
            public void onRetry() {
                onLoadMore();
            }
        });
    }

    public void setListener(PageLoaderListener listener) {
        this.listener = listener;
    }

    private void load() {
        if (listener != null) {
            listener.loadData();
        }
    }

    /**
     * Puts the loaded page into items (replacing them on a refresh) and moves to the next page.
     */
    @SuppressWarnings("unchecked")
    public void onDataLoaded(List items, List pageItems, boolean hasMore, int minCountForFooter) {
        if (isRefresh) {
            items.clear();
        }
        if (pageItems != null) {
            items.addAll(pageItems);
        }
        onDataLoaded(items, hasMore, minCountForFooter);
    }

    /**
     * For a caller that has merged the page into items itself. The footer shows only when more
     * than minCountForFooter items are listed.
     */
    public void onDataLoaded(List items, boolean hasMore, int minCountForFooter) {
        page++;
        isRefresh = false;
        loadingMore = false;
        this.hasMore = hasMore;
        refreshLayout.refreshComplete();
        if (items.size() > minCountForFooter) {
            loadMoreAdapter.setHasMore(hasMore);
        } else {
            loadMoreAdapter.hideLoadMore();
        }
    }

    public void onLoadFailed() {
        loadingMore = false;
        refreshLayout.refreshComplete();
        if (isRefresh) {
            loadMoreAdapter.notifyDataSetChanged();
        } else {
            loadMoreAdapter.showLoadError();
        }
    }
}
