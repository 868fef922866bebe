/*
 * Queries the public service list from position 0, using the key and the provider's current value,
 * and hands a PublicServiceProfileList to the optional ResultCallback. It matches
 * PublicServiceListIndexTask except that the start position is fixed at 0. A lost connection and a
 * RemoteException become onFailure with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.ResultCallback;
import io.rong.imlib.RongIMClientImpl.ValueProvider;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.RemoteModelWrap;

class PublicServiceListTask implements Runnable {

    final RongIMClientImpl client;
    final ResultCallback callback;
    final ValueProvider provider;
    final String key;

    PublicServiceListTask(RongIMClientImpl client, ResultCallback callback, String key, ValueProvider provider) {
        this.client = client;
        this.callback = callback;
        this.key = key;
        this.provider = provider;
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
            client.remote.queryPublicServiceList(key, 0, provider.getValue(),  new IResultCallback.Stub() {
                @Override
                public void onResult(RemoteModelWrap wrap) throws RemoteException {
                    // A null wrap, null content or content of another type is silently dropped.
                    // The caller then gets neither onResult nor onError.
                    if (callback != null && wrap != null && wrap.getContent() != null && wrap.getContent() instanceof PublicServiceProfileList) {
                        callback.onResult((PublicServiceProfileList)wrap.getContent());
                    }
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    if (callback != null) {
                        // Unlike in the StatusCallback tasks, the error code stays a plain int
                        // here.
                        callback.onError(errorCode);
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
