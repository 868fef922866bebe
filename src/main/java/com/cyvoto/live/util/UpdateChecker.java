/*
 * Decides from the cached AppConfigInfo whether to offer an app update and shows the matching
 * dialog. checkUpdate and checkUpdateManually compare the configured LATEST_VERSION and
 * OTA_VERSION with the installed version name, then post a message to the instance's handler.
 * handleMessage calls showUpdateDialog, which re-reads the config and builds either a cancellable
 * confirm dialog that starts DownloadFileService or a non-cancellable alert whose button starts an
 * ApkUpdater download. The alertDialog and confirmDialog fields keep the last dialog of each kind
 * so a request arriving while one is showing is ignored.
 */
package com.cyvoto.live.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.downloadfile.DownloadFileService;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.widget.ApkUpdater;
import com.cyvoto.live.widget.dialog.CommonAlertDialog;
import com.cyvoto.live.widget.dialog.CommonConfirmDialog;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ToastUtils;

public class UpdateChecker {

    private static final String TAG = UpdateChecker.class.getSimpleName();

    private static final int MSG_OTA_UPDATE = 99;

    private static final int MSG_FORCE_UPDATE = 100;

    CommonAlertDialog alertDialog;

    CommonConfirmDialog confirmDialog;

    private Context context;

    /**
     * Set once the MSG_FORCE_UPDATE dialog has been built; after that, checkUpdate on this
     * instance never requests that dialog again, even if it was declined.
     */
    private boolean forceShown = false;


    /**
     * The handler field is created during construction with the no-argument Handler constructor,
     * so the instance must be built on a thread with a Looper, or construction throws.
     */
    public UpdateChecker(Context context) {
        this.context = context;
    }

    public void checkUpdate() {
        // Both defaults are not positive, so a missing config value never fires its branch.
        int compareVersion = 0;
        int otaVersion = -1;

        // compare the configured versions with the installed one
        AppConfigInfo config = AppConfigManager.getInstance()
                .getConfig();
        if (config != null && config.getLATEST_VERSION() != null) {
            // Only a positive result from UpdateUtils.compareVersions leads to a dialog.
            compareVersion = UpdateUtils.compareVersions(
                    config.getLATEST_VERSION(),
                    UpdateUtils.getVersionName(context));

            LogUtils.i(TAG, "compareVersion==" + compareVersion);
        }

        if (config != null && config.getOTA_VERSION() != null) {
            otaVersion = UpdateUtils.compareVersions(
                    config.getOTA_VERSION(),
                    UpdateUtils.getVersionName(context));
            LogUtils.i(TAG, "otaVersion==" + otaVersion);
        }

        // The OTA branch is tested first, so it wins over the other.
        if (otaVersion > 0) {
            // Example: with OTA_VERSION missing and LATEST_VERSION comparing to 1, otaVersion
            // stays -1 and MSG_FORCE_UPDATE is posted unless forceShown is set.
            Message message = new Message();
            message.what = MSG_OTA_UPDATE;
            // Posting defers the dialog to a later turn of the handler's looper, so it opens on
            // the thread that built this instance.
            handler.sendMessage(message);
        } else if (compareVersion > 0 && !forceShown) {
            Message message = new Message();
            message.what = MSG_FORCE_UPDATE;
            handler.sendMessage(message);
        }

    }

    /**
     * Maps each message code to a dialog type; any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_OTA_UPDATE:
                    showUpdateDialog(MSG_OTA_UPDATE);
                    break;
                case MSG_FORCE_UPDATE:
                    showUpdateDialog(MSG_FORCE_UPDATE);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 展示升级的对话框
     **/
    private void showUpdateDialog(int type) {
        AppConfigInfo config = AppConfigManager.getInstance()
                .getConfig();
        // A missing text or download URL drops the request before forceShown is set, so a later
        // checkUpdate can request it again.
        if (config == null || config.getWHATS_NEW() == null || config.getDOWNLOAD_URL() == null) {
            return;
        }
        if (type == MSG_FORCE_UPDATE) {
            // Set before the isShowing check, so a request dropped because a confirm dialog is
            // already visible still counts as shown.
            forceShown = true;
            if (confirmDialog != null && confirmDialog.isShowing()) {
                return;
            }

            confirmDialog = DialogUtils.showConfirm(
                    context,
                    "温馨提示",
                    config.getWHATS_NEW(),
                    "马上升级", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The service is started only when not already running, so a second
                            // tap during a download does not start another; the toast appears
                            // either way.
                            if (!UpdateUtils.isServiceRunning(context,
                                    DownloadFileService.class.getName()))// 检查服务是否在运行
                            {
                                Intent i = new Intent();
                                i.setClass(context, DownloadFileService.class);
                                context.startService(i);
                            }
                            ToastUtils.showLongToast("开始下载");

                        }
                    }, "暂不升级", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Declining only dismisses; forceShown stays set, so only
                            // checkUpdateManually can offer this dialog again.
                            dialog.dismiss();

                        }
                    });

            confirmDialog.setMessageGravity(Gravity.LEFT);
        } else {

            if (alertDialog != null && alertDialog.isShowing()) {
                return;
            }

            alertDialog = DialogUtils.showAlertWithButton(
                    context,
                    "温馨提示",
                    config.getWHATS_NEW(),
                    "立即升级", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            new ApkUpdater(context).startDownload();
                        }
                    });
            // Neither the back key nor an outside touch closes this alert, so its button, which
            // starts the download, is the only way out.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.setMessageGravity(Gravity.LEFT);
        }
    }

    /**
     * Same decision as checkUpdate, except that forceShown is ignored, and a toast is shown
     * whenever neither dialog is requested.
     */
    public void checkUpdateManually() {
        int compareVersion = 0;
        int otaVersion = -1;

        // compare the configured versions with the installed one
        AppConfigInfo config = AppConfigManager.getInstance()
                .getConfig();
        if (config != null && config.getLATEST_VERSION() != null) {
            compareVersion = UpdateUtils.compareVersions(
                    config.getLATEST_VERSION(),
                    UpdateUtils.getVersionName(context));

            LogUtils.i(TAG, "compareVersion==" + compareVersion);
        }

        if (config != null && config.getOTA_VERSION() != null) {
            otaVersion = UpdateUtils.compareVersions(
                    config.getOTA_VERSION(),
                    UpdateUtils.getVersionName(context));
            LogUtils.i(TAG, "otaVersion==" + otaVersion);
        }

        if (otaVersion > 0) {
            Message message = new Message();
            message.what = MSG_OTA_UPDATE;
            handler.sendMessage(message);
        } else if (compareVersion > 0) {
            Message message = new Message();
            message.what = MSG_FORCE_UPDATE;
            handler.sendMessage(message);
        } else {
            ToastUtils.showShortToast("你已是最新版本了");
        }

    }


}
