/*
 * Copies the twelve views of a ticket row into TicketViewHolder. These are the image, the text
 * fields for name, description, address, point, distance and both prices, the tag list, and the
 * row and "see more" containers. Each id is a required lookup. Several ids, such as
 * iv_product_img, tv_product_name, the price ids, see_more_ll and see_more_tv, are the same ones
 * the daily-special binder uses. Each binder searches only its own row, though. unbind nulls the
 * same twelve fields.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;

public class HomePageListAdapter$TicketViewHolder$$ViewBinder<T extends HomePageListAdapter.TicketViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'");
        target.ivProductImg = (ImageView) finder.castView(view, R.id.iv_product_img, "field 'ivProductImg'");
        view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
        target.tvProductName = (TextView) finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
        view = finder.findRequiredView(source, R.id.tv_product_desc, "field 'tvProductDesc'");
        target.tvProductDesc = (TextView) finder.castView(view, R.id.tv_product_desc, "field 'tvProductDesc'");
        view = finder.findRequiredView(source, R.id.tv_product_address, "field 'tvProductAddress'");
        target.tvProductAddress = (TextView) finder.castView(view, R.id.tv_product_address, "field 'tvProductAddress'");
        view = finder.findRequiredView(source, R.id.llv_show_tags, "field 'llvShowTags'");
        // llvShowTags is cast to the custom LimitedListView, so the layout's view at that id must
        // be of that type or the cast fails.
        target.llvShowTags = (LimitedListView) finder.castView(view, R.id.llv_show_tags, "field 'llvShowTags'");
        view = finder.findRequiredView(source, R.id.tv_product_point, "field 'tvProductPoint'");
        target.tvProductPoint = (TextView) finder.castView(view, R.id.tv_product_point, "field 'tvProductPoint'");
        view = finder.findRequiredView(source, R.id.tv_product_distance, "field 'tvProductDistance'");
        target.tvProductDistance = (TextView) finder.castView(view, R.id.tv_product_distance, "field 'tvProductDistance'");
        view = finder.findRequiredView(source, R.id.tv_product_current_price, "field 'tvProductCurrentPrice'");
        target.tvProductCurrentPrice = (TextView) finder.castView(view, R.id.tv_product_current_price, "field 'tvProductCurrentPrice'");
        view = finder.findRequiredView(source, R.id.tv_product_original_price, "field 'tvProductOriginalPrice'");
        target.tvProductOriginalPrice = (TextView) finder.castView(view, R.id.tv_product_original_price, "field 'tvProductOriginalPrice'");
        view = finder.findRequiredView(source, R.id.see_more_ll, "field 'seeMoreLl'");
        // seeMoreLl and itemLl are kept as plain View, so no castView check applies to them.
        target.seeMoreLl = view;
        view = finder.findRequiredView(source, R.id.see_more_tv, "field 'seeMoreTv'");
        target.seeMoreTv = (TextView) finder.castView(view, R.id.see_more_tv, "field 'seeMoreTv'");
        view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
        target.itemLl = view;
    }

    @Override
    public void unbind(T target) {
        target.ivProductImg = null;
        target.tvProductName = null;
        target.tvProductDesc = null;
        target.tvProductAddress = null;
        target.llvShowTags = null;
        target.tvProductPoint = null;
        target.tvProductDistance = null;
        target.tvProductCurrentPrice = null;
        target.tvProductOriginalPrice = null;
        target.seeMoreLl = null;
        target.seeMoreTv = null;
        target.itemLl = null;
    }
}
