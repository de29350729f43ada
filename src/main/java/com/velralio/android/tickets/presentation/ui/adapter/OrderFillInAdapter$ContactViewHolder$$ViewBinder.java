/*
 * Binds the contact row of the order fill-in list, a bottom view and the contact info list, and
 * unbind clears both fields.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class OrderFillInAdapter$ContactViewHolder$$ViewBinder<T extends OrderFillInAdapter.ContactViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    // llBottom takes a plain View, so unlike contactInfoLv it skips the castView step.
    target.llBottom = view;
    view = finder.findRequiredView(source, R.id.contact_info_lv, "field 'contactInfoLv'");
    target.contactInfoLv = finder.castView(view, R.id.contact_info_lv, "field 'contactInfoLv'");
  }

  @Override
  public void unbind(T target) {
    target.llBottom = null;
    target.contactInfoLv = null;
  }
}
