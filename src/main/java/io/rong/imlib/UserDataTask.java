/*
 * Sends a UserData object to the client's remote service for storage and reports the outcome to
 * the optional StatusCallback. The object is passed to setUserData unchanged. Success maps to
 * onSuccess, and a service error, converted with ErrorCode.valueOf, maps to onError.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;
import io.rong.imlib.model.UserData;

class UserDataTask implements Runnable {
    final RongIMClientImpl client;
    final StatusCallback callback;
    final UserData data;

    UserDataTask(RongIMClientImpl client, StatusCallback callback, UserData data) {
        this.client = client;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        // With no remote service bound, the data is never sent and the caller sees onFailure with
        // IPC_DISCONNECT. A RemoteException thrown by setUserData below is reported the same way.
        if (client.remote == null) {
            if (callback != null) {
                callback.onFailure(ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        try {
            client.remote.setUserData(data, new IOperationCallback.Stub() {
                @Override
                public void onSuccess() throws RemoteException {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    // callback may be null on this path, as on the others, so the outcome is then
                    // ignored.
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
