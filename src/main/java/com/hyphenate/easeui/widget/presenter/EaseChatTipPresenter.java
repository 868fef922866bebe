/*
 * Presenter for acknowledgement tip rows: it only supplies a ChatRowAckTip for each message and
 * inherits all other behaviour from EaseChatRowPresenter.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.easeui.widget.chatrow.ChatRowAckTip;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class EaseChatTipPresenter extends EaseChatRowPresenter{
    @Override
    public EaseChatRow onCreateChatRow(Context cxt, MCMessage message, int position, BaseAdapter adapter){
        return new ChatRowAckTip(cxt, message, position, adapter);
    }
}
