/*
 * Sends a quit request for one discussion to the remote service and leaves
 * QuitDiscussionResultStub to report the outcome. When no service is connected, or the call throws
 * RemoteException (which is also printed), the callback gets IPC_DISCONNECT immediately instead.
 * This early path reports a fixed ErrorCode through onError, while the stub reports the service's
 * raw code through onFail.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.IMClientImpl.StatusCallback;

class QuitDiscussionRunnable
        implements Runnable {
    final StatusCallback callback;
    final IMClientImpl client;
    final String discussionId;

    QuitDiscussionRunnable(IMClientImpl client, StatusCallback callback, String discussionId) {
        this.client = client;
        this.callback = callback;
        this.discussionId = discussionId;
    }

    @Override
    public void run() {
        if (client.remoteService == null) {
            if (this.callback != null) {
                this.callback.onError(ErrorCode.IPC_DISCONNECT);
            }
        } else {
            try {
                QuitDiscussionResultStub quitDiscussionResultStub = new QuitDiscussionResultStub(this);
                client.remoteService.quitDiscussion(this.discussionId, quitDiscussionResultStub);
            } catch (RemoteException e) {
                e.printStackTrace();
                if (this.callback != null)
                    this.callback.onError(ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
