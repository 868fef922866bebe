/*
 * Background service that downloads an update APK and shows its progress in an ongoing
 * notification. onCreate prepares the "apk" downloader, registers this service as its listener and
 * builds one notification object that is reused. Each start command downloads from the URL in the
 * current app config, checked against the config's MD5, into "cyvoto.apk". Progress callbacks
 * rewrite the notification's custom view. On finish the service shows completion, hands the task
 * to the installer, cancels the notification and stops itself; any state other than pre-start or
 * pause cancels and stops it.
 */
package com.cyvoto.live.downloadfile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.download.DownloadTask.DownloadStatus;
import com.cyvoto.doctor.common.image_support.download.DownloadListener;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.util.UpdateUtils;
import com.cyvoto.live.model.app.AppConfigInfo;

/**
 * 下载更新
 *
 */
public class DownloadFileService extends Service implements DownloadListener {
    /**
     * One id for every notify and cancel call, so each update replaces the same notification.
     */
    private final int notifyId = 1;
    private final String tag = "DownloadFileService";
    /**
     * Kept as a field for the UpdateUtils.installApk call when the download finishes.
     */
    private Context context = this;
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews notificationView;
    private FileDownloader downloader;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        initDownload();
    }

    private void initDownload() {
        downloader = FileDownloader.getInstance("apk");
        downloader.setListener(this);
        // At most one task runs on this downloader at once.
        downloader.setMaxTasks(1);
        // Uses the same file name that onStartCommand passes to download.
        downloader.removeTask("cyvoto.apk");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationView = new RemoteViews(getPackageName(), R.layout.gp_down_notification);
        // Notification channels exist only from API 26. The builder below sets channel id "1",
        // which must match the channel created here.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("1",
                    "22",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // Built once; onProgress and handleDownloadState swap in the updated RemoteViews and
        // re-post this same object.
        notification = new NotificationCompat.Builder(this)
                .setContent(notificationView).setTicker("正在下载")
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher) // required
                .setContentTitle("下载中")
                .setContentText("正在下载请稍等")
                .setChannelId("1")
                .setDefaults(8)
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The config is read on every start, so a changed URL or MD5 takes effect on the next
        // start.
        AppConfigInfo config = AppConfigManager.getInstance().getConfig()  ;
        downloader.download(config.getDOWNLOAD_URL(), "cyvoto.apk", false, config.getMD5());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(tag, "DownloadFileService is onDestory...");
        // Detaches from the downloader so it stops calling back into a destroyed service.
        downloader.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onProgress(DownloadTask task) {
        // Progress is treated as 0–100. For example, a progress of 45 shows the progress prefix
        // string followed by "45%", and the bar fills to 45 of 100.
        notificationView.setTextViewText(R.id.progressTv, getString(R.string.down_pro) + task.getProgress() + "%");
        notificationView.setProgressBar(R.id.progressBar, 100, task.getProgress(), false);
        notification.contentView = notificationView;
        notificationManager.notify(notifyId, notification);
    }

    @Override
    public void onStateChanged(DownloadTask task) {
        handleDownloadState(task);
    }

    /**
     * 下载完成，取消通知
     */
    private void handleDownloadState(DownloadTask task) {
        // Pre-start and pause states leave the notification as it is.
        if (task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_PRE || task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_PAUSE) {

        } else if (task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_FINISH) {//完成
            notificationView.setTextViewText(R.id.progressTv, getString(R.string.down_success));
            notificationView.setProgressBar(R.id.progressBar, 100, 100, false);
            notification.contentView = notificationView;
            notificationManager.notify(notifyId, notification);
            // Install is triggered before the notification is cancelled and the service stops
            // itself.
            UpdateUtils.installApk(context, task);
            notificationManager.cancel(notifyId);
            stopService(new Intent(getApplicationContext(), DownloadFileService.class));
        } else {
            // Any other status ends the download session: the notification is removed and the
            // service stops.
            notificationManager.cancel(notifyId);
            stopService(new Intent(getApplicationContext(), DownloadFileService.class));
        }
    }
}
