// Stand-in for the app's EaseUI fork: EaseChatRowPresenter, which makes a message's row, binds it and handles taps on its bubble.
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public abstract class EaseChatRowPresenter {

    private EaseChatRow chatRow;
    private Context context;
    private BaseAdapter adapter;
    private MCMessage message;

    public EaseChatRow createChatRow(Context cxt, MCMessage message, int position, BaseAdapter adapter) {
        this.context = cxt;
        this.adapter = adapter;
        chatRow = onCreateChatRow(cxt, message, position, adapter);
        chatRow.setOnBubbleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick(EaseChatRowPresenter.this.message);
            }
        });
        setup(message, position);
        return chatRow;
    }

    /** Binds the row (new or reused) to a message. */
    public void setup(MCMessage message, int position) {
        this.message = message;
        chatRow.setUpView(message, position);
        if (message.direct() == MCMessage.Direct.RECEIVE) {
            handleReceiveMessage(message);
        }
    }

    protected abstract EaseChatRow onCreateChatRow(Context cxt, MCMessage message, int position, BaseAdapter adapter);

    public void onBubbleClick(MCMessage message) {
    }

    protected void handleReceiveMessage(MCMessage message) {
    }

    public EaseChatRow getChatRow() {
        return chatRow;
    }

    public Context getContext() {
        return context;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }
}
