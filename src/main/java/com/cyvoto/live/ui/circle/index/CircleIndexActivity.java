/*
 * Circle home page. A header with group info and four filter tabs sits above a paged list of lives
 * and topics, with a latest-live banner and the publish menu fragment placed over it.
 * Pull-to-refresh, tab changes, load-more, EventBus events and onResume all lead into loadData.
 * loadData reads the shared paging and filter fields and fills the topics list from the response.
 * Each request carries a serial number, so only the newest response changes the screen. After each
 * response the fragment is told the member's role, and back presses go through it first.
 */
package com.cyvoto.live.ui.circle.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.circle.CircleIndexInfos;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.ui.circle.CircleItemState;
import com.cyvoto.live.ui.circle.CircleManagerInfoActivity;
import com.cyvoto.live.ui.circle.index.item_viewholder.CircleHeadViewHolder;
import com.cyvoto.live.ui.circle.join.CircleJoinIndexActivity;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.live.LiveActivity;
import com.cyvoto.live.ui.live.playback.LivePlayBackDetailActivity;
import com.cyvoto.live.ui.main.live_poster.buy.BuyLivePosterActivity;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.live.util.EventKeys;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子首页
 */
public class CircleIndexActivity extends BaseActivity {

    /**
     * Intent extra key for the group id. Both start methods write it and initView reads it back.
     */
    private static final String GROUP_ID_KEY = "GROUPID";
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.index_ly_content)
    FrameLayout mLyContent;
    private CircleApi circleApi;
    private CircleTopicAdapter topicAdapter;
    private LoadMoreAdapter listAdapter;
    private CircleHeadViewHolder headViewHolder;
    /**
     * The list handed to CircleTopicAdapter. loadData only clears and appends to this same object
     * and never replaces it.
     */
    private List<TopicInfo> topics = new ArrayList<>();

    /**
     * Filter state sent with every request. The Elite tab uses sort 1 and the others use 0;
     * topicType is null for All and Elite, and holds a TopicInfo.CircleType name for Live and
     * Question.
     */
    private int sortType = 0;
    private String topicType;
    /**
     * isRefresh and pageIndex decide which page loadData asks for and whether the current list is
     * cleared first.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Starts null, so the first tap on any tab, All included, counts as a change and triggers a
     * load.
     */
    private View selectedTab;
    @BindView(R.id.activity_circle_index_content)
    View mContentView;
    private AddPublishSelectFragment publishFragment;
    // 最新直播
    @BindView(R.id.circle_index_ly_poster)
    RelativeLayout mLyPoster;
    @BindView(R.id.poster_live_tv_start)
    TextView mTvStart;
    private String groupId;
    private LivePosterInfo latestLive;

    /**
     * A null itemInfo does nothing. With join false the user is sent to CircleJoinIndexActivity
     * instead of this page.
     */
    public static void start(Context context, CircleItemInfo itemInfo, boolean join) {
        if (itemInfo != null) {
            if (join) {
                Intent intent = new Intent(context, CircleIndexActivity.class);
                intent.putExtra(GROUP_ID_KEY, itemInfo.getId());
                context.startActivity(intent);
            } else {
                CircleJoinIndexActivity.start(context, itemInfo);
            }
        }
    }

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, CircleIndexActivity.class);
        intent.putExtra(GROUP_ID_KEY, groupId);
        context.startActivity(intent);
    }

    /**
     * Set by a ShareOptions event with enabled true; onResume consumes it and reloads.
     */
    private boolean pendingRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_index);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods only fire
        // while the activity exists.
        EventBus.getDefault()
                .register(this);
        initView();
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_genduo);
        getTitleBar().setMainRightOtherDrawable(R.mipmap.icon_fxzb);
        groupId = getIntent().getStringExtra(GROUP_ID_KEY);
        circleApi = new CircleApi();
        mRefreshLayout.setRefreshEnabled(true);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        headViewHolder = new CircleHeadViewHolder(mContext, mRecyclerview);
        // The header view from CircleHeadViewHolder is handed to the adapter along with the topics
        // list; LoadMoreAdapter then wraps it to add the footer.
        topicAdapter = new CircleTopicAdapter(headViewHolder.getView(), topics);
        listAdapter = new LoadMoreAdapter(mContext, topicAdapter);
        // The footer stays hidden until the first response decides between load more, no more, or
        // hidden.
        listAdapter.hideLoadMore();
        mRecyclerview.setAdapter(listAdapter);
        // 设置添加
        publishFragment = (AddPublishSelectFragment) getSupportFragmentManager().findFragmentById(R.id.index_ly_content);
        if (publishFragment == null) {
            publishFragment = AddPublishSelectFragment.newInstance(groupId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.index_ly_content, publishFragment)
                    .commit();
        }
        // Pull-to-refresh goes back to page 1 with the current filter, so the next response
        // replaces the list.
        mRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                pageIndex = 1;
                loadData();
            }
        });
        loadData();
        bindListeners();
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        CircleManagerInfoActivity.start(mContext, groupId);
    }

    @Override
    public void onRightOtherClickListener(View v) {
        // forbidden is true only when the loaded group reports ROLE_MEMBER as the member type, and
        // false before any response arrives. It is passed to setNeedReport.
        boolean forbidden = indexInfos != null && indexInfos.getGroup() != null && AppConstants.ROLE_MEMBER
                .equals(indexInfos
                .getGroup()
                .getMemberType());
        EventKeys.logEvent("KEY_CIRCLE_SHARE");
        // The drawing cache is enabled so getDrawingCache can supply a snapshot of the content
        // view as the share image. onDestroy disables it again.
        mContentView.setDrawingCacheEnabled(true);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setId(groupId);
        shareInfo.setShareType("GROUP_SHARE");
        shareInfo.setReportType("GROUP");
        shareInfo.setNeedReport(forbidden);
        shareInfo.setShareBitmap(mContentView.getDrawingCache());
        CourseShareFragment.newInstance(shareInfo)
                .show(getSupportFragmentManager(), "CourseShareFragment");
    }

    @Override
    public void onBackPressed() {
        // closeMenuIfOpen returns false after closing an open menu, so the first back press only
        // closes the menu and the second finishes the activity.
        if (publishFragment != null) {
            if (publishFragment.closeMenuIfOpen()) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
        if (mContentView != null) {
            mContentView.setDrawingCacheEnabled(false);
        }
    }

    private void bindListeners() {
        if (headViewHolder != null) {
            headViewHolder.mTvAll.setOnClickListener(tabClickListener);
            headViewHolder.mTvElite.setOnClickListener(tabClickListener);
            headViewHolder.mTvLive.setOnClickListener(tabClickListener);
            headViewHolder.mTvQuestion.setOnClickListener(tabClickListener);
        }
        listAdapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onRetry() {
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                loadData();
            }
        });
        topicAdapter.setItemClickListener(new ItemClickListener<TopicInfo>() {
            @Override
            public void onItemClick(View view, TopicInfo info, int position) {
                // TOPIC and QUESTION open the topic detail, PLAYBACK opens the playback detail,
                // and LIVE goes by the live's type. Any other type is ignored.
                if (info.getType()
                        .equals(TopicInfo.CircleType.TOPIC.name()) || info.getType()
                        .equals(TopicInfo.CircleType.QUESTION.name())) {
                    TopicDetailActivity.start(mContext, info.getId());
                } else if (info.getType()
                        .equals(TopicInfo.CircleType.PLAYBACK.name())) {
                    // 点击播放回放
                    LivePlayBackDetailActivity.start(mContext, info.getId());
                } else if (info.getType()
                        .equals(TopicInfo.CircleType.LIVE.name())) {
                    LivePosterInfo livePosterInfo = info.getLive();
                    // Lives of type "CYVOTO" open the poster detail; every other type opens the
                    // live room. The banner click uses the same rule.
                    if ("CYVOTO".equals(livePosterInfo.getType())) {
                        LivePosterDetailActivity.start(mContext, livePosterInfo.getId());
                    } else {
                        LiveActivity.start(mContext, livePosterInfo);
                    }
                }
            }
        });
        topicAdapter.setManagerClickListener(new CircleTopicAdapter.OnManagerClickListener() {
            @Override
            public void onManagerAction(int action, TopicInfo info) {
                // Only action 1 is handled. An all-fee live opens the manager page only when
                // purchaseState is 1 and otherwise goes to the buy page. Every other fee type
                // opens the manager page directly.
                if (action == 1) {
                    if (info.getLive() != null) {
                        LivePosterInfo livePosterInfo = info.getLive();
                        if (AppConstants.FEE_ALL_MODE.equals(livePosterInfo.getFeeType())) {
                            if (livePosterInfo.getPurchaseState() == 1) {
                                LiveManagerActivity.start(CircleIndexActivity.this, info
                                        .getLive()
                                        .getId());
                            } else {
                                BuyLivePosterActivity.start(mContext, livePosterInfo.getId(), "LIVE");
                            }
                        } else {
                            LiveManagerActivity.start(CircleIndexActivity.this, info
                                    .getLive()
                                    .getId());
                        }
                    }
                }
            }
        });
    }

    /**
     * setTopicFilter runs only when the selection changes. Tapping the tab that is already
     * selected returns without changing paging or loading.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //切换更新Head
            switch (v.getId()) {
                case R.id.circle_head_tv_all:
                    // 全部
                    EventKeys.logEvent("KEY_CIRCLE_MAIN_ALL");
                    if (selectedTab != headViewHolder.mTvAll) {
                        selectedTab = headViewHolder.mTvAll;
                        // All clears the type filter with sort 0, while Elite below keeps the type
                        // filter cleared and uses sort 1.
                        setTopicFilter(null, 0);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvAll, R.mipmap
                                .icon_all_touch);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvElite, R.mipmap
                                .icon_zh);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvQuestion, R.mipmap
                                .icon_wenda);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvLive, R.mipmap
                                .icon_zbj);
                    } else {
                        return;
                    }
                    break;
                case R.id.circle_head_tv_elite:
                    //精华
                    EventKeys.logEvent("KEY_CIRCLE_MAIN_ESSENCE");
                    if (selectedTab != headViewHolder.mTvElite) {
                        selectedTab = headViewHolder.mTvElite;
                        setTopicFilter(null, 1);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvAll, R.mipmap.icon_all);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvElite, R.mipmap
                                .icon_zh_touch);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvQuestion, R.mipmap
                                .icon_wenda);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvLive, R.mipmap
                                .icon_zbj);

                    } else {
                        return;
                    }
                    break;
                case R.id.circle_head_tv_live:
                    //直播
                    EventKeys.logEvent("KEY_CIRCLE_MAIN_LIVE");
                    if (selectedTab != headViewHolder.mTvLive) {
                        selectedTab = headViewHolder.mTvLive;
                        // The Live tab filters by the PLAYBACK type name, not LIVE.
                        setTopicFilter(TopicInfo.CircleType.PLAYBACK.name(), 0);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvAll, R.mipmap.icon_all);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvElite, R.mipmap
                                .icon_zh);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvQuestion, R.mipmap
                                .icon_wenda);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvLive, R.mipmap
                                .icon_zbj_touch);

                    } else {
                        return;
                    }
                    break;
                case R.id.circle_head_tv_question:
                    //问答
                    EventKeys.logEvent("KEY_CIRCLE_MAIN_QUESTION");
                    if (selectedTab != headViewHolder.mTvQuestion) {
                        selectedTab = headViewHolder.mTvQuestion;
                        setTopicFilter(TopicInfo.CircleType.QUESTION.name(), 0);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvAll, R.mipmap
                                .icon_all);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvElite, R.mipmap
                                .icon_zh);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvQuestion, R.mipmap
                                .icon_wenda_touch);
                        ViewUtils.setDrawable(mContext, headViewHolder.mTvLive, R.mipmap
                                .icon_zbj);

                    } else {
                        return;
                    }
                    break;
            }
            // 通知刷新数据
            loadData();
        }
    };

    /**
     * Resets paging along with the filter, so the loadData call after it fetches page 1 and clears
     * the old list.
     */
    private void setTopicFilter(String type, int sort) {
        isRefresh = true;
        pageIndex = 1;
        topicType = type;
        sortType = sort;
    }

    private CircleIndexInfos indexInfos;
    /**
     * Incremented on every loadData call. A callback acts only if its captured serial still equals
     * it, so starting a new request makes all earlier pending ones stale.
     */
    private int requestSerial = 0;

    private void loadData() {
        // 加载数据
        final int serial = ++requestSerial;
        final int page = pageIndex;
        // page and refresh are captured at call time. For example, load-more with pageIndex 3 sets
        // isRefresh false, so page 3 is appended; a pull refresh asks for page 1 and clears first.
        final boolean refresh = isRefresh || page == 1;
        circleApi.getCircleView(page, groupId, topicType, sortType, new
                JsonCallback<CircleIndexInfos>() {
                    @Override
                    public void onSuccess(CircleIndexInfos data, String code, String
                            message) {
                        // Responses that arrive after the activity is finishing, or after a newer
                        // request was made, are dropped.
                        if (!isFinishing() && serial == requestSerial) {
                            if (refresh) {
                                // 最新一页
                                topics.clear();
                            }
                            indexInfos = data;
                            // The banner shows only when the response has a latest live; otherwise
                            // it is hidden and latestLive cleared, so a banner click then does
                            // nothing.
                            if (data.getLatestLive() != null) {
                                // 设置显示直播框
                                mLyPoster.setVisibility(View.VISIBLE);
                                latestLive = data.getLatestLive();
                                mTvStart.setText("直播预告:" + latestLive.getTitle());
                            } else {
                                latestLive = null;
                                mLyPoster.setVisibility(View.GONE);
                            }
                            if (data.getGroup() != null) {
                                setTitle(data.getGroup()
                                        .getName());
                            }
                            // Advances from the captured page rather than the current field. A
                            // successful page 2 sets pageIndex to 3.
                            pageIndex = page + 1;
                            // 通知刷新
                            mRefreshLayout.refreshComplete();
                            // 设置圈子内容
                            if (data.getLiveList() != null && data.getLiveList()
                                                                  .size() > 0) {
                                // Each live in liveList is wrapped as a LIVE-type TopicInfo and
                                // added before this page's regular topics, on every page, not only
                                // the first.
                                for (int i = 0; i < data.getLiveList()
                                                        .size(); i++) {
                                    TopicInfo topicInfo = new TopicInfo();
                                    topicInfo.setType(TopicInfo.CircleType.LIVE.name());
                                    topicInfo.setLive(data.getLiveList()
                                                          .get(i));
                                    topics.add(topicInfo);
                                }
                            }
                            // 设置圈子信息
                            if (data.getGroup() != null) {
                                headViewHolder.bindHeadInfo(data.getGroup());
                                // 设置直播是否可见
                                publishFragment.updateLiveButtonVisibility(data.getGroup()
                                                                               .getMemberType());
                            }
                            // 设置话题
                            topics.addAll(data.getList());
                            // 设置是否还可以加载
                            if (data.getNext() == 1) {
                                listAdapter.showLoadMore();
                            } else {
                                if (topics.size() > 5) {
                                    listAdapter.showNoMore();
                                } else {
                                    listAdapter.hideLoadMore();
                                }
                            }
                            // 通知数据改变
                            listAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg, String exception) {
                        // Only the newest request on a live activity stops the refresh spinner and
                        // shows the failure text. paging is left unchanged, so a later load
                        // retries the same page.
                        if (!isFinishing() && serial == requestSerial) {
                            mRefreshLayout.refreshComplete();
                            showToast(exception);
                        }
                    }
                });
    }

    /**
     * Same reset as a pull refresh, but keeps the current tab filter.
     */
    private void reload() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    /**
     * An enabled ShareOptions defers the reload until the next onResume; any other event reloads
     * right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ShareOptions options) {
        if (options.enabled) {
            pendingRefresh = true;
        } else {
            reload();
        }
    }

    /**
     * Only a CircleItemState with selected set triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleEvent(CircleItemState itemState) {
        if (itemState.selected) {
            reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            reload();
        }
    }


    /**
     * Banner clicks follow the same rule as LIVE list items: the CYVOTO type opens the poster
     * detail, and any other type opens the live room.
     */
    @OnClick(R.id.circle_index_ly_poster)
    public void onViewClicked() {
        if (latestLive != null) {
            if ("CYVOTO".equals(latestLive.getType())) {
                LivePosterDetailActivity.start(mContext, latestLive.getId());
            } else {
                LiveActivity.start(mContext, latestLive);
            }
        }
    }
}
