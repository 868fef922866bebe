/*
 * Resends a message through the remote service's sendMessage, and SendMessageRetryStub delivers
 * the replies to a MessageListener. Failures before the service answers, either no connection or
 * any Exception from the call and not only RemoteException, become an IPC_DISCONNECT report. That
 * report is posted through runOnMainThread in a SendMessageRetryErrorRunnable. This path calls
 * sendMessage, while SendMessageRunnable calls postMessage.
 */
package io.rong.imlib;

import io.rong.common.LogUtil;
import io.rong.imlib.model.Message;

class SendMessageRetryRunnable
        implements Runnable {
    final IMClientImpl client;
    final io.rong.imlib.MessageEvents.MessageListener listener;
    final Message message;
    final String pushContent;
    final String pushData;

    SendMessageRetryRunnable(IMClientImpl client, io.rong.imlib.MessageEvents.MessageListener listener, Message message, String pushContent, String pushData) {
        this.client = client;
        this.listener = listener;
        this.message = message;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    @Override
    public void run() {
        if (client.remoteService == null) {
            client.runOnMainThread(new SendMessageRetryErrorRunnable(this));
        } else {
            try {
                SendMessageRetryStub sendMessageRetryStub = new SendMessageRetryStub(this);
                client.remoteService.sendMessage(this.message, this.pushContent, this.pushData, sendMessageRetryStub);
            } catch (Exception e) {
                LogUtil.e("RongIMClient", "sendMessage exception : " + e.getMessage());
                e.printStackTrace();
                client.runOnMainThread(new SendMessageRetryErrorRunnable(this));
            }
        }
    }
}
