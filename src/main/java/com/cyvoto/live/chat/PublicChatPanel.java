/*
 * Drives a live room's public chat area inside an existing view tree. It finds the chat list,
 * input box, send button, expression grid and tip bar by id, and registers itself as their click
 * listener. Tapping the expression icon shows or hides the grid, tapping the input or the
 * container hides it, and choosing an expression inserts its alt text into the input. An inner
 * adapter keeps the message list and scrolls to its end, and a row holder names and colours each
 * sender through the room's user manager.
 */
package com.cyvoto.live.chat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.cyvoto.live.ui.adapter.ExpressionAdapter;
import com.gensee.room.RTRoom;
import com.gensee.room.RtSdk;
import com.gensee.routine.UserInfo;
import com.gensee.user.UserManager;
import com.gensee.view.ChatEditText;
import com.gensee.view.MyTextViewEx;

import java.util.ArrayList;
import java.util.List;

public class PublicChatPanel
        implements View.OnClickListener, ExpressionAdapter.OnExpressionClickListener {

    protected static final String TAG = "PublicChatHolder";
    protected Button sendButton;
    protected GridView avatarGrid;
    protected ChatEditText inputEdit;
    protected ImageView avatarView;
    protected ExpressionAdapter avatarAdapter;
    private View rootView;
    private ImageView horizontalToggle;
    private ListView chatList;
    private LinearLayout sysTipLayout;
    private TextView sysTipText;
    private MessageAdapter messageAdapter;
    private RelativeLayout chatContainer;

    private RtSdk rtSdk;

    /**
     * All views are looked up during construction, so v must contain the expected ids. A missing
     * one that gets a listener or visibility call ends construction with a NullPointerException.
     */
    public PublicChatPanel(View v, RtSdk rtSdk) {
        this.rtSdk = rtSdk;
        rootView = v;
        initViews();
    }

    public void refresh() {
        if (null == messageAdapter) {
            return;
        }
    }

    private void sendCurrentMessage() {
        inputEdit.getChatText();
        inputEdit.getRichText();
    }

    @Override
    public void onClick(View v) {
        // Routing is by view id. Ids with no case, such as the horizontal toggle, fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.iv_public_chat_avatar:
                toggleAvatarGrid();
                break;
            case R.id.edt_public_chat_content:
            case R.id.rl_public_chat:
                avatarGrid.setVisibility(View.GONE);
                break;
            case R.id.btn_public_chat_send:
                sendCurrentMessage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onExpressionClick(String alt, Drawable drawable) {
        inputEdit.insertAvatar(alt, 0);
    }

    /**
     * Flips the grid between VISIBLE and GONE. initViews already creates the adapter, so after
     * construction the else branch runs and only asks the grid to redraw.
     */
    protected void toggleAvatarGrid() {
        if (avatarGrid.getVisibility() == View.VISIBLE) {
            avatarGrid.setVisibility(View.GONE);
        } else  {
            avatarGrid.setVisibility(View.VISIBLE);
        }

        if (null == avatarAdapter) {
            avatarAdapter = new ExpressionAdapter(avatarGrid.getContext(), this);
            avatarGrid.setAdapter(avatarAdapter);
        } else {
            avatarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cuts the characters from startRmv up to, but not including, endRmv. For example, ("abcdef",
     * 1, 3, x) gives "adef". orgTxt must be non-null, and 0 <= startRmv <= endRmv <= length must
     * hold, or StringBuilder throws IndexOutOfBoundsException.
     */
    public String removeRange(String orgTxt, int startRmv, int endRmv, String replRef) {
        String resTxt = null;
        resTxt = new StringBuilder().append(orgTxt, 0, startRmv).append(orgTxt, endRmv, orgTxt.length()).toString();
        return resTxt;
    }

    private View findView(int resId) {
        return rootView.findViewById(resId);
    }

    private void initViews() {
        chatContainer = (RelativeLayout) findView(R.id.rl_public_chat);
        chatContainer.setOnClickListener(this);

        horizontalToggle = (ImageView) findView(R.id.iv_public_chat_hor);
        horizontalToggle.setOnClickListener(this);
        // Starts the toggle in the selected state, which state-list drawables on the view can
        // react to.
        horizontalToggle.setSelected(true);

        sysTipLayout = (LinearLayout) findView(R.id.ly_public_chat_sys_tip);
        sysTipText = (TextView) findView(R.id.tv_public_chat_sys_tip);
        // The system tip bar starts hidden; HideOnClickSpan hides it again when its text is
        // clicked.
        sysTipLayout.setVisibility(View.GONE);

        chatList = (ListView) findView(R.id.lv_public_chat);
        messageAdapter = new MessageAdapter();
        chatList.setAdapter(messageAdapter);

        avatarView = (ImageView) findView(R.id.iv_public_chat_avatar);
        avatarView.setOnClickListener(this);
        inputEdit = (ChatEditText) findView(R.id.edt_public_chat_content);
        inputEdit.setOnClickListener(this);
        sendButton = (Button) findView(R.id.btn_public_chat_send);
        sendButton.setOnClickListener(this);
        avatarGrid = (GridView) findView(R.id.gd_public_chat_avatar);
        avatarAdapter = new ExpressionAdapter(avatarGrid.getContext(), this);
        avatarGrid.setAdapter(avatarAdapter);
    }

    /**
     * Keeps the displayed messages in a list that it owns until setMessages swaps in the caller's
     * list.
     */
    private class MessageAdapter extends BaseAdapter {

        private List<BaseMessage> messages = null;

        public MessageAdapter() {
            messages = new ArrayList<BaseMessage>();
        }

        public void addMessage(BaseMessage iMessage) {
            // Duplicates are judged by the message's equals, so for ContentMessage two messages
            // that differ only in text count as one, and the second is dropped.
            if (!messages.contains(iMessage)) {
                messages.add(iMessage);
                notifyDataSetChanged();
                // Passes the list size, which is one past the last index, to move the list to its
                // newest row.
                chatList.setSelection(messages.size());
            }
        }

        public void setMessages(List<BaseMessage> messages) {
            // Stores the caller's list itself, not a copy, so later changes the caller makes show
            // up on the next redraw. A null list fails at size().
            this.messages = messages;
            notifyDataSetChanged();
            chatList.setSelection(messages.size());
        }

        public void scrollToBottom() {
            chatList.setSelection(messages.size());
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Every position gets a newly inflated row that is then bound, and the recycled view
            // passed in is replaced.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ly_public_chat, null);
            MessageViewHolder holder = new MessageViewHolder(view);
            holder.bind((BaseMessage) getItem(i));
            return view;
        }

    }

    private class MessageViewHolder {

        private TextView nameView, timeView;
        private MyTextViewEx contentView;
        private LinearLayout container;

        public MessageViewHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.item_tv_public_chat_name);
            timeView = (TextView) v.findViewById(R.id.item_tv_public_chat_time);
            contentView = (MyTextViewEx) v.findViewById(R.id.item_tv_public_chat_content);
            container = (LinearLayout) v.findViewById(R.id.item_ly_public_chat);
        }

        /**
         * The message id is used as the sender's user id in the room's user manager. If no such
         * user is found, the name and time keep their layout defaults, but the content is still
         * set.
         */
        public void bind(BaseMessage iMessage) {
            long sndId = iMessage.getMessageId();
            UserInfo sndUserInfo = UserManager.getIns().getUserByUserId(sndId);
            if (null != sndUserInfo) {
                nameView.setText(sndUserInfo.getName());
                timeView.setText(TimeUtils.format(BaseMessage.HOUR_MINUTE_SECOND_FORMAT, iMessage.getTimestamp()));

                Resources res = timeView.getContext().getResources();
                int txtColor = res.getColor(R.color.public_chat_other_name);
                // A sender who is both host and the current user gets the self colour, not the
                // host colour. Other hosts get the host colour, the current user gets the self
                // colour, and everyone else keeps the default.
                if (sndUserInfo.IsHost() && sndUserInfo.getId() == RTRoom.getIns().getUserId()) {
                    txtColor = res.getColor(R.color.public_chat_self_name);
                } else if (sndUserInfo.IsHost()) {
                    txtColor = res.getColor(R.color.public_chat_host_name);
                }else if (sndUserInfo.getId() == RTRoom.getIns().getUserId()) {
                    txtColor = res.getColor(R.color.public_chat_self_name);
                }
                nameView.setTextColor(txtColor);
                timeView.setTextColor(txtColor);
            }
            String content = iMessage.getContent();
            contentView.setRichText(content);
        }

    }

    /**
     * Shows its text in the link colour without an underline, and a click hides the system tip
     * bar.
     */
    private class HideOnClickSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            sysTipLayout.setVisibility(View.GONE);
        }

    }

}
