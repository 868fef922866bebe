/*
 * Receives real-time location events from the remote service and posts each one onto
 * IMClientImpl.mainHandler, wrapped in a small runnable that calls the matching LocationCallback
 * method. The null check on callback happens here, before posting. Because the runnable's callback
 * field is final, the posted runnables can call it without checking again. Status and error codes
 * stay raw ints until those runnables convert them to enums.
 */
package io.rong.imlib;

class LocationListenerStub
        extends IRealTimeLocationListener.RealTimeLocationListenerStub {
    final GetLocationRunnable runnable;

    LocationListenerStub(GetLocationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onStatusChange(int status) {
        if (this.runnable.callback != null) {
            IMClientImpl.mainHandler.post(new PostEnumStatusRunnable(this, status));
        }
    }

    @Override
    public void onReceiveLocation(double latitude, double longitude, String poi) {
        if (this.runnable.callback != null) {
            IMClientImpl.mainHandler.post(new PostLocationRunnable(this, latitude, longitude, poi));
        }
    }

    @Override
    public void onJoin(String userId) {
        if (this.runnable.callback != null) {
            IMClientImpl.mainHandler.post(new PostStringRunnable(this, userId));
        }
    }

    @Override
    public void onQuit(String userId) {
        if (this.runnable.callback != null) {
            IMClientImpl.mainHandler.post(new PostErrorStringRunnable(this, userId));
        }
    }

    @Override
    public void onLocationError(int code) {
        if (this.runnable.callback != null)
            IMClientImpl.mainHandler.post(new PostEnumErrorRunnable(this, code));
    }
}
