/*
 * Posted by SendMessageRetryStub.onSuccess through runOnMainThread, it passes the message to the
 * listener's onSent; the stub has already null-checked the listener.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class PostRetrySentRunnable
        implements Runnable {
    final Message message;
    final SendMessageRetryStub stub;

    PostRetrySentRunnable(SendMessageRetryStub stub, Message message) {
        this.stub = stub;
        this.message = message;
    }

    @Override
    public void run() {
        stub.runnable.listener.onSent(message);
    }
}
