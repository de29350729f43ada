/*
 * Connects OrderListActivity to its layout. bind finds each view by id in the source and stores
 * the edit button, four tabs and four underline views in the target's fields. It also sets
 * debounced click listeners that call the activity's handlers. unbind nulls those nine fields. The
 * four tabs share one handler, onClickTab, which receives the clicked view and works out from it
 * which tab was chosen.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

// Generated code from Butter Knife. Do not modify!
public class OrderListActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The edit button is stored in a field and also triggers onClickEdit, which toggles edit mode.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClickEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickEdit();
        }
      });
    // Each tab passes the clicked view p0 on, so onClickTab can read the tab index from that
    // view's tag.
    view = finder.findRequiredView(source, R.id.tab_1, "field 'tab1' and method 'onClickTab'");
    target.tab1 = finder.castView(view, R.id.tab_1, "field 'tab1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_2, "field 'tab2' and method 'onClickTab'");
    target.tab2 = finder.castView(view, R.id.tab_2, "field 'tab2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_3, "field 'tab3' and method 'onClickTab'");
    target.tab3 = finder.castView(view, R.id.tab_3, "field 'tab3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_4, "field 'tab4' and method 'onClickTab'");
    target.tab4 = finder.castView(view, R.id.tab_4, "field 'tab4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTab(p0);
        }
      });
    // Underlines are kept as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.line4 = view;
    // The back button gets a click listener but no field.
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
   * Only fields are cleared; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.tvEdit = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
  }
}
