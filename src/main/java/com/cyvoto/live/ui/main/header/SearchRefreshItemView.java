/*
 * Stand-alone pull-to-refresh result list for one search category. setupList chooses the item
 * adapter for the list key and wraps it in a LoadMoreAdapter; a search action, pull-to-refresh or
 * load-more then calls getSearchList, which maps the key to a type code and requests page
 * pageIndex from LiveApi. Each accepted reply either replaces the list, when a refresh or new
 * search is pending, or appends to it, then advances pageIndex and updates the empty-state text
 * and the footer. A sequence counter drops replies to superseded requests. setupList must run
 * before any search, since getSearchList returns early while adapter is null.
 */
package com.cyvoto.live.ui.main.header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.LoadingDialog;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.model.HomePageInfo;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.adapter.CourseLinearAdapter;
import com.cyvoto.live.ui.adapter.QaAdapter2;
import com.cyvoto.live.ui.circle.adapter.CircleAdapter;
import com.cyvoto.live.ui.circle.adapter.CircleHomeAdapter;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.main.LivePosterAdapter;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.live.ui.me.follow.FollowAdapter;
import com.cyvoto.live.ui.microcourse.adapter.MicroCourseAdapter;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.live.ui.qa.QaAudioPlayer;
import com.cyvoto.live.ui.qa.QaDetailActivity;
import com.cyvoto.live.ui.qa.QaViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果item view
 */
