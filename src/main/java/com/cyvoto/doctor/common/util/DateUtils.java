/*
 * Formats timestamps in the default locale. format takes seconds, while formatDateTime and
 * getDayDesc take milliseconds and divide by 1000. getDayDesc compares local calendar days, not
 * elapsed time.
 */
package com.cyvoto.doctor.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis / 1000L);
    }

    /**
     * 今天, 明天 or 后天 for a day up to two days after now's, else the date as MM月dd日.
     */
    public static String getDayDesc(long now, long millis) {
        // For example, now at 23:50 and millis at 00:10 the next day gives days 1, so 明天; a past
        // day is negative and falls through to the date.
        long days = dayNumber(millis) - dayNumber(now);
        if (days >= 0 && days <= 2) {
            return new String[]{"今天", "明天", "后天"}[(int) days];
        }
        return format("MM月dd日", millis / 1000L);
    }

    private static long dayNumber(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Adding the zone and DST offsets at that moment shifts to local time, so whole-day
        // division counts local days.
        return (millis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (24 * 3600 * 1000L);
    }
}
