/*
 * Sends a message with push content and push data to the remote service through postMessage, and
 * lets SendMessageResultStub forward the service's replies to the MessageListener. Two failures
 * can happen before the service answers: no bound service, or any Exception thrown by the call.
 * Both lead to a SendErrorRunnable on runOnMainThread, so the listener learns of them by the same
 * route as the stub's replies.
 */
package io.rong.imlib;

import io.rong.common.LogUtil;
import io.rong.imlib.model.Message;

class SendMessageRunnable
        implements Runnable {
    final IMClientImpl client;
    final io.rong.imlib.MessageEvents.MessageListener listener;
    final Message message;
    final String pushContent;
    final String pushData;

    SendMessageRunnable(IMClientImpl client, io.rong.imlib.MessageEvents.MessageListener listener, Message message, String pushContent, String pushData) {
        this.client = client;
        this.listener = listener;
        this.message = message;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    @Override
    public void run() {
        if (client.remoteService == null) {
            client.runOnMainThread(new SendErrorRunnable(this));
        } else {
            try {
                SendMessageResultStub sendMessageResultStub = new SendMessageResultStub(this);
                client.remoteService.postMessage(this.message, this.pushContent, this.pushData, sendMessageResultStub);
            } catch (Exception e) {
                LogUtil.e("RongIMClient", "sendMessage exception : " + e.getMessage());
                e.printStackTrace();
                client.runOnMainThread(new SendErrorRunnable(this));
            }
        }
    }
}
