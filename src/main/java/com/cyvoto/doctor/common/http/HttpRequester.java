/*
 * Request abstraction for GET, form POST and file upload, each answered asynchronously through a
 * callback.
 */
package com.cyvoto.doctor.common.http;

import java.io.File;
import java.util.Map;

public interface HttpRequester {
    void get(String url, JsonCallback callback);
    void post(String url, Map<String,String> params, JsonCallback callback);
    void upload(String url, File file, Map<String, String> params,ProgressCallback callback);
}
