/*
 * Binds OrderListFragment's views by resource id and wires its handlers. Row taps pass the raw
 * position to onItemClick. Back-to-top and empty-state taps go through a debounced listener to
 * back2Top and onEmptyButtonClick. unbind clears the five view fields but not the listeners set on
 * the views.
 */
package com.velralio.android.tickets.presentation.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, naming the
    // field or method that needed it.
    view = finder.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.headerLine = view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder' and method 'onItemClick'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    // A row tap hands only the position on; onItemClick subtracts the header views itself.
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.iv_back_to_top, "field 'ivBackToTop' and method 'back2Top'");
    target.ivBackToTop = finder.castView(view, R.id.iv_back_to_top, "field 'ivBackToTop'");
    // The debounced listener shares one guard across all such clicks, so a second tap before the
    // main looper runs again is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back2Top();
      }
    });
    view = finder.findRequiredView(source, R.id.ptr_order_list, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_order_list, "field 'ptrFrameLayout'");
    // This button is bound only for its click handler, with no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.buttonLeft_empty, "method 'onEmptyButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners stay on the views and still refer to target after these fields are nulled.
    target.headerLine = null;
    target.lvOrder = null;
    target.mEmptyView = null;
    target.ivBackToTop = null;
    target.ptrFrameLayout = null;
  }
}
