/*
 * Binds the cityListHeaderTv TextView of CityListAdapter.HeaderGroupViewHolder to the
 * city_list_header_tv view in a source. On unbind it clears the field, so the holder drops its
 * view reference.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

/**
 * ViewBinder
 */
public class CityListAdapter$HeaderGroupViewHolder$$ViewBinder<T extends CityListAdapter.HeaderGroupViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The header text view must exist in the group layout, or the required lookup fails with the
     * quoted field name.
     */
    @Override
    @SuppressWarnings("unused")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.city_list_header_tv,
                "field 'cityListHeaderTv'");
        target.cityListHeaderTv = (TextView) finder.castView(view, R.id.city_list_header_tv,
                "field 'cityListHeaderTv'");

    }

    @Override
    public void unbind(T target) {
        target.cityListHeaderTv = null;
    }
}
