/*
 * Sets a flag on one conversation through the client's remote service and relays the answer to the
 * optional StatusCallback. It sends the key, the conversation type's numeric value and true.
 * Success surfaces as onComplete, and a service error as onError with the code mapped by
 * ErrorCode.valueOf. An unbound service and a RemoteException both end in onFailure with
 * IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;
import io.rong.imlib.model.Conversation;

class ConversationFlagEnabledTask implements Runnable {
    final RongIMClientImpl client;
    final StatusCallback callback;
    final String key;
    final Conversation.ConversationType conversationType;

    ConversationFlagEnabledTask(RongIMClientImpl client, StatusCallback callback, String key, Conversation.ConversationType conversationType) {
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
            // conversationType is dereferenced here, so a null type throws NullPointerException
            // out of run instead of reaching the callback.
            client.remote.setConversationFlag(key, conversationType.getValue(), true, new IOperationCallback.Stub() {

                @Override
                public void onSuccess() throws RemoteException {
                    if (callback != null) {
                        callback.onComplete();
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
