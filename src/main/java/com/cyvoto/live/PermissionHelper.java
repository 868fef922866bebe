/*
 * Requests four runtime permissions for a StartActivity and reports each outcome through the
 * activity's granted and denied callbacks. When a permission is already held, the request method
 * calls the granted callback at once. Otherwise it asks the system with a request code, and the
 * activity must forward the resulting code and grant array to onRequestPermissionsResult, which
 * maps the code back to the matching callback.
 */
package com.cyvoto.live;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * Request codes identify which permission a system result belongs to; they must stay distinct
     * because onRequestPermissionsResult switches on them.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_RECORD_AUDIO = 1;
    private static final int REQUEST_MODIFY_AUDIO_SETTINGS = 2;
    private static final int REQUEST_WRITE_STORAGE = 3;

    /**
     * One-element arrays, reused both for the held check and for the system request.
     */
    private static final String[] CAMERA_PERMISSIONS = {android.Manifest.permission.CAMERA};
    private static final String[] RECORD_AUDIO_PERMISSIONS = {android.Manifest.permission.RECORD_AUDIO};
    private static final String[] MODIFY_AUDIO_PERMISSIONS = {android.Manifest.permission.MODIFY_AUDIO_SETTINGS};
    private static final String[] STORAGE_PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * If the permission is already held the callback runs synchronously; otherwise the answer
     * arrives later through onRequestPermissionsResult with REQUEST_CAMERA.
     */
    static void requestCameraPermission(StartActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    static void requestRecordAudioPermission(StartActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, RECORD_AUDIO_PERMISSIONS)) {
            activity.onAudioPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, RECORD_AUDIO_PERMISSIONS, REQUEST_RECORD_AUDIO);
        }
    }

    static void requestModifyAudioPermission(StartActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, MODIFY_AUDIO_PERMISSIONS)) {
            activity.onAudioSettingsPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, MODIFY_AUDIO_PERMISSIONS, REQUEST_MODIFY_AUDIO_SETTINGS);
        }
    }

    static void requestStoragePermission(StartActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_WRITE_STORAGE);
        }
    }

    /**
     * A code that matches none of the four constants falls through the switch with no callback.
     */
    static void onRequestPermissionsResult(StartActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The grant array is consulted only when the app targets M or later, or the
                // permission is held. For an older target without the permission, the result
                // counts as denied without reading grantResults.
                if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M ||
                        PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
                    // verifyPermissions requires every entry of grantResults to be
                    // PERMISSION_GRANTED.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onCameraPermissionGranted();
                    } else {
                        activity.onCameraPermissionDenied();
                    }
                } else {
                    activity.onCameraPermissionDenied();
                }
                break;
            case REQUEST_RECORD_AUDIO:
                if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M ||
                        PermissionUtils.hasSelfPermissions(activity, RECORD_AUDIO_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onAudioPermissionGranted();
                    } else {
                        activity.onAudioPermissionDenied();
                    }
                } else {
                    activity.onAudioPermissionDenied();
                }
                break;
            // Unlike the other three cases, a refused audio-settings request invokes no callback
            // at all; only a grant is reported.
            case REQUEST_MODIFY_AUDIO_SETTINGS:
                if ((PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M ||
                        PermissionUtils.hasSelfPermissions(activity, MODIFY_AUDIO_PERMISSIONS)) &&
                                PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onAudioSettingsPermissionGranted();
                }
                break;
            case REQUEST_WRITE_STORAGE:
                if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M ||
                        PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onStoragePermissionGranted();
                    } else {
                        activity.onStoragePermissionDenied();
                    }
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
        }
    }
}
