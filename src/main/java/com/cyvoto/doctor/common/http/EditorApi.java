package com.cyvoto.doctor.common.http;

import java.io.File;
import java.util.Map;

/**
 * Upload works in two steps: fetch a temporary token, then pass that token map with the file to
 * upload.
 */
public interface EditorApi {
    String EDITOR_PATH = "editor";
    String EDITOR_BUCKET = "editor";
    String EDITOR_TYPE = "editor";

    /**
     * Get endpoint of target api service
     *
     * @return endpoint
     */
    String getEndpoint();

    /**
     * Fetch temp editor token for uploading objects
     *
     * @param type    user type
     * @param adapter adapter callback
     */
    void fetch(String type, JsonCallback<Map<String, String>> adapter);

    /**
     * Upload file to target api service
     *
     * @param filepath report file path
     * @param token    token for upload server
     * @param files    files for uploading
     * @param adapter  adapter callback
     */
    void upload(String filepath, Map<String, String> token, File files, ProgressCallback<UploadResult> adapter);
}
