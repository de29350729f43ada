/*
 * Binds the six view fields of a SuggestListAdapter.ViewHolder, the normal suggestion row. bind
 * finds each required id in source, failing with the quoted field name if it is absent, then casts
 * the view to the field's declared type. unbind nulls the same fields. This binder shares the
 * first four ids with the city-row binder, has no recommandlist, and adds the two price views. Any
 * change to the @Bind list on ViewHolder has to be mirrored in both methods here.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.ColorTextView;

/**
 * ButterKnife View Binder.
 */
public class SuggestListAdapter$ViewHolder$$ViewBinder<T extends SuggestListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.search_select_item_name, "field \'searchSelectItemName\'");
    target.searchSelectItemName = (ColorTextView) finder.castView(view, R.id.search_select_item_name, "field \'searchSelectItemName\'");
    view = finder.findRequiredView(source, R.id.keyword_select_item_name_type, "field \'keywordSelectItemNameType\'");
    target.keywordSelectItemNameType = (TextView) finder.castView(view, R.id.keyword_select_item_name_type, "field \'keywordSelectItemNameType\'");
    view = finder.findRequiredView(source, R.id.img_arrow, "field \'imgArrow\'");
    target.imgArrow = (ImageView) finder.castView(view, R.id.img_arrow, "field \'imgArrow\'");
    view = finder.findRequiredView(source, R.id.type_icon, "field \'typeIcon\'");
    target.typeIcon = (ImageView) finder.castView(view, R.id.type_icon, "field \'typeIcon\'");
    // The id pirce_qi_id fills price_qi_text. The layout id and the field name are spelled
    // differently, so keep both strings exactly as they are.
    view = finder.findRequiredView(source, R.id.pirce_qi_id, "field \'price_qi_text\'");
    target.price_qi_text = (TextView) finder.castView(view, R.id.pirce_qi_id, "field \'price_qi_text\'");
    // low_price_id fills the field low_Pirce_ID. initItemView later writes the formatted lowest
    // price into it.
    view = finder.findRequiredView(source, R.id.low_price_id, "field \'low_Pirce_ID\'");
    target.low_Pirce_ID = (TextView) finder.castView(view, R.id.low_price_id, "field \'low_Pirce_ID\'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is cleared here, in the same order.
    target.searchSelectItemName = null;
    target.keywordSelectItemNameType = null;
    target.imgArrow = null;
    target.typeIcon = null;
    target.price_qi_text = null;
    target.low_Pirce_ID = null;
  }
}
