/*
 * OkHttp interceptor that picks the cache policy from current connectivity. Online requests are
 * forced to the network and their responses marked immediately stale. Offline requests are forced
 * to the cache and their responses allowed to be served stale.
 */
package com.cyvoto.doctor.common.http.impl;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.NetworkUtils;

import java.io.IOException;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Connectivity is sampled once, so the request and response rewrites below always agree.
        boolean netAvailable = NetworkUtils.isConnected();
        LogUtils.e("tag","CacheInterceptor_netAvailable:"+netAvailable);
        request = netAvailable  // network availability check
                ? request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build() // if a network is available, get data from server first
                : request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build(); // otherwise, get cached data first
        Response response = chain.proceed(request);
        return netAvailable // availability check
                ? response.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=" + 0).build()
                : response.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, only-if-cached, max-stale=" + 7 * 24 * 60 * 60).build();
    }
}
