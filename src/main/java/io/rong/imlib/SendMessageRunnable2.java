/*
 * Sends one Message through the remote service and reports the outcome on two channels. The
 * Message that sendMessage returns synchronously gives its id to the caller's message and is
 * passed to the ResultCallback. The later UnreadCountResultStub callback copies the id again, then
 * reports success or a mapped error code to the SendCallback. A missing remote reports
 * IPC_DISCONNECT to the SendCallback, while a RemoteException reports it to the ResultCallback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.ResultCallback;
import io.rong.imlib.RongIMClientImpl.SendCallback;
import io.rong.imlib.model.Message;

class SendMessageRunnable2 implements Runnable {
	final RongIMClientImpl client;
	final SendCallback sendCallback;
	final Message message;
	final ResultCallback resultCallback;

	SendMessageRunnable2(RongIMClientImpl client, SendCallback sendCallback, Message message, ResultCallback resultCallback) {
		this.client = client;
		this.sendCallback = sendCallback;
		this.message = message;
		this.resultCallback = resultCallback;
	}

	@Override
	public void run() {
		if (client.remote == null) {
			if (this.sendCallback != null)
				this.sendCallback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				// The returned Message's id is copied onto the caller's message before
				// ResultCallback sees it.
				Message msg = client.remote.sendMessage(this.message, new UnreadCountResultStub() {
					@Override
					public void onSuccess(int left, int groupIp, Message msg) throws RemoteException {
						// The caller's message is also updated from the callback's msg, so it
						// holds the id from whichever assignment ran last. The left and groupIp
						// arguments are not used.
						SendMessageRunnable2.this.message.setMessageId(msg.getMessageId());
						if (SendMessageRunnable2.this.sendCallback != null)
							SendMessageRunnable2.this.sendCallback.onSuccess(msg.getMessageId());
					}

					@Override
					public void onError(int errorCode, Message msg) throws RemoteException {
						// Only the mapped code reaches SendCallback; the Message passed to onError
						// is dropped.
						if (SendMessageRunnable2.this.sendCallback != null)
							SendMessageRunnable2.this.sendCallback.onError(ErrorCode.valueOf(errorCode));
					}
				});
				message.setMessageId(msg.getMessageId());
				if (resultCallback != null) {
					resultCallback.onSuccess(msg);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				// Only ResultCallback hears of a RemoteException; SendCallback receives nothing in
				// this case.
				if (resultCallback != null) {
					resultCallback.onError(ErrorCode.IPC_DISCONNECT);
				}
			}
	}
}
