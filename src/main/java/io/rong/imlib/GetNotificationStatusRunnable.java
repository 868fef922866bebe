/*
 * Queries the notification status of one conversation, identified by its type's int value and its
 * targetId. The remote answers with a long, which is narrowed to int and mapped through
 * Conversation.NotificationStatus.setValue before reaching the ResultCallback. Remote error codes
 * are logged and converted with ErrorCode.valueOf. A missing remote, or a RemoteException from the
 * call, yields IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.ResultCallback;
import io.rong.imlib.model.Conversation;

class GetNotificationStatusRunnable implements Runnable {
	final RongIMClientImpl client;
	final ResultCallback callback;
	final Conversation.ConversationType conversationType;
	final String targetId;

	GetNotificationStatusRunnable(RongIMClientImpl client, ResultCallback callback, Conversation.ConversationType conversationType, String targetId) {
		this.client = client;
		this.callback = callback;
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	@Override
	public void run() {
		if (client.remote == null) {
			if (this.callback != null)
				this.callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				// conversationType must be non-null, because getValue() is called on it before the
				// IPC starts.
				client.remote.getNotificationStatus(this.conversationType.getValue(), this.targetId, new LongCallback.LongCallbackStub() {
					@Override
					public void onSuccess(long value) throws RemoteException {
						// The (int) cast keeps only the low 32 bits of the long. For example, a
						// returned 1L becomes 1 before setValue maps it.
						if (GetNotificationStatusRunnable.this.callback != null)
							GetNotificationStatusRunnable.this.callback.onSuccess(Conversation.NotificationStatus.setValue((int) value));
					}

					@Override
					public void onError(final int errorCode) throws RemoteException {
						// Only the error path is logged. The message names the
						// getConversationNotificationStatus operation and includes the raw code.
						io.rong.common.Logger.i("RongIMClient", "getConversationNotificationStatus-----------------ipc  onFailure--------errorCode:" + errorCode);
						if (GetNotificationStatusRunnable.this.callback != null)
							GetNotificationStatusRunnable.this.callback.onError(ErrorCode.valueOf(errorCode));
					}
				});
			} catch (RemoteException e) {
				// A RemoteException skips the logging above and goes straight to IPC_DISCONNECT.
				e.printStackTrace();
				if (this.callback != null)
					this.callback.onError(ErrorCode.IPC_DISCONNECT);
			}
	}
}
