/*
 * Connects the Holder's single tag TextView to the inflated tag item by id, and sets it back to
 * null on unbind so the holder no longer refers to the view.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class TicketTagAdapter$Holder$$ViewBinder<T extends TicketTagAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view with id tv_tag is missing, this lookup fails at bind time with the field name in
    // its message.
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
  }

  @Override
  public void unbind(T target) {
    target.tvTag = null;
  }
}
