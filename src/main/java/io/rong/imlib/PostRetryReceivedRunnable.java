/*
 * Posted by SendMessageRetryStub.onError through runOnMainThread, it passes the message to the
 * listener's onReceived; the stub has already null-checked the listener.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class PostRetryReceivedRunnable
        implements Runnable {
    final Message message;
    final SendMessageRetryStub stub;

    PostRetryReceivedRunnable(SendMessageRetryStub stub, Message message) {
        this.stub = stub;
        this.message = message;
    }

    @Override
    public void run() {
        this.stub.runnable.listener.onReceived(message);
    }
}
