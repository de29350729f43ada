/*
 * Contract for a product detail screen. The presenter loads details from a param object and
 * fetches a price calendar for arrive ids and the statutory holidays. It filters resources by a
 * tag selection. The nested view gets the header, the grouped resources and the calendar, which
 * can also come as a book window or as a no-price state, plus the holiday list. Resource groups
 * are always passed as titles together with a parallel list of lists.
 */
package com.velralio.android.tickets.presentation.presenters;

import android.util.SparseBooleanArray;

import com.velralio.android.tickets.data.network.param.GetProductDetailsParam;
import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.domain.model.response.ProductDetailsResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;
import com.velralio.android.tickets.presentation.ui.adapter.DetailsAdapter;

import java.util.List;

public interface ProductDetailsPresenter extends BasePresenter {

    public void getProductDetailsData(GetProductDetailsParam param);

    public void getPriceCalendar(List<String> arriveIds);

    public void getStatutoryHoliday();

    /**
     * The selection is a SparseBooleanArray of chosen tags. The filtered groups come back through
     * showResourceWithTag.
     */
    public void filterResourceWithTag(SparseBooleanArray selection);

    public interface View extends BaseView {

        public void showDetailsHeader(ProductDetailsResponseData productDetailsResponseData);

        /**
         * resourceTitles and resources go together: resources holds one inner list of objects
         * beside each group item.
         */
        public void showDetails(ProductDetailsResponseData productDetailsResponseData, List<DetailsAdapter.GroupItem> resourceTitles, List<List<Object>> resources);

        public void showCalendar(List<CalendarDataResponse.CalendarItemData> calendarItemDatas);

        public void showResourceWithTag(List<DetailsAdapter.GroupItem> resourceTitles, List<List<Object>> resources);

        /**
         * A separate calendar callback from showCalendar, taking the same list type.
         */
        public void showBookWindow(List<CalendarDataResponse.CalendarItemData> calendarItemDatas);

        /**
         * Called with no data, for the case with no price calendar.
         */
        public void showNoPriceCalendar();

        public void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidayList);
    }
}
