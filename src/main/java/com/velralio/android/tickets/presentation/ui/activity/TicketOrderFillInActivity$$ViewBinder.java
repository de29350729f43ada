/*
 * Binds a TicketOrderFillInActivity's view fields to its layout and routes clicks on four of those
 * views to the activity's onClick. bind finds each required view by id and casts it to the field
 * type where needed. For the back button, order detail row, submit button and to-top view it also
 * sets a listener that forwards the clicked view. unbind clears the nine fields. All four
 * listeners call the same onClick, so the activity must tell the views apart by the View it
 * receives.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.AndroidLWavesTextView;

public class TicketOrderFillInActivity$$ViewBinder<T extends TicketOrderFillInActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // everything that depended on it.
    view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'onClick'");
    target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable step
    // posted to the view runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.commonHeadTitle = finder.castView(finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'"), R.id.common_head_title, "field 'commonHeadTitle'");
    target.orderFillLv = finder.castView(finder.findRequiredView(source, R.id.order_fill_lv, "field 'orderFillLv'"), R.id.order_fill_lv, "field 'orderFillLv'");
    target.ticketOrderTotalMoney = finder.castView(finder.findRequiredView(source, R.id.ticket_order_total_money, "field 'ticketOrderTotalMoney'"), R.id.ticket_order_total_money, "field 'ticketOrderTotalMoney'");
    // The detail row keeps the View type, so the found view is assigned directly and the same
    // reference then gets the listener.
    view = finder.findRequiredView(source, R.id.ticket_order_detail_des, "field 'ticketOrderDetailLl' and method 'onClick'");
    target.ticketOrderDetailLl = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ticketOrderDetailIcon = finder.castView(finder.findRequiredView(source, R.id.ticket_order_detail_icon, "field 'ticketOrderDetailIcon'"), R.id.ticket_order_detail_icon, "field 'ticketOrderDetailIcon'");
    view = finder.findRequiredView(source, R.id.ticket_order_submit, "field 'ticketOrderSubmit' and method 'onClick'");
    target.ticketOrderSubmit = finder.castView(view, R.id.ticket_order_submit, "field 'ticketOrderSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // goToOrder only gets a reference; no listener is attached to it in bind.
    target.goToOrder = finder.findRequiredView(source, R.id.go_to_order, "field 'goToOrder'");
    view = finder.findRequiredView(source, R.id.to_top, "field 'toTop' and method 'onClick'");
    target.toTop = finder.castView(view, R.id.to_top, "field 'toTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the same nine fields that bind set.
   */
  @Override public void unbind(T target) {
    target.commonHeadBack = null;
    target.commonHeadTitle = null;
    target.orderFillLv = null;
    target.ticketOrderTotalMoney = null;
    target.ticketOrderDetailLl = null;
    target.ticketOrderDetailIcon = null;
    target.ticketOrderSubmit = null;
    target.goToOrder = null;
    target.toTop = null;
  }
}
