package com.cyvoto.doctor.common.http.impl;

import android.os.Handler;
import android.os.Looper;

import c.ab;
import c.ac;
import c.r;
import c.x;
import c.y;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.http.ProgressCallback;
import com.cyvoto.doctor.common.http.ProgressRequestBody;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpClientManager {
    private static final String APP_ID = "YOUR_APP_ID";
    public static final String CUSTOM_TRUST_TAG = "CustomTrust";
    /**
     * Static, but assigned only in the private constructor, so it is built once per singleton.
     */
    private static y httpClient;
    private static HttpClientManager instance;
    private Handler mainHandler;
    /**
     * The same 30-second limit goes to all three builder settings.
     */
    private final int TIMEOUT_SECONDS = 30;
    private Gson gson;

    private HttpClientManager() {
        // 使用默认的证书校验和主机名校验
        httpClient = new y.a_2()
                .b(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .a(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .c(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .c();
        gson = new Gson();
        // Bound to the main looper so callbacks and progress can touch UI.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static HttpClientManager getInstance() {
        if (null == instance) {
            synchronized (HttpClientManager.class){
                if(null == instance){
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    public void enqueue(ab request, JsonCallback callback) {
        // Every request shares the same handler and Gson through this path.
        httpClient.a(request).a(new ResponseCallback(callback, mainHandler, gson));
    }

    /**
     * GET请求
     *
     * @param url      地址URL
     * @param callback 处理Callback
     */
    public void get(String url, JsonCallback callback) {
        enqueue(buildRequest(url, null, HttpMethod.GET), callback);
    }

    /**
     * POST请求，只有String类型的参数会被传递
     *
     * @param url      地址URL
     * @param params   参数列表
     * @param callback 处理Callback
     */
    public void post(String url, Map<String, String> params, JsonCallback callback) {
        enqueue(buildRequest(url, params, HttpMethod.POST), callback);
    }

    /**
     * 根据请求方式组装请求内容
     *
     * @param url    地址URL
     * @param method 请求方式，GET or POST
     * @return 请求内容
     */
    private ab buildRequest(String url, Map<String, String> params, HttpMethod method) {
        ab.a_2 requestBuilder = new ab.a_2();
        requestBuilder.a(url);
        // GET sends no body. POST always sends a form body, which is empty when params is null.
        if (method == HttpMethod.GET) {
            requestBuilder.a();
        } else if (method == HttpMethod.POST) {
            ac formBody = buildFormBody(params);
            requestBuilder.a(formBody);
        }
        return requestBuilder.d();
    }

    /**
     * 组装参数列表
     *
     * @param map 请求的数据
     * @return 参数列表
     */
    private ac buildFormBody(Map<String, String> map) {
        r.a_2 builder = new r.a_2();
        if (null != map) {
            for (Map.Entry<String, String> en : map.entrySet()) {
                // Entries with null values are dropped rather than sent as empty strings.
                if (en.getValue() instanceof String && en.getValue() != null) {
                    builder.a(en.getKey(), en.getValue() == null ? "" : en.getValue());
                }
            }
        }
        return builder.a();
    }

    /**
     * 上传文件
     */
    public void upload(String url, File file, Map<String, String> params, ProgressCallback adapter){
        // The file body posts progress through the main handler.
        ac requestBody = new ProgressRequestBody(file, adapter, mainHandler);

        String fileName = file.getName();
        // Strips a trailing ".tmp" (4 characters) from the sent name, e.g. "scan.jpg.tmp" becomes
        // "scan.jpg".
        if(fileName.endsWith(".tmp")) {
            fileName = fileName.substring(0,fileName.length()-4);
        }

        x.a_2 builder = new x.a_2()
                .a(x.e)
                .a("file", fileName, requestBody);
        // Unlike post, params must not be null here.
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getValue() instanceof String && p.getValue() != null) {
                builder.a(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
        }
        x multipartBody = builder.a();

        ab.a_2 requester = new ab.a_2();
        requester.a(url);
        requester.a(multipartBody);

        // The adapter gets both progress and the parsed response.
        enqueue(requester.d(), adapter);
    }

    enum HttpMethod {
        GET, POST
    }
}
