/*
 * Forwards the remote service's result of removing a discussion member to the StatusCallback of
 * its RemoveMembersRunnable. Success goes to onSuccess and errors go to onFail as raw int codes. A
 * null callback turns both into no-ops.
 */
package io.rong.imlib;

import android.os.RemoteException;

class RemoveMembersResultStub
        extends IOperationCallback.OperationCallbackStub {
    final RemoveMembersRunnable runnable;

    RemoveMembersResultStub(RemoveMembersRunnable runnable) {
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
