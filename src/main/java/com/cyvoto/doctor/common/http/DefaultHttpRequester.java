/*
 * Implements HttpRequester by forwarding every call unchanged to the HttpClientManager singleton,
 * so GET, form POST and progress-reporting multipart upload all share one OkHttp client, one Gson
 * and one main-thread Handler.
 */
package com.cyvoto.doctor.common.http;

import com.cyvoto.doctor.common.http.impl.HttpClientManager;

import java.io.File;
import java.util.Map;

public class DefaultHttpRequester implements HttpRequester {

    @Override
    public void get(String url,JsonCallback callback){
        HttpClientManager.getInstance().get(url,callback);
    }

    @Override
    public void post(String url,Map<String,String> params,JsonCallback callback){
        HttpClientManager.getInstance().post(url,params,callback);
    }

    @Override
    public void upload(String url,File file, Map<String,String> params, ProgressCallback callback){
        HttpClientManager.getInstance().upload(url,file, params,callback);
    }
}
