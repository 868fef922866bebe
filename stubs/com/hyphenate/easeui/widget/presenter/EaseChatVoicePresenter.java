// Stand-in for the app's EaseUI fork: EaseChatVoicePresenter, for voice messages (the row's own voice view plays them).
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;

public class EaseChatVoicePresenter extends EaseChatFilePresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, MCMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowVoice(cxt, message, position, adapter);
    }

    @Override
    public void onBubbleClick(MCMessage message) {
    }
}
