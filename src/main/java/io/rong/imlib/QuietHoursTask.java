/*
 * Asks the client's remote service for the notification quiet hours and forwards them to the
 * optional QuietHoursCallback. The reply carries a start time string and a span in minutes. Both
 * are passed through unchanged, so any parsing is left to the callback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.QuietHoursCallback;

class QuietHoursTask implements Runnable {

    final RongIMClientImpl client;
    final QuietHoursCallback callback;

    QuietHoursTask(RongIMClientImpl client, QuietHoursCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (client.remote == null) {
            if (callback != null) {
                callback.onFailure(ErrorCode.IPC_DISCONNECT);
            }
            return;
        }

        try {
            // Failures before the reply, meaning no bound service or a RemoteException from this
            // call, surface as onFailure with IPC_DISCONNECT. Service-side errors arrive through
            // onError.
            client.remote.getNotificationQuietHours(new IGetNotificationQuietHoursCallback.Stub() {
                @Override
                public void onSuccess(String startTime, int spanMinutes) {
                    if (callback != null) {
                        callback.onSuccess(startTime, spanMinutes);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (callback != null) {
                        callback.onError(ErrorCode.valueOf(errorCode));
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(ErrorCode.IPC_DISCONNECT);
            }
        }
    }

}
