/*
 * Lazily created, stateless singleton that checks a fixed list of camera, audio, audio-settings
 * and storage permissions for an activity.
 */
package com.cyvoto.live.permission;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 检查应用运行所需的权限，缺少的一并申请
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 10;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static PermissionManager instance;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Reports at once: onGranted when every entry of PERMISSIONS is already held; otherwise it
     * asks for all four under code 10 and calls onDenied right away, before the user answers, so a
     * grant from that dialog reaches the activity's onRequestPermissionsResult, not this callback.
     */
    public void requestPermissions(Activity activity, PermissionCallback callback) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
            callback.onDenied("缺少运行所需的权限");
        }
    }
}
