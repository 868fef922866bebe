/*
 * Sets the notification status of one conversation, sending the int values of the conversation
 * type and the status together with targetId to the remote service. The remote answers with a
 * long, which is narrowed to int and mapped through Conversation.NotificationStatus.setValue for
 * the ResultCallback. Error codes are mapped with ErrorCode.valueOf. A missing remote, or a
 * RemoteException, yields IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.LongCallback.LongCallbackStub;
import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.ResultCallback;
import io.rong.imlib.model.Conversation;

class SetNotificationStatusRunnable implements Runnable {
	final RongIMClientImpl client;
	final ResultCallback callback;
	final Conversation.ConversationType conversationType;
	final String targetId;
	final Conversation.NotificationStatus notificationStatus;

	SetNotificationStatusRunnable(RongIMClientImpl client, ResultCallback callback, Conversation.ConversationType conversationType, String targetId, Conversation.NotificationStatus notificationStatus) {
		this.client = client;
		this.callback = callback;
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.notificationStatus = notificationStatus;
	}

	@Override
	public void run() {
		if (client.remote == null) {
			if (callback != null)
				callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				// Both conversationType and notificationStatus must be non-null, because
				// getValue() runs on each before the IPC.
				client.remote.setNotificationStatus(this.conversationType.getValue(), this.targetId, this.notificationStatus.getValue(), new LongCallbackStub() {
					@Override
					public void onSuccess(final long value) throws RemoteException {
						// The status reported back comes from the remote's value, not from the
						// requested notificationStatus. It can therefore differ if the remote
						// returns another value. The (int) cast keeps only the low 32 bits.
						if (callback != null)
							callback.onSuccess(Conversation.NotificationStatus.setValue((int) value));
					}

					@Override
					public void onError(final int errorCode) throws RemoteException {
						if (SetNotificationStatusRunnable.this.callback != null)
							SetNotificationStatusRunnable.this.callback.onError(ErrorCode.valueOf(errorCode));
					}
				});
			} catch (RemoteException e) {
				// An IPC failure is reported with the same code as a missing remote.
				e.printStackTrace();
				if (this.callback != null)
					this.callback.onError(ErrorCode.IPC_DISCONNECT);
			}
	}
}
