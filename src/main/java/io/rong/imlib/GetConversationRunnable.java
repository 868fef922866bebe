/*
 * Requests a page of history messages for one conversation from the remote service and routes the
 * answer to a ResultCallback through ConversationResultStub. The service takes a Conversation
 * rather than a type and an id, so run builds a new one from the stored fields. A missing service
 * connection or a RemoteException is reported as IPC_DISCONNECT right away. Otherwise the stub
 * drives the callback when the reply comes.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.IMClientImpl.ResultCallback;
import io.rong.imlib.model.Conversation;

class GetConversationRunnable
        implements Runnable {
    final IMClientImpl client;
    final ResultCallback callback;
    final Conversation.ConversationType conversationType;
    /**
     * Both count and oldestId pass unchanged to getHistoryMessages, and no range check happens
     * here.
     */
    final int count;
    final long oldestId;
    final String targetId;

    GetConversationRunnable(IMClientImpl client, ResultCallback callback, Conversation.ConversationType conversationType, String targetId, long oldestId, int count) {
        this.client = client;
        this.callback = callback;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.oldestId = oldestId;
        this.count = count;
    }

    @Override
    public void run() {
        if (client.remoteService == null) {
            if (this.callback != null) {
                this.callback.onError(ErrorCode.IPC_DISCONNECT);
            }
        } else {
            Conversation conversation = new Conversation();
            conversation.setConversationType(this.conversationType);
            conversation.setTargetId(this.targetId);
            try {
                ConversationResultStub conversationResultStub = new ConversationResultStub(this);
                client.remoteService.getHistoryMessages(conversation, this.oldestId, this.count, conversationResultStub);
            } catch (RemoteException e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onError(ErrorCode.IPC_DISCONNECT);
                }
            }
        }
    }
}
