// Stand-in for blankj utilcode's old com.blankj.utilcode.utils.Utils (not served at that version).
package com.blankj.utilcode.utils;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
