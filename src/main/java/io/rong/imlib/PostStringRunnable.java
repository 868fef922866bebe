/*
 * Posted by LocationListenerStub.onJoin, it passes the user id to the callback's onJoin, relying
 * on the stub's earlier null check.
 */
package io.rong.imlib;

class PostStringRunnable
        implements Runnable {
    final LocationListenerStub listener;
    final String userId;

    PostStringRunnable(LocationListenerStub listener, String userId) {
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void run() {
        listener.runnable.callback.onJoin(userId);
    }
}
