/*
 * Stores an int under targetId through the remote service and relays success, or the remote's raw
 * int error code, to an optional StatusCallback. A missing remote, or a RemoteException from the
 * call, produces IPC_DISCONNECT. The outcome is delivered through an OperationCallbackStub.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.OperationCallback.OperationCallbackStub;
import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;

class SetIntRunnable implements Runnable {
	final RongIMClientImpl client;
	final StatusCallback callback;
	final String targetId;
	/**
	 * Passed through to setInt unchanged; it is not validated here.
	 */
	final int intValue;

	SetIntRunnable(RongIMClientImpl client, StatusCallback callback, String targetId, int intValue) {
		this.client = client;
		this.callback = callback;
		this.targetId = targetId;
		this.intValue = intValue;
	}

	@Override
	public void run() {
		// A null remote means the value is never sent, and only the error is reported.
		if (client.remote == null) {
			if (this.callback != null)
				this.callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				client.remote.setInt(this.targetId, this.intValue, new OperationCallbackStub() {
					@Override
					public void onSuccess() throws RemoteException {
						if (SetIntRunnable.this.callback != null)
							SetIntRunnable.this.callback.onSuccess();
					}

					@Override
					public void onError(final int code) throws RemoteException {
						// The error code is not converted to an ErrorCode.
						if (SetIntRunnable.this.callback != null)
							SetIntRunnable.this.callback.onError(code);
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
