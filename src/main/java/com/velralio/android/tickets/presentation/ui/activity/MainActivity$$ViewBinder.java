/*
 * Binds MainActivity's annotated fields to views in its layout and wires two click handlers. bind
 * looks up each id with findRequiredView and casts it to the field's type. For hello and city it
 * also attaches a debouncing listener that calls toast or onClick on the target. unbind clears the
 * same five fields so the activity no longer holds its views.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MainActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text appears in the error that ButterKnife raises when the id is missing
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.hello, "field 'helloView' and method 'toast'");
    target.helloView = finder.castView(view, R.id.hello, "field 'helloView'");
    // Debouncing ignores a click that comes too soon after the previous one, so a double tap on
    // hello starts the product list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toast();
      }
    });
    view = finder.findRequiredView(source, R.id.ptr_home, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_home, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.city, "field 'city' and method 'onClick'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    // Same pattern as hello: the city view gets both a field and a click handler, here routed to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.result, "field 'result'");
    target.result = finder.castView(view, R.id.result, "field 'result'");
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity'");
    target.tvCurrentCity = finder.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'");
  }

  /**
   * Must clear the same fields that bind sets; a field bound there but left out here would keep
   * its view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.helloView = null;
    target.ptrFrameLayout = null;
    target.city = null;
    target.result = null;
    target.tvCurrentCity = null;
  }
}
