/*
 * Connects the instruction screen's layout to its four fields. Each found view is cast to its
 * field's type, except bottomGradientBg, which is stored as a plain View. Clicks on the close
 * button go through a debounced listener to the target's onClick. unbind clears the same four
 * fields.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class TicketsInstructionActivity$$ViewBinder<T extends TicketsInstructionActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ticket_detail_lv, "field 'ticketDetailExpandLv'");
    target.ticketDetailExpandLv = finder.castView(view, R.id.ticket_detail_lv, "field 'ticketDetailExpandLv'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.page_close, "field 'pageClose' and method 'onClick'");
    target.pageClose = finder.castView(view, R.id.page_close, "field 'pageClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The target's onClick takes no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_gradient_bg, "field 'bottomGradientBg'");
    target.bottomGradientBg = view;
  }

  @Override
  public void unbind(T target) {
    target.ticketDetailExpandLv = null;
    target.title = null;
    target.pageClose = null;
    target.bottomGradientBg = null;
  }
}
