package com.garneren.lib.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOW_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Formats a server time for display: epoch milliseconds or "yyyy-MM-dd HH:mm:ss" become
     * "yyyy-MM-dd HH:mm". Null gives ""; any other text is returned as it is.
     */
    public static String dateFormat(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        Date date;
        if (time.matches("\\d+")) {
            date = new Date(Long.parseLong(time));
        } else {
            try {
                date = new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                return time;
            }
        }
        return new SimpleDateFormat(SHOW_FORMAT, Locale.CHINA).format(date);
    }
}
