/*
 * Bundles the inputs of a ticket date picker. dateRange defaults to 90 days, the two Calendar
 * fields and the holiday map start null, and currentCityType starts at 0.
 */
package com.velralio.android.tickets.domain.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TicketDatepickerParam implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "TicketDatepickerParam";

    // 起始时间
    public Calendar startDate = null;

    // 可计算天数范围
    public int dateRange = 90;

    // 当前城市类型
    public int currentCityType;

    // 各月节假日
    public Map<String, List<String>> holidaysOfMonth = null;

    // 初始选中日期
    public Calendar checkInDate = null;
}
