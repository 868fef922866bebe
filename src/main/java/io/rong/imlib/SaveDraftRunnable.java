/*
 * Saves draft content for one conversation through the remote service, passing the MessageEvents
 * int value along, and reports back to a StringCallback. The remote call reuses a
 * DownloadMediaCallback stub. The outcome therefore arrives as a String on success, as progress
 * ints, or as an int error code mapped through ErrorCode.valueOf. A missing remote, or a
 * RemoteException during the call, yields IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.MessageEvents;
import io.rong.imlib.RongIMClientImpl.StringCallback;
import io.rong.imlib.model.Conversation;

class SaveDraftRunnable implements Runnable {
	final RongIMClientImpl client;
	final StringCallback callback;
	final Conversation conversation;
	final MessageEvents messageEvents;
	final String content;

	SaveDraftRunnable(RongIMClientImpl client, StringCallback callback, Conversation conversation, MessageEvents messageEvents, String content) {
		this.client = client;
		this.callback = callback;
		this.conversation = conversation;
		this.messageEvents = messageEvents;
		this.content = content;
	}

	@Override
	public void run() {
		if (client.remote == null) {
			if (this.callback != null)
				this.callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				// messageEvents must be non-null, since getValue() runs before the IPC.
				// Conversation and content are sent as given.
				client.remote.saveDraft(this.conversation, this.messageEvents.getValue(), this.content, new DownloadMediaCallback.DownloadMediaCallbackStub() {
					@Override
					public void onSuccess(String uri) throws RemoteException {
						if (SaveDraftRunnable.this.callback != null) {
							SaveDraftRunnable.this.callback.onSuccess(uri);
						}
					}

					@Override
					public void onError(final int code) throws RemoteException {
						if (SaveDraftRunnable.this.callback != null) {
							// Codes are mapped to ErrorCode here, unlike the StatusCallback
							// runnables, which pass raw ints.
							SaveDraftRunnable.this.callback.onError(ErrorCode.valueOf(code));
						}
					}

					@Override
					public void onProgress(final int progress) throws RemoteException {
						// Progress values are relayed as received, with no scaling or range check.
						if (SaveDraftRunnable.this.callback != null) {
							SaveDraftRunnable.this.callback.onProgress(progress);
						}
					}
				});
			} catch (RemoteException e) {
				// A failed IPC call becomes IPC_DISCONNECT.
				e.printStackTrace();
				if (this.callback != null)
					this.callback.onError(ErrorCode.IPC_DISCONNECT);
			}
	}
}
