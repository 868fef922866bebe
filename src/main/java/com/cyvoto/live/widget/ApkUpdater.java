/*
 * Downloads the update package named in the app config and then installs it, with a modal
 * horizontal progress dialog shown meanwhile. The constructor loads the config and the downloader.
 * startDownload builds the dialog, raises the isDownloading flag and registers this object as the
 * listener. The downloader then calls onProgress and onStateChanged. handleStatus closes the
 * dialog and clears the flag and the listener on finish or failure, and installs only on finish.
 */
package com.cyvoto.live.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.image_support.download.DownloadListener;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.util.UpdateUtils;

public class ApkUpdater implements DownloadListener {

    FileDownloader downloader;
    private Context context;
    /**
     * Static and shared by every instance. It is set true when a download starts and reset on the
     * finish and failed statuses.
     */
    public static boolean isDownloading = false;
    private AppConfigInfo config;
    private ProgressDialog progressDialog;

    public ApkUpdater(Context context) {
        this.context = context;

        config = AppConfigManager.getInstance().getConfig();
        downloader = FileDownloader.getInstance("apk");
        // The "apk" downloader gets one task slot, and the file is always saved as cyvoto.apk.
        downloader.setMaxTasks(1);
    }

    public void startDownload() {

        // Back presses and outside touches can't close the dialog, so it stays up until the
        // download finishes or fails.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setMax(100);
        progressDialog.show();
        isDownloading = true;

        // The listener is registered only after the dialog exists, because both callbacks use
        // progressDialog.
        downloader.setListener(this);
        downloader.download(config.getDOWNLOAD_URL(), "cyvoto.apk", false, config.getMD5());
    }

    @Override
    public void onProgress(DownloadTask task) {
        // With setMax(100) above, the task's progress is drawn on a 0 to 100 scale.
        progressDialog.setProgress(task.getProgress());
    }

    @Override
    public void onStateChanged(DownloadTask task) {
        handleStatus(task);
    }

    private void handleStatus(DownloadTask task) {
        // Only the finish and failed statuses act. Other statuses leave the dialog showing.
        if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_PRE) {
        } else if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_PAUSE) {
        } else if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOADING) {

        } else if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
            progressDialog.dismiss();
            isDownloading = false;
            // Detaching the listener stops later callbacks from reaching this instance once its
            // dialog is gone.
            downloader.setListener(null);
            UpdateUtils.installApk(context, task);
        } else if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FAILED) {
            progressDialog.dismiss();
            isDownloading = false;
            downloader.setListener(null);
        }
    }

}
