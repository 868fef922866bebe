/*
 * Presenter for big expression messages: it reuses the text presenter's behaviour but builds an
 * EaseChatRowBigExpression row for each message.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowBigExpression;

public class EaseChatBigExpressionPresenter extends EaseChatTextPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, MCMessage message, int position, BaseAdapter adapter){
        return new EaseChatRowBigExpression(cxt, message, position, adapter);
    }
    /**
     * Empty override, so receiving a big expression message triggers nothing beyond row creation.
     */
    @Override
    protected void handleReceiveMessage(MCMessage message) {
    }

}
