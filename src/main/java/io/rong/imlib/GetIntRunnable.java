/*
 * Reads one int value keyed by targetId from the remote service and delivers it to an optional
 * ResultCallback. The int is first wrapped through RongIMClientImpl.ResultValue.setValue. A
 * missing remote, or a RemoteException during the call, yields IPC_DISCONNECT. Remote error codes
 * are forwarded unchanged.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.ResultCallback;

class GetIntRunnable implements Runnable {
	final RongIMClientImpl client;
	final ResultCallback callback;
	final String targetId;

	GetIntRunnable(RongIMClientImpl client, ResultCallback callback, String targetId) {
		this.client = client;
		this.callback = callback;
		this.targetId = targetId;
	}

	@Override
	public void run() {
		// Without a remote no read is attempted and the error is reported immediately.
		if (client.remote == null) {
			if (this.callback != null)
				this.callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				client.remote.getInt(this.targetId, new IntegerCallback.IntegerCallbackStub() {
					@Override
					public void onSuccess(final int value) throws RemoteException {
						if (GetIntRunnable.this.callback != null) {
							// The callback never sees the bare int, only the result of
							// ResultValue.setValue applied to it.
							GetIntRunnable.this.callback.onSuccess(RongIMClientImpl.ResultValue.setValue(value));
						}
					}

					@Override
					public void onError(final int code) throws RemoteException {
						if (GetIntRunnable.this.callback != null) {
							GetIntRunnable.this.callback.onError(code);
						}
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
