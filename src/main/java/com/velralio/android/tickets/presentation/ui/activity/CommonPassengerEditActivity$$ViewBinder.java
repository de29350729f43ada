/*
 * Binds the title text, the LimitedListView content and the save-and-add button onto
 * CommonPassengerEditActivity, and attaches click handlers to three views. Both the save-and-add
 * and save buttons call save with the clicked view, so save can tell the two apart by that
 * argument. The back view calls back. Each handler is a DebouncingOnClickListener, which drops a
 * second click arriving before the first has been handled.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;

public class CommonPassengerEditActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.CommonPassengerEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_common_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llv_content, "field 'llvContent'");
    target.llvContent = finder.castView(view, R.id.llv_content, "field 'llvContent'");
    // The description names both the field and the method, since this one view is stored on the
    // target and also gets the save handler.
    view = finder.findRequiredView(source, R.id.btn_save_and_add, "field 'btnSaveAndAdd' and method 'save'");
    target.btnSaveAndAdd = finder.castView(view, R.id.btn_save_and_add, "field 'btnSaveAndAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save(p0);
      }
    });
    // Only a click handler is attached to back. No field keeps the view.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.llvContent = null;
    target.btnSaveAndAdd = null;
  }
}
