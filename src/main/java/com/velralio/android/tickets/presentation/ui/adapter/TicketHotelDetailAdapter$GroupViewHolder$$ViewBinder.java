/*
 * Connects a GroupViewHolder's fields to the views inside a group header row by looking each one
 * up by id. unbind sets both fields back to null so the holder no longer refers to the views.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class TicketHotelDetailAdapter$GroupViewHolder$$ViewBinder<T extends TicketHotelDetailAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field name in its message when the id is absent, so a layout
    // missing either view is reported at bind time.
    view = finder.findRequiredView(source, R.id.ticket_hotel_detail_group_tv, "field 'ticketHotelDetailGroupTv'");
    target.ticketHotelDetailGroupTv = finder.castView(view, R.id.ticket_hotel_detail_group_tv, "field 'ticketHotelDetailGroupTv'");
    view = finder.findRequiredView(source, R.id.line_divider, "field 'lineDivider'");
    target.lineDivider = view;
  }

  @Override
  public void unbind(T target) {
    target.ticketHotelDetailGroupTv = null;
    target.lineDivider = null;
  }
}
