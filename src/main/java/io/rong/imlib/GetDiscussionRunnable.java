/*
 * Fetches one discussion by id from the remote service, and a DiscussionResultStub carries the
 * Discussion back to the ResultCallback. If no service is bound, the callback is told
 * IPC_DISCONNECT at once and no request is made. A null callback means the request still runs but
 * nothing hears of its outcome.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.IMClientImpl.ResultCallback;

class GetDiscussionRunnable
        implements Runnable {
    final IMClientImpl client;
    final ResultCallback callback;
    final String targetId;

    GetDiscussionRunnable(IMClientImpl client, ResultCallback callback, String targetId) {
        this.client = client;
        this.callback = callback;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        if (client.remoteService == null) {
            if (this.callback != null) {
                this.callback.onError(ErrorCode.IPC_DISCONNECT);
            }
        } else {
            try {
                // The stub keeps a reference to this runnable so it can reach callback when the
                // reply arrives.
                DiscussionResultStub discussionResultStub = new DiscussionResultStub(this);
                client.remoteService.getDiscussion(targetId, discussionResultStub);
            } catch (RemoteException e) {
                // A RemoteException here is printed and reported to callback as IPC_DISCONNECT.
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onError(ErrorCode.IPC_DISCONNECT);
                }
            }
        }
    }
}
