/*
 * Gates HospitalSelectActivity's location lookup on the fine-location permission.
 * requestLocationWithPermission calls requestLocation at once when the permission is held, and
 * otherwise asks the system for it. handlePermissionResult, fed from onRequestPermissionsResult,
 * calls requestLocation only when every result for its own request code is granted.
 */
package com.cyvoto.live.ui.circle.auth;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {
    /**
     * Result codes other than this one fall to the default branch and are ignored.
     */
    private static final int REQUEST_CODE_LOCATION = 4;
    private static final String[] LOCATION_PERMISSIONS =
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    private LocationPermissionHelper() {
    }

    static void requestLocationWithPermission(HospitalSelectActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.requestLocation();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }

    static void handlePermissionResult(HospitalSelectActivity target, int requestCode, int[]
            grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // 目标版本低于23且未持有权限时不处理
                if (PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.requestLocation();
                    }
                }
                break;
            default:
                break;
        }
    }
}
