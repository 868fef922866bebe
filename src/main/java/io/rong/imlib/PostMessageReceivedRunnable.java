/*
 * Posted by SendMessageResultStub.onError through runOnMainThread, it hands the message to the
 * listener's onReceived; the stub has already null-checked the listener.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class PostMessageReceivedRunnable
        implements Runnable {
    final Message message;
    final SendMessageResultStub stub;

    PostMessageReceivedRunnable(SendMessageResultStub stub, Message message) {
        this.stub = stub;
        this.message = message;
    }

    @Override
    public void run() {
        this.stub.runnable.listener.onReceived(message);
    }
}
