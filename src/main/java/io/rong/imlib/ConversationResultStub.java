/*
 * Turns the remote service's history-message reply into a call on the ResultCallback of the
 * GetConversationRunnable that created it. A reply is unwrapped only when its model is a
 * RongListWrap, and that wrap's list is passed on. Any other reply, including a null wrap, reaches
 * onSuccess as null rather than onError. Error codes are converted with ErrorCode.valueOf before
 * they reach the callback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.model.RemoteModelWrap;
import io.rong.imlib.model.RongListWrap;

class ConversationResultStub
        extends IResultCallback.ResultCallbackStub {
    final GetConversationRunnable runnable;

    ConversationResultStub(GetConversationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(RemoteModelWrap wrap)
            throws RemoteException {
        if (this.runnable.callback != null) {
            if ((wrap != null) && (wrap.getModel() != null) && (wrap.getModel() instanceof RongListWrap)) {
                RongListWrap result = (RongListWrap) wrap.getModel();
                this.runnable.callback.onSuccess(result.getList());
            } else {
                this.runnable.callback.onSuccess(null);
            }
        }
    }

    @Override
    public void onError(int code)
            throws RemoteException {
        if (this.runnable.callback != null) {
            this.runnable.callback.onError(ErrorCode.valueOf(code));
        }
    }
}
