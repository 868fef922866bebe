/*
 * Chat panel that sends, receives and shows public and one-to-one messages over an RtSdk session.
 * The constructor registers this view as the SDK chat callback, inflates the layout and fills a
 * spinner where position 0 means public chat and position n means the (n-1)th other participant.
 * Public messages go into the shared DefaultChatPanel and private ones into UserChatCache, keyed
 * by the other user's id. Any empty message sent to mHandler reloads the adapter for the
 * conversation held in curUserId and scrolls to the end. release drops pending handler work and
 * detaches the callback.
 */
package com.cyvoto.live.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.R;
import com.cyvoto.live.chat.DefaultChatPanel;
import com.cyvoto.live.chat.SimpleMessage;
import com.cyvoto.live.chat.TimedMessage;
import com.cyvoto.live.chat.UserChatCache;
import com.cyvoto.live.ui.adapter.ChatAdapter;
import com.cyvoto.live.ui.adapter.ExpressionAdapter;
import com.gensee.callback.IChatCallBack;
import com.gensee.entity.ChatMsg;
import com.gensee.room.RtSdk;
import com.gensee.routine.UserInfo;
import com.gensee.rtlib.ChatResource;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * 聊天View
 */
@SuppressLint("ViewConstructor")
public class LiveChatView extends LinearLayout implements OnClickListener, ExpressionAdapter.OnExpressionClickListener,
        IChatCallBack, OnTaskRet {

    private ExpressionAdapter mAdapter;

    private GridView mGridView;

    private View mInputContainer;

    private ChatEditText mEditContent;

    private ChatAdapter mChatAdapter;

    private ListView mListview;

    // 标题头Spinner
    private Spinner mSpinner;

    // 用户列表数据
    private List<UserInfo> mListUsers;

    // 用户列表标题
    private List<String> mUsersTitle = new ArrayList<String>();

    private RtSdk mRtSdk;

    /**
     * Selected conversation: -1000 for the public room, otherwise the target user id taken from
     * the spinner; the send path and each reload read it.
     */
    private long curUserId = -1000l; // -1000:公聊

    /**
     * Filled by findSelfIndex only when the self user is found in the SDK user list; until then
     * the adapter gets -1.
     */
    private Long myUserId = -1l;

    private String groupId = "";

    private KeyboardHelper mKeyboardUtils;

    private static final int NO_USER_ID = -1000;

    // 刷新聊天记录
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Single reload path for every message kind: the adapter reads the messages for the
            // current conversation and group, then the list jumps to the last row.
            mChatAdapter.loadMessages(curUserId, groupId);
            mListview.setSelection(mChatAdapter.getCount() - 1);
        }
    };

    // 是否允许聊天
    private boolean enableChat = true;

    /**
     * The context must be an Activity because initKeyboard casts it. The SDK is set before
     * initViews so the posted user-list load can use it.
     */
    public LiveChatView(Context context, RtSdk sdk, String gId) {
        super(context);
        groupId = gId;
        setRtSdk(sdk);
        initViews();
        initKeyboard();
        ChatResource.initChatResource(LiveChatView.this.getContext());
    }

    private void initViews() {
        View chatRoot = View.inflate(getContext(), R.layout.view_live_chat, null);
        addView(chatRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView sendButton = (TextView) chatRoot.findViewById(R.id.chat_sendmsg);
        ImageView expressionButton = (ImageView) chatRoot.findViewById(R.id.chat_expression);
        mSpinner = (Spinner) chatRoot.findViewById(R.id.chat_spininer);
        mGridView = (GridView) chatRoot.findViewById(R.id.chat_grid_view);
        mInputContainer = chatRoot.findViewById(R.id.chat_context_input);
        mEditContent = (ChatEditText) chatRoot.findViewById(R.id.chat_edittext);
        mListview = (ListView) chatRoot.findViewById(R.id.chat_context_listview);

        mChatAdapter = new ChatAdapter(getContext());
        mListview.setAdapter(mChatAdapter);
        // Queues the first reload so the list shows cached messages as soon as the handler runs.
        mHandler.sendEmptyMessage(0);

        sendButton.setOnClickListener(this);
        expressionButton.setOnClickListener(this);

        loadUsers(true);
    }

    /**
     * With resetSelected true the spinner goes back to public chat; with false it tries to keep
     * the current private target. The work is posted to mHandler, so it runs after the current
     * call returns.
     */
    public void loadUsers(final boolean resetSelected) {
        mHandler.post(new Runnable() {
            @Override
            public void run() { // 填充用户列表
                mListUsers = mRtSdk.getAllUsers();
                // Runs before setCurrentUserId below, because findSelfIndex is what fills
                // myUserId.
                int pos = findSelfIndex(mListUsers);
                Log.e("livechat ", mRtSdk.getSelfUserInfo() != null ? mRtSdk.getSelfUserInfo().getName()
                        : "all  pos : " + pos);
                if (pos != -1) {
                    // Removes self so nobody can pick a private chat with themselves; titles and
                    // users stay offset by one, e.g. users [B, C] give titles [all, B, C] and
                    // spinner position 2 maps to C.
                    mListUsers.remove(pos);
                }
                mUsersTitle.clear();
                String allPlayers = getContext().getResources().getString(R.string.allpeople);
                mUsersTitle.add(allPlayers);
                for (int i = 0; i < mListUsers.size(); i++) {
                    // 此处获取所有参与者名字，如果使用角色，UserRole.getRoleDesc(user.getRole())
                    mUsersTitle.add(mListUsers.get(i).getName());
                }
                // The first call creates the adapter over mUsersTitle; later calls only notify it,
                // since the same title list was refilled in place.
                if (mSpinner.getAdapter() == null) {
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                            android.R.layout.simple_spinner_item, mUsersTitle);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    mChatAdapter.setCurrentUserId(myUserId);
                    mSpinner.setAdapter(adapter);
                } else {
                    mChatAdapter.setCurrentUserId(myUserId);
                    ((BaseAdapter) mSpinner.getAdapter()).notifyDataSetChanged();
                }

                mSpinner.setSelection(findSelectedIndex(resetSelected), true);
                // A new listener is set on every reload; it turns the chosen position back into
                // curUserId and queues a reload.
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        Log.e("livechat", "onItemSelected " + position);
                        if (position == 0) {
                            // 公聊
                            curUserId = -1000;
                        } else {
                            // 私聊
                            curUserId = mListUsers.get(position - 1).getId();
                        }
                        mHandler.sendEmptyMessage(0);
                        mSpinner.setSelection(position, true);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        Log.e("livechat", "on nothing selected");
                    }
                });
            }
        });
    }

    private void initKeyboard() {
        mKeyboardUtils = new KeyboardHelper();
        mKeyboardUtils.attach((Activity) getContext(), this);

        mKeyboardUtils.setListener(new KeyboardHelper.KeyboardListener() {

            @Override
            public void onKeyboardShow(int h) {
                // Lifts the input bar 10 above the keyboard height reported by the helper.
                mKeyboardUtils.scrollAboveKeyboard(mInputContainer, 10, h);
            }

            @Override
            public void onKeyboardHide(int h) {
                mKeyboardUtils.reset();
            }
        });
    }

    /**
     * Returns the spinner position for the current private target: matching user index plus one,
     * or 0 (public) when reset is asked for or no user matches. If several users match, the last
     * one wins.
     */
    private int findSelectedIndex(boolean resetSelected) {
        int selectedId = 0;
        if (resetSelected) {
            return 0;
        }
        for (int i = 0; i < mListUsers.size(); i++) {
            final UserInfo user = mListUsers.get(i);
            if (user.getUserId() == curUserId) {
                selectedId = i + 1;
            }
        }
        return selectedId;
    }

    /**
     * Index of the self user in the given list, or -1 when the SDK has no self info or it is not
     * in the list; storing myUserId is a side effect.
     */
    private int findSelfIndex(List<UserInfo> list) {
        int pos = -1;
        UserInfo self = mRtSdk.getSelfUserInfo();
        if (null != self) {
            for (int i = 0; i < list.size(); i++) {
                UserInfo userInfo = list.get(i);
                if (self.getUserId() == userInfo.getUserId()) {
                    pos = i;
                    this.myUserId = self.getUserId();
                }
            }
        }

        return pos;
    }

    public void setRtSdk(RtSdk rtSdk) {
        this.mRtSdk = rtSdk;
        // This view becomes the SDK chat callback, so onChatMessage, onChatEnable and onTaskRet
        // are called from the SDK.
        mRtSdk.setChatCallback(this);
    }

    public void setChatText(String text) {
        mEditContent.setText(text);
    }

    /**
     * 添加一个公聊消息到本地
     */
    public void addPublicMessage(long id, String account, int role, String title, String content, String messageId) {
        SimpleMessage message = new SimpleMessage();
        message.setTitle(title);
        message.setContent(content);
        message.setChannel(account);
        message.setPayload(messageId);
        message.setMessageId(id);
        message.setTimestamp(Calendar.getInstance().getTimeInMillis());
        message.setPayload(groupId);
        DefaultChatPanel.getInstance().add(message);
        if (curUserId == -1000l)
            mHandler.sendEmptyMessage(0);
    }

    /**
     * 添加一个私聊消息到本地，当信令返回成功时，调用该函数
     */
    public void addPrivateMessage(long senderId, long targetId, String title, String content) {
        TimedMessage message = new TimedMessage();
        message.setTitle(title);
        message.setTimestamp(Calendar.getInstance().getTimeInMillis());
        message.setMessageId(senderId);
        message.setContent(content);
        message.setTimestamp2(targetId);
        message.setChannel(mRtSdk.getSelfUserInfo().getName());
        UserChatCache.getInstance().addMessage(targetId, message);
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 收到私聊消息，缓存到本地
     */
    public void receivePublicMessage(long senderId, String sender, int senderRole, String title, String content,
            String messageId) {
        TimedMessage message = new TimedMessage();
        message.setTitle(title);
        message.setTimestamp(Calendar.getInstance().getTimeInMillis());
        message.setMessageId(senderId);
        message.setContent(content);
        message.setChannel(sender);
        message.setPayload(messageId);

        UserChatCache.getInstance().addMessage(senderId, message);

        if (curUserId == senderId) {
            mHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Stops the pending reloads and detaches the chat callback.
     */
    public void release() {
        // The null token removes every pending reload and posted user-list load on this handler.
        mHandler.removeCallbacksAndMessages(null);
        mRtSdk.setChatCallback(null);
    }

    public void clearMessages() {
        DefaultChatPanel.getInstance().clear();
    }

    // ////////////////////////////////////////////////////
    // ///以下是本地事件处理，主要是表情按钮事件
    // //////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // Sending is refused while enableChat is false, which onChatEnable sets.
        if (v.getId() == R.id.chat_sendmsg) {
            if (!enableChat) {
                ToastUtils2.show("组织者设置禁止聊天");
                return;
            }
            // 发送
            final String title = mEditContent.getChatText();
            final String content = mEditContent.getRichText();
            final String messageId = UUID.randomUUID().toString();
            final ChatMsg chatMsg = new ChatMsg();
            chatMsg.setId(messageId);
            chatMsg.setContent(title);
            chatMsg.setRichText(content);

            final UserInfo userInfo = mRtSdk.getSelfUserInfo();
            if (null != userInfo) {
                chatMsg.setSenderId(userInfo.getUserId());
            }

            if (curUserId == -1000) {
                // Public send: the input is cleared once the task returns, whatever the outcome,
                // and only a successful send with known self info is added to the local public
                // list.
                mRtSdk.chatWithPublic(chatMsg, new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean bSuc, int arg1, String arg2) {
                        // Updates go through a handler so the edit text and list are changed on
                        // that handler's thread instead of inside the SDK callback.
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mEditContent.setText("");
                                if (null != userInfo && bSuc) {
                                    addPublicMessage(userInfo.getId(), userInfo.getName(), userInfo.getRole(), title,
                                            content, messageId);
                                }
                            }
                        });
                    }
                });
            } else {
                // Captures the target now, so switching the spinner before the reply arrives does
                // not file the message under another user.
                final long targetId = curUserId;
                chatMsg.setReceiverId(targetId);
                mRtSdk.chatWithPersion(chatMsg, new OnTaskRet() {

                    @Override
                    public void onTaskRet(final boolean bSuc, int arg1, String arg2) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mEditContent.setText("");
                                UserInfo selfUserInfo = mRtSdk.getSelfUserInfo();
                                if (null != selfUserInfo && bSuc) {
                                    addPrivateMessage(selfUserInfo.getId(), targetId, title, content);
                                }
                            }
                        });
                    }
                });
            }
        } else if (v.getId() == R.id.chat_expression) {
            // Toggles the expression grid and swaps the button icon to match its visible state.
            if (mGridView.getVisibility() == GONE) {
                // 若表情面板隐藏
                ((ImageView) v).setImageResource(R.drawable.brow_gx);
                // 显示表情面板
                mGridView.setVisibility(VISIBLE);
            } else if (mGridView.getVisibility() == VISIBLE) {
                mGridView.setVisibility(GONE);
                ((ImageView) v).setImageResource(R.drawable.brow_bs);
            }
        }
    }

    // ////////////////////////////////////////////////////
    // ///以下是gensee的接口回调
    // //////////////////////////////////////////////////

    @Override
    public void onChatJoinConfirm(boolean bJoin) {

    }

    /**
     * 说明：收到的聊天信息
     */
    @Override
    public void onChatMessage(ChatMsg msg) {
        if (null == msg)
            return;
        // Only types 0 and 2 are handled; any other chat type is dropped.
        int chatType = msg.getChatMsgType();

        long id = msg.getSenderId();
        String sender = msg.getSender();
        int role = msg.getSenderRole();
        String title = msg.getContent();
        String content = msg.getRichText();
        String messageId = msg.getId();

        switch (chatType) {
        case 0:
            // 消息是公共聊天
            addPublicMessage(id, sender, role, title, content, messageId);
            break;
        case 2:
            // 消息是私人聊天
            receivePublicMessage(id, sender, role, title, content, messageId);
            break;
        default:
            break;
        }
    }

    /**
     * 说明：例如：开启关闭聊天回调在这里
     */
    @Override
    public void onChatEnable(boolean bEnable) {
        // Kept for the send button check; the toast only appears when chat is switched off.
        enableChat = bEnable;
        if (!enableChat) {
            ToastUtils2.show("管理员设置禁止聊天");
        }
    }

    @Override
    public void onChatCensor(long id, String name) {

    }

    @Override
    public void onTaskRet(boolean arg0, int arg1, String arg2) {
        // Any SDK task result triggers a reload of the open conversation.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onExpressionClick(String text, Drawable draw) {
        // Inserts the chosen expression's text token into the input box.
        mEditContent.insertAvatar(text, 0);
    }

}
