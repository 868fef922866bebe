/*
 * Uploads the local file behind uri for one message through the remote service. Progress, success
 * and failure are reported to an UploadProgressCallback, each together with the message. On
 * success, the returned URL is parsed and stored as the remote URI of the message's content, which
 * must be an ImageMessage. Remote error codes are logged and mapped via ErrorCode.valueOf. A
 * missing remote, or a RemoteException, yields IPC_DISCONNECT along with the message.
 */
package io.rong.imlib;

import android.net.Uri;
import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.MessageEvents;
import io.rong.imlib.RongIMClientImpl.UploadProgressCallback;
import io.rong.imlib.UploadCallback.UploadCallbackStub;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

class UploadMediaRunnable implements Runnable {
	final RongIMClientImpl client;
	final UploadProgressCallback callback;
	final Conversation conversation;
	final Uri uri;
	final MessageEvents messageEvents;
	/**
	 * The message is not sent to the remote. It is updated on success and handed back in every
	 * callback.
	 */
	final Message message;

	UploadMediaRunnable(RongIMClientImpl client, UploadProgressCallback callback, Conversation conversation, Uri uri, MessageEvents messageEvents, Message message) {
		this.client = client;
		this.callback = callback;
		this.conversation = conversation;
		this.uri = uri;
		this.messageEvents = messageEvents;
		this.message = message;
	}

	@Override
	public void run() {
		// Without a remote nothing is uploaded, and the error is reported together with the
		// message.
		if (client.remote == null) {
			if (this.callback != null)
				this.callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				client.remote.uploadMedia(this.conversation, this.uri.getPath(), this.messageEvents.getValue(), new UploadCallbackStub() {

					@Override
					public void onSuccess(String url) throws RemoteException {
						// The URL is logged, then parsed into the content's remote URI. The
						// content is cast to ImageMessage, so any other content type throws
						// ClassCastException inside this callback, before the caller is told.
						io.rong.common.Logger.i("RongIMClient", "uploadMedia onComplete url = " + url);
						((ImageMessage) UploadMediaRunnable.this.message.getContent()).setRemoteUri(Uri.parse(url));
						// The same message object, now carrying the remote URI, is passed to
						// onSuccess.
						if (UploadMediaRunnable.this.callback != null)
							UploadMediaRunnable.this.callback.onSuccess(message);
					}

					@Override
					public void onError(int code) throws RemoteException {
						// Failures are logged at error level before the code is mapped to an
						// ErrorCode.
						io.rong.common.Logger.e("RongIMClient", "uploadMedia onFailure: " + code);
						if (UploadMediaRunnable.this.callback != null)
							UploadMediaRunnable.this.callback.onError(message, ErrorCode.valueOf(code));
					}

					@Override
					public void onProgress(final int progress) throws RemoteException {
						// Each progress value is forwarded as received, paired with the message
						// being uploaded.
						if (UploadMediaRunnable.this.callback != null)
							UploadMediaRunnable.this.callback.onProgress(message, progress);
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
				// The message accompanies the disconnect error, just as it does in every other
				// callback.
				if (this.callback != null)
					this.callback.onError(this.message, ErrorCode.IPC_DISCONNECT);
			}
	}
}
