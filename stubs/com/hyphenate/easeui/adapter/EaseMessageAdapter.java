// Stand-in for the app's EaseUI fork: EaseMessageAdapter, the list of a chat's messages, one row per message by its type.
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatFilePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatImagePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatTextPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatVoicePresenter;

import java.util.ArrayList;
import java.util.List;

public class EaseMessageAdapter extends BaseAdapter {

    private static final int TYPE_TXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VOICE = 2;
    private static final int TYPE_FILE = 3;
    private static final int BUILT_IN_TYPES = 4;

    private final Context context;
    private EaseCustomChatRowProvider customRowProvider;
    public List<MCMessage> messages = new ArrayList<>();
    /** User id of the course host. */
    public String hostId;
    public boolean isEnd;

    public EaseMessageAdapter(Context context, ListView listView) {
        this.context = context;
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider provider) {
        customRowProvider = provider;
    }

    /** Shows the given messages. */
    public void notifyDataSetChanged(List<MCMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public MCMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return BUILT_IN_TYPES + (customRowProvider == null ? 0 : customRowProvider.getCustomChatRowTypeCount());
    }

    /** A custom type above 0 from the provider wins; otherwise the message type picks a built-in row. */
    @Override
    public int getItemViewType(int position) {
        MCMessage message = getItem(position);
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            return BUILT_IN_TYPES - 1 + customRowProvider.getCustomChatRowType(message);
        }
        switch (message.getType()) {
            case IMAGE:
                return TYPE_IMAGE;
            case VOICE:
                return TYPE_VOICE;
            case FILE:
                return TYPE_FILE;
            default:
                return TYPE_TXT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MCMessage message = getItem(position);
        if (convertView == null) {
            EaseChatRowPresenter presenter = createPresenter(message, position);
            convertView = presenter.createChatRow(context, message, position, this);
            convertView.setTag(presenter);
        } else {
            ((EaseChatRowPresenter) convertView.getTag()).setup(message, position);
        }
        return convertView;
    }

    private EaseChatRowPresenter createPresenter(MCMessage message, int position) {
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            EaseChatRowPresenter custom = customRowProvider.getCustomChatRow(message, position, this);
            if (custom != null) {
                return custom;
            }
        }
        switch (getItemViewType(position)) {
            case TYPE_IMAGE:
                return new EaseChatImagePresenter();
            case TYPE_VOICE:
                return new EaseChatVoicePresenter();
            case TYPE_FILE:
                return new EaseChatFilePresenter();
            default:
                return new EaseChatTextPresenter();
        }
    }
}
