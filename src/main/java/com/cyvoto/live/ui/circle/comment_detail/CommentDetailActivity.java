/*
 * Shows one comment as a header with its replies listed below, and lets the user reply, like,
 * report or delete. initView registers with EventBus, builds the header holder and a
 * CommentAdapter over the shared comments list, asks TopicDetailPresenter to load the comment, and
 * adds or reuses an EnterFragment input bar. initListener then wires that bar's send button, so it
 * depends on enterFragment being set. Presenter callbacks refresh the list or the header. A global
 * layout listener works out whether the soft keyboard is open and scrolls the chosen reply above
 * the input bar. Dialogs and popups report back through EventBus events handled on the main
 * thread.
 */
package com.cyvoto.live.ui.circle.comment_detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.listener.CommentActionListener;
import com.cyvoto.live.model.circle.TopicInfos;
import com.cyvoto.live.model.comment.CommentInfo;
import com.cyvoto.live.model.comment.CommentInfos;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.circle.index.ShareOptions;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailPlaceholder;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailPresenter;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailView;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailViewHolder;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.widget.TopicCommentBottomDialog;
import com.cyvoto.live.widget.enter.EnterFragment;
import com.cyvoto.live.widget.note.NotesView;
import com.cyvoto.live.widget.popup.MenuPopupWindow;
import com.cyvoto.live.widget.popup.PopupItem;
import com.blankj.utilcode.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailActivity extends BaseMvpActivity
        implements TopicDetailView {
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.keyboard_ly)
    LinearLayout mLyKeyBoard;
    /**
     * Intent extra key for the comment id: start writes it and initView reads it.
     */
    private static final String COMMENT_ID_EXTRA = "COMMENTID";
    @BindView(R.id.comment_detail_ly_content)
    LinearLayout bodyLayout;

    private EnterFragment enterFragment;
    private LinearLayoutManager layoutManager;
    private TopicDetailViewHolder topicHeaderHolder;
    private CommentAdapter commentAdapter;
    /**
     * The reply being answered, or null when replying to the comment itself. Its user id is sent
     * with the reply.
     */
    private CommentInfo currentComment;
    /**
     * The loaded parent comment: it is bound into the header, passed to the menu popup and updated
     * after a like.
     */
    private CommentInfo selectedComment;
    /**
     * Sizes recorded by the keyboard listener and updateItemHeight, and read by getInputOffset.
     */
    private int screenHeight, keyboardLayoutHeight, keyboardHeight, itemHeight;
    /**
     * Adapter index of the last tapped reply, which onReplyDeleted removes from the list.
     */
    private int clickedPosition;
    private String commentId;
    /**
     * The same list instance is handed to CommentAdapter, so it must be changed in place rather
     * than replaced.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    /**
     * True while the keyboard listener sees the soft keyboard as open.
     */
    private boolean isReplying = false;

    @Override
    public BasePresenter2 createPresenter() {
        return createTopicDetailPresenter();
    }

    public static void start(Context context, String commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(COMMENT_ID_EXTRA, commentId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_comment_detail);
    }

    public TopicDetailPresenter createTopicDetailPresenter() {
        return new TopicDetailPresenter();
    }


    @Override
    public void initView() {
        setTitle("回复评论");
        EventBus.getDefault().register(this);
        commentId = getIntent().getStringExtra(COMMENT_ID_EXTRA);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(layoutManager);

        // Inflated without attaching, because the adapter places it as the header row.
        View itemView = LayoutInflater.from(mRecyclerview.getContext()).inflate(R.layout.topic_detail_item, mRecyclerview, false);
        topicHeaderHolder = new TopicDetailViewHolder(mContext, itemView);
        topicHeaderHolder.setHideReplies(true);
        topicHeaderHolder.setShowNumber(false);

        commentAdapter = new CommentAdapter(topicHeaderHolder.getItemView(), comments);
        mRecyclerview.setAdapter(commentAdapter);

        ((TopicDetailPresenter) mPresenter).loadComment(commentId);
        FragmentManager ft = getSupportFragmentManager();
        // An EnterFragment already in the container, for example one restored by the
        // FragmentManager, is reused, so a second one is not added.
        enterFragment = (EnterFragment) ft.findFragmentById(R.id.keyboard_ly);
        if (enterFragment == null) {
            enterFragment = EnterFragment.newInstance();
            // commit runs asynchronously, so the fragment's views may not exist yet, which is why
            // mEt is checked for null before use.
            ft.beginTransaction().add(R.id.keyboard_ly, enterFragment, null).commit();
        }
        commentAdapter.setClickListener(new CommentActionListener<CommentInfo>() {
            @Override
            public void onItemClick(View view, CommentInfo info, int position) {
                clickedPosition = position;
                UserInfo userInfo = CurrentUserManager.getInstance().getCurrentUser();
                // Tapping your own reply opens the delete dialog, and tapping anyone else's
                // prepares a reply to that person.
                if (info.getUser().getId().equals(userInfo.getId())) {
                    info.setTypeDialog(CommentInfo.DIALOG_TYPE_DELETE);
                    TopicCommentBottomDialog.newInstance(info).show(getSupportFragmentManager(), "sample");
                } else {
                    if (enterFragment != null && enterFragment.mEt != null) {
                        enterFragment.mEt.setHint("回复" + info.getUser().getName());
                    }
                    // Stored on the reply so the keyboard listener can scroll to it later. Its
                    // list row is this index plus one, because the header takes row 0.
                    info.setCirclePosition(position);
                    // If the keyboard is already open, the tap closes it. Otherwise unsent text
                    // brings up the reply dialog first, and empty input opens the keyboard
                    // directly.
                    if (isReplying) {
                        enterFragment.setKeyboardVisible(false);
                    } else {
                        if (!TextUtils.isEmpty(enterFragment.getInputText())) {
                            info.setTypeDialog(CommentInfo.DIALOG_TYPE_REPLY);
                            TopicCommentBottomDialog.newInstance(info).show(getSupportFragmentManager(), "sample");
                        } else {
                            enterFragment.setKeyboardVisible(true);
                        }
                    }
                    updateCurrentComment(true, info);
                }


            }

            @Override
            public void onItemLongClick(View view, CommentInfo info, int position) {
            }

        });
        setupKeyboardListener();
        topicHeaderHolder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuPopupWindow menuPopupWindow = new MenuPopupWindow(mContext);
                // The popup is tagged with this class's simple name, and onDialogEvent ignores
                // items whose page name differs.
                menuPopupWindow.showCommentMenu(selectedComment, CommentDetailActivity.class.getSimpleName());
                menuPopupWindow.showNearAnchor(view);
            }
        });
        topicHeaderHolder.mTvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Likes the parent comment by commentId, and onPraiseSuccess then adds one to its
                // count.
                showLoading();
                ((TopicDetailPresenter) mPresenter).likeComment(commentId, AppConstants.COMMENT_KIND);
            }
        });

    }

    /**
     * Records the reply being answered and, if its row is on screen, measures its height for
     * getInputOffset.
     */
    private void updateCurrentComment(boolean isTouchPosition, CommentInfo info) {
        currentComment = info;
        updateItemHeight(info);
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onLoadMoreComplete() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onTopicLoaded(TopicInfos topicInfos) {

    }

    @Override
    public void onCommentLoaded(CommentInfo info) {
        // A null result leaves the header and the list unchanged.
        if (info != null) {
            selectedComment = info;
            topicHeaderHolder.bindComment(info);
            // Refilled in place because the adapter holds this list instance. A null reply list
            // leaves it empty.
            comments.clear();
            if (info.getReplyList() != null) {
                comments.addAll(info.getReplyList());
            }
            commentAdapter.notifyDataSetChanged();


        }
    }

    @Override
    public void onCommentSent() {
        ((TopicDetailPresenter) mPresenter).loadComment(commentId);
        enterFragment.clearInput();
        EventBus.getDefault().post(new TopicDetailPlaceholder());//添加一条评论
    }

    @Override
    public void onTopicDeleted() {

    }

    @Override
    public void onCommentDeleted() {
        // Deleting the parent comment closes this screen after posting both events.
        showToast("删除成功");
        EventBus.getDefault().post(new TopicDetailPlaceholder());
        EventBus.getDefault().post(new ShareOptions(true));
        finish();
    }

    @Override
    public void onPraiseSuccess(String kind) {
        if (AppConstants.COMMENT_KIND.equals(kind)) {
            // The count is raised locally by one instead of reloading the comment.
            selectedComment.setPraiseCount(selectedComment.getPraiseCount() + 1);
            topicHeaderHolder.bindComment(selectedComment);

        }


    }

    @Override
    public void onReplyDeleted() {
        showToast("删除成功");
        // remove(int) removes by index, and clickedPosition was set by the row tap that opened the
        // delete dialog.
        comments.remove(clickedPosition);
        commentAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new TopicDetailPlaceholder());
    }

    @Override
    public void onReportSuccess() {

    }

    @Override
    public void onPraiseCancelled() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Image and voice input buttons are hidden on this screen.
        enterFragment.mIvAddimage.setVisibility(View.GONE);
        enterFragment.mIvAddVoice.setVisibility(View.GONE);
        enterFragment.mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventKeys.logEvent("KEY_CIRCLE_REPLY_SEND");
                // When buildComment returns null, nothing is sent.
                CommentInfos commentInfos = enterFragment.buildComment();
                if (commentInfos != null) {
                    String json = new Gson().toJson(commentInfos);
                    showLoading();
                    // userId stays null when no reply is being answered.
                    String userId = null;
                    if (currentComment != null) {
                        userId = currentComment.getUser().getId();
                    }
                    ((TopicDetailPresenter) mPresenter).replyToComment(commentId, json, userId);//回复评论的接口
                }
            }
        });
    }

    private void setupKeyboardListener() {
        // Runs on every layout pass and acts only when the hidden height below the visible frame
        // changes, so repeated passes with the keyboard in the same state do nothing.
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();
                int screenH = bodyLayout.getRootView().getHeight();
                // Top is always set to the status bar height, so the result does not depend on
                // where the visible frame begins.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // For example, root 1920, status bar 72 and visible bottom 1100 give 1920 - (1100
                // - 72) = 892, which is treated as an open keyboard.
                int keyboardH = screenH - (r.bottom - r.top);
                LogUtils.d("", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                if (keyboardH != keyboardHeight) {
                    keyboardHeight = keyboardH;
                    screenHeight = screenH;
                    keyboardLayoutHeight = mLyKeyBoard.getHeight();
                    // a hidden area below 300px is treated as a closed soft keyboard
                    if (keyboardH < 300) {
                        isReplying = false;
                        // When the keyboard closes, unsent text keeps the reply target and its
                        // hint. Empty input resets to replying to the comment itself.
                        if (!TextUtils.isEmpty(enterFragment.getInputText()) && currentComment != null) {
                            updateCurrentComment(false, currentComment);
                            enterFragment.setInputHint("回复" + currentComment.getUser().getName());
                        } else {
                            updateCurrentComment(false, null);
                            enterFragment.setInputHint("说点什么...");
                        }
                    } else {
                        isReplying = true;
                        if (layoutManager != null && currentComment != null) {
                            // The row is the reply's index plus one, because of the header, and
                            // the offset puts its bottom just above the input bar.
                            layoutManager.scrollToPositionWithOffset(currentComment.getCirclePosition() + 1, getInputOffset(currentComment));
                        }

                    }
                }
            }
        });
    }


    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension and returns 0 if that resource is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private int getInputOffset(CommentInfo info) {
        // Screen height minus the row, keyboard, input bar and title bar heights: for example 1920
        // - 200 - 892 - 150 - 168 = 510 pixels from the list top.
        return info == null ? 0 : screenHeight - itemHeight - keyboardHeight - keyboardLayoutHeight - getTitleBar().getHeight();
    }


    private void updateItemHeight(CommentInfo info) {
        if (info != null) {
            // findViewByPosition returns null for rows off screen, and itemHeight then keeps its
            // last value.
            View child = layoutManager.findViewByPosition(info.getCirclePosition() + 1);
            if (child != null) {
                itemHeight = child.getHeight();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(final CommentInfo clickedComment) {
        if (clickedComment != null) {
            // REPLY clears the input, sets the hint to the author and opens the keyboard from a
            // task scheduled 50 ms later. DELETE removes the reply by its id.
            if (clickedComment.getTypeDialog() == CommentInfo.DIALOG_TYPE_REPLY) {
                if (enterFragment != null && enterFragment.mEt != null) {
                    enterFragment.mEt.setText("");//进入回复状态
                    enterFragment.mEt.setHint("回复" + clickedComment.getUser().getName());
                    ProgressTimer.schedule(50, new ProgressTimer.Task() {
                        @Override
                        public boolean onTick() {
                            enterFragment.setKeyboardVisible(true);
                            return false;
                        }
                    });

                }
            } else if (clickedComment.getTypeDialog() == CommentInfo.DIALOG_TYPE_DELETE) {
                showLoading();
                ((TopicDetailPresenter) mPresenter).deleteReply(clickedComment.getId());
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(PopupItem dialogItem) {
        // Handles only popup items of itemType 2 tagged with this page. Type 2 asks for
        // confirmation and then deletes the parent comment, and type 4 reports it.
        if (dialogItem != null && dialogItem.getItemType() == 2 && CommentDetailActivity.class.getSimpleName().equals(dialogItem.getPageName())) {
            if (dialogItem.getType() == 2) {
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
                        ((TopicDetailPresenter) mPresenter).deleteComment(commentId);
                    }
                });

            } else if (dialogItem.getType() == 4) {
                showLoading();
                ((TopicDetailPresenter) mPresenter).reportComment(commentId, AppConstants.COMMENT_KIND);
            }

        }
    }

    //关闭键盘的监听
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On every touch down the keyboard for the focused view is hidden, and the event is still
        // dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing voice note when the screen leaves the foreground.
        NotesView.stopCurrentPlayer();
    }
}
