/*
 * Feeds chat messages into a list view, loading them from either the shared public channel or one
 * user's private conversation cache. loadMessages picks the source by target id and refreshes the
 * view. getView then places each message on the "to" side when its id equals the value given to
 * setCurrentUserId, and on the "from" side otherwise, adding avatar URLs and time headers. A
 * second path through createView, createHolder and ChatHeaderViewHolder binds name, time and
 * content into views held in the adapter's own fields. setCurrentUserId should be called before
 * rows are drawn, since the comparison uses whatever value is stored.
 */
package com.cyvoto.live.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.constant.AppConstants;
import com.cyvoto.doctor.common.util.TimeFormatter;
import com.cyvoto.live.R;
import com.cyvoto.live.chat.BaseMessage;
import com.cyvoto.live.chat.DefaultChatPanel;
import com.cyvoto.live.chat.UserChatCache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gensee.view.MyTextViewEx;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseListAdapter<BaseMessage> {

    /**
     * Replaced wholesale by loadMessages with the list the chosen source returns; getCount and
     * both bind paths read it by position.
     */
    private List<BaseMessage> messages;
    private TextView nameView;
    private TextView timeView;
    private MyTextViewEx contentView;
    /**
     * Stays 0 until setCurrentUserId is called, and getView compares each message's id against it.
     */
    private long currentUserId;
    private Context context2;
    private long chatTargetId;

    public ChatAdapter(Context context) {
        super(context);
        messages = new ArrayList<BaseMessage>();
        this.context2 = context;
    }

    /**
     * A targetId equal to UserListAdapter.PUBLIC_CHAT_ID (-1000) selects the public channel,
     * looked up by userName; any other id selects that user's private cache, and userName is then
     * not used.
     */
    public void loadMessages(long targetId, String userName) {
        this.chatTargetId = targetId;
        if (targetId == UserListAdapter.PUBLIC_CHAT_ID) {
            messages = new ArrayList<BaseMessage>();
            messages = DefaultChatPanel.getInstance().findByChannel(userName);
        } else {
            messages = new ArrayList<BaseMessage>();
            messages = UserChatCache.getInstance().getMessages(chatTargetId);
        }
        notifyDataSetChanged();
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageViewHolder holder;

        // Rows are inflated once and their child views are cached in a holder stored as the tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ChatMessageViewHolder();
            convertView = View.inflate(context, R.layout.item_chat, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_chat_time);
            holder.fromLayout = convertView.findViewById(R.id.item_chat_from_layout);
            holder.fromText = (MyTextViewEx) convertView.findViewById(R.id.item_chat_from_text);
            holder.fromName = (TextView) convertView.findViewById(R.id.item_chat_from_name);
            holder.fromIcon = (SimpleDraweeView) convertView.findViewById(R.id.item_chat_from_ic);

            holder.toLayout = convertView.findViewById(R.id.item_chat_to_layout);
            holder.toText = (MyTextViewEx) convertView.findViewById(R.id.item_chat_to_text);
            holder.toName = (TextView) convertView.findViewById(R.id.item_chat_to_name);
            holder.toIcon = (SimpleDraweeView) convertView.findViewById(R.id.item_chat_to_ic);
            convertView.setTag(holder);
        } else {
            holder = (ChatMessageViewHolder) convertView.getTag();
        }

        BaseMessage msg = messages.get(position);

        // Show the time only when more than three minutes passed since the previous message
        if (position == 0) {
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            BaseMessage preMsg = messages.get(position - 1);
            // Timestamps are compared in milliseconds, where 180000 is three minutes: messages at
            // t=0 and t=150000 share one header, while t=200000 shows its own.
            if (msg.getTimestamp() - preMsg.getTimestamp() > 3 * 60 * 1000) {
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
        }

        // The text is set even when the view is hidden, so a recycled row always carries its own
        // message's time.
        holder.timeView.setText(TimeFormatter.format(msg.getTimestamp()));

        // Both branches set the visibility of both layouts, which keeps a recycled row from
        // showing the side used by its previous message.
        if (msg.getMessageId() == currentUserId) {
            holder.fromLayout.setVisibility(View.GONE);
            holder.toLayout.setVisibility(View.VISIBLE);
            holder.toText.setRichText(msg.getContent());
            holder.toName.setText(msg.getChannel());
            holder.toIcon.setImageURI(avatarUrl(msg.getMessageId()));
        } else {
            holder.fromLayout.setVisibility(View.VISIBLE);
            holder.toLayout.setVisibility(View.GONE);
            holder.fromText.setRichText(msg.getContent());
            holder.fromName.setText(msg.getChannel());
            holder.fromIcon.setImageURI(avatarUrl(msg.getMessageId()));
        }

        return convertView;
    }

    /**
     * The avatar host follows the configured API host (AppConstants.CACHE_VALUE) when one is set.
     */
    private static String avatarUrl(long userId) {
        // Only the scheme and authority of the configured value are kept, so any path in it is
        // dropped before /avatar/<userId> is appended; for userId 42 the result ends in
        // /avatar/42.
        String host = "https://api.clinic.example";
        if (!TextUtils.isEmpty(AppConstants.CACHE_VALUE)) {
            Uri base = Uri.parse(AppConstants.CACHE_VALUE);
            host = base.getScheme() + "://" + base.getAuthority();
        }
        return host + "/avatar/" + userId;
    }

    static class ChatMessageViewHolder {

        TextView timeView;

        View fromLayout;
        MyTextViewEx fromText;
        TextView fromName;
        SimpleDraweeView fromIcon;

        View toLayout;
        MyTextViewEx toText;
        TextView toName;
        SimpleDraweeView toIcon;
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(context2).inflate(R.layout.chat_listitem_layout, null);
    }

    @Override
    protected ItemViewHolder createHolder(View v) {
        return new ChatHeaderViewHolder(v);
    }

    protected class ChatHeaderViewHolder extends ItemViewHolder {

        /**
         * The views are stored in the adapter's nameView, timeView and contentView fields rather
         * than in the holder, so bind fills whichever views the most recently constructed holder
         * found.
         */
        public ChatHeaderViewHolder(View rootView) {
            contentView = (MyTextViewEx) rootView.findViewById(R.id.chatcontexttextview);
            timeView = (TextView) rootView.findViewById(R.id.chattimetext);
            nameView = (TextView) rootView.findViewById(R.id.chatnametext);
        }

        @Override
        public void bind(int position) {
            // This path splits the timestamp as seconds: time=72000 gives 72000/3600%24=20,
            // shifted to (20+8)%24=4, with minutes 72000%3600/60=0 and seconds 0, shown as
            // 04:00:00.
            long time = messages.get(position).getTimestamp();
            nameView.setText(messages.get(position).getChannel());
            // Hours are shifted by 8 to show UTC+8 time
            timeView.setText(String.format("%02d", (time / 3600 % 24 + 8) % 24) + ":" + String.format("%02d", time % 3600 / 60) + ":"
                + String.format("%02d", (time % 3600) % 60));
            contentView.setRichText(messages.get(position).getContent());
        }
    }
}
