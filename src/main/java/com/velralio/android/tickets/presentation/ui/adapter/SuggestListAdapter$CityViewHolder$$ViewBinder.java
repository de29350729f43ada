/*
 * Fills the five view fields of a SuggestListAdapter.CityViewHolder from an inflated row and
 * clears them again. bind looks up each id in source through the Finder, then casts the found view
 * to the field's declared type. findRequiredView throws, naming the quoted field, if the row has
 * no such view. unbind sets the same five fields back to null. The ids and field names here must
 * match the @Bind annotations on CityViewHolder, whose constructor calls ButterKnife.bind and so
 * reaches this bind.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.ColorTextView;

/**
 * ButterKnife View Binder.
 */
public class SuggestListAdapter$CityViewHolder$$ViewBinder<T extends SuggestListAdapter.CityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.search_select_item_name, "field \'searchSelectItemName\'");
    target.searchSelectItemName = (ColorTextView) finder.castView(view, R.id.search_select_item_name, "field \'searchSelectItemName\'");
    view = finder.findRequiredView(source, R.id.keyword_select_item_name_type, "field \'keywordSelectItemNameType\'");
    target.keywordSelectItemNameType = (TextView) finder.castView(view, R.id.keyword_select_item_name_type, "field \'keywordSelectItemNameType\'");
    view = finder.findRequiredView(source, R.id.img_arrow, "field \'imgArrow\'");
    target.imgArrow = (ImageView) finder.castView(view, R.id.img_arrow, "field \'imgArrow\'");
    // recommandlist exists only in the city row layout, search_select_item2. The normal-row binder
    // has no such lookup, so a normal row layout need not contain this id.
    view = finder.findRequiredView(source, R.id.recommandlist, "field \'recommandlist\'");
    target.recommandlist = (RecyclerView) finder.castView(view, R.id.recommandlist, "field \'recommandlist\'");
    view = finder.findRequiredView(source, R.id.type_icon, "field \'typeIcon\'");
    target.typeIcon = (ImageView) finder.castView(view, R.id.type_icon, "field \'typeIcon\'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field bound above stops the holder from keeping references to the row's views
    // after unbinding.
    target.searchSelectItemName = null;
    target.keywordSelectItemNameType = null;
    target.imgArrow = null;
    target.recommandlist = null;
    target.typeIcon = null;
  }
}
