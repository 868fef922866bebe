/*
 * Carries the mutable state of one upload: paths, remote url, a state code, progress and a
 * delete-after-success flag. FileUploadManager writes the state, progress and url, and callers
 * read them to show status.
 */
package com.cyvoto.doctor.common.image_support.imghandle.upload;

import java.util.UUID;

/**
 * 一个待上传的文件：srcPath 为原文件，uploadPath 为实际上传的文件（如裁剪后），上传成功后 url 为远端地址。
 */
public class FileUploadTask {

    /**
     * These are state codes; a new task starts at STATE_WAITING until FileUploadManager.upload
     * moves it on.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    /**
     * A random UUID is made once per instance and never changes; getId returns the same value.
     */
    public final String id = UUID.randomUUID().toString();
    private String srcPath;
    private String uploadPath;
    private String url;
    private int state = STATE_WAITING;
    /**
     * FileUploadManager sets this to 0 when upload starts, to each reported value during sending,
     * and to 100 on success.
     */
    private int progress;
    private boolean deleteOnUploaded;

    public String getId() {
        return id;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isDeleteOnUploaded() {
        return deleteOnUploaded;
    }

    /**
     * 上传成功后是否删除 uploadPath 指向的本地文件。
     */
    public void setDeleteOnUploaded(boolean deleteOnUploaded) {
        this.deleteOnUploaded = deleteOnUploaded;
    }

    /**
     * Always false in this class.
     */
    public boolean isImageType() {
        return false;
    }
}
