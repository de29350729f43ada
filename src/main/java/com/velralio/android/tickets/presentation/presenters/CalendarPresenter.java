/*
 * Contract for a calendar screen. One request fetches prices for a list of arrive ids and another
 * fetches statutory holidays. The nested view receives the results as calendar item data and as a
 * list of statutory holiday entries. With the lifecycle hooks from BasePresenter, an
 * implementation answers on both sides.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;

public interface CalendarPresenter extends BasePresenter {

    public void getPriceCalendar(List<String> arriveIds);

    public void getStatutoryHoliday();

    interface View extends BaseView {
        void showCalendar(List<CalendarDataResponse.CalendarItemData> data);

        void showRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList);
    }

}
