/*
 * Binds the title row of the order detail header: scenery name, ticket type description, ticket
 * count and play date. Each is a required view cast to its field's type, and unbind nulls all
 * four.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class OrderDetailHeaderAdapter$ViewHolderTitle$$ViewBinder<T extends OrderDetailHeaderAdapter.ViewHolderTitle> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_scenery_name is also bound by the ViewHolderScenery binder. Each lookup searches only
    // under its own source, so the two holders get separate views.
    view = finder.findRequiredView(source, R.id.tv_scenery_name, "field 'tvSceneryName'");
    target.tvSceneryName = finder.castView(view, R.id.tv_scenery_name, "field 'tvSceneryName'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type_desc, "field 'tvTicketTypeDesc'");
    target.tvTicketTypeDesc = finder.castView(view, R.id.tv_ticket_type_desc, "field 'tvTicketTypeDesc'");
    view = finder.findRequiredView(source, R.id.tv_ticket_count, "field 'tvTicketCount'");
    target.tvTicketCount = finder.castView(view, R.id.tv_ticket_count, "field 'tvTicketCount'");
    view = finder.findRequiredView(source, R.id.tv_play_date, "field 'tvPlayDate'");
    target.tvPlayDate = finder.castView(view, R.id.tv_play_date, "field 'tvPlayDate'");
  }

  @Override
  public void unbind(T target) {
    target.tvSceneryName = null;
    target.tvTicketTypeDesc = null;
    target.tvTicketCount = null;
    target.tvPlayDate = null;
  }
}
