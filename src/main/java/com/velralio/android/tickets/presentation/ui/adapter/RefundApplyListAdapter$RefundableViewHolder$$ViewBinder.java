/*
 * Connects each field of RefundableViewHolder to its view in the given source, looked up by
 * resource id, and clears those fields again in unbind. bind finds every view with
 * findRequiredView, which fails with the quoted field description if the id is absent. It then
 * casts each view to the field's declared type, so the row layout must supply all ten ids with
 * matching view classes.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class RefundApplyListAdapter$RefundableViewHolder$$ViewBinder<T extends RefundApplyListAdapter.RefundableViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one id in source and stores the result on target. A view that
   * cannot be cast to the field's type fails here, not later when the adapter uses it.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ticket_title, "field 'ticketTitle'");
    target.ticketTitle = finder.castView(view, R.id.ticket_title, "field 'ticketTitle'");
    view = finder.findRequiredView(source, R.id.item_pay_price_tv, "field 'itemPayPriceTv'");
    target.itemPayPriceTv = finder.castView(view, R.id.item_pay_price_tv, "field 'itemPayPriceTv'");
    view = finder.findRequiredView(source, R.id.ticket_count_tv, "field 'ticketCountTv'");
    target.ticketCountTv = finder.castView(view, R.id.ticket_count_tv, "field 'ticketCountTv'");
    view = finder.findRequiredView(source, R.id.refund_tv, "field 'refundTv'");
    target.refundTv = finder.castView(view, R.id.refund_tv, "field 'refundTv'");
    view = finder.findRequiredView(source, R.id.item_refund_tv, "field 'itemRefundTv'");
    target.itemRefundTv = finder.castView(view, R.id.item_refund_tv, "field 'itemRefundTv'");
    view = finder.findRequiredView(source, R.id.refund_ll, "field 'refundLl'");
    target.refundLl = finder.castView(view, R.id.refund_ll, "field 'refundLl'");
    view = finder.findRequiredView(source, R.id.counter_fee_tv, "field 'counterFeeTv'");
    target.counterFeeTv = finder.castView(view, R.id.counter_fee_tv, "field 'counterFeeTv'");
    view = finder.findRequiredView(source, R.id.refund_rule_tv, "field 'refundRuleTv'");
    target.refundRuleTv = finder.castView(view, R.id.refund_rule_tv, "field 'refundRuleTv'");
    view = finder.findRequiredView(source, R.id.un_sure_tv, "field 'unSureTv'");
    target.unSureTv = finder.castView(view, R.id.un_sure_tv, "field 'unSureTv'");
    // tuiLl is declared as a plain View, so the view that was found is stored without a cast.
    view = finder.findRequiredView(source, R.id.tui_ll, "field 'tuiLl'");
    target.tuiLl = view;
  }

  /**
   * Nulls the same ten fields that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.ticketTitle = null;
    target.itemPayPriceTv = null;
    target.ticketCountTv = null;
    target.refundTv = null;
    target.itemRefundTv = null;
    target.refundLl = null;
    target.counterFeeTv = null;
    target.refundRuleTv = null;
    target.unSureTv = null;
    target.tuiLl = null;
  }
}
