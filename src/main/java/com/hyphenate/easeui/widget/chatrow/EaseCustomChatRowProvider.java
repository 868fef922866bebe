package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * provider for custom chat row used in list.
 * be used to to extend custom chat row
 *
 */
public interface EaseCustomChatRowProvider {

    /**
     * get custom chat row type count
     */
    int getCustomChatRowTypeCount();

    /**
     * get custom chat row type
     */
    int getCustomChatRowType(MCMessage message);

    /**
     * get custom chat row
     * @return EaseChatRowPresenter
     */
    EaseChatRowPresenter getCustomChatRow(MCMessage message, int position, BaseAdapter adapter);
}
