/*
 * Binds the single edit view of UserListAdapter's ViewHolder to the view with the
 * order_custome_edit id, failing if the row lacks it; unbind sets that field back to null.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.CustomOrderEditView;

public class UserListAdapter$ViewHolder$$ViewBinder<T extends UserListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.order_custome_edit, "field 'orderCustomeEdit'");
    target.orderCustomeEdit = finder.castView(view, R.id.order_custome_edit, "field 'orderCustomeEdit'");
  }

  @Override public void unbind(T target) {
    target.orderCustomeEdit = null;
  }
}
