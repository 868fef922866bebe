/*
 * Receives a downloader's per-task updates: progress steps and status changes.
 */
package com.cyvoto.doctor.common.image_support.download;

import com.cyvoto.doctor.common.download.DownloadTask;

/**
 * 下载回调，均在主线程执行。
 */
public interface DownloadListener {

    void onProgress(DownloadTask task);

    void onStateChanged(DownloadTask task);
}
