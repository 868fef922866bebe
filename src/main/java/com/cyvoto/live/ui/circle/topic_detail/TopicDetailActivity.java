/*
 * Shows one circle topic and its paged comments. initView builds a RecyclerView with a
 * TopicDetailHeadView as header and TopicDetailAdapter rows wrapped in a LoadMoreAdapter, shows
 * any topic cached in Hawk, then starts a refresh. The presenter reports back through the
 * TopicDetailView callbacks here. The refreshing flag, set before each loadTopics call, decides
 * whether onTopicLoaded replaces or extends the shared comments list. Menu choices arrive as
 * PopupItem events over EventBus, and each comment, delete or like result is followed by a
 * ShareOptions post.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.circle.TopicInfos;
import com.cyvoto.live.model.comment.CommentInfo;
import com.cyvoto.live.model.comment.CommentInfos;
import com.cyvoto.live.ui.circle.comment_detail.CommentDetailActivity;
import com.cyvoto.live.ui.circle.index.ShareOptions;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.widget.enter.EnterFragment;
import com.cyvoto.live.widget.note.NotesView;
import com.cyvoto.live.widget.popup.MenuPopupWindow;
import com.cyvoto.live.widget.popup.PopupItem;
import com.orhanobut.hawk.Hawk;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailActivity extends BaseMvpActivity implements TopicDetailView {

    /**
     * Intent extra key that carries the topic id from start to initView.
     */
    private static final String TOPIC_ID_EXTRA = "TOPICID";
    @BindView(R.id.keyboard_ly)
    LinearLayout mKeyboardLy;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    private String topicId;
    /**
     * Backing list shared by reference with commentAdapter, so changing it and then calling
     * adapter.notifyDataSetChanged updates the rows; onTopicLoaded clears it only when refreshing
     * is true.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    /**
     * True for first-page loads (pull to refresh, after sending or deleting a comment, a refresh
     * event) and false for load-more, so onTopicLoaded knows whether to clear comments first.
     */
    private boolean refreshing;
    private LoadMoreAdapter adapter;
    private TopicDetailAdapter commentAdapter;
    private TopicDetailHeadView headView;
    private TopicInfo topic;
    private EnterFragment enterFragment;
    /**
     * Set on each logged-in child click in a comment row; comment delete and report in
     * onOperationEvent use selectedComment, and onPraiseSuccess uses selectedPosition to find the
     * row to update.
     */
    private CommentInfo selectedComment;
    private int selectedPosition;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static void start(Context context, String topicId) {
        Intent it = new Intent(context, TopicDetailActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra(TOPIC_ID_EXTRA, topicId);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_topic_detail);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; the @Subscribe handlers below only run
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    /**
     * createPresenter delegates here, and every cast of mPresenter in this class depends on it
     * being a TopicDetailPresenter.
     */
    public TopicDetailPresenter newPresenter() {
        return new TopicDetailPresenter();
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_fxzb);

        // Read once per initView; if the extra is missing, topicId is null and the Hawk key below
        // ends in "null".
        topicId = getIntent().getStringExtra(TOPIC_ID_EXTRA);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        headView = new TopicDetailHeadView(mContext, mRecyclerview);
        headView.mNotesView.setShowMode(true);
        commentAdapter = new TopicDetailAdapter(mContext, headView.getRootView(), comments);
        adapter = new LoadMoreAdapter(mContext, commentAdapter);
        // The footer stays hidden until onLoadSuccess sees more than four comments.
        adapter.hideLoadMore();
        mRecyclerview.setAdapter(adapter);

        // show the cached topic until the first refresh returns
        TopicInfos topicInfos = (TopicInfos) Hawk.get(TopicDetailActivity.class + topicId);
        // onTopicLoaded ignores null, so with no cache entry the header stays empty until the
        // network result; refreshing is still false here, so cached comments are appended to the
        // empty list.
        onTopicLoaded(topicInfos);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses an EnterFragment already held in keyboard_ly, for example after recreation,
        // instead of adding a second one.
        enterFragment = (EnterFragment) fragmentManager.findFragmentById(R.id.keyboard_ly);
        if (enterFragment == null) {
            enterFragment = EnterFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.keyboard_ly, enterFragment, null).commit();
        }

        mRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((TopicDetailPresenter) mPresenter).page = 1;
                refreshing = true;
                ((TopicDetailPresenter) mPresenter).loadTopics(topicId);
            }
        });
        // autoRefresh runs onRefreshBegin, so the first network load takes the same path as a
        // manual pull.
        mRefreshLayout.autoRefresh();

        adapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the presenter's current page and clears refreshing, so
                // onTopicLoaded appends the new comments.
                refreshing = false;
                ((TopicDetailPresenter) mPresenter).loadTopics(topicId);
            }

            @Override
            public void onRetry() {
                // Retry repeats the same load-more request.
                onLoadMore();
            }
        });
        commentAdapter.setItemClickListener(new TopicDetailAdapter.ItemClickListener<CommentInfo>() {
            @Override
            public void onItemChildClick(CommentInfo data, TopicDetailViewHolder holder, int position, long id) {
                if (LoginActivity.checkLogin(mContext)) {
                    // Position and comment are saved before branching so later PopupItem events
                    // and onPraiseSuccess can refer to this comment.
                    selectedPosition = position;
                    selectedComment = data;
                    if (holder.mTvMore.getId() == id) {
                        MenuPopupWindow menu = new MenuPopupWindow(mContext);
                        // Copies the topic's member type onto the comment so the menu built from
                        // the comment carries it.
                        data.setMemberType(topic.getMemberType());
                        // The page name tags the menu's items; onOperationEvent handles comment
                        // items only when the tag equals this class's simple name.
                        menu.showCommentMenu(data, TopicDetailActivity.class.getSimpleName());
                        menu.showNearAnchor(holder.mTvMore);
                    } else if (holder.mTvZan.getId() == id) {
                        showLoading();
                        ((TopicDetailPresenter) mPresenter).likeComment(data.getId(), AppConstants.COMMENT_KIND);
                    } else {
                        // Any other child click opens the comment's own detail screen.
                        CommentDetailActivity.start(mContext, data.getId());
                    }
                }
            }
        });
        headView.mTvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // topic is null until the cache or the first load fills it, so likes on the header
                // are ignored before then.
                if (LoginActivity.checkLogin(mContext) && topic != null) {
                    showLoading();
                    ((TopicDetailPresenter) mPresenter).likeComment(topic.getId(), AppConstants.TOPIC_KIND);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio note that is still playing when the screen leaves the foreground.
        NotesView.stopCurrentPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off the drawing cache that onRightIconClickListener turned on for the share image.
        mRootView.setDrawingCacheEnabled(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the input fragment as well.
        enterFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRightIconClickListener(View v) {
        EventKeys.logEvent("KEY_CIRCLE_NOTE_SHARE");
        // The drawing cache must be enabled so getDrawingCache below returns a bitmap of the
        // current screen, which becomes the share image.
        mRootView.setDrawingCacheEnabled(true);
        ShareInfo share = new ShareInfo();
        share.setId(topicId);
        share.setShareType("TOPIC_SHARE");
        share.setReportType(AppConstants.TOPIC_KIND);
        share.setNeedReport(false);
        share.setShareBitmap(mRootView.getDrawingCache());
        CourseShareFragment shareFragment = CourseShareFragment.newInstance(share);
        shareFragment.show(getSupportFragmentManager(), "CourseShareFragment");
    }

    @Override
    public void onRefreshComplete() {
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onLoadFailed() {
        adapter.showLoadError();
    }

    @Override
    public void onLoadSuccess() {
        // Shows the load-more footer only when more than four comments are held; with 3 comments
        // it is hidden, with 5 it is shown.
        if (comments.size() > 4)
            adapter.showLoadMore();
        else
            adapter.hideLoadMore();
    }

    @Override
    public void onNoMoreData() {
        adapter.hideLoadMore();
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Needs enterFragment, which initView assigns.
        enterFragment.mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginActivity.checkLogin(mContext)) {
                    EventKeys.logEvent("KEY_CIRCLE_REPLYNOTE_SEND");
                    CommentInfos extra = enterFragment.buildComment();
                    // A null result from buildComment sends no request.
                    if (extra != null) {
                        // The built comment is serialized to JSON and sent as one string together
                        // with topicId.
                        String extras = new Gson().toJson(extra);
                        showLoading();
                        ((TopicDetailPresenter) mPresenter).addComment(topicId, extras);
                    }
                }
            }
        });
    }

    @Override
    public void onCommentSent() {
        enterFragment.clearInput();
        // Reloads the first page with refreshing set, so the list is replaced and includes the new
        // comment.
        refreshing = true;
        ((TopicDetailPresenter) mPresenter).page = 1;
        ((TopicDetailPresenter) mPresenter).loadTopics(topicId);
        EventBus.getDefault().post(new ShareOptions(true));
    }

    @Override
    public void onTopicDeleted() {
        showToast("删除主题成功");
        // Posts a ShareOptions made with no arguments before closing, unlike the true-flag posts
        // after comment changes.
        EventBus.getDefault().post(new ShareOptions());
        finish();
    }

    @Override
    public void onCommentDeleted() {
        showToast("删除评论成功");
        refreshing = true;
        ((TopicDetailPresenter) mPresenter).page = 1;
        ((TopicDetailPresenter) mPresenter).loadTopics(topicId);
        EventBus.getDefault().post(new ShareOptions(true));
    }

    @Override
    public void onPraiseSuccess(String id) {
        // id here is a kind constant, not an entity id: topic kind updates the header, comment
        // kind updates the row at selectedPosition. Counts change locally without a reload, e.g. 7
        // likes becomes "已点赞:8人".
        if (id.equals(AppConstants.TOPIC_KIND)) {
            topic.setPraiseCount(topic.getPraiseCount() + 1);
            topic.setPraiseState(1);
            headView.bind(topic);
            EventBus.getDefault().post(new ShareOptions(true));
        } else if (id.equals(AppConstants.COMMENT_KIND)) {
            // Indexes comments by the adapter position saved in onItemChildClick.
            CommentInfo comment = comments.get(selectedPosition);
            comment.setPraiseCount(comment.getPraiseCount() + 1);
            comment.setPraiseState(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReportSuccess() {

    }

    @Override
    public void onTopToggled() {
        if (topic != null) {
            // Flips 0 to 1 and any other value to 0; the toast text is chosen from the new value.
            topic.setTop(topic.getTop() == 0 ? 1 : 0);
            showToast(topic.getTop() == 0 ? "取消置顶成功" : "设置置顶成功");
        }
    }

    @Override
    public void onEssenceToggled() {
        if (topic != null) {
            // Same flip as onTopToggled, applied to the essence flag.
            topic.setEssence(topic.getEssence() == 0 ? 1 : 0);
            showToast(topic.getEssence() == 0 ? "取消精华成功" : "设置精华成功");
        }
    }

    @Override
    public void onTopicLoaded(TopicInfos topicDetail) {
        // Null results and results without a topic are ignored, which keeps the cached view in
        // place.
        if (topicDetail != null && topicDetail.getTopic() != null) {
            this.topic = topicDetail.getTopic();
            headView.bind(topicDetail.getTopic());
            setTitle(topicDetail.getTopic().getTitle());
            if (refreshing)
                comments.clear();
            // Appends the loaded page; on a refresh the list was cleared just before.
            comments.addAll(topicDetail.getList());
            adapter.notifyDataSetChanged();
            // Same key as the lookup in initView. Class.toString() adds "class ", so topic id 42
            // gives "class com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity42".
            Hawk.put(TopicDetailActivity.class + topicId, topicDetail);
        }
    }

    @Override
    public void onCommentLoaded(CommentInfo commentInfo) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperationEvent(PopupItem item) {
        if (item != null) {
            // Item type 1 acts on the whole topic by topicId; item type 2 acts on selectedComment.
            // Within each, type 2 asks for confirmation before deleting and type 4 reports; for
            // the topic, type 3 toggles essence and type 1 toggles top.
            if (item.getItemType() == 1) {
                if (item.getType() == 2) {
                    // Deletion runs only from the confirm button; cancel just dismisses.
                    DialogUtils.showConfirm(mContext, "提示", "确定删除这个帖子吗?", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoading();
                            ((TopicDetailPresenter) mPresenter).deleteTopic(topicId);
                        }
                    });
                } else if (item.getType() == 3) {
                    showLoading();
                    ((TopicDetailPresenter) mPresenter).essenceTopic(topicId);
                } else if (item.getType() == 1) {
                    showLoading();
                    ((TopicDetailPresenter) mPresenter).topTopic(topicId);
                } else if (item.getType() == 4) {
                    showLoading();
                    ((TopicDetailPresenter) mPresenter).reportComment(topicId, AppConstants.TOPIC_KIND);
                }
            } else if (item.getItemType() == 2) {
                // Only comment menus opened from this screen are handled, matching the page name
                // set in onItemChildClick.
                if (TopicDetailActivity.class.getSimpleName().equals(item.getPageName())) {
                    if (item.getType() == 2) {
                        DialogUtils.showConfirm(mContext, "提示", "确定删除这条评论吗?", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showLoading();
                                ((TopicDetailPresenter) mPresenter).deleteComment(selectedComment.getId());
                            }
                        });
                    } else if (item.getType() == 4) {
                        showLoading();
                        ((TopicDetailPresenter) mPresenter).reportComment(selectedComment.getId(), AppConstants.COMMENT_KIND);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TopicDetailPlaceholder placeholder) {
        // Any TopicDetailPlaceholder event reloads the first page and replaces the list.
        refreshing = true;
        ((TopicDetailPresenter) mPresenter).page = 1;
        ((TopicDetailPresenter) mPresenter).loadTopics(topicId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a touch above the input menu collapses the input panel
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On ACTION_DOWN, a touch above the top of the input menu's on-screen rectangle resets
            // the input panel.
            Rect rect = ViewUtils.getRectOnScreen(enterFragment.mLyMenu);
            if (ev.getY() < rect.top)
                enterFragment.resetInput();
        }
        // The event is still dispatched normally after the check.
        return super.dispatchTouchEvent(ev);
    }
}
