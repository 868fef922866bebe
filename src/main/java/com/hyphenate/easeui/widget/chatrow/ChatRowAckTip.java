/*
 * Chat row that shows a one-line tip for a red-packet tipping message: it inflates its layout,
 * finds the tip TextView, then fills it from the message during setup. The wording depends on
 * whether the current user is the host, the sender, or neither.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.im.MCMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

public class ChatRowAckTip extends EaseChatRow{

	private TextView mTvTip;

	public ChatRowAckTip(Context context, MCMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.em_row_send_ack_tip, this);
	}

	@Override
	protected void onFindViewById() {
		mTvTip = (TextView) findViewById(R.id.ease_tv_tip_msg);
	}

	@Override
	protected void onViewUpdate(MCMessage msg) {

	}

	@Override
	protected void onSetUpView() {
		// The message's own text stays shown when the host id or the sender id is null.
		mTvTip.setText(message.getTxt(), TextView.BufferType.SPANNABLE);

		String hostId = getHostId();
		if(hostId!=null&&message.getUserId()!=null) {
			String name = EaseUserUtils.getName(hostId);
			// The host check comes first, so if the current user is both host and sender, the
			// received wording is used.
			if (hostId.equals(CurrentUserManager.getInstance().getCurrentUserId())) {
				mTvTip.setText("你收到了" + message.getUserName() + "赞赏的" + message.getTotal() + "元红包");
			} else if (message.getUserId().equals(CurrentUserManager.getInstance().getCurrentUserId())) {
				mTvTip.setText("我赞赏了" + name + "医生一个" + message.getTotal() + "元红包");
			} else {
				mTvTip.setText(message.getUserName() + "赞赏了" + name + "医生一个" + message.getTotal() + "元红包");
			}
		}
	}
}
