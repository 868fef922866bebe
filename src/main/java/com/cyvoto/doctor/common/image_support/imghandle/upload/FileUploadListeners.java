/*
 * Declares the callback interface through which an upload manager reports that a task has started,
 * succeeded, failed or been cancelled.
 */
package com.cyvoto.doctor.common.image_support.imghandle.upload;

public class FileUploadListeners {

    /**
     * 上传回调，均在主线程执行。
     */
    public interface FileUploadListener {
        void onStart(FileUploadTask task);

        void onSuccess(FileUploadTask task);

        void onFailure(FileUploadTask task);

        void onCancel(FileUploadTask task);
    }
}
