/*
 * Looks up each view that a traveller row's ViewHolder needs by its resource id in the row and
 * stores it in the matching holder field, and unbind clears the same seven fields. ButterKnife
 * finds this class by the holder's class name when ViewHolder calls ButterKnife.bind.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class TravellerListAdapter$ViewHolder$$ViewBinder<T extends TravellerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout missing any of these ids fails here with the quoted
   * field name in the error rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = (View) finder.findRequiredView(source, R.id.set_contact_tv, "field 'setContactTv'");
    target.setContactTv = finder.castView(view, R.id.set_contact_tv, "field 'setContactTv'");
    view = (View) finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
    view = (View) finder.findRequiredView(source, R.id.arrow_imge, "field 'arrowImge'");
    target.arrowImge = finder.castView(view, R.id.arrow_imge, "field 'arrowImge'");
    // The two container views are stored as plain View, so they need no cast.
    view = (View) finder.findRequiredView(source, R.id.item_content_ll, "field 'itemContentLl'");
    target.itemContentLl = view;
    view = (View) finder.findRequiredView(source, R.id.traveller_title_ll, "field 'travellerTitleLl'");
    target.travellerTitleLl = view;
  }

  /**
   * Nulls every field set in bind so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.itemTitle = null;
    target.setContactTv = null;
    target.itemContent = null;
    target.arrowImge = null;
    target.itemContentLl = null;
    target.travellerTitleLl = null;
  }
}
