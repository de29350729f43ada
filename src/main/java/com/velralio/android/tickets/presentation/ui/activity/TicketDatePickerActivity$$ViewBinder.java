/*
 * Binds the six views of the ticket date picker screen to fields of the target, each found by
 * resource id in the source and cast to the field's type. The back button also gets a debounced
 * click handler that calls the target's onClick. unbind sets all six fields back to null.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class TicketDatePickerActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the description text when the id is absent, so each of these
        // ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.datepickerview, "field 'datepickerview'");
        target.datepickerview = finder.castView(view, R.id.datepickerview, "field 'datepickerview'");
        view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'onClick'");
        target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
        // The debouncing listener ignores further clicks until a task it posts has run, so a burst
        // of taps calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
        target.commonHeadTitle = finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
        view = finder.findRequiredView(source, R.id.common_head_close, "field 'commonHeadClose'");
        target.commonHeadClose = finder.castView(view, R.id.common_head_close, "field 'commonHeadClose'");
        view = finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        target.ticketsCommonHeadLl = finder.castView(view, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        view = finder.findRequiredView(source, R.id.ticket_date_picker_calendar, "field 'ticketDatePickerCalendar'");
        target.ticketDatePickerCalendar =
                finder.castView(view, R.id.ticket_date_picker_calendar, "field 'ticketDatePickerCalendar'");
    }

    /**
     * Nulling the fields on unbind leaves the target holding no views.
     */
    @Override public void unbind(T target) {
        target.datepickerview = null;
        target.commonHeadBack = null;
        target.commonHeadTitle = null;
        target.commonHeadClose = null;
        target.ticketsCommonHeadLl = null;
        target.ticketDatePickerCalendar = null;
    }
}
