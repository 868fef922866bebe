/*
 * Forwards the remote service's success or error for a discussion rename to the StatusCallback of
 * the SetDiscussionNameRunnable that made it. The error code reaches onFail as a raw int, and a
 * null callback makes both methods no-ops.
 */
package io.rong.imlib;

import android.os.RemoteException;

class DiscussionNameResultStub
        extends IOperationCallback.OperationCallbackStub {
    final SetDiscussionNameRunnable runnable;

    DiscussionNameResultStub(SetDiscussionNameRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess()
            throws RemoteException {
        if (this.runnable.callback != null) {
            this.runnable.callback.onSuccess();
        }
    }

    @Override
    public void onError(int code)
            throws RemoteException {
        if (this.runnable.callback != null) {
            this.runnable.callback.onFail(code);
        }
    }
}
