/*
 * Binds the cityName TextView of CityListAdapter.CityItemViewHolder to the view with id city_name
 * in a source, and sets the field back to null on unbind.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

/**
 * ViewBinder
 */
public class CityListAdapter$CityItemViewHolder$$ViewBinder<T extends CityListAdapter.CityItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field name if the id is absent, and castView then
     * casts the view to TextView.
     */
    @Override
    @SuppressWarnings("unused")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.city_name, "field 'cityName'");
        target.cityName = (TextView) finder.castView(view, R.id.city_name, "field 'cityName'");

    }

    @Override
    public void unbind(T target) {
        target.cityName = null;
    }
}
