/*
 * Fills the four view fields of a HomeTopicGridViewAdapter holder from a grid cell view and clears
 * them again. bind looks up each id in source through the finder and casts where the field is
 * narrower than View; unbind nulls the same fields so the holder no longer holds the views.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class HomeTopicGridViewAdapter$ViewHolder$$ViewBinder<T extends HomeTopicGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is absent. topItemLl
        // is a plain View, so it needs no cast.
        view = finder.findRequiredView(source, R.id.top_item_ll, "field 'topItemLl'");
        target.topItemLl = view;
        view = finder.findRequiredView(source, R.id.module_icon, "field 'moduleIcon'");
        target.moduleIcon = finder.castView(view, R.id.module_icon, "field 'moduleIcon'");
        view = finder.findRequiredView(source, R.id.module_red_packet_mark, "field 'moduleRedPacketMark'");
        target.moduleRedPacketMark = finder.castView(view, R.id.module_red_packet_mark, "field 'moduleRedPacketMark'");
        view = finder.findRequiredView(source, R.id.module_title, "field 'moduleTitle'");
        target.moduleTitle = finder.castView(view, R.id.module_title, "field 'moduleTitle'");
    }

    @Override
    public void unbind(final T target) {
        target.topItemLl = null;
        target.moduleIcon = null;
        target.moduleRedPacketMark = null;
        target.moduleTitle = null;
    }
}
