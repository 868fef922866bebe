/*
 * Stores a key/value string pair through the remote service and reports success, or the remote's
 * raw int error code, to an optional StatusCallback. A missing remote, or a RemoteException thrown
 * by the IPC call, yields IPC_DISCONNECT. The outcome is delivered only through an
 * OperationCallbackStub.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.OperationCallback.OperationCallbackStub;
import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;

class SetStringPairRunnable implements Runnable {
	final RongIMClientImpl client;
	final RongIMClientImpl.StatusCallback callback;
	/**
	 * Key and value are passed to setStringPair as given, with no null or empty check here.
	 */
	final String key;
	final String value;

	SetStringPairRunnable(RongIMClientImpl client, StatusCallback callback, String key, String value) {
		this.client = client;
		this.callback = callback;
		this.key = key;
		this.value = value;
	}

	@Override
	public void run() {
		// Without a remote the pair is not sent and the error is reported at once.
		if (client.remote == null) {
			if (this.callback != null)
				this.callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				client.remote.setStringPair(this.key, this.value, new OperationCallbackStub() {
					@Override
					public void onSuccess() throws RemoteException {
						if (SetStringPairRunnable.this.callback != null)
							SetStringPairRunnable.this.callback.onSuccess();
					}

					@Override
					public void onError(final int code) throws RemoteException {
						// The code reaches the callback unmapped.
						if (SetStringPairRunnable.this.callback != null)
							SetStringPairRunnable.this.callback.onError(code);
					}
				});
			} catch (RemoteException e) {
				// An IPC failure is reported like a missing remote.
				e.printStackTrace();
				if (this.callback != null)
					this.callback.onError(ErrorCode.IPC_DISCONNECT);
			}
	}
}
