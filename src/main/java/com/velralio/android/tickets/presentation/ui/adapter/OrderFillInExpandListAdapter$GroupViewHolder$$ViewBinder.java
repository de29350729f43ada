/*
 * Binds the fourteen view fields of a group row holder to their views in a layout and clears them
 * again. bind looks up each resource id in source through the finder and casts the found view to
 * the field's declared type before assigning it. unbind sets the same fourteen fields back to
 * null. bind has to run before any holder field is read, and after unbind every field reads as
 * null.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;
import com.velralio.android.tickets.presentation.ui.customview.NumberControlView;

public class OrderFillInExpandListAdapter$GroupViewHolder$$ViewBinder<T extends OrderFillInExpandListAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup, and each found view is stored in the holder
   * before the next lookup starts. Every lookup is a required one, so the layout passed as source
   * must contain all fourteen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the holder field. The finder uses it in the error it raises
    // when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.ticket_title, "field 'ticketTitle'");
    target.ticketTitle = finder.castView(view, R.id.ticket_title, "field 'ticketTitle'");
    view = finder.findRequiredView(source, R.id.ticket_delete, "field 'ticketDelete'");
    target.ticketDelete = finder.castView(view, R.id.ticket_delete, "field 'ticketDelete'");
    view = finder.findRequiredView(source, R.id.ticket_price, "field 'ticketPrice'");
    target.ticketPrice = finder.castView(view, R.id.ticket_price, "field 'ticketPrice'");
    view = finder.findRequiredView(source, R.id.llv_show_tags, "field 'llvShowTags'");
    target.llvShowTags = finder.castView(view, R.id.llv_show_tags, "field 'llvShowTags'");
    view = finder.findRequiredView(source, R.id.on_buy_notice_tv, "field 'onBuyNoticeTv'");
    target.onBuyNoticeTv = finder.castView(view, R.id.on_buy_notice_tv, "field 'onBuyNoticeTv'");
    view = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    // dividerLine is declared as a plain View, so the found view is assigned directly without a
    // cast.
    target.dividerLine = view;
    view = finder.findRequiredView(source, R.id.reminder_category, "field 'reminderCategory'");
    target.reminderCategory = finder.castView(view, R.id.reminder_category, "field 'reminderCategory'");
    view = finder.findRequiredView(source, R.id.reminder_content, "field 'reminderContent'");
    target.reminderContent = finder.castView(view, R.id.reminder_content, "field 'reminderContent'");
    view = finder.findRequiredView(source, R.id.reminder_ll, "field 'reminderLl'");
    target.reminderLl = finder.castView(view, R.id.reminder_ll, "field 'reminderLl'");
    view = finder.findRequiredView(source, R.id.ticket_date_txt, "field 'ticketDateTxt'");
    target.ticketDateTxt = finder.castView(view, R.id.ticket_date_txt, "field 'ticketDateTxt'");
    view = finder.findRequiredView(source, R.id.choose_travel_date, "field 'chooseTravelDate'");
    target.chooseTravelDate = finder.castView(view, R.id.choose_travel_date, "field 'chooseTravelDate'");
    view = finder.findRequiredView(source, R.id.ticke_number_category, "field 'tickeNumberCategory'");
    target.tickeNumberCategory = finder.castView(view, R.id.ticke_number_category, "field 'tickeNumberCategory'");
    view = finder.findRequiredView(source, R.id.ticket_number, "field 'ticketNumber'");
    target.ticketNumber = finder.castView(view, R.id.ticket_number, "field 'ticketNumber'");
    view = finder.findRequiredView(source, R.id.order_ticket_info_ll, "field 'orderTicketInfoLl'");
    target.orderTicketInfoLl = finder.castView(view, R.id.order_ticket_info_ll, "field 'orderTicketInfoLl'");
  }

  /**
   * Drops every view reference held by the holder, in the same field order as bind. After this
   * call, reading any field gives null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ticketTitle = null;
    target.ticketDelete = null;
    target.ticketPrice = null;
    target.llvShowTags = null;
    target.onBuyNoticeTv = null;
    target.dividerLine = null;
    target.reminderCategory = null;
    target.reminderContent = null;
    target.reminderLl = null;
    target.ticketDateTxt = null;
    target.chooseTravelDate = null;
    target.tickeNumberCategory = null;
    target.ticketNumber = null;
    target.orderTicketInfoLl = null;
  }
}
