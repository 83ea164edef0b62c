package com.jallatec.duoduo.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. The server sends times as Unix timestamps in seconds, as strings.
 */
public class DateUtils {

    /**
     * Formats a timestamp in seconds with the given pattern, in the device's time zone. An empty,
     * "null" or non-numeric value gives "".
     */
    public static String timeStamp2Date(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds) || "null".equals(seconds)) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(time * 1000L));
    }

    /**
     * Current year, e.g. 2024.
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Current month, 1-based (January is 1).
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Current day of the month, starting at 1.
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
