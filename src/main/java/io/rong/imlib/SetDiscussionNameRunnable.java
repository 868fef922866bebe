/*
 * Renames a discussion through the remote service, and DiscussionNameResultStub reports the result
 * to a StatusCallback. A missing connection yields IPC_DISCONNECT immediately. The name is first
 * cut to 40 characters, by the same rule as GetDiscussionIdsRunnable.
 */
package io.rong.imlib;

import android.os.RemoteException;
import android.text.TextUtils;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.IMClientImpl.StatusCallback;

class SetDiscussionNameRunnable
        implements Runnable {
    final StatusCallback callback;
    final IMClientImpl client;
    final String discussionId;
    final String name;

    /**
     * The constructor takes name before discussionId, while setDiscussionName takes discussionId
     * first, so callers must pass the arguments in this order.
     */
    SetDiscussionNameRunnable(IMClientImpl client, StatusCallback callback, String name, String discussionId) {
        this.client = client;
        this.callback = callback;
        this.name = name;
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
                // Names longer than 40 characters are cut down before sending.
                String topFourty = this.name;
                // A null or empty name skips the cut and is sent as it is. A 45-character name
                // loses its last 5 characters.
                if ((!TextUtils.isEmpty(this.name)) && (this.name.length() > 40)) {
                    topFourty = this.name.substring(0, 40);
                }
                DiscussionNameResultStub discussionNameResultStub = new DiscussionNameResultStub(this);
                client.remoteService.setDiscussionName(discussionId, topFourty, discussionNameResultStub);
            } catch (RemoteException e) {
                // A RemoteException is printed and reported to callback.
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onError(ErrorCode.IPC_DISCONNECT);
                }
            }
        }
    }
}
