// Stand-in for the app's EaseUI fork: EaseChatRow, the base view of one chat message (sender name, bubble, send progress).
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.utils.EaseUserUtils;

public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected MCMessage message;
    protected int position;
    /** The message's bubble; null for rows without one. */
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected TextView userNickView;

    public EaseChatRow(Context context, MCMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        userNickView = (TextView) findViewById(R.id.tv_userid);
        onFindViewById();
    }

    /** Binds the row to a message: own messages on the right, others' on the left. */
    public void setUpView(MCMessage message, int position) {
        this.message = message;
        this.position = position;
        setGravity(message.direct() == MCMessage.Direct.SEND ? Gravity.END : Gravity.START);
        if (userNickView != null) {
            String name = message.getUserName();
            userNickView.setText(TextUtils.isEmpty(name) ? EaseUserUtils.getName(message.getUserId()) : name);
        }
        onSetUpView();
    }

    public void setOnBubbleClickListener(OnClickListener listener) {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(listener);
        }
    }

    /** Redraws the row for the message's new state, on the main thread. */
    public void updateView(final MCMessage msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onViewUpdate(msg);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    onViewUpdate(msg);
                }
            });
        }
    }

    /** Shows the progress bar only while the message is still being sent. */
    protected void updateRevokeState() {
        if (progressBar != null) {
            progressBar.setVisibility(message.status() == MCMessage.Status.INPROGRESS ? VISIBLE : INVISIBLE);
        }
    }

    /** The course host's user id, as set on the adapter. */
    protected String getHostId() {
        return adapter instanceof EaseMessageAdapter ? ((EaseMessageAdapter) adapter).hostId : null;
    }

    /** True when the current user hosts the course. */
    protected boolean isMyCourse() {
        String hostId = getHostId();
        return hostId != null && hostId.equals(CurrentUserManager.getInstance().getCurrentUserId());
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onViewUpdate(MCMessage msg);

    protected abstract void onSetUpView();
}
