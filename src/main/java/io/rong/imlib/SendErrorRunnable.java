/*
 * Posted through runOnMainThread by SendMessageRunnable when the message could not reach the
 * remote service. It reports that runnable's own message to onSentWithError as IPC_DISCONNECT, and
 * does nothing if listener is null.
 */
package io.rong.imlib;

import io.rong.imlib.IMClientImpl.ErrorCode;

class SendErrorRunnable
        implements Runnable {
    final SendMessageRunnable runnable;

    SendErrorRunnable(SendMessageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (this.runnable.listener != null)
            this.runnable.listener.onSentWithError(this.runnable.message, ErrorCode.IPC_DISCONNECT);
    }
}
