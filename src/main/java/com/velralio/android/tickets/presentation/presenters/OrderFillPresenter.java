/*
 * Contract for the order fill screen. For a list of arrive ids, the presenter loads a dynamic form
 * template and calendar data. It stores and reads passengers and contact data, creates the order
 * and then fetches a pay token for it. Each load or create call has a matching callback on the
 * nested view. The pay token callback returns the order id alongside the response, so the view can
 * tell which order the token belongs to.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.data.network.requests.CreateOrderReq;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.domain.model.response.CreateOrderResponseData;
import com.velralio.android.tickets.domain.model.response.DynamicFormTemplateResponseData;
import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;
import java.util.Map;

public interface OrderFillPresenter extends BasePresenter {

    /**
     * The form template and the calendar take the same arrive id list.
     */
    public void getDynamicFormTemplate(List<String> arriveIds);

    public void getCalendarData(List<String> arriveIds);

    /**
     * Passengers can be saved as a whole list, or one at a time through savePassenger and
     * editPassenger. The view is shown passengers through showPassengers.
     */
    public void savePassengerList(List<Passenger> passengers);

    public void getPassengerList();

    public void createOrder(CreateOrderReq createOrderReq);

    /**
     * Takes the order id that a completed createOrder made known. That id comes back in
     * onPayTokenGeted.
     */
    public void getPayToken(String orderId);

    public void getContactData();

    /**
     * Contact data is a string-to-string map, the same shape that onGetContactData delivers.
     */
    public void saveContactData(Map<String, String> ContactData);

    public void saveUnloginOrder(OrderItem orderItem);

    public void savePassenger(Passenger passenger);

    public void editPassenger(Passenger passenger);

    public interface View extends BaseView {

        void showDynamicForm(DynamicFormTemplateResponseData dynamicFormTemplateResponse);

        void showCalendar(List<CalendarDataResponse.CalendarItemData> calendarItemDataList);

        void showPassengers(List<Passenger> passengerList);

        /**
         * 创建订单回调
         */
        void onCreateOrder(CreateOrderResponseData createOrderResponse);

        /**
         * Both the token response and the order id are handed back.
         */
        void onPayTokenGeted(PayTokenResponseData payTokenResponse,String orderId);

        void onGetContactData(Map<String, String> contactDataMap);

    }
}
