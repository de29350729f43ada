/*
 * Holds the fastjson-mapped reply for calendar price data: a list of per-ticket entries, each with
 * its own dated list of price rows, plus the IsError, ErrorCode and ErrorMessage status fields.
 * All fields are public and bound directly by their @JSONField names, so there are no accessors to
 * keep in step.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * classDescription: 详单中获取日历价格数据的实体
 */
public class CalendarDataResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "ticketList")
    public List<ResourceCalendarData> ticketList;
    @JSONField(name = "IsError")
    public boolean IsError;
    @JSONField(name = "ErrorCode")
    public String ErrorCode;
    @JSONField(name = "ErrorMessage")
    public String ErrorMessage;

    public static class ResourceCalendarData implements Serializable {

        @JSONField(name = "ticketId")
        public String ticketId;
        @JSONField(name = "ticketCalendar")
        public List<CalendarItemData> ticketCalendar;
    }

    public static class CalendarItemData implements Serializable{

        /**
         * The Java field is named date but binds to the JSON key calendarDate, so renaming the key
         * means changing only the annotation.
         */
        @JSONField(name = "calendarDate")
        public String date;
        @JSONField(name = "price")
        public BigDecimal price;
        @JSONField(name = "costPrice")
        public BigDecimal costPrice;
        /**
         * Kept as an int, not a boolean, so whatever integer the reply sends is stored unchanged.
         */
        @JSONField(name = "isBookable")
        public int isBookable;

        @Override
        public String toString() {
            // String concatenation renders any null field as the text null, so this is safe to
            // call on a partly filled row.
            return "CalendarItemData = [date = " + date + ", price = " + price + ", costPrice = " + costPrice + ", isBookable = " + isBookable;
        }
    }

}
