/*
 * Wires OrderDetailActivity's layout to its fields and click handlers. bind looks up each view by
 * id in the source, casts it into the target's field, and attaches debounced listeners that
 * forward clicks to the activity. unbind clears the fields again. bind must run before the
 * activity touches tvTitle, lvOrderDetail or ivBackToTop.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

// Generated code from Butter Knife. Do not modify!
public class OrderDetailActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_common_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_order_detail, "field 'lvOrderDetail'");
    target.lvOrderDetail = finder.castView(view, R.id.lv_order_detail, "field 'lvOrderDetail'");
    // One lookup serves both the field and the back2Top click, and the description names both so a
    // missing view reports either use.
    view = finder.findRequiredView(source, R.id.iv_back_to_top, "field 'ivBackToTop' and method 'back2Top'");
    target.ivBackToTop = finder.castView(view, R.id.iv_back_to_top, "field 'ivBackToTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back2Top();
        }
      });
    // The back button gets no field; only its click is wired, calling back().
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the three fields are cleared; the listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvOrderDetail = null;
    target.ivBackToTop = null;
  }
}