public class SearchRefreshItemView extends LinearLayout implements HeaderItem {
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.main_head_tv_title)
    TextView mTvTitle;
    protected Context context;
    protected Object callback;
    /**
     * Set only by ACTION_SEARCH; sent with every request and handed to the adapter on each reply
     * for highlighting.
     */
    protected String keyword;

    protected RecyclerView.Adapter adapter;
    /**
     * Single list shared by the item adapter and the reply handler; it is cleared only when a
     * pending refresh is answered, otherwise appended to.
     */
    protected List items = new ArrayList();

    protected String listKey;
    /**
     * Set by a new search or pull-to-refresh and reset only by the next accepted successful reply,
     * which clears items before adding.
     */
    private boolean isRefreshing;

    /**
     * Counts requests sent by getSearchList. Only the reply to the latest request is applied.
     */
    private int requestSeq;

    /**
     * Turns a list key into the type code the search request expects; a key without an entry makes
     * getSearchList do nothing.
     */
    private static Map<String, String> SEARCH_TYPE_CODES = new HashMap<>();

    static {
        // 医生：1, 公开课：2, 精选课程：3, 专属课程：4, 微课：5, 圈子：6, 问题：7, 话题：8
        SEARCH_TYPE_CODES.put("doctorList", "1");
        SEARCH_TYPE_CODES.put("liveList", "2");
        SEARCH_TYPE_CODES.put("chosenCourseList", "3");
        SEARCH_TYPE_CODES.put("specialCourseList", "4");
        SEARCH_TYPE_CODES.put("microCourseList", "5");
        SEARCH_TYPE_CODES.put("groupList", "6");
        SEARCH_TYPE_CODES.put("problemList", "7");
        SEARCH_TYPE_CODES.put("topicList", "8");
    }

    private QaAudioPlayer qaPresenter;
    private LoadingDialog loadingDialog;
    LiveApi searchApi;
    /**
     * Next page to request: reset to 1 by a search or pull-to-refresh, and raised by one after
     * each accepted success.
     */
    private int pageIndex = 1;
    private LoadMoreAdapter loadMoreWrapper;
    @BindView(R.id.search_tv_nodata)
    TextView mTvNoData;

    public SearchRefreshItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public SearchRefreshItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Inflates the layout into this view, binds the annotated fields and creates the audio player,
     * loading dialog and API client used later. Pull-to-refresh resets paging and marks the next
     * reply as a replacement before requesting.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_common_search_refresh, this, true);
        // Must follow inflate, because the bound views are looked up inside the layout just added
        // to this view.
        ButterKnife.bind(this, SearchRefreshItemView.this);
        qaPresenter = new QaAudioPlayer(context);
        loadingDialog = new LoadingDialog(context);
        searchApi = new LiveApi();
        // 不可滑动
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mRefreshLayout.setRefreshEnabled(true);
        mRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                isRefreshing = true;
                getSearchList();
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCallback(Object callback) {
        this.callback = callback;
    }

    /**
     * ACTION_SEARCH expects a String keyword and restarts from page 1 as a replacement.
     * ACTION_UPDATE_ITEM swaps in a QaInfo whose id matches an existing item, keeping its
     * position; other payload types are ignored.
     */
    @Override
    public void handleAction(int action, Object params) {
        switch (action) {
            case ACTION_SEARCH:
                //搜索
                keyword = (String) params;
                isRefreshing = true;
                pageIndex = 1;
                getSearchList();
                break;
            case ACTION_UPDATE_ITEM:
                if (action == ACTION_UPDATE_ITEM && !items.isEmpty()) {
                    if (params instanceof QaInfo) {
                        QaInfo newInfo = (QaInfo) params;
                        for (int i = 0; i < items.size(); i++) {
                            // Valid only while this view shows the problem list, since every item
                            // is cast to QaInfo.
                            QaInfo info = (QaInfo) items.get(i);
                            if (info.getId().equals(newInfo.getId())) {
                                items.set(i, newInfo);
                                // Only the first item with a matching id is replaced.
                                break;
                            }
                        }
                        // Notifies through the wrapper attached to the RecyclerView, even when no
                        // id matched.
                        loadMoreWrapper.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void destroy() {
        qaPresenter.release();
    }

    /**
     * Results arrive only through searches, so bound data is ignored.
     */
    @Override
    public void bindData(Object data) {
    }

    /**
     * Adapters start without a keyword here; each reply sets it in getSearchList. The chosen
     * adapter is wrapped in a LoadMoreAdapter, and the wrapper, not the inner adapter, is attached
     * and notified.
     */
    @Override
    public void setupList(String field, Map<String, String> nameMap) {
        listKey = field;
        String title = "";
        if (nameMap != null) {
            title = nameMap.get(listKey);
        }
        // field must not be null, because this first test calls equals on it.
        if (listKey.equals("microCourseList")) {
            adapter = new MicroCourseAdapter(items);
            ((MicroCourseAdapter) adapter).setItemClickListener(
                    new ItemClickListener<CourseInfo>() {
                        @Override
                        public void onItemClick(View view, CourseInfo data, int position) {
                            EventKeys.logEvent("KEY_MAIN_MICRO_ITEM");
                            MicroCourseDetailActivity.start(context, data.getId());
                        }
                    });
        } else if ("problemList".equals(listKey)) {
            adapter = new QaAdapter2(context, items);
            ((QaAdapter2) adapter).setQaItemListener(
                    new ItemClickListener2<QaViewHolder, QaInfo>() {
                        @Override
                        public void onItemClick(RecyclerView parent, QaViewHolder holder, QaInfo itemData,
                                int position, long id) {
                            // A click on the audio view plays the answer through qaPresenter, any
                            // other click opens the question detail.
                            if (holder.mAudioItemView.getId() == id) {
                                qaPresenter.play(itemData);
                            } else {
                                QaDetailActivity.start(context, itemData.getId());
                            }
                        }
                    });
        } else if ("topicList".equals(listKey)) {
            adapter = new CircleHomeAdapter(items);
            ((CircleHomeAdapter) adapter).setItemClickListener(new ItemClickListener<TopicInfo>() {
                @Override
                public void onItemClick(View view, TopicInfo data, int position) {
                    EventKeys.logEvent("KEY_MAIN_TOPIC_ITEM");
                    TopicDetailActivity.start(context, data.getId());
                }
            });
        } else if ("chosenCourseList".equals(listKey) || "specialCourseList".equals(listKey)) {
            adapter = new CourseLinearAdapter(items);
            ((CourseLinearAdapter) adapter).setItemClickListener(new ItemClickListener<CourseInfo>() {
                @Override
                public void onItemClick(View view, CourseInfo data, int position) {
                    EventKeys.logEvent("KEY_MAIN_COURSE_ITEM");
                    CourseDetailActivity.start(context, data.getId(), data.getName(), true);
                }
            });
        } else if ("liveList".equals(listKey)) {
            adapter = new LivePosterAdapter(items);
            ViewUtils.setDrawable(context, mTvTitle, R.mipmap.icon_live, 0, 0, 0);
            ((LivePosterAdapter) adapter).setItemClickListener(new ItemClickListener<LivePosterInfo>() {
                @Override
                public void onItemClick(View view, LivePosterInfo data, int position) {
                    EventKeys.logEvent("KEY_MAIN_LIVE_ITEM");
                    LivePosterDetailActivity.start(context, data.getId());
                }
            });
        } else if ("groupList".equals(listKey)) {
            adapter = new CircleAdapter(items);
            ((CircleAdapter) adapter).setItemClickListener(new ItemClickListener<CircleItemInfo>() {
                @Override
                public void onItemClick(View view, CircleItemInfo data, int position) {
                    EventKeys.logEvent("KEY_PURCHASE_CIRCLE_ITEM");
                    if (data != null && data.getId() != null) {
                        CircleIndexActivity.start(getContext(), data, data.isMemeber());
                    }
                }
            });
        } else if ("doctorList".equals(listKey)) {
            adapter = new FollowAdapter(context, items);
            ((FollowAdapter) adapter).setType(FollowAdapter.TYPE_SEARCH);
            ((FollowAdapter) adapter).setOnUserClickListener(new FollowAdapter.OnUserClickListener<UserInfo>() {
                @Override
                public void onUserClick(int position, UserInfo item, int status) {
                    DoctorPersonalInfoActivity.start(context, item.getId(), null, null);
                }
            });
        }
        if (adapter != null) {
            mTvTitle.setText(title);

            // The footer starts hidden until a reply reports further pages.
            loadMoreWrapper = new LoadMoreAdapter(getContext(), adapter);
            loadMoreWrapper.hideLoadMore();
            mRecyclerview.setAdapter(loadMoreWrapper);
            loadMoreWrapper.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
                @Override
                public void onRetry() {

                }

                @Override
                public void onLoadMore() {
                    // Appends unless a refresh or search has not yet succeeded, in which case it
                    // repeats that request. pageIndex already points at the next page after the
                    // last success.
                    getSearchList();// 加载更多
                }
            });
        }
    }

    /**
     * Does nothing until setupList has built an adapter, which is also when the wrapper exists.
     */
    @Override
    public void refresh() {
        if (adapter != null) {
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Returns without a request before setupList or for a key without a type code; otherwise sends
     * keyword, type code and pageIndex, and handles the reply on the callback.
     */
    private void getSearchList() {
        if (adapter == null) return;
        String commSearchType = SEARCH_TYPE_CODES.get(listKey);
        if (commSearchType == null) return;
        // Each call takes a new number and replies carrying an older one are dropped. Example:
        // search A sends 1, search B sends 2; if A's reply arrives last, 1 differs from 2 and it
        // is ignored, so B's results stay.
        final int seq = ++requestSeq;
        searchApi.searchLivesByType(keyword, commSearchType, pageIndex, new ResponseCallback<HomePageInfo>() {
            @Override
            public void onSuccess(HomePageInfo data, String msg, String tf) {
                if (seq != requestSeq) return;
                // Clearing on reply rather than on send keeps the old results visible until new
                // ones arrive.
                if (isRefreshing) {
                    items.clear();
                    isRefreshing = false;
                }
                mRefreshLayout.refreshComplete();
                loadMoreWrapper.hideLoadMore();
                // Advances on every accepted success, including a refresh: after a refresh fetched
                // page 1, the next load-more asks for page 2.
                pageIndex++;
                // Each key reads its own list from the shared HomePageInfo reply and gives the
                // adapter the keyword that was searched.
                if ("doctorList".equals(listKey)) {
                    ((FollowAdapter) adapter).setKeyword(keyword);
                    items.addAll(data.getDoctorList());
                } else if ("groupList".equals(listKey)) {
                    ((CircleAdapter) adapter).setKeyword(keyword);
                    items.addAll(data.getGroupList());
                } else if ("topicList".equals(listKey)) {
                    ((CircleHomeAdapter) adapter).setKeyword(keyword);
                    items.addAll(data.getTopicList());
                } else if ("chosenCourseList".equals(listKey)) {
                    ((CourseLinearAdapter) adapter).setKeyword(keyword);
                    items.addAll(data.getChosenCourseList());
                } else if ("specialCourseList".equals(listKey)) {
                    ((CourseLinearAdapter) adapter).setKeyword(keyword);
                    items.addAll(data.getSpecialCourseList());
                } else if ("liveList".equals(listKey)) {
                    ((LivePosterAdapter) adapter).setKeyword(keyword);
                    items.addAll(data.getLiveList());
                } else if ("problemList".equals(listKey)) {
                    ((QaAdapter2) adapter).setKeyword(keyword);
                    items.addAll(data.getProblemList());
                } else if ("microCourseList".equals(listKey)) {
                    ((MicroCourseAdapter) adapter).setKeyword(keyword);
                    items.addAll(data.getMicroCourseList());
                }
                //没有数据的情况
                mTvNoData.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(VISIBLE);
                if (items.size() == 0) {
                    mTvNoData.setVisibility(VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    // A next value of 0 is treated as no further page: with more than 7 items the
                    // footer shows a no-more notice, otherwise it is hidden. Example: 5 items and
                    // next 0 hide it; 12 items and next 0 show no-more; any nonzero next shows
                    // load more.
                    if (data.getNext() == 0) {
                        if (items.size() > 7) {
                            loadMoreWrapper.showNoMore();
                        } else {
                            loadMoreWrapper.hideLoadMore();
                        }
                    } else {
                        loadMoreWrapper.showLoadMore();
                    }
                    // Items were changed in place, so the wrapper is told the whole data set
                    // changed.
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String code, String msg, String thr) {
                // A stale failure is ignored as well. A current one stops the refresh spinner and
                // hides the footer but leaves items and pageIndex unchanged.
                if (seq != requestSeq) return;
                if(loadMoreWrapper != null)loadMoreWrapper.hideLoadMore();
                mRefreshLayout.refreshComplete();
            }
        });
    }


    /**
     * Shows only when not already showing, so repeated calls do not stack the dialog.
     */
    public void showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so extra calls are harmless.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
