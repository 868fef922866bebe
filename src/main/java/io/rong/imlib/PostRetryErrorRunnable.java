/*
 * Matches PostMessageErrorRunnable on the retry path. Posted by SendMessageRetryStub.onProgress,
 * it converts the code with ErrorCode.valueOf and calls onSentWithError, relying on the stub's
 * null check of listener.
 */
package io.rong.imlib;

import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.model.Message;

class PostRetryErrorRunnable
        implements Runnable {
    final int code;
    final Message message;
    final SendMessageRetryStub stub;

    PostRetryErrorRunnable(SendMessageRetryStub stub, Message message, int code) {
        this.stub = stub;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        this.stub.runnable.listener.onSentWithError(this.message, ErrorCode.valueOf(this.code));
    }
}
