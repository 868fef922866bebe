/*
 * Posted by SendMessageResultStub.onSuccess through runOnMainThread, it passes the message to the
 * listener's onSent; the stub has already null-checked the listener.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class PostMessageSentRunnable
        implements Runnable {
    final Message message;
    final SendMessageResultStub stub;

    PostMessageSentRunnable(SendMessageResultStub stub, Message message) {
        this.stub = stub;
        this.message = message;
    }

    @Override
    public void run() {
        this.stub.runnable.listener.onSent(message);
    }
}
