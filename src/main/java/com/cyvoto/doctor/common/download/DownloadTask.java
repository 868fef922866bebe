/*
 * Holds one download's key, source URL and target path, plus its status and progress. getId and
 * getKey return the same key. Status and progress are volatile so the worker thread that writes
 * them and the main thread that reads them see current values without locking.
 */
package com.cyvoto.doctor.common.download;

/**
 * 一个下载任务：以 key（文件名）标识，保存到 filePath。
 */
public class DownloadTask {

    public enum DownloadStatus {
        STATUS_DOWNLOAD_PRE, STATUS_DOWNLOAD_PAUSE, STATUS_DOWNLOADING,
        STATUS_DOWNLOAD_FINISH, STATUS_DOWNLOAD_FAILED, STATUS_DOWNLOAD_NO_EXIST
    }

    private final String key;
    private final String url;
    private final String filePath;
    /**
     * Starts as PRE, the queued state, until a downloader moves it on.
     */
    private volatile DownloadStatus status = DownloadStatus.STATUS_DOWNLOAD_PRE;
    private volatile int progress;

    public DownloadTask(String key, String url, String filePath) {
        this.key = key;
        this.url = url;
        this.filePath = filePath;
    }

    public String getId() {
        return key;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 已下载的百分比，0 到 100。
     */
    public int getProgress() {
        return progress;
    }
}
