package com.velralio.android.tickets.presentation.ui.customview.calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers of the price calendar.
 */
public class CalendarViewUtils {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * month is 0-based, as Calendar.MONTH.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * month is 0-based, as Calendar.MONTH; gives "yyyy-MM-dd", e.g. (2024, 2, 5) gives "2024-03-05".
     */
    public static String getYearMonthDay(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    /**
     * month is 1-based, as written in a "yyyy-MM-dd" date; gives the weekday, e.g. "周二".
     */
    public static String getWeekOfDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }
}
