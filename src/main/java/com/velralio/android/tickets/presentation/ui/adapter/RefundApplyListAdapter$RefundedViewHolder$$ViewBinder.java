/*
 * Connects the three fields of RefundedViewHolder, the title text, status image and rule link, to
 * their views by id. It finds each one as a required view and casts it to the field's type. unbind
 * sets all three back to null.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class RefundApplyListAdapter$RefundedViewHolder$$ViewBinder<T extends RefundApplyListAdapter.RefundedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ticket_title, "field 'ticketTitle'");
    target.ticketTitle = finder.castView(view, R.id.ticket_title, "field 'ticketTitle'");
    view = finder.findRequiredView(source, R.id.refunded_img, "field 'refundedImg'");
    target.refundedImg = finder.castView(view, R.id.refunded_img, "field 'refundedImg'");
    view = finder.findRequiredView(source, R.id.refund_rule_tv, "field 'refundRuleTv'");
    target.refundRuleTv = finder.castView(view, R.id.refund_rule_tv, "field 'refundRuleTv'");
  }

  /**
   * Clears exactly the fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.ticketTitle = null;
    target.refundedImg = null;
    target.refundRuleTv = null;
  }
}
