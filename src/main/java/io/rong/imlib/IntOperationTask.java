/*
 * Stores an integer under a key through the client's remote service and reports the result to the
 * optional StatusCallback. Service success maps to onSuccess and a service error code to onError.
 * A missing remote and a RemoteException both map to onFailure with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;

class IntOperationTask implements Runnable {
    final RongIMClientImpl client;
    final StatusCallback callback;
    final String key;
    final int value;

    IntOperationTask(RongIMClientImpl client, StatusCallback callback, String key, int value) {
        this.client = client;
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // This check comes before the call so a disconnected client fails fast. Every later use of
        // the callback is also null-guarded, so a null callback simply discards the outcome.
        if (client.remote == null) {
            if (callback != null) {
                callback.onFailure(ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        try {
            client.remote.setIntValue(key, value, new IOperationCallback.Stub() {
                @Override
                public void onSuccess() throws RemoteException {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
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
