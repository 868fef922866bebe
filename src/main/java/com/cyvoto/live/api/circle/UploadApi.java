/*
 * Adapts BaseApi to the EditorApi interface: upload reorders its arguments into BaseApi's signed
 * upload, fetch requests upload parameters from the server, and getEndpoint derives the host from
 * the base URL.
 */
package com.cyvoto.live.api.circle;

import com.cyvoto.doctor.common.http.EditorApi;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.http.ProgressCallback;
import com.cyvoto.doctor.common.http.UploadResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadApi extends BaseApi implements EditorApi {


    @Override
    public void upload(String key, Map<String, String> param, File file, ProgressCallback<UploadResult> callback) {
        // Arguments are reordered to BaseApi's (url, file, params, callback) form, so key must be
        // a full upload URL.
        upload(key, file, param, callback);
    }

    /**
     * The param argument is not used; the request always hits getOSSUploadParams with only the
     * common parameters.
     */
    @Override
    public void fetch(String param, JsonCallback<Map<String, String>> callback) {
        get("getOSSUploadParams", new HashMap<String, String>(), callback);
    }

    /**
     * The host of getBaseUrl() without the "/api/" path.
     */
    @Override
    public String getEndpoint() {
        return getBaseUrl().replaceFirst("/api/$", "");
    }
}
