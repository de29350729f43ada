/*
 * Presenter for a price calendar screen. It sends holiday and calendar requests to a
 * CalendarInteractorImpl that it builds itself, and it receives the results as that interactor's
 * Callback. Each result reaches the view only while a view is attached, so replies that arrive
 * after detachment are dropped.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;

import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CalendarInteractor;
import com.velralio.android.tickets.domain.interactors.imp.CalendarInteractorImpl;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.CalendarPresenter;

import java.util.List;

public class CalendarPresenterImp extends AbsPresenter<CalendarPresenter.View> implements CalendarPresenter,CalendarInteractor.Callback {
    CalendarInteractor interactor;
    private Context mContext;

    public CalendarPresenterImp(Context context, MainThread mainThread) {
        super(mainThread);
        this.mContext = context;

        // Passing this as the callback routes the interactor's replies to onRestWorkDayListGeted
        // and onCalendarDataGeted below. mMainThread comes from the base class, which super has
        // already set.
        interactor = new CalendarInteractorImpl(mContext,mMainThread, this);
    }
    @Override
    public void getStatutoryHoliday() {
        // Unlike getPriceCalendar, this runs even with no view attached and shows no progress
        // indicator.
        interactor.getStatutoryHoliday();
    }

    @Override
    public void getPriceCalendar(List<String> ticketIdList) {
        if (isViewAttached()) {
            getView().showProgress();
            interactor.getCalendarData(ticketIdList);
        }
    }

    @Override
    public void onRestWorkDayListGeted(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList) {
        if (isViewAttached()) {
            getView().showRestWorkDayList(restWorkDayList);
        }
    }

    @Override
    public void onCalendarDataGeted(CalendarDataResponse calendarData) {
        if (isViewAttached()) {
            getView().hideProgress();
            // Only the calendar of the first ticket in the response is shown, however many IDs
            // were requested.
            getView().showCalendar(calendarData.ticketList.get(0).ticketCalendar);
        }
    }
}
