/*
 * Looks up the six views that CollectTicketsAddressActivity fields need, by resource id within the
 * source, and stores each on the target cast to the field's type. The unbind method later clears
 * the same six fields, so the activity stops holding references to its views.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class CollectTicketsAddressActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is missing from
   * the layout, so every one of these views must exist in the inflated content. The castView call
   * then narrows the view to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack'");
    target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
    view = finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
    target.commonHeadTitle = finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
    view = finder.findRequiredView(source, R.id.common_head_close, "field 'commonHeadClose'");
    target.commonHeadClose = finder.castView(view, R.id.common_head_close, "field 'commonHeadClose'");
    view = finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
    target.ticketsCommonHeadLl = finder.castView(view, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
    view = finder.findRequiredView(source, R.id.collect_tickets_address_title, "field 'collectTicketsAddressTitle'");
    target.collectTicketsAddressTitle = finder.castView(view, R.id.collect_tickets_address_title, "field 'collectTicketsAddressTitle'");
    view = finder.findRequiredView(source, R.id.collect_tickets_address_lv, "field 'collectTicketsAddressLv'");
    target.collectTicketsAddressLv = finder.castView(view, R.id.collect_tickets_address_lv, "field 'collectTicketsAddressLv'");
  }

  /**
   * Only the field references are dropped here. The views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.commonHeadBack = null;
    target.commonHeadTitle = null;
    target.commonHeadClose = null;
    target.ticketsCommonHeadLl = null;
    target.collectTicketsAddressTitle = null;
    target.collectTicketsAddressLv = null;
  }
}
