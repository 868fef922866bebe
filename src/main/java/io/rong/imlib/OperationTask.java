/*
 * Triggers a parameterless operation on the client's remote service and passes its outcome to the
 * optional StatusCallback. The task reads client.remote when run executes, not when it is built,
 * so it sees the connection state at that moment.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;

class OperationTask implements Runnable {

    final RongIMClientImpl client;
    final StatusCallback callback;

    OperationTask(RongIMClientImpl client, StatusCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (client.remote == null) {
            if (callback != null) {
                callback.onFailure(ErrorCode.IPC_DISCONNECT);
            }
            return;
        }

        try {
            // The stub is handed to the remote side, which answers later through onSuccess or
            // onError. On this path run itself reports nothing.
            client.remote.performOperation( new IOperationCallback.Stub() {
                @Override
                public void onSuccess() throws RemoteException {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    // callback may be null, as on the other paths.
                    if (callback != null) {
                        callback.onError(ErrorCode.valueOf(errorCode));
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(ErrorCode.IPC_DISCONNECT);
            }
        }
    }

}
