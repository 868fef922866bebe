/*
 * Queries the public service list from the first entry of the given index array and delivers the
 * result to the optional ResultCallback. The provider is read when run executes, so its current
 * value is what gets sent along with the key. Only a non-null wrap whose content is a
 * PublicServiceProfileList is delivered; anything else produces no callback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.ResultCallback;
import io.rong.imlib.RongIMClientImpl.ValueProvider;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.RemoteModelWrap;

class PublicServiceListIndexTask implements Runnable {

    final RongIMClientImpl client;
    final ResultCallback callback;
    final ValueProvider provider;
    final String key;
    final int[] indices;

    PublicServiceListIndexTask(RongIMClientImpl client, ResultCallback callback, String key, int[] indices, ValueProvider provider) {
        this.client = client;
        this.callback = callback;
        this.key = key;
        this.indices = indices;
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
            // indices must hold at least one element, because only indices[0] is sent; for
            // example, {5, 9} sends 5. An empty array throws ArrayIndexOutOfBoundsException here.
            client.remote.queryPublicServiceList(key, indices[0], provider.getValue(),  new IResultCallback.Stub() {
                @Override
                public void onResult(RemoteModelWrap wrap) throws RemoteException {
                    if (callback != null && wrap != null && wrap.getContent() != null && wrap.getContent() instanceof PublicServiceProfileList) {
                        callback.onResult((PublicServiceProfileList)wrap.getContent());
                    }
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    if (callback != null) {
                        // The raw integer code is forwarded without ErrorCode conversion.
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
