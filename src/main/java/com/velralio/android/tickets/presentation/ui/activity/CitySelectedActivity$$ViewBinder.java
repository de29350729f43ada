/*
 * ButterKnife binder for the city picker screen. bind looks up eleven views by resource id in the
 * given source and stores each in the same-named field of the activity. unbind sets those same
 * fields back to null. The fields are package-visible on the target so this class can write them
 * directly, which is why it sits in the activity's package.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.CustomViewPager;

public class CitySelectedActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.CitySelectedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair finds the view by id and then casts it to
    // the field's declared type. The quoted description names the field, so a failure points at
    // the binding that broke.
    View view;
    // findRequiredView fails when the id is absent from the source layout, so every view bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tickets_search_input_keyword, "field 'ticketsSearchInputKeyword'");
    target.ticketsSearchInputKeyword = finder.castView(view, R.id.tickets_search_input_keyword, "field 'ticketsSearchInputKeyword'");
    view = finder.findRequiredView(source, R.id.tickets_search_input_keyword_clear_iv, "field 'ticketsSearchInputKeywordClearIv'");
    target.ticketsSearchInputKeywordClearIv = finder.castView(view, R.id.tickets_search_input_keyword_clear_iv, "field 'ticketsSearchInputKeywordClearIv'");
    view = finder.findRequiredView(source, R.id.return_to_last_page, "field 'returnToLastPage'");
    target.returnToLastPage = finder.castView(view, R.id.return_to_last_page, "field 'returnToLastPage'");
    view = finder.findRequiredView(source, R.id.linear_right_view, "field 'rightViewGroup'");
    // rightViewGroup, mCityTabGroup and overseaCityTabLl are declared as plain View, so the found
    // view is assigned directly with no cast.
    target.rightViewGroup = view;
    view = finder.findRequiredView(source, R.id.city_page_vp, "field 'mCityViewPager'");
    target.mCityViewPager = finder.castView(view, R.id.city_page_vp, "field 'mCityViewPager'");
    view = finder.findRequiredView(source, R.id.ll_city_tab_group, "field 'mCityTabGroup'");
    target.mCityTabGroup = view;
    view = finder.findRequiredView(source, R.id.china_city_tab, "field 'mChinaCityTab'");
    target.mChinaCityTab = finder.castView(view, R.id.china_city_tab, "field 'mChinaCityTab'");
    view = finder.findRequiredView(source, R.id.oversea_city_tab, "field 'mOverseaCityTab'");
    target.mOverseaCityTab = finder.castView(view, R.id.oversea_city_tab, "field 'mOverseaCityTab'");
    view = finder.findRequiredView(source, R.id.invisible_rb, "field 'invisibleRb'");
    target.invisibleRb = finder.castView(view, R.id.invisible_rb, "field 'invisibleRb'");
    view = finder.findRequiredView(source, R.id.oversea_city_tab_ll, "field 'overseaCityTabLl'");
    target.overseaCityTabLl = view;
    view = finder.findRequiredView(source, R.id.red_point, "field 'redPoint'");
    target.redPoint = finder.castView(view, R.id.red_point, "field 'redPoint'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the fields in the same order they were bound. Once this runs, any activity code that
    // touches a bound field must run before unbind or check for null.
    target.ticketsSearchInputKeyword = null;
    target.ticketsSearchInputKeywordClearIv = null;
    target.returnToLastPage = null;
    target.rightViewGroup = null;
    target.mCityViewPager = null;
    target.mCityTabGroup = null;
    target.mChinaCityTab = null;
    target.mOverseaCityTab = null;
    target.invisibleRb = null;
    target.overseaCityTabLl = null;
    target.redPoint = null;
  }
}
