/*
 * Singleton around one OkHttpClient with 30-second timeouts, plus a Gson and a Handler on the main
 * Looper. get and post build a Request, and upload builds a multipart body whose file part reports
 * progress. All three converge on enqueue, which runs the call asynchronously and hands the reply
 * to a ResponseCallback holding the caller's JsonCallback, the Handler and the Gson.
 */
package com.cyvoto.doctor.common.http.impl;

import android.os.Handler;
import android.os.Looper;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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
    private static OkHttpClient httpClient;
    /**
     * volatile together with the second null check under the class lock makes concurrent first
     * callers share one fully constructed instance.
     */
    private static volatile HttpClientManager instance;
    private Handler mainHandler;
    private final int TIMEOUT_SECONDS = 30;
    private Gson gson;

    private HttpClientManager() {
        // 使用默认的证书校验和主机名校验
        httpClient = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        gson = new Gson();
        // Bound to the main Looper, so work posted here, including upload progress, runs on the UI
        // thread.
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

    public void enqueue(Request request, JsonCallback callback) {
        // Returns at once; the response is delivered later through ResponseCallback, never from
        // this call.
        httpClient.newCall(request).enqueue(new ResponseCallback(callback, mainHandler, gson));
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
    private Request buildRequest(String url, Map<String, String> params, HttpMethod method) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // Only the two HttpMethod constants exist, so one of these branches is always taken.
        if (method == HttpMethod.GET) {
            requestBuilder.get();
        } else if (method == HttpMethod.POST) {
            RequestBody formBody = buildFormBody(params);
            requestBuilder.post(formBody);
        }
        return requestBuilder.build();
    }

    /**
     * 组装参数列表
     *
     * @param map 请求的数据
     * @return 参数列表
     */
    private RequestBody buildFormBody(Map<String, String> map) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map produces an empty form body rather than failing.
        if (null != map) {
            for (Map.Entry<String, String> en : map.entrySet()) {
                // instanceof is false for null, so entries with null values are skipped entirely.
                if (en.getValue() instanceof String && en.getValue() != null) {
                    builder.add(en.getKey(), en.getValue() == null ? "" : en.getValue());
                }
            }
        }
        return builder.build();
    }

    /**
     * 上传文件
     */
    public void upload(String url, File file, Map<String, String> params, ProgressCallback adapter){
        // Progress for the file part is posted to the same main-thread Handler that delivers
        // responses.
        RequestBody requestBody = new ProgressRequestBody(file, adapter, mainHandler);

        String fileName = file.getName();
        // Strips a trailing .tmp from the sent name only, so report.pdf.tmp is uploaded as
        // report.pdf while the file on disk is untouched.
        if(fileName.endsWith(".tmp")) {
            fileName = fileName.substring(0,fileName.length()-4);
        }

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, requestBody);
        // Unlike buildFormBody, params is iterated without a null check, so callers must pass a
        // map, even an empty one.
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getValue() instanceof String && p.getValue() != null) {
                builder.addFormDataPart(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
        }
        MultipartBody multipartBody = builder.build();

        Request.Builder requester = new Request.Builder();
        requester.url(url);
        requester.post(multipartBody);

        // ProgressCallback extends JsonCallback, so the final reply follows the same parsing and
        // dispatch path as get and post.
        enqueue(requester.build(), adapter);
    }

    enum HttpMethod {
        GET, POST
    }
}
