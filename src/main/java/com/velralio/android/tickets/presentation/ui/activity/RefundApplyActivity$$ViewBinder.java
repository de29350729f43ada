/*
 * Binds the five layout views that a RefundApplyActivity uses into its fields, and clears them
 * again later. bind looks up each view by id in the source through the Finder, casts it to the
 * field's declared type and assigns it. unbind sets the same five fields to null, so the activity
 * stops holding those views.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class RefundApplyActivity$$ViewBinder<T extends RefundApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, and the quoted field description goes with both the lookup and the
    // cast, so a view that is missing or has the wrong type is reported by field name, for example
    // ticket_limit_lv, which has to cast to ListView.
    view = (View) finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack'");
    target.commonHeadBack = (ImageView) finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
    view = (View) finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
    target.commonHeadTitle = (TextView) finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
    view = (View) finder.findRequiredView(source, R.id.common_head_close, "field 'commonHeadClose'");
    target.commonHeadClose = (ImageView) finder.castView(view, R.id.common_head_close, "field 'commonHeadClose'");
    view = (View) finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
    target.ticketsCommonHeadLl = (ViewGroup) finder.castView(view, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
    view = (View) finder.findRequiredView(source, R.id.ticket_limit_lv, "field 'ticketLimitLv'");
    target.ticketLimitLv = (ListView) finder.castView(view, R.id.ticket_limit_lv, "field 'ticketLimitLv'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields that bind set are cleared here, and in the same set of five.
    target.commonHeadBack = null;
    target.commonHeadTitle = null;
    target.commonHeadClose = null;
    target.ticketsCommonHeadLl = null;
    target.ticketLimitLv = null;
  }
}
