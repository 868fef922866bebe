/*
 * Posted by SendMessageResultStub.onProgress through runOnMainThread. It converts the raw code
 * with ErrorCode.valueOf for the listener's onSentWithError, relying on the stub's earlier null
 * check of listener.
 */
package io.rong.imlib;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.model.Message;

class PostMessageErrorRunnable
        implements Runnable {
    final int code;
    final Message message;
    final SendMessageResultStub stub;

    PostMessageErrorRunnable(SendMessageResultStub stub, Message message, int code) {
        this.stub = stub;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        this.stub.runnable.listener.onSentWithError(message, ErrorCode.valueOf(code));
    }
}
