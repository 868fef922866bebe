/*
 * Adds users to a discussion by calling the remote service, and an AddMembersResultStub later
 * carries the result back to the callback. When there is no service connection, or the call throws
 * RemoteException, the callback gets IPC_DISCONNECT at once instead.
 */
package io.rong.imlib;

import android.os.RemoteException;

import java.util.List;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.IMClientImpl.StatusCallback;

class AddMembersRunnable
        implements Runnable {
    /**
     * Optional: each use here and in AddMembersResultStub checks it for null, so a null callback
     * silences every outcome.
     */
    final StatusCallback callback;
    final IMClientImpl client;
    final String discussionId;
    final List<String> userIds;

    AddMembersRunnable(IMClientImpl client, StatusCallback callback, String discussionId, List<String> userIds) {
        this.client = client;
        this.callback = callback;
        this.discussionId = discussionId;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        if (client.remoteService == null) {
            if (this.callback != null) {
                this.callback.onError(ErrorCode.IPC_DISCONNECT);
            }
        } else {
            try {
                AddMembersResultStub addMembersResultStub = new AddMembersResultStub(this);
                client.remoteService.addDiscussionMembers(this.discussionId, this.userIds, addMembersResultStub);
            } catch (RemoteException e) {
                if (this.callback != null)
                    this.callback.onError(ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
