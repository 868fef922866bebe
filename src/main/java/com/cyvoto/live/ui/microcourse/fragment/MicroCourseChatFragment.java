/*
 * Shows a course's group chat: it loads message history through the HTTP CourseApi, lists it with
 * EaseMessageAdapter, and sends text, voice and image messages through the socket CourseApi. The
 * messages list is the single store behind the adapter, and the same list is handed to IjkPlayer
 * as its playlist. Media messages are shown locally first and parked in pendingUploads under their
 * upload task id. They are sent only once the upload returns a URL. setupViews needs both a
 * CourseInfo (from setCourse) and a created view (from onActivityCreated), so whichever of the two
 * comes last does the setup. EventBus events redraw the list or append incoming messages.
 */
package com.cyvoto.live.ui.microcourse.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.image_support.imghandle.ImageUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadListeners;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadTask;
import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.SwipeRefreshView;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.api.circle.UploadApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.im.IMMessage;
import com.cyvoto.live.model.im.MCMessage;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.ui.player.engine.IjkPlayer;
import com.cyvoto.live.ui.reward.RewardActivity;
import com.cyvoto.live.user.MessageEvent;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.widget.enter.EnterIMFragment;
import com.blankj.utilcode.utils.TimeUtils;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatTipPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroCourseChatFragment extends Fragment {

    protected InputMethodManager inputMethodManager;

    protected SwipeRefreshView refreshView;

    protected ListView messageList;

    protected TextView headTimeView;

    protected TextView voiceTagView;

    protected Handler handler = new Handler();

    protected EaseMessageAdapter messageAdapter;

    protected LinearLayout keyboardLayout;

    /**
     * Taken from the socket CourseApi getInstance() in onActivityCreated; sends image and voice
     * messages after their upload succeeds.
     */
    com.cyvoto.live.api.socket.CourseApi messageManager;

    /**
     * Taken from getInstance() in setupViews; sends text messages right after they are appended
     * locally.
     */
    com.cyvoto.live.api.socket.CourseApi messageSender;

    ImageUploadManager imageUploader;

    FileUploadManager fileUploader;

    /**
     * Message id last read from IjkPlayer; syncPlayingPosition rescans messages only when this
     * differs from the player's id.
     */
    String currentMsgId;

    /**
     * Index into messages, not a ListView row; the row is one higher because the header view sits
     * at row 0.
     */
    int currentPosition;

    EnterIMFragment enterIMFragment;

    /**
     * Last voice message whose file upload succeeded; resendVoiceMessage copies its duration,
     * paths, URL and addressing.
     */
    public MCMessage lastRecordMessage;

    /**
     * Backs the adapter; every change below is followed by notifyDataSetChanged(messages).
     */
    private ArrayList<MCMessage> messages = new ArrayList<>();

    private CourseInfo courseInfo;

    private String imGroupId;

    protected boolean isLive;

    /**
     * Passed to every history request, including later pages, until reloadWithKeyword changes it.
     */
    private String filterKeyword;

    CourseApi chatHistoryApi = new CourseApi();

    /**
     * Upload task id to the message waiting for that upload's URL; entries are removed when the
     * upload finishes or fails.
     */
    Map<String, MCMessage> pendingUploads = new HashMap<>();

    /**
     * Gives REWARD messages row type 1 drawn by EaseChatTipPresenter; every other message gets
     * type 0 and a null presenter.
     */
    private final class MicroChatRowProvider implements EaseCustomChatRowProvider {

        @Override
        public int getCustomChatRowTypeCount() {
            return 4;
        }

        @Override
        public int getCustomChatRowType(MCMessage message) {
            if (message.getType() == MCMessage.Type.REWARD) {
                return 1;
            }
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(MCMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == MCMessage.Type.REWARD) {
                return new EaseChatTipPresenter();
            }
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mcchat, container, false);
    }

    /**
     * Can come before or after onActivityCreated; setupViews returns early until both the course
     * and the view exist.
     */
    public void setCourse(CourseInfo courseInfo, boolean isLive) {
        this.courseInfo = courseInfo;
        this.isLive = isLive;
        if(enterIMFragment != null) {
            enterIMFragment.setTeacherMode();
        }
        setupViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        messageManager = com.cyvoto.live.api.socket.CourseApi.getInstance();
        setupViews();
    }

    /**
     * Builds the input panel, list, header, refresh control and both uploaders, then registers for
     * EventBus and loads the first history page.
     */
    protected void setupViews() {
        if(courseInfo == null || getView() == null) {
            return;
        }
        messageSender = com.cyvoto.live.api.socket.CourseApi.getInstance();
        voiceTagView = (TextView) getView().findViewById(R.id.voice_tag);
        ViewUtils.setStrokeBackground(voiceTagView, 1, 1000, "#32D092", "#ffffff");
        imGroupId = courseInfo.getImGroupId();
        keyboardLayout = (LinearLayout) getView().findViewById(R.id.mcchat_ly_keyboard);
        FragmentManager fm = getFragmentManager();
        enterIMFragment = EnterIMFragment.newInstance();
        // The input fragment is added under the keyboard layout; its listener routes text, voice,
        // image picking and rewards back to this fragment.
        fm.beginTransaction()
                .add(R.id.mcchat_ly_keyboard, enterIMFragment, null)
                .commit();
        if (!isLive) {
            enterIMFragment.setTeacherMode();
        }
        enterIMFragment.setListener(new EnterIMFragment.InputListener() {
            @Override
            public void onPanelClosed() {
            }

            @Override
            public void onMediaTypeSelected(int type) {
                EventKeys.logEvent("KEY_MICRO_IMAGE");
                imageUploader.picker.open();
            }

            @Override
            public void sendText(String text) {
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                    ToastUtils2.show("内容不能为空");
                    return;
                }
                EventKeys.logEvent("KEY_MICRO_SEND");
                sendTextMessage(text);
            }

            @Override
            public void sendVoice(String fileUrl, int second) {
                EventKeys.logEvent("KEY_MICRO_RECORD");
                sendVoiceMessage(fileUrl, second);
            }

            @Override
            public void onRewardClicked() {
                if (courseInfo == null || courseInfo.getLeader() == null) {
                    return;
                }
                RewardActivity.start(getContext(), courseInfo.getLeader().getId(), courseInfo.getId(), courseInfo.getName());
            }
        });
        FrameLayout voiceRecordContainer = (FrameLayout) getView().findViewById(R.id.mcchat_ly_voice);
        enterIMFragment.setContainer(voiceRecordContainer);
        final RelativeLayout contentLayout = (RelativeLayout) getView().findViewById(R.id.mcchat_ly_content);
        // Treats the soft keyboard as open when the content's bottom edge rises above 13/25 of the
        // screen height. On a 1920-pixel screen the limit is 1920*13/25 = 998, so a bottom of 900
        // counts as open. A bottom of 0 means not yet laid out and counts as closed.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Makes the list scroll to the bottom once per keyboard opening, not on every layout
            // pass while it stays open.
            boolean keyboardShown;

            @Override
            public void onGlobalLayout() {
                if(contentLayout.getBottom()!= 0 && contentLayout.getBottom() < ScreenUtils2.getScreenHeight(getActivity())*13/25) {
                    if(!keyboardShown) {
                        keyboardShown = true;
                        scrollToBottom();
                    }
                } else {
                    keyboardShown = false;
                }
            }
        });
        refreshView = (SwipeRefreshView) getView().findViewById(R.id.chat_swipe_layout);
        messageList = (ListView) getView().findViewById(R.id.list);
        refreshView.requestDisallowInterceptTouchEvent(false);
        headTimeView = (TextView) getView().findViewById(R.id.tv_head_time);
        long time = courseInfo.getStartTime();
        String timeStr = TimeUtils.millis2String(time, "yyyy/MM/dd HH:mm");
        headTimeView.setText("本直播开始于" + timeStr);
        ViewUtils.setRoundBackground(headTimeView, 5, "#DFDFDF");
        final View headTime = getView().findViewById(R.id.ll_head);
        // The header is detached from the layout first because a view can have only one parent;
        // once added as the list header it shifts every message down one row.
        ViewUtils.removeFromParent(headTime);
        headTime.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        messageList.addHeaderView(headTime);
        refreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshView.setColorSchemeResources(android.R.color.holo_blue_bright);
        refreshView.setNoMore(false);
        refreshView.setItemCount(10);
        refreshView.measure(0, 0);
        // Ends with noMore set to the negation of isStop: stopped courses can load more pages
        // forward, and ongoing ones cannot.
        refreshView.setNoMore(!courseInfo.isStop());
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts the window with the soft keyboard hidden so the chat opens on the message list.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Lets onMessageEvent and onNewMessage receive events on the main thread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        loadHistory();
        IjkPlayer.getInstance().setPlaylist(messages, courseInfo);
        setupAdapter();
        setupRefresh();
        imageUploader = new ImageUploadManager(getActivity(), new UploadApi());
        // Only one image per pick, which is why onTasksChanged reads just the first task.
        imageUploader.picker.setMaxCount(1);
        imageUploader.setUploadListener(new ImageUploadManager.ImageUploadListener() {
            @Override
            public void onTaskStarted(boolean success, ImageUploadTask image) {
                // Keeps the local image file after upload, since the shown message was created
                // from that source path.
                image.setDeleteOnUploaded(false);
            }

            // On success the message gets the uploaded URL and is sent; on failure it is marked
            // FAIL. The pending entry is dropped either way.
            @Override
            public void onTaskFinished(boolean success, ImageUploadTask image) {
                MCMessage message = pendingUploads.get(image.getId());
                if (message != null) {
                    if (success) {
                        message.setUrl(image.getUrl());
                        messageManager.sendGroupMessage(message);
                    } else {
                        message.setStatus(MCMessage.Status.FAIL);
                    }
                }
                pendingUploads.remove(image.id);
            }

            @Override
            public void onTaskProgress(String id, int progress) {
                MCMessage message = pendingUploads.get(id);
                if (message != null) {
                    message.setProgress(progress);
                    message.setStatus(MCMessage.Status.INPROGRESS);
                }
            }

            // A newly picked image becomes a local message via sendImageMessage, which also
            // registers it in pendingUploads.
            @Override
            public void onTasksChanged(boolean success, List<ImageUploadTask> images) {
                if (!success || images.size() < 1) {
                    return;
                }
                ImageUploadTask image = images.get(0);
                sendImageMessage(image);
            }
        });
        fileUploader = new FileUploadManager(new UploadApi());
        fileUploader.setListener(new FileUploadListeners.FileUploadListener() {
            @Override
            public void onStart(FileUploadTask task) {

            }

            // Fed by uploadMediaMessage; a successful upload supplies the URL, sends the message
            // and records it for resendVoiceMessage.
            @Override
            public void onSuccess(FileUploadTask task) {
                MCMessage message = pendingUploads.get(task.id);
                if (message != null) {
                    message.setUrl(task.getUrl());
                    messageManager.sendGroupMessage(message);
                    lastRecordMessage = message;
                    pendingUploads.remove(task.id);
                }
            }

            @Override
            public void onCancel(FileUploadTask task) {

            }

            @Override
            public void onFailure(FileUploadTask task) {
                MCMessage message = pendingUploads.get(task.id);
                message.setStatus(MCMessage.Status.FAIL);
                pendingUploads.remove(task.id);
            }
        });
        refreshView.setScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refreshes currentPosition so the check uses the message the player now holds.
                // With firstVisibleItem 5 and visibleItemCount 8, rows 5 to 12 show messages 4 to
                // 11, so the tag appears only for positions up to 3 or from 12.
                syncPlayingPosition();
                // Shows the jump tag only while audio is playing or paused and its message is off
                // screen. Both bounds are reduced by one for the header row.
                if (currentMsgId != null
                        && (currentPosition < firstVisibleItem - 1
                        || currentPosition >= firstVisibleItem + visibleItemCount - 1)
                        && (IjkPlayer.getInstance().getState() == PlayState.STATE_PLAY
                        || IjkPlayer.getInstance().getState() == PlayState.STATE_PAUSE)) {
                    if (voiceTagView.getVisibility() != View.VISIBLE) {
                        voiceTagView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (voiceTagView.getVisibility() == View.VISIBLE) {
                        voiceTagView.setVisibility(View.GONE);
                    }
                }
            }
        });

        voiceTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncPlayingPosition();
                // Adds one to skip the header row, so the playing message itself is selected.
                messageList.setSelection(currentPosition + 1);
            }
        });
    }

    /**
     * Finds the playing message's index by id. If the player's id is null or no message matches,
     * currentMsgId is still updated but currentPosition keeps its previous value.
     */
    public void syncPlayingPosition() {
        String curMsgId = IjkPlayer.getInstance().getMsgId();
        if (currentMsgId == null || !currentMsgId.equals(curMsgId)) {
            currentMsgId = curMsgId;
            for (int i = 0; i < messages.size(); i++) {
                MCMessage tempMessage = messages.get(i);
                if (tempMessage.getMsgId() == null || !tempMessage.getMsgId().equals(currentMsgId)) {
                    continue;
                } else {
                    currentPosition = i;
                    break;
                }
            }
        }
    }

    /**
     * Starts a file upload only for IMAGE or VOICE messages that have no URL yet, using the local
     * file as source. The message is parked under the task id until the upload listener sends it.
     */
    public void uploadMediaMessage(MCMessage message) {
        if (message.getType() == MCMessage.Type.IMAGE || message.getType() == MCMessage.Type.VOICE) {
            if (TextUtils.isEmpty(message.getUrl())) {
                FileUploadTask task = new FileUploadTask();
                task.setSrcPath(message.getLocalurl());
                task.setUploadPath(message.getLocalurl());
                pendingUploads.put(task.id, message);
                fileUploader.upload(task);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Courses that have stopped show past messages, so the input area is updated for read-only
        // use.
        if(courseInfo.isStop()) { // 过往消息，隐藏键盘
            updateKeyboardVisibility();
        }
    }

    /**
     * Live courses lose the whole keyboard layout. Otherwise the input fragment is told about the
     * end of the lesson, and in that branch isLive is always false.
     */
    public void updateKeyboardVisibility() {
        // 更新键盘显示状态
        if(isLive) {
            keyboardLayout.setVisibility(View.GONE);
        } else {
            enterIMFragment.setLessonEnded(isLive);
        }
    }

    /**
     * First page: no anchor id or time, so the request starts from the default position.
     */
    public void loadHistory() {
        fetchMessages(null, null);
    }

    /**
     * Requests one page anchored at endMsgId/endMsgTime, filtered by filterKeyword; isHistory is
     * taken from whether the course has stopped.
     */
    private void fetchMessages(final String endMsgId, String endMsgTime) {
        boolean isHistory = courseInfo.isStop();
        chatHistoryApi.getMicroRecordList(courseInfo.getId(), endMsgTime, endMsgId, filterKeyword, isHistory, null, new JsonCallback< ListResponse<IMMessage>>() {

            @Override
            public void onResponse(ListResponse<IMMessage> response, String requestUrl, String Id) {
                // 如果 Activity 不存在了，就不处理
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<MCMessage> convertedList = EaseCommonUtils.convertToEMessage(response.getList());
                // Stopped courses page forward, so results go to the end; an empty page turns
                // load-more off.
                if (courseInfo.isStop()) {
                    if (response.getList().size() != 0) {
                        messages.addAll(convertedList);
                        messageAdapter.notifyDataSetChanged(messages);
                    } else {
                        // 没有更多数据
                        refreshView.setNoMore(true);
                        ToastUtils2.show("没有更多数据");
                    }
                } else {
                    if (response.getList().size() != 0) {
                        // Ongoing courses page backward: older pages, or any page into an empty
                        // list, are put in front; a first page over existing local messages is
                        // merged instead.
                        if (endMsgId != null || messages.isEmpty()) {
                            // 加载更多或无数据的情况下
                            messages.addAll(0, convertedList);
                        } else {
                            // 首次加载且本地已有消息时合并
                            mergeMessages(messages, convertedList);
                        }
                        messageAdapter.notifyDataSetChanged(messages);
                        // For a prepended page of 20 this selects row 19, which is the 19th
                        // fetched message because of the header row, keeping the view near where
                        // older messages meet newer ones.
                        messageList.setSelection(convertedList.size()-1);
                    } else {
                        // An empty page on an empty list stays silent; with messages already shown
                        // it means nothing older exists.
                        if (messages.size() != 0) {
                            ToastUtils2.show("没有更多数据");
                        }
                    }
                }
                // Clears whichever indicator, pull-to-refresh or load-more, started this request.
                if (refreshView.isRefreshing()) {
                    refreshView.setRefreshing(false);
                }
                if (refreshView.isLoading()) {
                    refreshView.setLoading(false);
                }
            }

            @Override
            public void onResponse(String errorCode, String requestUrl, String errorMsg) {
                // 如果 Activity 不存在了，就不处理
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtils2.show(errorMsg);
                if (refreshView.isRefreshing()) {
                    refreshView.setRefreshing(false);
                }
                // Load-more is reset on error whatever its state, so a failed page can be retried.
                refreshView.setLoading(false);
            }
        });
    }

    /**
     * Appends only what follows the last successfully sent local message. For example, local [..,
     * B] and fetched [A, B, C, D] give [.., B, C, D]. If no
     * match is found, the local list is replaced, dropping unsent local messages too.
     */
    private void mergeMessages(List<MCMessage> existList, List<MCMessage> newList) {
        // 查找存在的最后一个正常消息
        MCMessage lastMessage = null;
        // Searches from the end, so lastMessage is the newest local message with status SUCCESS;
        // pending or failed ones after it are skipped.
        for (int i = existList.size()-1; i >= 0; i--) {
            MCMessage tempMessage = existList.get(i);
            if (tempMessage.getStatus() == MCMessage.Status.SUCCESS) {
                lastMessage = tempMessage;
                break;
            }
        }
        if (lastMessage != null) {
           // Searches the fetched list from the end for that message's id, so the nearest match to
           // the newest data wins.
           for (int i = newList.size() - 1; i >= 0; i--) {
               MCMessage tempMessage = newList.get(i);
               if (tempMessage.getMsgId() != null && tempMessage.getMsgId().equals(lastMessage.getMsgId())) {
                   // A match at the very end means nothing newer was fetched, and the local list
                   // is left as is.
                   if (i != newList.size() - 1) {
                       // 新列表中存在可以合并的新消息
                       existList.addAll(newList.subList(i + 1, newList.size()));
                   }
                   return;
               }
           }
           // 新获取的列表跟当前列表不连续，丢弃旧的记录
           existList.clear();
           existList.addAll(newList);
        } else {
            // 当前列表未存在成功的消息，可能是无历史记录或者存在未发送成功的消息
            existList.addAll(newList);
        }
    }

    /**
     * The leader's id becomes the adapter's hostId, and isEnd follows the course's stopped state.
     */
    protected void setupAdapter() {
        messageAdapter = new EaseMessageAdapter(getContext(), messageList);
        messageAdapter.setCustomChatRowProvider(new MicroChatRowProvider());
        if (courseInfo.getLeader() != null) {
            messageAdapter.hostId = courseInfo.getLeader().getId();
        }
        messageAdapter.isEnd = courseInfo.isStop();
        messageList.setAdapter(messageAdapter);
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                enterIMFragment.resetInputState();
                // Returns false so the touch still reaches the list and scrolling works; touching
                // only closes the keyboard and resets the input panel.
                return false;
            }
        });
    }


    protected void setupRefresh() {
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A stopped course has nothing before its first page, so pull-to-refresh just
                // reports that and stops.
                if(courseInfo.isStop()) {
                    ToastUtils2.show("没有更多数据");
                    refreshView.setRefreshing(false);
                } else {
                    if (messages.size() != 0) {
                        MCMessage firstMessage = messages.get(0);
                        // Anchors on the oldest message to fetch the page before it; the time is
                        // sent as a decimal string.
                        fetchMessages(firstMessage.getMsgId(), "" + firstMessage.getMsgTime());
                    } else {
                        loadHistory();
                    }
                }
            }
        });
        refreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (messages.size() != 0) {
                    MCMessage lastMessage = messages.get(messages.size() - 1);
                    // Anchors on the newest message to fetch the page after it.
                    fetchMessages(lastMessage.getMsgId(), "" + lastMessage.getMsgTime());
                } else {
                    loadHistory();
                }
            }
        });
    }

    /**
     * Removes only the first message whose id matches; a null id or no match leaves the list
     * unchanged.
     */
    public void removeMessage(String id) {
        if (id == null) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            String msgId = messages.get(i).getMsgId();
            if (id.equals(msgId)) {
                messages.remove(i);
                messageAdapter.notifyDataSetChanged(messages);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any MessageEvent only redraws the list from the current messages.
        messageAdapter.notifyDataSetChanged(messages);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes picker results to the image uploader, which raises onTasksChanged for the chosen
        // image.
        imageUploader.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(MCMessage message) {
        // Incoming messages are appended only for stopped courses whose load-more is still
        // available.
        if (courseInfo.isStop() && refreshView.canLoadMore()) {
            addMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Lets the player report its progress as the fragment goes away.
        IjkPlayer.getInstance().reportProgress();
    }

    /**
     * Appends a message and scrolls only if the reader was already at the end. With 10 messages,
     * adding one gives 11; rows run 0 to 11 with the header, and the check passes when row 10, the
     * previous last message, was the last visible row.
     */
    public void addMessage(MCMessage message) {
        if(message != null) {
                messages.add(message);
                // In non-live mode a new VOICE message arriving while the player has flagged
                // noMoreVoice calls onPlayCompleted.
                if (!isLive && message.getType() == MCMessage.Type.VOICE && IjkPlayer.getInstance().noMoreVoice) {
                    IjkPlayer.getInstance().onPlayCompleted();
                }
                messageAdapter.notifyDataSetChanged(messages);
                if(messageList.getLastVisiblePosition() == messages.size()-1) { // 只有在最后一条可见的时候才滚动
                    scrollToBottom();
                }
        }
    }

    public void scrollToBottom() {
        // A position far beyond any row count here targets the end of the list.
        messageList.setSelection(2000000);
    }

    public void scrollToTop() {
        if (messages.size() > 0) {
            // Row 0 is the header, so this shows the start-time banner above the first message.
            messageList.setSelection(0);
        }
    }

    /**
     * Text needs no upload, so it is shown and sent right away.
     */
    protected void sendTextMessage(String content) {
        MCMessage message = MCMessage.createTxtSendMessage(content, courseInfo.getImGroupId());
        appendLocalMessage(message);
        messageSender.sendGroupMessage(message);
    }

    /**
     * Voice is uploaded before it is shown; the send happens in the file upload listener's
     * onSuccess.
     */
    protected void sendVoiceMessage(String filePath, int seconds) {
        MCMessage message = MCMessage.createVoiceSendMessage(filePath, imGroupId, seconds);
        uploadMediaMessage(message);
        appendLocalMessage(message);
    }

    /**
     * Registered under the image task id, so onTaskFinished can set the URL and send it; width and
     * height are stored as strings.
     */
    protected void sendImageMessage(ImageUploadTask image) {
        MCMessage message = MCMessage.createImageSendMessage(imGroupId, image.getSrcPath());
        pendingUploads.put(image.getId(), message);
        message.setWidth("" + image.getWidth());
        message.setHeight("" + image.getHeight());
        appendLocalMessage(message);
    }

    /**
     * Stamps room, sender, group chat type and current time before showing the message. The scroll
     * is posted so it runs after the list has taken in the new row.
     */
    protected void appendLocalMessage(MCMessage message) {
        if(message != null) {
            message.setRoomId(imGroupId);
            message.setFrom(CurrentUserManager.getInstance().getCurrentUserId());
            message.setChatType(MCMessage.ChatType.GroupChat);
            message.setLocalTime(System.currentTimeMillis());
            message.setMsgTime(System.currentTimeMillis());
            messages.add(message);
            messageAdapter.notifyDataSetChanged(messages);
            messageList.post(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            });
        }
    }

    /**
     * Explains the permission in a dialog first when the system says a rationale should be shown;
     * otherwise it asks directly.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[] { permission }, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            requestPermissions(new String[] {permission}, requestCode);
        }
    }

    protected void hideKeyboard() {
        // Skips the call when the window's input mode is SOFT_INPUT_STATE_HIDDEN, and needs a
        // focused view to supply the window token.
        if(getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if(getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showCourseEndedDialog() {
        // Only for non-live mode; confirming marks the adapter as ended and redraws.
        if(!isLive) {
            DialogUtils.showAlertWithButton(getContext(), "提示", "课程已结束", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    messageAdapter.isEnd = true;
                    messageAdapter.notifyDataSetChanged(messages);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Clears the list and reloads from the first page; the keyword stays for later pages too.
     */
    public void reloadWithKeyword(String keyword) {
        this.filterKeyword = keyword;
        messages.clear();
        messageAdapter.notifyDataSetChanged(messages);
        loadHistory();
    }

    /**
     * In non-live mode the input is locked whenever the given visibility is anything but VISIBLE.
     */
    public void onKeyboardVisibilityChanged(int visibility) {
        if(!isLive && enterIMFragment != null) {
            enterIMFragment.setInputLocked(visibility != View.VISIBLE);
        }
    }

    /**
     * Stopped courses restart from an empty list with load-more re-enabled. Ongoing ones keep
     * their list, so the first page goes through mergeMessages.
     */
    public void refresh() {
        if (courseInfo.isStop()) {
            messages.clear();
            messageAdapter.notifyDataSetChanged(messages);
            refreshView.setNoMore(false);
        }
        loadHistory();
    }

    /**
     * Builds a new VOICE message from lastRecordMessage with a fresh local id and times. It reuses
     * the stored URL, so it is sent at once without uploading again. Selecting row messages.size()
     * reaches the last message because of the header.
     */
    public void resendVoiceMessage() {
        if (lastRecordMessage != null) {
            MCMessage resendMessage = new MCMessage(MCMessage.Type.VOICE);
            resendMessage.setMsgTime(System.currentTimeMillis());
            resendMessage.setDuration(lastRecordMessage.getDuration());
            resendMessage.setLocalurl(lastRecordMessage.getLocalurl());
            resendMessage.setUrl(lastRecordMessage.getUrl());
            resendMessage.setLocalTime(System.currentTimeMillis());
            resendMessage.setLocalId(UUID.randomUUID().toString());
            resendMessage.setFrom(lastRecordMessage.getFrom());
            resendMessage.setTo(lastRecordMessage.getTo());
            resendMessage.setRoomId(lastRecordMessage.getRoomId());
            resendMessage.setChatType(MCMessage.ChatType.GroupChat);
            com.cyvoto.live.api.socket.CourseApi.getInstance().sendGroupMessage(resendMessage);
            messages.add(resendMessage);
            messageAdapter.notifyDataSetChanged(messages);
            messageList.setSelection(messages.size());
        }
    }
}
