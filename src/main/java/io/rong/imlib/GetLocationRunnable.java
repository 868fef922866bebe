/*
 * Registers a real-time location listener with the remote service for one conversation, identified
 * by its type's integer value and the target id. The LocationListenerStub built here relays each
 * later event to the stored LocationCallback. With no service connection nothing is registered and
 * the callback is not told, and a RemoteException is only printed.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.IMClientImpl.LocationCallback;
import io.rong.imlib.model.Conversation;

class GetLocationRunnable
        implements Runnable {
    final LocationCallback callback;
    final IMClientImpl client;
    final Conversation.ConversationType conversationType;
    final String targetId;

    GetLocationRunnable(IMClientImpl client, Conversation.ConversationType conversationType, String targetId, LocationCallback callback) {
        this.client = client;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (client.remoteService != null) {
            try {
                LocationListenerStub locationListenerStub = new LocationListenerStub(this);
                client.remoteService.setRealTimeLocationListener(conversationType.getValue(), targetId, locationListenerStub);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
