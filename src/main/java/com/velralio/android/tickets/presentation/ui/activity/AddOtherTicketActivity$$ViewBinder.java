/*
 * Wires the add-other-ticket screen's views and back button by resource ID, and clears those view
 * fields again on unbind.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class AddOtherTicketActivity$$ViewBinder<T extends AddOtherTicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife throws if the layout lacks this ID, so the layout must contain every view bound
    // here.
    view = finder.findRequiredView(source, R.id.elv_other_ticket, "field 'elvOtherTicker'");
    target.elvOtherTicker = finder.castView(view, R.id.elv_other_ticket, "field 'elvOtherTicker'");
    view = finder.findRequiredView(source, R.id.tv_no_result_tip, "field 'tvNoResultTip'");
    target.tvNoResultTip = finder.castView(view, R.id.tv_no_result_tip, "field 'tvNoResultTip'");
    view = finder.findRequiredView(source, R.id.rl_tags, "field 'rlTagView'");
    target.rlTagView = finder.castView(view, R.id.rl_tags, "field 'rlTagView'");
    view = finder.findRequiredView(source, R.id.rv_ticket_tags, "field 'rvTicketTags'");
    target.rvTicketTags = finder.castView(view, R.id.rv_ticket_tags, "field 'rvTicketTags'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // on back runs back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are cleared; the click listener set on the back view stays
    // attached to that view.
    target.elvOtherTicker = null;
    target.tvNoResultTip = null;
    target.rlTagView = null;
    target.rvTicketTags = null;
  }
}
