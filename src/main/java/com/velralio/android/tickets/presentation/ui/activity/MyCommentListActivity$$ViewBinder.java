/*
 * Connects the comment list screen's pull-to-refresh frame, list view and empty view to the
 * activity's fields, and unbind clears all three.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class MyCommentListActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.MyCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_container, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_container, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.container, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.container, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rl_empty_view, "field 'mEmptyView'");
    // The empty view is stored without a cast because its field is a plain View.
    target.mEmptyView = view;
  }

  @Override
  public void unbind(T target) {
    target.ptrFrame = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
