/*
 * Hands the Discussion fetched by the remote service to the ResultCallback of the
 * GetDiscussionRunnable that created it. The model is cast only after an instanceof check, so a
 * null wrap, a null model or a model of another type all reach onSuccess as null, not onError.
 * Error codes go through ErrorCode.valueOf before reaching onError.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.RemoteModelWrap;

class DiscussionResultStub
        extends IResultCallback.ResultCallbackStub {
    final GetDiscussionRunnable runnable;

    DiscussionResultStub(GetDiscussionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(RemoteModelWrap wrap)
            throws RemoteException {
        if (this.runnable.callback != null) {
            if ((wrap != null) && (wrap.getModel() != null) && (wrap.getModel() instanceof Discussion)) {
                this.runnable.callback.onSuccess((Discussion) wrap.getModel());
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
