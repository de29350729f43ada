/*
 * Copies the four views of an address row from the source into an AddressViewHolder, looked up by
 * resource id. The unbind method sets the same four fields back to null.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class OrderFillInAddInfoAdapter$AddressViewHolder$$ViewBinder<T extends OrderFillInAddInfoAdapter.AddressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is used in that
    // failure message. castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.item_content_ll, "field 'itemContentViewGroup'");
    target.itemContentViewGroup = view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.arrow_imge, "field 'arrowImge'");
    target.arrowImge = finder.castView(view, R.id.arrow_imge, "field 'arrowImge'");
  }

  @Override public void unbind(T target) {
    target.itemContentViewGroup = null;
    target.itemTitle = null;
    target.itemContent = null;
    target.arrowImge = null;
  }
}
