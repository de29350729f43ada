/*
 * Builds a calendar-data request whose no-arg constructor fills startDate and endDate as
 * yyyy-MM-dd strings, while ticketIdList stays null until set.
 */
package com.velralio.android.tickets.data.network.requests;

import com.velralio.android.base.utils.CalendarUtils;
import com.velralio.framework.netmid.request.RequestOption;

import java.util.Calendar;
import java.util.List;

public class CalendarDataReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    /**
     * 开始时间  yyyy-MM-dd
     */
    public String startDate;

    /**
     * 结束时间 yyyy-MM-dd
     */
    public String endDate;

    public List<String> ticketIdList;

    public CalendarDataReq() {
        String dateFormat = "yyyy-MM-dd";
        Calendar calendar = CalendarUtils.getCalendarInstance();
        startDate = CalendarUtils.formatByPattern(calendar, dateFormat);
        // Must come after startDate is formatted, since the same Calendar is moved three months
        // on; a day 31 landing in a 30-day month becomes day 30.
        calendar.add(Calendar.MONTH, 3);
        endDate = CalendarUtils.formatByPattern(calendar, dateFormat);
    }
}
