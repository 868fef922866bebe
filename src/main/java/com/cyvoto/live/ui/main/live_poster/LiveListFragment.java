/*
 * Shows a paged, pull-to-refresh list of live posters and can act as a search target for
 * MainSearchActivity. A refresh, a search or a load-more sets page and refreshing, then calls
 * loadData. loadData sends the request and, on response, replaces or extends the shared posters
 * list. It then updates the footer and the empty state and notifies the wrapper. On failure it
 * rolls back a load-more's page. The entry type picks both the endpoint and whether the adapter
 * hides state.
 */
package com.cyvoto.live.ui.main.live_poster;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.ui.main.LivePosterAdapter;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.live.ui.main.search.MainSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment implements MainSearchActivity.Searchable {

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    private LiveApi posterApi;
    private LivePosterAdapter posterAdapter;
    private List<LivePosterInfo> posters;
    /**
     * The next page to request, starting at 1. It is reset to 1 by refresh and search and raised
     * by load-more.
     */
    private int page;
    /**
     * When true, the next response replaces posters instead of appending to them.
     */
    private boolean refreshing;
    /**
     * When true, initView starts a refresh automatically. prepare turns this off before the view
     * is built.
     */
    private boolean autoRefresh;
    private static final String ENTYPE_KEY = "ENTYPE";
    private int entryType;
    LoadMoreAdapter loadMoreWrapper;
    private String keyword;


    public static LiveListFragment newInstance(int entryType) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ENTYPE_KEY, entryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public LiveListFragment() {
        super();
        posters = new ArrayList<>();
        page = 1;
        refreshing = true;
        autoRefresh = true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recyclerview_refresh, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the argument set by newInstance, so the fragment expects to be created through
        // that factory.
        entryType = getArguments().getInt(ENTYPE_KEY);

    }

    @Override
    public void initView() {
        posterApi = new LiveApi();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        posterAdapter = new LivePosterAdapter(posters);
        if (entryType == LivePosterListActivity.TYPE_MY_LIVE) {
            posterAdapter.setHideState(true);
        }
        // The wrapper, not posterAdapter, is set on the RecyclerView, so it adds the footer row
        // and receives the notify calls.
        loadMoreWrapper = new LoadMoreAdapter(getContext(), posterAdapter);
        mRecyclerview.setAdapter(loadMoreWrapper);
        mRefreshLayout.disableWhenHorizontalMove(true);
        mRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh starts over from the first page and clears the list when the
                // response arrives.
                page = 1;
                refreshing = true;
                loadData();
            }
        });
        loadMoreWrapper.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, and onError lowers it again if this load
                // fails.
                page++;
                refreshing = false;
                loadData();
            }
        });

        posterAdapter.setItemClickListener(new ItemClickListener<LivePosterInfo>() {
            @Override
            public void onItemClick(View v, LivePosterInfo data, int position) {
                LivePosterDetailActivity.start(getContext(), data.getId());
            }
        });
        if (autoRefresh) {
            mRefreshLayout.autoRefresh();
        }
    }


    private void loadData() {
        String action = "live/list";
        if (entryType == LivePosterListActivity.TYPE_MY_LIVE) {
            action = "live/orderList";
        }

        // These are copied because page and refreshing can change before the callback runs. The
        // copies tell the callback which request it is answering.
        final boolean refresh = refreshing;
        final int requestPage = page;
        posterApi.getLivePosterList(action,page, keyword, new JsonCallback<ListResponse<LivePosterInfo>>() {
            @Override
            public void onResponse(ListResponse<LivePosterInfo> response, String code, String message) {
                // Ignores responses that arrive after the host activity is gone, before any view
                // is touched.
                if ((getActivity() == null) || (getActivity().isFinishing())) {
                    return;
                }

                if (refresh) {
                    posters.clear();
                }
                mRefreshLayout.refreshComplete();
                posters.addAll(response.getList());
                // A next value of 0 means no further pages. With more than 7 items the footer
                // shows no more. With 7 or fewer the footer is hidden.
                if (response.getNext() == 0) {
                    if (response.getList().size() > 7) {
                        loadMoreWrapper.showNoMore();
                    } else {
                        loadMoreWrapper.hideLoadMore();
                    }

                } else {
                    loadMoreWrapper.showLoadMore();
                }

                // Display state STATE_EMPTY for an empty list, STATE_CONTENT otherwise.
                if (posters.size() == 0) {
                    posterAdapter.setViewState(BaseRecyclerAdapter2.STATE_EMPTY);
                } else {
                    posterAdapter.setViewState(BaseRecyclerAdapter2.STATE_CONTENT);
                }

                loadMoreWrapper.notifyDataSetChanged();
                if (searchListener != null){
                    searchListener.onEmptyChanged(posters.size() == 0);
                }
                // Ends the spinner that search shows.
                hideLoading();
            }

            @Override
            public void onError(String status, String code, String message) {
                // Reports not empty on error, so the search host does not show an empty state for
                // a failed request.
                if (searchListener != null){
                    searchListener.onEmptyChanged(false);
                }
                // This only rolls back a failed load-more whose page is still current. If page 2
                // fails, page returns to 1. If a refresh has already reset page to 1, no rollback
                // happens.
                if (!refresh && page == requestPage) {
                    page--;
                }
                mRefreshLayout.refreshComplete();
                hideLoading();
            }
        });
    }

    MainSearchActivity.Searchable.EmptyStateListener searchListener;

    @Override
    public void prepare() {
        // The search host calls this before initView, so nothing loads until search supplies a
        // keyword.
        autoRefresh = false;
    }

    @Override
    public void search(String keyword) {
        // Each search restarts at page 1 with the new keyword. Later load-mores and refreshes keep
        // using that keyword.
        showLoading();
        this.keyword = keyword;
        page = 1;
        refreshing = true;
        loadData();
    }

    @Override
    public void setEmptyListener(MainSearchActivity.Searchable.EmptyStateListener listener) {
        this.searchListener = listener;
    }
}
