// Stand-in for blankj utilcode's old com.blankj.utilcode.utils.DeviceUtils (not served at that version).
package com.blankj.utilcode.utils;

import android.os.Build;

public class DeviceUtils {
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
