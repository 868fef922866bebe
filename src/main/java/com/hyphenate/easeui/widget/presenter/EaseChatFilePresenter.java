/*
 * Presenter for file messages: it builds an EaseChatRowFile row and, on a bubble click, opens the
 * locally stored file if it exists. It also sends a read acknowledgement for unread incoming
 * one-to-one messages. Subclasses such as the image presenter inherit the row wiring but may
 * replace the click handling.
 */
package com.hyphenate.easeui.widget.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.FileUtils;

import java.io.File;

public class EaseChatFilePresenter extends EaseChatRowPresenter{
    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, MCMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowFile(cxt,message,position,adapter);
    }

    @Override
    public void onBubbleClick(MCMessage message) {
        String filePath = message.getLocalurl();
        File file = new File(filePath);
        // Opening is skipped when no file is at the local path; the context is cast to Activity,
        // so the hosting context must be one.
        if(file.exists()){
            // open files if file exists
            FileUtils.openFile(file, (Activity) getContext());
        }
        // The acknowledgement runs whether or not the file was opened, and only for received,
        // not-yet-acked, single-chat messages; group messages never get one here.
        if(message.direct() == MCMessage.Direct.RECEIVE && !message.isAcked()
                && message.getChatType() == MCMessage.ChatType.Chat){
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (HyphenateException e) {
                // A failed acknowledgement is only printed, so the click still completes.
                e.printStackTrace();
            }
        }
    }

}
