/*
 * Posted by SendMessageRetryRunnable when the retry send could not be made. It reports the retried
 * message to onSentWithError as IPC_DISCONNECT unless listener is null.
 */
package io.rong.imlib;

import io.rong.imlib.IMClientImpl.ErrorCode;

class SendMessageRetryErrorRunnable
        implements Runnable {
    final SendMessageRetryRunnable runnable;

    SendMessageRetryErrorRunnable(SendMessageRetryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (this.runnable.listener != null)
            this.runnable.listener.onSentWithError(this.runnable.message, ErrorCode.IPC_DISCONNECT);
    }
}
