/*
 * Price-calendar request. Its constructor fills a date window that runs from now to three months
 * ahead, formatted as yyyy-MM-dd. ticketIdList stays null until the caller sets it.
 */
package com.velralio.android.tickets.network.requests;

import com.velralio.android.base.utils.CalendarUtils;
import com.velralio.framework.netmid.request.RequestOption;

import java.util.Calendar;
import java.util.List;

/**
 * @Description: 价格日历请求
 */
public class CalendarDataReq extends RequestOption {
    public  String startDate;
    public  String endDate;
    public  List<String> ticketIdList;
    private static final long serialVersionUID = 1L;

    public CalendarDataReq() {
        String datePattern = "yyyy-MM-dd";
        Calendar calendar = CalendarUtils.getCalendarInstance();
        this.startDate = CalendarUtils.formatByPattern(calendar,datePattern);
        // The same Calendar is shifted only after startDate is formatted, so this order of steps
        // matters. A start on day 31 is clamped to the last day of a shorter target month.
        calendar.add(Calendar.MONTH,3);
        this.endDate = CalendarUtils.formatByPattern(calendar,datePattern);
    }
}
