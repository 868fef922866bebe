/*
 * Relays the remote service's outcome of adding discussion members to the StatusCallback of the
 * AddMembersRunnable that created it. The error code goes to onFail as a raw int, and a null
 * callback makes both methods do nothing.
 */
package io.rong.imlib;

import android.os.RemoteException;

class AddMembersResultStub
        extends IOperationCallback.OperationCallbackStub {
    final AddMembersRunnable runnable;

    AddMembersResultStub(AddMembersRunnable runnable) {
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
