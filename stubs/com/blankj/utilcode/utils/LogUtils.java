// Stand-in for blankj utilcode's old com.blankj.utilcode.utils.LogUtils (not served at that version).
package com.blankj.utilcode.utils;

import android.util.Log;

public class LogUtils {
    private static boolean logSwitch = true;
    private static final String TAG = "LogUtils";

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Only the on/off switch is kept here; the library's builder also sets a tag, a level filter
     * and file logging.
     */
    public static class Builder {
        private boolean on = true;

        public Builder setLogSwitch(boolean on) {
            this.on = on;
            return this;
        }

        public void create() {
            logSwitch = on;
        }
    }

    public static void d(String tag, String msg) {
        if (logSwitch) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logSwitch) Log.i(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (logSwitch) Log.e(tag, String.valueOf(msg));
    }
}
