/*
 * Fills an ItemViewHolder's title and content fields with the matching text views of a child row,
 * looked up by id; unbind sets both fields back to null so the holder keeps no view references.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class TicketHotelDetailAdapter$ItemViewHolder$$ViewBinder<T extends TicketHotelDetailAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must succeed, and castView then converts the view it finds to the field's
    // declared TextView type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.content = null;
  }
}
