/*
 * Backs the order fill-in screen by coordinating several interactors: one for the form template,
 * order creation, offline orders and contact data, one for saved passengers, one for ticket
 * calendars, and a pay-token interactor made per request. Form, order, token and calendar requests
 * show the view's progress indicator, and their callbacks hide it and forward the result while a
 * view is attached. Passenger and contact calls go straight to their interactors with no progress
 * handling, and their results return through the passenger and contact callbacks. The three
 * long-lived interactors are built in the constructor from the same context and main thread, each
 * reporting back to this presenter.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;

import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;
import com.velralio.android.tickets.data.network.requests.CreateOrderReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CalendarInteractor;
import com.velralio.android.tickets.domain.interactors.OrderFillInInteractor;
import com.velralio.android.tickets.domain.interactors.PassengerInteractor;
import com.velralio.android.tickets.domain.interactors.PayTokenInteractor;
import com.velralio.android.tickets.domain.interactors.imp.CalendarInteractorImpl;
import com.velralio.android.tickets.domain.interactors.imp.OrderFillinInteratorImp;
import com.velralio.android.tickets.domain.interactors.imp.PassengerInteractorImp;
import com.velralio.android.tickets.domain.interactors.imp.PayTokenInteractorImp;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.domain.model.response.CreateOrderResponseData;
import com.velralio.android.tickets.domain.model.response.DynamicFormTemplateResponseData;
import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.OrderFillPresenter;

import java.util.List;
import java.util.Map;

public class OrderFillPresenterImpl extends AbsPresenter<OrderFillPresenter.View> implements
        OrderFillPresenter, OrderFillInInteractor.Callback, PassengerInteractor.Callback,
        PayTokenInteractor.Callback, CalendarInteractor.Callback {

    /**
     * Shared by the form template, order creation, offline order saving and contact data calls.
     */
    private OrderFillInInteractor orderFillInInteractor;
    private PassengerInteractor passengerInteractor;
    private CalendarInteractor calendarInteractor;

    public OrderFillPresenterImpl(MainThread mainThread, Context context) {
        super(mainThread);
        orderFillInInteractor = new OrderFillinInteratorImp(mainThread, context, this);
        passengerInteractor = new PassengerInteractorImp(context, mainThread, this);
        calendarInteractor = new CalendarInteractorImpl(context, mainThread, this);
    }

    @Override
    public void onDynamicFormGeted(DynamicFormTemplateResponseData data) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showDynamicForm(data);
        }
    }

    @Override
    public void getDynamicFormTemplate(List<String> ticketIdList) {
        if (isViewAttached()) {
            getView().showProgress();
            // The template is requested for the given ticket ids and delivered to
            // onDynamicFormGeted.
            orderFillInInteractor.getDynamicFormTemplate(ticketIdList);
        }
    }

    @Override
    public void createOrder(CreateOrderReq creatorderReq) {
        if (isViewAttached()) {
            getView().showProgress();
            // The request object is passed through unchanged, and onCreateOrder receives the
            // response.
            orderFillInInteractor.createOrder(creatorderReq);
        }
    }

    @Override
    public void saveUnloginOrder(OrderItem item) {

        // Forwarded with no view check or progress indicator, so it runs even when no view is
        // attached.
        orderFillInInteractor.saveUnloginOrder(item);
    }

    @Override
    public void getPayToken(String GorderId) {
        if (isViewAttached()) {
            getView().showProgress();
            // A fresh interactor per call; the token and order id return through onTokenGeted.
            PayTokenInteractor interactor = new PayTokenInteractorImp(mMainThread, this);
            interactor.getPayToken(GorderId);
        }
    }

    @Override
    public void onTokenGeted(PayTokenResponseData data, String gorderId) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().onPayTokenGeted(data, gorderId);
        }
    }

    @Override
    public void onCreateOrder(CreateOrderResponseData creatorderResData) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().onCreateOrder(creatorderResData);
        }
    }

    @Override
    public void getPassengerList() {
        // The list arrives later in onPassengerDataGeted.
        passengerInteractor.getPassengerData();
    }

    @Override
    public void savePassenger(Passenger passenger) {
        passengerInteractor.savePassengerData(passenger);
    }

    @Override
    public void savePassengerList(List<Passenger> passengerList) {
        passengerInteractor.savePassengerList(passengerList);
    }

    @Override
    public void editPassenger(Passenger passenger) {

    }

    @Override
    public void onPassengerDataGeted(List<Passenger> passengerList) {
        getView().showPassengers(passengerList);
    }

    @Override
    public void onPassengerDataSaved(boolean isSuccess) {

    }

    @Override
    public void onEditSuccess(boolean isSuccedss) {

    }

    @Override
    public void onDeleteSuccess(boolean isSuccess, int position) {

    }

    @Override
    public void getCalendarData(List<String> ticketIdList) {
        if (isViewAttached()) {
            getView().showProgress();
            // The calendar is requested for all given ticket ids, but onCalendarDataGeted displays
            // only one of them.
            calendarInteractor.getCalendarData(ticketIdList);
        }
    }

    @Override
    public void onCalendarDataGeted(CalendarDataResponse calendarData) {
        if (isViewAttached()) {
            getView().hideProgress();
            // Only the first entry of ticketList is shown. A null response, an empty list or a
            // null first entry leaves the calendar untouched, although the progress indicator has
            // already been hidden.
            if (calendarData != null) {
                if (calendarData.ticketList != null && calendarData.ticketList.size() > 0) {
                    CalendarDataResponse.ResourceCalendarData resourceCalendarData = calendarData.ticketList.get(0);
                    if (resourceCalendarData != null) {
                        getView().showCalendar(resourceCalendarData.ticketCalendar);
                    }
                }
            }
        }
    }

    @Override
    public void onRestWorkDayListGeted(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList) {

    }

    @Override
    public void saveContactData(Map<String, String> contactMapData) {

        // Saving and reading contact fields both go through the form interactor; a read returns
        // its key to value map through onGetContactData.
        orderFillInInteractor.saveContactData(contactMapData);
    }

    @Override
    public void getContactData() {

        orderFillInInteractor.getContactData();
    }

    @Override
    public void onGetContactData(Map<String, String> contactMapData) {

        // No progress indicator is involved on the contact path, so only the attachment check is
        // needed.
        if (isViewAttached()) {
            getView().onGetContactData(contactMapData);
        }
    }
}
