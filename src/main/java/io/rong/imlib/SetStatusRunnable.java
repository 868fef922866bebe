/*
 * Sets a status for targetId through the remote service, sending the StatusValue as its int value.
 * Success, or the remote's raw int error code, is relayed to an optional StatusCallback. A missing
 * remote, or a RemoteException from the call, yields IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;
import io.rong.imlib.RongIMClientImpl.StatusValue;

class SetStatusRunnable implements Runnable {
	final RongIMClientImpl client;
	final StatusCallback callback;
	final String targetId;
	/**
	 * Must be non-null, because run calls getValue() on it before the IPC. Only RemoteException is
	 * caught, so a null would escape run.
	 */
	final StatusValue statusValue;

	SetStatusRunnable(RongIMClientImpl client, StatusCallback callback, String targetId, StatusValue statusValue) {
		this.client = client;
		this.callback = callback;
		this.targetId = targetId;
		this.statusValue = statusValue;
	}

	@Override
	public void run() {
		// No remote means the status is never sent, and only the error is reported.
		if (client.remote == null) {
			if (callback != null)
				callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				client.remote.setStatus(this.targetId, this.statusValue.getValue(), new OperationCallback.OperationCallbackStub() {
					@Override
					public void onSuccess() throws RemoteException {
						if (SetStatusRunnable.this.callback != null)
							SetStatusRunnable.this.callback.onSuccess();
					}

					@Override
					public void onError(final int code) throws RemoteException {
						// The error code is forwarded without mapping.
						if (SetStatusRunnable.this.callback != null)
							SetStatusRunnable.this.callback.onError(code);
					}
				});
			} catch (RemoteException e) {
				// A failed IPC call is reported the same way as a missing remote.
				e.printStackTrace();
				if (this.callback != null)
					this.callback.onError(ErrorCode.IPC_DISCONNECT);
			}
	}
}
