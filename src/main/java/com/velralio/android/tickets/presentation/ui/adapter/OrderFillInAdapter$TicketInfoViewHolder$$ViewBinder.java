/*
 * Binds the ticket info row of the order fill-in list. This covers the title, delete control,
 * price, tags, purchase notice, reminder views, travel date views, ticket count, traveller and
 * additional info lists, and an end line. bind assigns the sixteen fields one after another, each
 * from a required id under source. unbind nulls the same sixteen, so any field read after unbind
 * is null.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class OrderFillInAdapter$TicketInfoViewHolder$$ViewBinder<T extends OrderFillInAdapter.TicketInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // orderTicketInfoLl, reminderLl and endLineView take plain Views and are assigned directly.
    // Every other field goes through castView to get its declared type.
    view = finder.findRequiredView(source, R.id.order_ticket_info_ll, "field 'orderTicketInfoLl'");
    target.orderTicketInfoLl = view;
    view = finder.findRequiredView(source, R.id.ticket_title, "field 'ticketTitle'");
    target.ticketTitle = finder.castView(view, R.id.ticket_title, "field 'ticketTitle'");
    view = finder.findRequiredView(source, R.id.ticket_delete, "field 'ticketDelete'");
    target.ticketDelete = finder.castView(view, R.id.ticket_delete, "field 'ticketDelete'");
    view = finder.findRequiredView(source, R.id.ticket_price, "field 'ticketPrice'");
    target.ticketPrice = finder.castView(view, R.id.ticket_price, "field 'ticketPrice'");
    // Field names need not match ids: llv_show_tags feeds showTag here, and traveller_info_lv
    // feeds travellerInfoLl below. The quoted string is the field name used in any failure
    // message.
    view = finder.findRequiredView(source, R.id.llv_show_tags, "field 'showTag'");
    target.showTag = finder.castView(view, R.id.llv_show_tags, "field 'showTag'");
    view = finder.findRequiredView(source, R.id.on_buy_notice_tv, "field 'onBuyNoticeTv'");
    target.onBuyNoticeTv = finder.castView(view, R.id.on_buy_notice_tv, "field 'onBuyNoticeTv'");
    // reminderLl, reminderCategory and reminderContent are all required. A layout missing any of
    // them makes bind fail at that id, with the earlier fields already assigned.
    view = finder.findRequiredView(source, R.id.reminder_ll, "field 'reminderLl'");
    target.reminderLl = view;
    view = finder.findRequiredView(source, R.id.reminder_category, "field 'reminderCategory'");
    target.reminderCategory = finder.castView(view, R.id.reminder_category, "field 'reminderCategory'");
    view = finder.findRequiredView(source, R.id.reminder_content, "field 'reminderContent'");
    target.reminderContent = finder.castView(view, R.id.reminder_content, "field 'reminderContent'");
    view = finder.findRequiredView(source, R.id.ticket_date_txt, "field 'ticketDateTxt'");
    target.ticketDateTxt = finder.castView(view, R.id.ticket_date_txt, "field 'ticketDateTxt'");
    view = finder.findRequiredView(source, R.id.choose_travel_date, "field 'chooseTravelDate'");
    target.chooseTravelDate = finder.castView(view, R.id.choose_travel_date, "field 'chooseTravelDate'");
    view = finder.findRequiredView(source, R.id.ticke_number_category, "field 'tickeNumberCategory'");
    target.tickeNumberCategory = finder.castView(view, R.id.ticke_number_category, "field 'tickeNumberCategory'");
    view = finder.findRequiredView(source, R.id.ticket_number, "field 'ticketNumber'");
    target.ticketNumber = finder.castView(view, R.id.ticket_number, "field 'ticketNumber'");
    view = finder.findRequiredView(source, R.id.traveller_info_lv, "field 'travellerInfoLl'");
    target.travellerInfoLl = finder.castView(view, R.id.traveller_info_lv, "field 'travellerInfoLl'");
    view = finder.findRequiredView(source, R.id.add_info_lv, "field 'addInfoLv'");
    target.addInfoLv = finder.castView(view, R.id.add_info_lv, "field 'addInfoLv'");
    // endLineView is the last view bound, so reaching this line means every earlier required id
    // was found.
    view = finder.findRequiredView(source, R.id.end_view, "field 'endLineView'");
    target.endLineView = view;
  }

  @Override
  public void unbind(T target) {
    // unbind only drops the holder's references and does nothing to the views themselves, so their
    // contents and listeners stay as they were.
    target.orderTicketInfoLl = null;
    target.ticketTitle = null;
    target.ticketDelete = null;
    target.ticketPrice = null;
    target.showTag = null;
    target.onBuyNoticeTv = null;
    target.reminderLl = null;
    target.reminderCategory = null;
    target.reminderContent = null;
    target.ticketDateTxt = null;
    target.chooseTravelDate = null;
    target.tickeNumberCategory = null;
    target.ticketNumber = null;
    target.travellerInfoLl = null;
    target.addInfoLv = null;
    target.endLineView = null;
  }
}
