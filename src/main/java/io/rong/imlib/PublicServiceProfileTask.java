/*
 * Looks up one public service profile by key and conversation type through the client's remote
 * service and passes it to the optional ResultCallback. Remote errors and connection failures are
 * both delivered through onFailure, so this task never calls the callback's onError.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.ResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.RemoteModelWrap;

class PublicServiceProfileTask implements Runnable {

    final RongIMClientImpl client;
    final ResultCallback callback;
    final String key;
    final Conversation.ConversationType conversationType;

    PublicServiceProfileTask(RongIMClientImpl client, ResultCallback callback, String key, Conversation.ConversationType conversationType) {
        this.client = client;
        this.callback = callback;
        this.key = key;
        this.conversationType = conversationType;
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
            client.remote.getPublicServiceProfile(key, conversationType.getValue(), new IResultCallback.Stub() {

                @Override
                public void onResult(RemoteModelWrap wrap) throws RemoteException {
                    if (callback != null) {
                        // A null wrap yields onResult(null) instead of an exception, so callers
                        // must handle a missing profile. Content of another type still throws
                        // ClassCastException at the cast.
                        PublicServiceProfile profile = wrap != null ? (PublicServiceProfile) wrap.getContent() : null;
                        callback.onResult(profile);
                    }
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    if (callback != null) {
                        // Service errors take the same onFailure path as a disconnection and are
                        // told apart only by the mapped code.
                        callback.onFailure(ErrorCode.valueOf(errorCode));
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
