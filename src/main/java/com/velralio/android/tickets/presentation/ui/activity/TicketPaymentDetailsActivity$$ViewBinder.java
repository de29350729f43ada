/*
 * Binds the eight view fields of TicketPaymentDetailsActivity to its layout and clears them again.
 * bind looks up each id with findRequiredView, which throws if the id is absent from the layout,
 * and casts the result to the field's type. unbind sets every field back to null. None of these
 * views gets a listener in bind, so the activity attaches the close icon's listener itself.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class TicketPaymentDetailsActivity$$ViewBinder<T extends TicketPaymentDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.ticketDetailLv = finder.castView(finder.findRequiredView(source, R.id.ticket_detail_lv, "field 'ticketDetailLv'"), R.id.ticket_detail_lv, "field 'ticketDetailLv'");
    target.totalPrice = finder.castView(finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'"), R.id.total_price, "field 'totalPrice'");
    target.popCloseImg = finder.castView(finder.findRequiredView(source, R.id.pop_close_img, "field 'popCloseImg'"), R.id.pop_close_img, "field 'popCloseImg'");
    target.feeLayout = finder.castView(finder.findRequiredView(source, R.id.fee_layout, "field 'feeLayout'"), R.id.fee_layout, "field 'feeLayout'");
    target.payAmountTv = finder.castView(finder.findRequiredView(source, R.id.pay_amount_tv, "field 'payAmountTv'"), R.id.pay_amount_tv, "field 'payAmountTv'");
    // The two divider lines are typed as View, so the found view is assigned without a cast
    // through the shared local.
    view = finder.findRequiredView(source, R.id.name_divider_line, "field 'nameDividerLine'");
    target.nameDividerLine = view;
    view = finder.findRequiredView(source, R.id.end_divider_line, "field 'endDividerLine'");
    target.endDividerLine = view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.ticketDetailLv = null;
    target.totalPrice = null;
    target.popCloseImg = null;
    target.feeLayout = null;
    target.payAmountTv = null;
    target.nameDividerLine = null;
    target.endDividerLine = null;
  }
}
