package com.cyvoto.doctor.common.http.impl;

import c.ab;
import c.ad;
import c.d_2;
import c.v;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.NetworkUtils;

import java.io.IOException;

public class CacheInterceptor implements v {
    @Override
    public ad a(v.a_2 chain) throws IOException {
        ab request = chain.a();
        // Read once, so the request choice and the response headers always agree.
        boolean netAvailable = NetworkUtils.isConnected();
        LogUtils.e("tag","CacheInterceptor_netAvailable:"+netAvailable);
        request = netAvailable  // network availability check
                ? request.f().a(d_2.a).d() // if a network is available, get data from server first
                : request.f().a(d_2.b).d(); // otherwise, get cached data first
        ad response = chain.a(request);
        return netAvailable // availability check
                ? response.i().b("Pragma").a("Cache-Control", "public, max-age=" + 0).a()
                : response.i().b("Pragma").a("Cache-Control", "public, only-if-cached, max-stale=" + 7 * 24 * 60 * 60).a();
    }
}
