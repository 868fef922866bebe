/*
 * Asks the remote service to delete a list of messages in one call and relays the outcome to an
 * optional StatusCallback. A missing remote, or a RemoteException from the call, yields
 * IPC_DISCONNECT. Otherwise success, or the remote's raw int error code, comes back through an
 * OperationCallbackStub.
 */
package io.rong.imlib;

import android.os.RemoteException;

import java.util.List;

import io.rong.imlib.OperationCallback.OperationCallbackStub;
import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;

class DeleteMessagesRunnable implements Runnable {
	final RongIMClientImpl client;
	final StatusCallback callback;
	/**
	 * This raw List is handed to deleteMessages exactly as the caller supplied it. This class
	 * neither copies nor checks it.
	 */
	final List messages;

	DeleteMessagesRunnable(RongIMClientImpl client, StatusCallback callback, List messages) {
		this.client = client;
		this.callback = callback;
		this.messages = messages;
	}

	@Override
	public void run() {
		// Without a remote the deletion is skipped entirely and only the error is reported.
		if (client.remote == null) {
			if (callback != null)
				callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				client.remote.deleteMessages(messages, new OperationCallbackStub() {
					@Override
					public void onSuccess() throws RemoteException {
						if (DeleteMessagesRunnable.this.callback != null)
							DeleteMessagesRunnable.this.callback.onSuccess();
					}

					@Override
					public void onError(final int code) throws RemoteException {
						// The remote's int error code is forwarded unchanged.
						if (DeleteMessagesRunnable.this.callback != null)
							DeleteMessagesRunnable.this.callback.onError(code);
					}
				});
			} catch (RemoteException e) {
				// A failed IPC call is reported as IPC_DISCONNECT, like a missing remote.
				e.printStackTrace();
				if (callback != null)
					callback.onError(ErrorCode.IPC_DISCONNECT);
			}
	}
}
