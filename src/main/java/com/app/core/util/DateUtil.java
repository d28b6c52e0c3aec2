package com.app.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date util.
 */
public class DateUtil {

    /**
     * Judge two times are the same day or not.
     * @param time1 first time in milliseconds
     * @param time2 second time in milliseconds
     * @return true if both fall on the same day
     */
    public static boolean isSameDay(long time1, long time2) {
        // A formatter is built per call because SimpleDateFormat holds mutable state. Dates are
        // compared in the default time zone, so two times 1 ms apart across local midnight differ.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String date1 = sdf.format(new Date(time1));
        String date2 = sdf.format(new Date(time2));

        if (!StringUtil.isEmpty(date1) && !StringUtil.isEmpty(date2)) {
            return date1.equals(date2);
        }

        return false;

    }

    /**
     * Get the current system time.
     * @return current time in milliseconds
     */
    public static long currentTimeMillis() {
        long now = new Date().getTime();
        return now;
    }
}
