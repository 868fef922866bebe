package com.cyvoto.live.manager;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.utils.Utils;
import com.cyvoto.live.play.FloatPlayerWindow;

/**
 * The portrait poster of the course being played and the floating window that shows it while the
 * course plays outside the full player. Opening a live or a recording closes that window.
 */
public class CoursePosterHelper {

    private static String posterErectUrl;
    private static boolean floatWindowReady;
    private static boolean floatWindowShown;

    public static void setPosterErectUrl(String url) {
        posterErectUrl = url;
    }

    public static String getPosterErectUrl() {
        return posterErectUrl;
    }

    public static boolean isFloatWindowShown() {
        return floatWindowShown;
    }

    public static void init() {
        floatWindowShown = false;
    }

    public static void initFloatWindow() {
        floatWindowReady = true;
    }

    public static void showFloatWindow() {
        if (floatWindowReady) {
            FloatPlayerWindow.show(Utils.getContext(), posterErectUrl);
            floatWindowShown = true;
        }
    }

    public static void dismissFloatWindow() {
        floatWindowShown = false;
        FloatPlayerWindow.dismiss();
    }

    /**
     * Called when the full player comes back to the front: the floating window is not needed then.
     */
    public static void refresh() {
        if (floatWindowShown) {
            dismissFloatWindow();
        }
    }

    public static void requestFloatPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + Utils.getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
    }

    /**
     * Another player (a live or a recording) takes over: the floating course window closes.
     */
    public static void reset() {
        dismissFloatWindow();
        floatWindowReady = false;
        posterErectUrl = null;
    }

    public static void onPlayStarted() {
        reset();
    }
}
