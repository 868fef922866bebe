/*
 * Asks the remote service to remove one member, given by memberId, from a discussion, and
 * RemoveMembersResultStub relays the answer to the callback. If the service is not bound, or
 * removeDiscussionMember throws RemoteException, the callback receives IPC_DISCONNECT without
 * waiting for the service. These early reports are skipped when callback is null, as the stub's
 * reports are.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.IMClientImpl.StatusCallback;

class RemoveMembersRunnable
        implements Runnable {
    final StatusCallback callback;
    final IMClientImpl client;
    final String discussionId;
    final String memberId;

    RemoveMembersRunnable(IMClientImpl client, StatusCallback callback, String discussionId, String memberId) {
        this.client = client;
        this.callback = callback;
        this.discussionId = discussionId;
        this.memberId = memberId;
    }

    @Override
    public void run() {
        if (client.remoteService == null) {
            if (this.callback != null) {
                this.callback.onError(ErrorCode.IPC_DISCONNECT);
            }
        } else {
            try {
                RemoveMembersResultStub removeMembersResultStub = new RemoveMembersResultStub(this);
                client.remoteService.removeDiscussionMember(this.discussionId, this.memberId, removeMembersResultStub);
            } catch (RemoteException e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onError(ErrorCode.IPC_DISCONNECT);
                }
            }
        }
    }
}
