/*
 * Sorts the age of a timestamp, measured against the current clock, into buckets. Counts are
 * truncated, and anything seven days or older shows as yyyy/MM/dd.
 */
package com.cyvoto.doctor.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A past moment as people say it: 刚刚, n分钟前, n小时前, n天前, then the date.
 */
public class TimeFormatter {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(long millis) {
        long ago = System.currentTimeMillis() - millis;
        // A future timestamp gives a negative age and shows as 刚刚.
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            // Division truncates: 119 seconds ago gives 1分钟前.
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 7 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(millis));
    }
}
