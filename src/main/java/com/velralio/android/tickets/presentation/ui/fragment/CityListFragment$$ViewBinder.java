/*
 * Wires the four `@Bind`-annotated views of a `CityListFragment`. `bind` looks up each id in the
 * source through the Finder, casts the view to the field's type and assigns it. `unbind` clears
 * the same four fields so the fragment stops holding those views.
 */
package com.velralio.android.tickets.presentation.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.SideBar;

public class CityListFragment$$ViewBinder<T extends CityListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` raises an error instead of returning null when the id is missing, and the
    // quoted field name is only used to describe the field in that error or in a failed cast.
    view = (View) finder.findRequiredView(source, R.id.city_select_list, "field 'citySelectList'");
    target.citySelectList = (ExpandableListView) finder.castView(view, R.id.city_select_list, "field 'citySelectList'");
    view = (View) finder.findRequiredView(source, R.id.sidebar_city_select, "field 'sidebarCitySelect'");
    target.sidebarCitySelect = (SideBar) finder.castView(view, R.id.sidebar_city_select, "field 'sidebarCitySelect'");
    view = (View) finder.findRequiredView(source, R.id.city_select_key, "field 'citySelectKey'");
    target.citySelectKey = (TextView) finder.castView(view, R.id.city_select_key, "field 'citySelectKey'");
    view = (View) finder.findRequiredView(source, R.id.city_empty_load_fail, "field 'cityEmptyLoadFail'");
    target.cityEmptyLoadFail = (TextView) finder.castView(view, R.id.city_empty_load_fail, "field 'cityEmptyLoadFail'");
  }

  /**
   * Nulls exactly the fields `bind` set; the fragment's other view fields, looked up by hand, are
   * not touched here.
   */
  @Override public void unbind(T target) {
    target.citySelectList = null;
    target.sidebarCitySelect = null;
    target.citySelectKey = null;
    target.cityEmptyLoadFail = null;
  }
}
