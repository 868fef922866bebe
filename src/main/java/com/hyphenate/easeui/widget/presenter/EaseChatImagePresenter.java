/*
 * Presenter for image messages: it builds an EaseChatRowImage and keeps that row redrawn while an
 * incoming image's status changes. On click it opens an image pager over every image message in
 * the adapter, starting at the clicked one. It replaces the file presenter's click handling, so
 * the image file is not opened through FileUtils.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;

import java.util.ArrayList;
import java.util.List;

public class EaseChatImagePresenter extends EaseChatFilePresenter{

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, MCMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowImage(cxt, message, position, adapter);
    }

    @Override
    protected void handleReceiveMessage(final MCMessage message){
        super.handleReceiveMessage(message);
        getChatRow().updateView(message);
        // Success, error and progress all just redraw the row, so download progress and failures
        // show without any extra state.
        message.setMessageStatusCallBack(new MCMessage.MCCallBack() {

            @Override
            public void onSuccess() {
                getChatRow().updateView(message);
            }

            @Override
            public void onError(int code, String error) {
                getChatRow().updateView(message);
            }

            @Override
            public void onProgress(int progress, String status) {
                getChatRow().updateView(message);
            }

        });
    }

    @Override
    public void onBubbleClick(MCMessage message) {
        // Same read acknowledgement rule as the file presenter, but any exception is caught here.
        if(message!=null&&message.direct() == MCMessage.Direct.RECEIVE && !message.isAcked()
                && message.getChatType() == MCMessage.ChatType.Chat){
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int index = 0;
        final List<String> img = new ArrayList<>();
        // Assumes the presenter's adapter is an EaseMessageAdapter; its messages list is walked in
        // display order.
        EaseMessageAdapter easeMessageAdatper = (EaseMessageAdapter) getAdapter();
        if(easeMessageAdatper.messages!=null){
            for(MCMessage msg:easeMessageAdatper.messages){
                if(msg.getType() == MCMessage.Type.IMAGE){
                    // position of the clicked image among all image messages
                    if(msg.getMsgId()!=null&&msg.getMsgId().equals(message.getMsgId())){
                        // The index is the list size before this image is added; with two image
                        // messages before the clicked one, index becomes 2.
                        index = img.size();
                    }
                    // Paths of five characters or fewer fall back to the remote URL; each image
                    // message adds exactly one entry, so indices stay aligned with the images.
                    if(!TextUtils.isEmpty(msg.getLocalurl())&&msg.getLocalurl().length()>5){
                        img.add(msg.getLocalurl());
                    }else {
                        img.add(msg.getUrl());
                    }
                }

            }
        }
        // If the clicked message is not found, index stays 0 and the pager starts at the first
        // image.
        ViewPagerActivity.start(getContext(),img,index);

    }

}
