/*
 * Posted by LocationListenerStub.onQuit, it passes the user id to the callback's onQuit, relying
 * on the stub's earlier null check.
 */
package io.rong.imlib;

class PostErrorStringRunnable
        implements Runnable {
    final LocationListenerStub listener;
    final String userId;

    PostErrorStringRunnable(LocationListenerStub listener, String userId) {
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void run() {
        listener.runnable.callback.onQuit(userId);
    }
}
