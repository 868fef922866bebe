/*
 * Sends a clearString request for one key to the client's remote service and reports the result to
 * an optional StatusCallback. A missing remote, or a RemoteException from the call, yields
 * IPC_DISCONNECT. Otherwise success, or the remote's int error code unchanged, is forwarded
 * through an OperationCallbackStub.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.OperationCallback.OperationCallbackStub;
import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;

class ClearStringRunnable implements Runnable {
	final RongIMClientImpl client;
	final StatusCallback callback;
	final String key;

	ClearStringRunnable(RongIMClientImpl client, StatusCallback callback, String key) {
		this.client = client;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public void run() {
		// Checked first so that no IPC is attempted when there is no remote to call.
		if (client.remote == null) {
			if (this.callback != null)
				this.callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				// The key is passed as given, with no null or empty check. The result arrives only
				// through the stub.
				client.remote.clearString(this.key, new OperationCallbackStub() {
					@Override
					public void onSuccess() throws RemoteException {
						if (ClearStringRunnable.this.callback != null)
							ClearStringRunnable.this.callback.onSuccess();
					}

					@Override
					public void onError(final int code) throws RemoteException {
						if (ClearStringRunnable.this.callback != null)
							ClearStringRunnable.this.callback.onError(code);
					}
				});
			} catch (RemoteException e) {
				// An exception from the IPC call maps to the same IPC_DISCONNECT code as a missing
				// remote.
				e.printStackTrace();
				if (this.callback != null)
					this.callback.onError(ErrorCode.IPC_DISCONNECT);
			}
	}
}
