/*
 * Static helpers for app updates that share no state. They parse a query string into a map,
 * compare dotted numeric version strings, download an APK to external storage while driving a
 * progress dialog, read the app's versionName, check whether a service class is running, and open
 * the system installer for a downloaded file. downloadApk returns the written File, while
 * installApk takes its path from a DownloadTask instead.
 */
package com.cyvoto.live.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.utils.Utils;
import com.cyvoto.doctor.common.download.DownloadTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateUtils {

    /**
     * 解析参数
     *
     * @param params
     * @return
     */
    public static Map<String, String> parseQueryParams(String params) {
        // Returns null when params is null or contains no '='. For example, "a" gives null, while
        // "a=1&b" gives {a=1, b=""}.
        if (params != null && params.indexOf("=") > -1) {
            Map<String, String> map = new HashMap<>();
            String[] paramStrings = params.split("&");
            for (String paramString : paramStrings) {
                String[] paramArray = paramString.split("=");
                // Only the text between the first and second '=' is kept, so "k=x=y" maps k to
                // "x". A repeated key keeps its last value.
                map.put(paramArray[0], paramArray.length > 1 ? paramArray[1] : "");
            }
            return map;
        }
        return null;
    }

    /**
     * 比較版本
     *
     * @param version1
     * @param version2
     * @return
     */
    public static int compareVersions(String version1, String version2) {
        int result;
        // Identical strings return 0 at once. A null version1 throws NullPointerException here.
        if (version1.equals(version2)) {
            result = 0;
        } else {
            String[] array1 = version1.split("\\.");
            String[] array2 = version2.split("\\.");
            int minLength = Math.min(array1.length, array2.length);
            int index = 0;
            // Skips the shared prefix of numerically equal segments. A non-numeric segment makes
            // parseInt throw NumberFormatException.
            while (index < minLength
                    && Integer.parseInt(array1[index])
                    - Integer.parseInt(array2[index]) == 0) {
                index++;
            }
            // When one version is a prefix of the other, only nonzero extra segments count.
            // "1.2.0" against "1.2" gives 0, while "1.2.1" against "1.2" gives 1.
            if (index == minLength) {
                for (int i = index; i < array1.length; i++) {
                    if (Integer.parseInt(array1[i]) > 0) {
                        return 1;
                    }
                }
                for (int i = index; i < array2.length; i++) {
                    if (Integer.parseInt(array2[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                // The first differing segment decides numerically, so "1.10" against "1.9" gives 1
                // because 10 is greater than 9.
                result = Integer.parseInt(array1[index]) > Integer.parseInt(array2[index]) ? 1 : -1;
            }
        }
        return result;
    }

    /**
     * 下载apk
     *
     * @param dialog
     * @return
     */
    @SuppressLint("NewApi")
    public static File downloadApk(String url, ProgressDialog dialog)
            throws Exception {
        // Returns null without opening any connection when external storage is not mounted.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED) == false) {
            return null;
        }
        URL serverUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) serverUrl
                .openConnection();
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            conn.setConnectTimeout(5000);
            // Sizes are shown in KB by integer division, so 3,145,728 bytes gives a max of 3072. A
            // missing length (-1) gives a max of 0.
            int length = conn.getContentLength();
            dialog.setMax((int) length / 1024);
            dialog.setProgressNumberFormat("%1d /%2d KB");
            is = conn.getInputStream();
            // Always writes to the same file in the external storage root, overwriting any earlier
            // download.
            File file = new File(Environment.getExternalStorageDirectory(),
                    "updata.apk");
            fos = new FileOutputStream(file);
            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Reads in chunks of up to 1 KB. Progress is total/1024, so it advances only once a
            // full KB has arrived.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                dialog.setProgress((int) total / 1024);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } finally {
            // Runs on success and on failure alike, closing the streams and disconnecting.
            // Exceptions still reach the caller through the throws clause.
            StorageUtils.closeQuietly(fos);
            StorageUtils.closeQuietly(bis);
            StorageUtils.closeQuietly(is);
            conn.disconnect();
        }
    }

    /**
     * 得到当前版本号
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Any lookup failure is printed and yields "" instead of an exception.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断服务是否启动
     *
     * @param context
     * @param className
     * @return
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Checks only the first 40 services the system reports.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(40);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Requires an exact match on the fully qualified class name.
            if (serviceList.get(i).service.getClassName().toString()
                    .equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 安装apk
     *
     * @param context
     * @param downloadTask
     */
    public static void installApk(Context context, DownloadTask downloadTask) {
        // Does nothing if no file exists at the task's path.
        File file = new File(downloadTask.getFilePath());
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(Utils.getContext(), "com.cyvoto.live"
                        + ".fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
