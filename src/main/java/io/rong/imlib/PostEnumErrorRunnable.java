/*
 * Runs on mainHandler for LocationListenerStub. It converts the raw error code with
 * LocationErrorCode.valueOf for the callback's onError, relying on the stub's earlier null check.
 */
package io.rong.imlib;

import io.rong.imlib.location.LocationConstants;

class PostEnumErrorRunnable
        implements Runnable {
    final int code;
    final LocationListenerStub listener;

    PostEnumErrorRunnable(LocationListenerStub listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.runnable.callback.onError(LocationConstants.LocationErrorCode.valueOf(code));
    }
}
