/*
 * Creates a discussion through the remote service from a name and a list of user ids, and reports
 * the new discussion's id to a ListCallback through DiscussionIdsResultStub. Without a service
 * connection, or when the call throws RemoteException, the callback receives IPC_DISCONNECT
 * instead.
 */
package io.rong.imlib;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.List;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.IMClientImpl.ListCallback;

class GetDiscussionIdsRunnable
        implements Runnable {
    final ListCallback callback;
    final IMClientImpl client;
    final String name;
    final List<String> userIds;

    GetDiscussionIdsRunnable(IMClientImpl client, ListCallback callback, String name, List<String> userIds) {
        this.client = client;
        this.callback = callback;
        this.name = name;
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
                // Names longer than 40 characters are cut down before sending.
                String topFourty = this.name;
                // Null and empty names are passed on as they are. A 55-character name is sent as
                // its first 40 characters, while a name of exactly 40 is kept whole.
                if ((!TextUtils.isEmpty(this.name)) && (this.name.length() > 40)) {
                    topFourty = this.name.substring(0, 40);
                }

                DiscussionIdsResultStub discussionIdsResultStub = new DiscussionIdsResultStub(this);
                client.remoteService.createDiscussion(topFourty, this.userIds, discussionIdsResultStub);
            } catch (RemoteException e) {
                if (this.callback != null)
                    this.callback.onError(ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
