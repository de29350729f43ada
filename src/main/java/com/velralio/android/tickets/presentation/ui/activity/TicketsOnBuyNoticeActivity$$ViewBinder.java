/*
 * Connects the purchase notice screen's layout to its six fields, casting each found view to its
 * declared type. Clicks on the back button go through a debounced listener to the target's
 * onClick, which takes no arguments. If any of the six ids is missing from the inflated layout,
 * bind fails with an error that names the field. unbind clears the same six fields.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class TicketsOnBuyNoticeActivity$$ViewBinder<T extends TicketsOnBuyNoticeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.on_buy_notice_lv, "field 'onBuyNoticeLv'");
    target.onBuyNoticeLv = finder.castView(view, R.id.on_buy_notice_lv, "field 'onBuyNoticeLv'");
    view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'onClick'");
    target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
    // The back button is the only view given a listener; the other five views are stored as fields
    // only.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
    target.commonHeadTitle = finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
    view = finder.findRequiredView(source, R.id.common_edit_layout, "field 'commonEditLayout'");
    target.commonEditLayout = finder.castView(view, R.id.common_edit_layout, "field 'commonEditLayout'");
    view = finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
    target.ticketsCommonHeadLl = finder.castView(view, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
    // The field is typed ViewSwitcher, so castView fails if the layout has a different view type
    // under this id.
    view = finder.findRequiredView(source, R.id.tickets_view_switcher, "field 'ticketsViewSwitcher'");
    target.ticketsViewSwitcher = finder.castView(view, R.id.tickets_view_switcher, "field 'ticketsViewSwitcher'");
  }

  @Override
  public void unbind(T target) {
    target.onBuyNoticeLv = null;
    target.commonHeadBack = null;
    target.commonHeadTitle = null;
    target.commonEditLayout = null;
    target.ticketsCommonHeadLl = null;
    target.ticketsViewSwitcher = null;
  }
}
