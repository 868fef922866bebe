// Stand-in for the app's EaseUI fork: EaseChatRowFile, a file message showing the file's name.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowFile extends EaseChatRow {

    private TextView fileNameView;

    public EaseChatRowFile(Context context, MCMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_file, this);
    }

    @Override
    protected void onFindViewById() {
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
    }

    @Override
    protected void onSetUpView() {
        String path = TextUtils.isEmpty(message.getLocalurl()) ? message.getUrl() : message.getLocalurl();
        fileNameView.setText(path == null ? "" : Uri.parse(path).getLastPathSegment());
        updateRevokeState();
    }

    @Override
    protected void onViewUpdate(MCMessage msg) {
        updateRevokeState();
    }
}
