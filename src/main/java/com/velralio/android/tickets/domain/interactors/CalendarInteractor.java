/*
 * Use case that loads calendar data for a set of product ids and the statutory holiday list.
 * Results come back through Callback, and failures through the inherited BaseCallback methods.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;

import java.util.List;

/**
 * 日历接口
 */
public interface CalendarInteractor {
    void getCalendarData(List<String> productIds);

    void getStatutoryHoliday();

    public interface Callback extends BaseCallback {
        void onCalendarDataGeted(CalendarDataResponse response);

        void onRestWorkDayListGeted(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList);
    }
}
