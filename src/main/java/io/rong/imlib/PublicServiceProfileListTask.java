/*
 * Fetches the whole public service profile list from the client's remote service and passes it to
 * the optional ResultCallback. Error codes are mapped with ErrorCode.valueOf before reaching
 * onError. An unbound service and a RemoteException both yield onFailure with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.ResultCallback;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.RemoteModelWrap;

class PublicServiceProfileListTask implements Runnable {

    final RongIMClientImpl client;
    final ResultCallback callback;

    PublicServiceProfileListTask(RongIMClientImpl client, ResultCallback callback) {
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
            client.remote.getPublicServiceProfileList(new IResultCallback.Stub() {

                @Override
                public void onResult(RemoteModelWrap wrap) throws RemoteException {
                    if (callback != null) {
                        // The content is cast without checks. A null wrap throws
                        // NullPointerException, and content of another type throws
                        // ClassCastException. Null content is delivered as a null list.
                        PublicServiceProfileList list = (PublicServiceProfileList) wrap.getContent();
                        callback.onResult(list);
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
