/*
 * Delivers the result of creating a discussion to the ListCallback of a GetDiscussionIdsRunnable,
 * passing on only the id of the returned Discussion. A wrap that is null or holds no Discussion
 * yields onSuccess(null). Failures go to onFail with the raw int code, and both methods do nothing
 * when the callback is null.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.RemoteModelWrap;

class DiscussionIdsResultStub
        extends IResultCallback.ResultCallbackStub {
    final GetDiscussionIdsRunnable runnable;

    DiscussionIdsResultStub(GetDiscussionIdsRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(RemoteModelWrap wrap)
            throws RemoteException {
        if (this.runnable.callback != null) {
            if ((wrap != null) && (wrap.getModel() != null) && (wrap.getModel() instanceof Discussion)) {
                this.runnable.callback.onSuccess(((Discussion) wrap.getModel()).getId());
            } else {
                this.runnable.callback.onSuccess(null);
            }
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
