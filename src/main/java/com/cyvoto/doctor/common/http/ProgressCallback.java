/*
 * JsonCallback that also receives start, progress and finish notifications during uploads.
 */
package com.cyvoto.doctor.common.http;

public abstract class ProgressCallback<T> extends JsonCallback<T> {
    public abstract void onStart();

    public abstract void onProgress(int progress, long bytesRead, long contentLength);

    public abstract void onFinish();
}
