/*
 * Serializable response shape for the statutory-holiday query: error fields, plus a list of dated
 * entries, each with a numeric status and its description.
 */
package com.velralio.android.tickets.data.network.param;

import java.io.Serializable;
import java.util.List;

public class GetStatutoryHoliday implements Serializable{

    private static final long serialVersionUID = 1L;
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;
    public List<StatutoryHoliday> statutoryHoliday;

    public static class StatutoryHoliday implements Serializable {
        public String holidayWorkdayDate;
        public int status;
        public String statusDes;
    }

}
