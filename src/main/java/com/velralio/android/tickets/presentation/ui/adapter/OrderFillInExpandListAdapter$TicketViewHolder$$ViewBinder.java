/*
 * Wires a ticket row's ten widgets into the fields of an
 * OrderFillInExpandListAdapter.TicketViewHolder, and clears them again. bind looks up each widget
 * by its resource id inside the source and casts it to the field's declared type. unbind sets the
 * same ten fields back to null. The holder's fields hold views only between a bind call and the
 * next unbind call.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;

public class OrderFillInExpandListAdapter$TicketViewHolder$$ViewBinder<T extends OrderFillInExpandListAdapter.TicketViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every field in one pass, reusing a single local for each lookup. The finder decides how
   * ids are resolved within source, such as a row's inflated view.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each field takes a required lookup and then a cast. The quoted text names the target field,
    // so a missing id or a widget of the wrong class is reported against that field.
    View view = (View)finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'");
    target.ivProductImg = ((ImageView)finder.castView(view, R.id.iv_product_img, "field 'ivProductImg'"));
    view = (View)finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = ((TextView)finder.castView(view, R.id.tv_product_name, "field 'tvProductName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_product_desc, "field 'tvProductDesc'");
    target.tvProductDesc = ((TextView)finder.castView(view, R.id.tv_product_desc, "field 'tvProductDesc'"));
    view = (View)finder.findRequiredView(source, R.id.tv_product_address, "field 'tvProductAddress'");
    target.tvProductAddress = ((TextView)finder.castView(view, R.id.tv_product_address, "field 'tvProductAddress'"));
    view = (View)finder.findRequiredView(source, R.id.llv_show_tags, "field 'llvShowTags'");
    // The tag list is cast to the app's LimitedListView, so the layout must declare that custom
    // class at this id.
    target.llvShowTags = ((LimitedListView)finder.castView(view, R.id.llv_show_tags, "field 'llvShowTags'"));
    view = (View)finder.findRequiredView(source, R.id.tv_product_point, "field 'tvProductPoint'");
    target.tvProductPoint = ((TextView)finder.castView(view, R.id.tv_product_point, "field 'tvProductPoint'"));
    view = (View)finder.findRequiredView(source, R.id.tv_product_distance, "field 'tvProductDistance'");
    target.tvProductDistance = ((TextView)finder.castView(view, R.id.tv_product_distance, "field 'tvProductDistance'"));
    view = (View)finder.findRequiredView(source, R.id.tv_product_current_price, "field 'tvProductCurrentPrice'");
    target.tvProductCurrentPrice = ((TextView)finder.castView(view, R.id.tv_product_current_price, "field 'tvProductCurrentPrice'"));
    view = (View)finder.findRequiredView(source, R.id.tv_product_original_price, "field 'tvProductOriginalPrice'");
    target.tvProductOriginalPrice = ((TextView)finder.castView(view, R.id.tv_product_original_price, "field 'tvProductOriginalPrice'"));
    view = (View)finder.findRequiredView(source, R.id.see_more_tv, "field 'seeMoreTv'");
    target.seeMoreTv = ((TextView)finder.castView(view, R.id.see_more_tv, "field 'seeMoreTv'"));
  }
  
  /**
   * Drops all ten view references so the holder no longer keeps the row's widgets reachable. Any
   * later read of these fields sees null.
   */
  @Override
  public void unbind(T target)
  {
    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvProductDesc = null;
    target.tvProductAddress = null;
    target.llvShowTags = null;
    target.tvProductPoint = null;
    target.tvProductDistance = null;
    target.tvProductCurrentPrice = null;
    target.tvProductOriginalPrice = null;
    target.seeMoreTv = null;
  }
}
