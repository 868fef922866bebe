/*
 * Clears a flag on one conversation through the client's remote service and relays the answer to
 * the optional StatusCallback. run checks the connection, then sends the key, the conversation
 * type's numeric value and false. A lost connection and a RemoteException from the call are both
 * reported as IPC_DISCONNECT through onFailure.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.StatusCallback;
import io.rong.imlib.model.Conversation;

class ConversationFlagDisabledTask implements Runnable {
    final RongIMClientImpl client;
    final StatusCallback callback;
    final String key;
    final Conversation.ConversationType conversationType;

    ConversationFlagDisabledTask(RongIMClientImpl client, StatusCallback callback, String key, Conversation.ConversationType conversationType) {
        this.client = client;
        this.callback = callback;
        this.key = key;
        this.conversationType = conversationType;
    }

    @Override
    public void run() {
        // With no remote service bound, the task fails at once and never attempts the call.
        if (client.remote == null) {
            if (callback != null) {
                callback.onFailure(ErrorCode.IPC_DISCONNECT);
            }
            return;
        }

        try {
            // A success here reaches the caller as onComplete, not onSuccess, while a service
            // error goes to onError with its code mapped by ErrorCode.valueOf.
            client.remote.setConversationFlag(key, conversationType.getValue(), false, new IOperationCallback.Stub() {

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
