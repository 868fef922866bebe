package com.cyvoto.doctor.common.http;

/**
 * The upload server's answer: where the stored file can be fetched.
 */
public class UploadResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
