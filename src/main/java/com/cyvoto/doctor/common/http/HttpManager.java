/*
 * Lazily builds one holder on the first getInstance call and exposes its DefaultHttpRequester, the
 * route from callers to the shared OkHttp client.
 */
package com.cyvoto.doctor.common.http;

public class HttpManager {

    private static HttpManager instance;
    private HttpRequester requester;

    private HttpManager() {
        requester = new DefaultHttpRequester();
    }

    public static HttpManager getInstance() {
        if (null == instance) {
            instance = new HttpManager();
        }
        return instance;
    }

    public HttpRequester getRequester(){
        return requester;
    }
}
