/*
 * Lists one category of the user's orders, chosen by the type argument, with pull-to-refresh and a
 * load-more footer. It passes requests to MyOrderPresenter and receives results through the
 * MyOrderView methods. Refresh and load-more both call loadOrders; the presenter keeps the page
 * number and drops calls while a request is in flight. Results go into MyOrderAdapter, and the
 * wrapping LoadMoreAdapter is notified and given its footer state.
 */
package com.cyvoto.live.ui.me.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.model.OrderInfo;

import java.util.List;

/**
 * des:我的订单
 */

public class MyOrderFragment extends BaseFragment2 implements LoadMoreAdapter.LoadMoreListener, MyOrderView<OrderInfo.OrderItem> {

    @BindView(R.id.tv_empty)
    View emptyView;
    @BindView(R.id.common_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout refreshLayout;

    /**
     * Bundle key for the order type, written by newInstance and read on every load.
     */
    private static final String PARAM_TYPE = "param_type";
    private MyOrderAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * The type survives fragment re-creation because it is kept in the arguments, not in a field.
     */
    public static MyOrderFragment newInstance(String type) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    public View onCreateContentView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The layout is inflated without a parent; the base fragment is left to place the returned
        // view.
        return inflater.inflate(R.layout.common_recyclerview_refresh, null);

    }

    @Override
    public void initView() {
        // The layout's own empty view is hidden; the empty state is drawn by MyOrderAdapter
        // instead.
        emptyView.setVisibility(View.GONE);
        initRecycler();
        initRefresh();
    }

    private void initRefresh() {
        // Stops the pull gesture from starting when the user is swiping horizontally between pager
        // tabs.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The 0 reaches the presenter as pageSize, where it selects PAGE_SIZE (20); true
                // makes the presenter restart at page 1 and replace the list.
                loadOrders(0, true);
            }
        });
        refreshLayout.autoRefresh();
    }


    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyOrderAdapter(getContext());
        loadMoreAdapter = new LoadMoreAdapter(getContext(), adapter);
        loadMoreAdapter.setLoadMoreListener(this);
        loadMoreAdapter.hideLoadMore();
        recyclerView.setAdapter(loadMoreAdapter);
    }

    private void stopRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * The first argument is passed on as the presenter's pageSize, not as a page number; the
     * presenter tracks the page itself.
     */
    private void loadOrders(int page, boolean isRefresh) {
        ((MyOrderPresenter) presenter).loadOrders(page, getArguments().getString(PARAM_TYPE), isRefresh);
    }

    @Override
    public void hideLoading() {
        stopRefresh();
    }

    public void showLoadMore() {
        loadMoreAdapter.showLoadMore();
    }

    public void showNoMore() {
        loadMoreAdapter.showNoMore();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showOrders(List<OrderInfo.OrderItem> orders, boolean isRefresh) {
        // The adapter replaces or appends and sets the view state; the wrapper is notified next
        // because it is the adapter set on the RecyclerView.
        adapter.setItems(orders, isRefresh);
        loadMoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Counts the wrapper's items, including any footer it adds. At 7 or fewer the footer is
        // hidden whatever hasMore says, so short lists show no load-more or "no more" row.
        if (loadMoreAdapter.getItemCount() > 7) {
            loadMoreAdapter.setHasMore(hasMore);
        } else {
            loadMoreAdapter.hideLoadMore();
        }
    }

    @Override
    public void showLoadFailed() {
        loadMoreAdapter.showLoadError();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadMore() {
        // Asks for the next page without resetting it; if a request is already running, the
        // presenter ignores the call.
        loadOrders(0, false);
    }
}
