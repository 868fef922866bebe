/*
 * Posted by LocationListenerStub, it converts the raw status with LocationStatus.valueOf and calls
 * onStatusChange. The callback is taken as non-null because the stub checked it before posting.
 */
package io.rong.imlib;

import io.rong.imlib.location.LocationConstants;

class PostEnumStatusRunnable
        implements Runnable {
    final LocationListenerStub listener;
    final int status;

    PostEnumStatusRunnable(LocationListenerStub listener, int status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void run() {
        listener.runnable.callback.onStatusChange(LocationConstants.LocationStatus.valueOf(status));
    }
}
