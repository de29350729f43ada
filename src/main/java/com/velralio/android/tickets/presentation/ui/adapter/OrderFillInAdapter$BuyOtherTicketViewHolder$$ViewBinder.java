/*
 * Binds the buy-other-ticket row of the order fill-in list: its container, text and image. Each is
 * required under source and cast to its field's type, and unbind nulls the three fields.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class OrderFillInAdapter$BuyOtherTicketViewHolder$$ViewBinder<T extends OrderFillInAdapter.BuyOtherTicketViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container is bound first. If its id is missing, findRequiredView fails before the text
    // and image fields are touched.
    view = finder.findRequiredView(source, R.id.order_buy_other_ticket_ll, "field 'orderBuyOtherTicketLl'");
    target.orderBuyOtherTicketLl = finder.castView(view, R.id.order_buy_other_ticket_ll, "field 'orderBuyOtherTicketLl'");
    view = finder.findRequiredView(source, R.id.buy_other_tv, "field 'buyOtherTv'");
    target.buyOtherTv = finder.castView(view, R.id.buy_other_tv, "field 'buyOtherTv'");
    view = finder.findRequiredView(source, R.id.buy_other_img, "field 'buyOtherImg'");
    target.buyOtherImg = finder.castView(view, R.id.buy_other_img, "field 'buyOtherImg'");
  }

  @Override
  public void unbind(T target) {
    target.orderBuyOtherTicketLl = null;
    target.buyOtherTv = null;
    target.buyOtherImg = null;
  }
}
