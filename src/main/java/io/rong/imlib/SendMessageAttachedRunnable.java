/*
 * Sends a message with push content and push data through the remote service's sendMessage, and a
 * SendMessageAttachedStub routes the service's replies to two callbacks. resultCallback and
 * sendCallback may each be null and are checked before use. Which callback hears of an early
 * failure depends on where it happens: a missing service connection goes to sendCallback, while an
 * exception from the call goes to resultCallback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.LogUtil;
import io.rong.imlib.IMClientImpl.ErrorCode;
import io.rong.imlib.IMClientImpl.ResultCallback;
import io.rong.imlib.IMClientImpl.SendCallback;
import io.rong.imlib.model.Message;

class SendMessageAttachedRunnable
        implements Runnable {
    final IMClientImpl client;
    final SendCallback sendCallback;
    final Message message;
    final String pushContent;
    final String pushData;
    final ResultCallback resultCallback;

    SendMessageAttachedRunnable(IMClientImpl client, SendCallback sendCallback, Message message, String pushContent, String pushData, ResultCallback resultCallback) {
        this.client = client;
        this.sendCallback = sendCallback;
        this.message = message;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        if (client.remoteService == null) {
            if (this.sendCallback != null) {
                this.sendCallback.onError(ErrorCode.IPC_DISCONNECT);
            }
        } else {
            try {
                SendMessageAttachedStub sendMessageAttachedStub = new SendMessageAttachedStub(this);
                client.remoteService.sendMessage(this.message, this.pushContent, this.pushData, sendMessageAttachedStub);
            } catch (RemoteException re) {
                re.printStackTrace();
                if (this.resultCallback != null)
                    this.resultCallback.onError(ErrorCode.IPC_DISCONNECT);
            } catch (NullPointerException ne) {
                // A NullPointerException raised during the call is logged under the RongIMClient
                // tag and then handled the same way as a RemoteException.
                LogUtil.e("RongIMClient", "sendMessage NullPointerException");
                ne.printStackTrace();
                if (this.resultCallback != null)
                    this.resultCallback.onError(ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
