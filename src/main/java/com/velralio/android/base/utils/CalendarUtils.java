/*
 * Formats Calendar values as text and turns a remaining payment time into a countdown string.
 */
package com.velralio.android.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历工具
 */
public class CalendarUtils {

    public static Calendar getCalendarInstance() {
        return Calendar.getInstance();
    }

    public static String formatByPattern(Calendar calendar, String pattern) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /** 剩余支付时间（毫秒）格式化为 HH:mm:ss */
    public static String getLastPayTime(long millis) {
        // Negative input clamps to zero and hours are not capped at 24: 3725000 ms gives 01:02:05,
        // and 90000000 ms gives 25:00:00.
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
