/*
 * Shows a paged, pull-to-refresh list of topics that also serves as a search result page. page,
 * refreshing and keyword together shape each loadTopics call: pull-to-refresh and search reset
 * page to 1 and set refreshing so the response replaces the list, while load-more increments page
 * and appends. Each response updates the footer, the adapter's empty or content state, and tells
 * searchResultListener whether the list is empty. Tapping a topic opens its detail screen.
 */
package com.cyvoto.live.ui.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.LoadMoreWrapper;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.listener.OnItemClickListener;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.ui.circle.adapter.CircleHomeAdapter;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.cyvoto.live.ui.main.search.SearchableFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicListFragment extends BaseFragment implements SearchableFragment {

  private static final String ENTRY_TYPE = "ENTYPE";
  @BindView(R.id.common_recyclerview) RecyclerView mRecyclerview;
  @BindView(R.id.refresh_layout) CustomRefreshLayout mRefreshLayout;

  CircleHomeAdapter homeAdapter;
  LoadMoreWrapper loadMoreAdapter;
  SearchableFragment.SearchResultListener searchResultListener;
  /**
   * Starts at 1; a failed load-more rolls it back.
   */
  private int page = 1;
  private List<TopicInfo> topics = new ArrayList<>();
  private CircleApi circleApi;
  /**
   * When true, the next successful response clears topics before adding the new rows.
   */
  private boolean refreshing = true;
  /**
   * disableAutoRefresh must be called before initView runs to stop the initial automatic refresh.
   */
  private boolean autoRefresh = true;
  /**
   * Null until search is called, and passed to the API as is.
   */
  private String keyword;

  public static TopicListFragment newInstance() {
    TopicListFragment fragment = new TopicListFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.common_recyclerview_refresh, container, false);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initView() {
    circleApi = new CircleApi();
    mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
    homeAdapter = new CircleHomeAdapter(topics);
    loadMoreAdapter = new LoadMoreWrapper(getContext(), homeAdapter);
    mRecyclerview.setAdapter(loadMoreAdapter);
    mRefreshLayout.disableWhenHorizontalMove(true);
    mRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        page = 1;
        refreshing = true;
        loadTopics();
      }
    });
    loadMoreAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
      @Override
      public void onLoadMoreStart() {

      }

      @Override
      public void onLoadMore() {
        page++;
        refreshing = false;
        loadTopics();
      }
    });
    homeAdapter.setOnItemClickListener(new OnItemClickListener<TopicInfo>() {
      @Override public void onItemClick(View view, TopicInfo info, int position) {
        TopicDetailActivity.start(getContext(), info.getId());
      }
    });

    if (autoRefresh) {
      mRefreshLayout.autoRefresh();
    }
  }

  private void loadTopics() {
    circleApi.searchTopics(keyword, page, new ResponseCallback<ListResponse<TopicInfo>>() {
      @Override public void onSuccess(ListResponse<TopicInfo> response, String cStatus,
          String cMessage) {
        hideLoading();
        // Loading is hidden before this check, so it clears even when the activity is gone.
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        // Clearing happens only on success, so a failed refresh keeps the old rows.
        if (refreshing) {
          topics.clear();
        }
        mRefreshLayout.refreshComplete();
        topics.addAll(response.getList());
        // With next at 0, load-more stays off, and the final batch's size picks the footer. For
        // example, 10 items show the no-more footer, while 7 or fewer hide the footer.
        if (response.getNext() == 0) {
          if (response.getList().size() > 7) {
            loadMoreAdapter.showNoMoreData();
          } else {
            loadMoreAdapter.hideFooter();
          }
        } else {
          loadMoreAdapter.enableLoadMore();
        }
        // The state follows the whole accumulated list, not just this page.
        if (topics.size() == 0) {
          homeAdapter.setState(0x01);
        } else {
          homeAdapter.setState(0x02);
        }
        loadMoreAdapter.notifyChanged();

        if(null != searchResultListener){
          // Passes true only when the list is empty.
          searchResultListener.onSearchResult(!(topics.size() != 0));
        }
      }

      @Override public void onFailure(String rCode, String bizCode, String message) {
        // A failed load of page 3 returns page to 2, so the next load-more asks for 3 again; a
        // failed refresh leaves page at 1.
        if (!refreshing && page > 1) {
          page--;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        // A failure reports false, the same value a non-empty success reports.
        if(null != searchResultListener){
          searchResultListener.onSearchResult(false);
        }
        loadMoreAdapter.hideFooter();
        mRefreshLayout.refreshComplete();
        hideLoading();
      }
    });
  }

  @Override public void disableAutoRefresh() {
    autoRefresh = false;
  }

  /**
   * The loading shown here is hidden by both the success and failure paths of loadTopics.
   */
  @Override public void search(String query) {
    showLoading();
    this.keyword = query;
    page = 1;
    refreshing = true;
    loadTopics();
  }

  @Override public void setSearchResultListener(SearchableFragment.SearchResultListener listener) {
    this.searchResultListener = listener;
  }
}
