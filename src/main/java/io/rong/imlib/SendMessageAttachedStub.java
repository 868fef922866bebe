/*
 * Routes the three sendMessage replies from the remote service for a SendMessageAttachedRunnable
 * to its callbacks, and manages the client's shared retry state. onSuccess goes to resultCallback,
 * while onError and onProgress go to sendCallback with the message's id. onError also sets
 * client.retryCount back to 0, even when sendCallback is null. onProgress with a code in
 * IMClientImpl.retryErrorCodes schedules a new client RetryTask on mainHandler.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.LogUtil;
import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.model.Message;

class SendMessageAttachedStub
        extends ISendMessageCallback.SendMessageCallbackStub {
    final SendMessageAttachedRunnable runnable;

    SendMessageAttachedStub(SendMessageAttachedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(Message message)
            throws RemoteException {
        if (this.runnable.resultCallback != null) {
            LogUtil.d("RongIMClient", "onAttached");
            this.runnable.resultCallback.onSuccess(message);
        }
    }

    @Override
    public void onError(Message message)
            throws RemoteException {
        if (this.runnable.sendCallback != null) {
            this.runnable.sendCallback.onSuccess(Integer.valueOf(message.getMessageId()));
        }
        this.runnable.client.retryCount = 0;
    }

    @Override
    public void onProgress(Message message, int code)
            throws RemoteException {
        if (this.runnable.sendCallback != null) {
            this.runnable.sendCallback.onFail(Integer.valueOf(message.getMessageId()), ErrorCode.valueOf(code));
        }
        // For retryable errors, replace any pending retry with a new one a second later.
        if (IMClientImpl.retryErrorCodes.contains(code)) {
            if (this.runnable.client.retryTask != null) {
                // The pending task is removed before a new one is posted, so repeated retryable
                // codes leave only the newest task waiting. For example, codes arriving at 0 ms
                // and 300 ms give one RetryTask, which runs at 1300 ms.
                IMClientImpl.mainHandler.removeCallbacks(this.runnable.client.retryTask);
                this.runnable.client.retryTask = null;
            }
            this.runnable.client.retryTask = this.runnable.client.new RetryTask();
            IMClientImpl.mainHandler.postDelayed(this.runnable.client.retryTask, 1000L);
        }
    }
}
