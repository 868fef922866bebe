/*
 * Receives the remote service's postMessage replies for a SendMessageRunnable and forwards each
 * one, with its Message, to the MessageListener through client.runOnMainThread. Each reply is
 * wrapped in a PostMessageSentRunnable, PostMessageReceivedRunnable or PostMessageErrorRunnable.
 * The null check on listener is made here, before posting, and the final listener field keeps that
 * check valid for the posted runnables.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Message;

class SendMessageResultStub
        extends ISendMessageCallback.SendMessageCallbackStub {
    final SendMessageRunnable runnable;

    SendMessageResultStub(SendMessageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(Message message)
            throws RemoteException {
        if (this.runnable.listener != null) {
            this.runnable.client.runOnMainThread(new PostMessageSentRunnable(this, message));
        }
    }

    @Override
    public void onError(Message message)
            throws RemoteException {
        if (this.runnable.listener != null) {
            this.runnable.client.runOnMainThread(new PostMessageReceivedRunnable(this, message));
        }
    }

    @Override
    public void onProgress(Message message, int code)
            throws RemoteException {
        if (this.runnable.listener != null)
            this.runnable.client.runOnMainThread(new PostMessageErrorRunnable(this, message, code));
    }
}
