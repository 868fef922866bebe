/*
 * Adapts a long-valued reply from the remote service to the callback of an
 * IMClientImpl.SendMessageRunnable2. On error it reports that runnable's message id along with the
 * converted ErrorCode.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.IMClientImpl.ErrorCode;

class UnreadCountResultStub
        extends LongCallback.LongCallbackStub {
    final IMClientImpl.SendMessageRunnable2 runnable;

    UnreadCountResultStub(IMClientImpl.SendMessageRunnable2 sendMessageRunnable) {
        this.runnable = sendMessageRunnable;
    }

    @Override
    public void onSuccess(long count)
            throws RemoteException {
        if (this.runnable.callback != null) {
            // The cast keeps only the low 32 bits, so a count of 4294967297 arrives as 1.
            this.runnable.callback.onSuccess(Integer.valueOf((int) count));
        }
    }

    @Override
    public void onError(int code)
            throws RemoteException {
        if (this.runnable.callback != null) {
            this.runnable.callback.onFail(Integer.valueOf(this.runnable.message.getMessageId()), ErrorCode.valueOf(code));
        }
    }
}
