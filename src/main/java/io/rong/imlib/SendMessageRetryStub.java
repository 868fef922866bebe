/*
 * Works as the retry-path counterpart of SendMessageResultStub. Each sendMessage reply from the
 * remote service is wrapped in a PostRetrySentRunnable, PostRetryReceivedRunnable or
 * PostRetryErrorRunnable and handed to client.runOnMainThread. Posting is skipped when listener is
 * null, and because listener is final, the posted runnables can use it without checking.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Message;

class SendMessageRetryStub
        extends ISendMessageCallback.SendMessageCallbackStub {
    final SendMessageRetryRunnable runnable;

    SendMessageRetryStub(SendMessageRetryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(Message message)
            throws RemoteException {
        if (this.runnable.listener != null) {
            this.runnable.client.runOnMainThread(new PostRetrySentRunnable(this, message));
        }
    }

    @Override
    public void onError(Message message)
            throws RemoteException {
        if (this.runnable.listener != null) {
            this.runnable.client.runOnMainThread(new PostRetryReceivedRunnable(this, message));
        }
    }

    @Override
    public void onProgress(Message message, int code)
            throws RemoteException {
        if (this.runnable.listener != null)
            this.runnable.client.runOnMainThread(new PostRetryErrorRunnable(this, message, code));
    }
}
