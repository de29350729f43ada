/*
 * Copies the views of one daily-special row into the holder's fields and later clears them. bind
 * looks up each layout id through the supplied Finder. It casts the view when the field has a
 * narrower type than View. A required lookup that finds nothing fails with the quoted field
 * description in its message, so the layout must contain all eleven ids. unbind nulls every field
 * that bind set.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.TriangleLabelView;

public class HomePageListAdapter$DailySpecialViewHolder$$ViewBinder<T extends HomePageListAdapter.DailySpecialViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
        // itemLl, dividerLine and seeMoreLl are plain View fields, so they take the found view
        // without a castView check.
        target.itemLl = view;
        view = finder.findRequiredView(source, R.id.discount_tag, "field 'discountTag'");
        target.discountTag = (TriangleLabelView) finder.castView(view, R.id.discount_tag, "field 'discountTag'");
        view = finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'");
        target.ivProductImg = (ImageView) finder.castView(view, R.id.iv_product_img, "field 'ivProductImg'");
        view = finder.findRequiredView(source, R.id.tv_product_city, "field 'tvProductCity'");
        target.tvProductCity = (TextView) finder.castView(view, R.id.tv_product_city, "field 'tvProductCity'");
        view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
        target.tvProductName = (TextView) finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
        view = finder.findRequiredView(source, R.id.tv_product_current_price, "field 'tvProductCurrentPrice'");
        target.tvProductCurrentPrice = (TextView) finder.castView(view, R.id.tv_product_current_price, "field 'tvProductCurrentPrice'");
        view = finder.findRequiredView(source, R.id.tv_product_original_price, "field 'tvProductOriginalPrice'");
        target.tvProductOriginalPrice = (TextView) finder.castView(view, R.id.tv_product_original_price, "field 'tvProductOriginalPrice'");
        view = finder.findRequiredView(source, R.id.tv_go_to_order, "field 'tvGoToOrder'");
        target.tvGoToOrder = (TextView) finder.castView(view, R.id.tv_go_to_order, "field 'tvGoToOrder'");
        view = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
        target.dividerLine = view;
        view = finder.findRequiredView(source, R.id.see_more_tv, "field 'seeMoreTv'");
        target.seeMoreTv = (TextView) finder.castView(view, R.id.see_more_tv, "field 'seeMoreTv'");
        view = finder.findRequiredView(source, R.id.see_more_ll, "field 'seeMoreLl'");
        target.seeMoreLl = view;
    }

    @Override
    public void unbind(T target) {
        target.itemLl = null;
        target.discountTag = null;
        target.ivProductImg = null;
        target.tvProductCity = null;
        target.tvProductName = null;
        target.tvProductCurrentPrice = null;
        target.tvProductOriginalPrice = null;
        target.tvGoToOrder = null;
        target.dividerLine = null;
        target.seeMoreTv = null;
        target.seeMoreLl = null;
    }
}
