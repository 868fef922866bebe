// Stand-in for the floatwindow library's permission check (called by its ProGuard name m.a): may the app draw over other apps?
package com.yhao.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class m {

    public static boolean a(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
