/*
 * Requests a list of strings from the client's remote service and turns the single string it
 * returns into an array for the optional StringArrayCallback. A service error keeps its raw int
 * code. A lost connection becomes onFailure with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StringArrayCallback;

class StringArrayTask implements Runnable {

    final RongIMClientImpl client;
    final StringArrayCallback callback;

    StringArrayTask(RongIMClientImpl client, final StringArrayCallback callback) {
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
            client.remote.requestStringList(new IStringCallback.Stub() {

                @Override
                public void onResult(String value) throws RemoteException {
                    if (callback != null) {
                        // A null reply is passed on as a null array and is not split. Otherwise
                        // String.split drops trailing empty entries, so "a\nb\n" gives {"a", "b"},
                        // while "a\n\nb" keeps the empty middle entry as {"a", "", "b"}.
                        if (value == null) {
                            callback.onResult(null);
                        } else {
                            // The service delivers the entries joined by newlines.
                            callback.onResult(value.split("\n"));
                        }
                    }
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    if (callback != null) {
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
