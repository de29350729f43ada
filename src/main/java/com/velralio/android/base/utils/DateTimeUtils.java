/*
 * Builds midnight-based Calendar values, compares two calendars by day only, and trims comment
 * timestamps down to their date part.
 */
package com.velralio.android.base.utils;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * 日期工具
 */
public class DateTimeUtils {

    /** 今天（零点） */
    public static Calendar getCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** 凌晨（6点前）仍算前一天：昨天（零点） */
    public static Calendar getCurrentDateTimeForMorning() {
        Calendar calendar = getCurrentDateTime();
        // The step back is applied with no hour check, so the result is yesterday at midnight
        // whatever the current time is.
        calendar.add(Calendar.DATE, -1);
        return calendar;
    }

    /** 按日比较：c1 的日期晚于 c2 返回 1，早于返回 -1，同一天返回 0 */
    public static int compareCalendar(Calendar c1, Calendar c2) {
        // Year times 1000 plus day of year orders days correctly because day of year never exceeds
        // 366: day 365 of year Y gives Y*1000+365, below (Y+1)*1000+1. Time of day plays no part.
        int d1 = c1.get(Calendar.YEAR) * 1000 + c1.get(Calendar.DAY_OF_YEAR);
        int d2 = c2.get(Calendar.YEAR) * 1000 + c2.get(Calendar.DAY_OF_YEAR);
        return d1 > d2 ? 1 : (d1 < d2 ? -1 : 0);
    }

    /** 点评时间 yyyy-MM-dd HH:mm:ss 只显示日期部分 */
    public static String fromatDateforComment(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        int index = dateTime.indexOf(' ');
        // Only a space after the first character counts; input with no space, or one that starts
        // with a space, comes back unchanged.
        return index > 0 ? dateTime.substring(0, index) : dateTime;
    }
}
