/*
 * Result callback for PermissionManager: onGranted when all permissions are held, otherwise
 * onDenied with a message.
 */
package com.cyvoto.live.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String msg);
}
