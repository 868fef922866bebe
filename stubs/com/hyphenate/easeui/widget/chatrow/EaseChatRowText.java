// Stand-in for the app's EaseUI fork: EaseChatRowText, a text message.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, MCMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_text, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        contentView.setText(message.getTxt());
        updateRevokeState();
    }

    @Override
    protected void onViewUpdate(MCMessage msg) {
        updateRevokeState();
    }
}
