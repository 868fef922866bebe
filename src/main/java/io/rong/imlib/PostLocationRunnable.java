/*
 * Carries one location update from LocationListenerStub onto mainHandler and passes latitude,
 * longitude and poi unchanged to the callback's onReceiveLocation. The callback is not checked for
 * null again because the stub already did.
 */
package io.rong.imlib;

class PostLocationRunnable
        implements Runnable {
    final double latitude;
    final double longitude;
    final LocationListenerStub listener;
    final String poi;

    PostLocationRunnable(LocationListenerStub listener, double latitude, double longitude, String poi) {
        this.listener = listener;
        this.latitude = latitude;
        this.longitude = longitude;
        this.poi = poi;
    }

    @Override
    public void run() {
        listener.runnable.callback.onReceiveLocation(latitude, longitude, poi);
    }
}
