// Stand-in for LitePal's LogUtil: debug logging.
package org.litepal.util;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tagName, String message) {
        Log.d(tagName, message);
    }
}
