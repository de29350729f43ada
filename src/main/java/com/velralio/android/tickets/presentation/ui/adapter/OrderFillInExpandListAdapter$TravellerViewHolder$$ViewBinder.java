/*
 * Connects a traveller row's title, contact, item text, arrow image and content container widgets
 * to an OrderFillInExpandListAdapter.TravellerViewHolder, then releases them. bind resolves each
 * id in the source and casts it to the field's type. unbind nulls the same six fields, so they
 * hold views only between the two calls.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class OrderFillInExpandListAdapter$TravellerViewHolder$$ViewBinder<T extends OrderFillInExpandListAdapter.TravellerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = ((TextView)finder.castView(view, R.id.title, "field 'title'"));
    view = (View)finder.findRequiredView(source, R.id.set_contact_tv, "field 'setContactTv'");
    target.setContactTv = ((TextView)finder.castView(view, R.id.set_contact_tv, "field 'setContactTv'"));
    view = (View)finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = ((TextView)finder.castView(view, R.id.item_title, "field 'itemTitle'"));
    view = (View)finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = ((TextView)finder.castView(view, R.id.item_content, "field 'itemContent'"));
    view = (View)finder.findRequiredView(source, R.id.arrow_imge, "field 'arrowImge'");
    target.arrowImge = ((ImageView)finder.castView(view, R.id.arrow_imge, "field 'arrowImge'"));
    // The content container is cast to RelativeLayout, so the layout must use that class at this
    // id or the cast is rejected.
    view = (View)finder.findRequiredView(source, R.id.item_content_ll, "field 'itemContentLl'");
    target.itemContentLl = ((RelativeLayout)finder.castView(view, R.id.item_content_ll, "field 'itemContentLl'"));
  }
  
  @Override
  public void unbind(T target)
  {
    // Every field set in bind is cleared here. A field bound above but left out here would keep
    // its view reachable after unbind.
    target.title = null;
    target.setContactTv = null;
    target.itemTitle = null;
    target.itemContent = null;
    target.arrowImge = null;
    target.itemContentLl = null;
  }
}
