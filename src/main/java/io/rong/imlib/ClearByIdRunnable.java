/*
 * Sends one clearById request for targetId to the client's remote service and relays the outcome
 * to an optional StatusCallback. If the client has no remote, or the IPC call throws
 * RemoteException, the callback gets IPC_DISCONNECT. Otherwise the remote's own success or int
 * error code is forwarded through an OperationCallbackStub.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.OperationCallback.OperationCallbackStub;
import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;

class ClearByIdRunnable implements Runnable {
	final RongIMClientImpl client;
	final StatusCallback callback;
	final String targetId;

	ClearByIdRunnable(RongIMClientImpl client, StatusCallback callback, String targetId) {
		this.client = client;
		this.callback = callback;
		this.targetId = targetId;
	}

	@Override
	public void run() {
		// A null remote means there is no service to call, so no request is attempted and the
		// error is reported at once.
		if (client.remote == null) {
			if (this.callback != null)
				this.callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				// The outcome comes back through the stub's methods rather than as a return value
				// of clearById.
				client.remote.clearById(this.targetId, new OperationCallbackStub() {
					@Override
					public void onSuccess() throws RemoteException {
						if (ClearByIdRunnable.this.callback != null)
							ClearByIdRunnable.this.callback.onSuccess();
					}

					@Override
					public void onError(final int code) throws RemoteException {
						// The remote's int code is passed through unchanged, not mapped to an
						// ErrorCode.
						if (ClearByIdRunnable.this.callback != null)
							ClearByIdRunnable.this.callback.onError(code);
					}
				});
			} catch (RemoteException e) {
				// A failure of the IPC call itself is reported the same way as a missing remote.
				e.printStackTrace();
				if (this.callback != null)
					this.callback.onError(ErrorCode.IPC_DISCONNECT);
			}
	}
}
