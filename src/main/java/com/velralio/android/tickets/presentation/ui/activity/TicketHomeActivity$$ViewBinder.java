/*
 * Fills a TicketHomeActivity's view fields from its layout and clears them again. bind looks up
 * each view by resource id, casts it to the field's declared type where that is narrower than
 * View, and assigns it; unbind sets the same seven fields back to null. bind needs the layout
 * already in place, because ButterKnife's findRequiredView throws when an id is missing, using the
 * quoted field description in its message.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.PtrClassicRefreshLayout;

public class TicketHomeActivity$$ViewBinder<T extends TicketHomeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The header is stored as a plain View, so no cast step is needed before assigning it.
    view = finder.findRequiredView(source, R.id.header, "field 'commonHeadLl'");
    target.commonHeadLl = view;
    view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack'");
    target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
    target.ticketsHeadSearchInputKeywordTv = finder.castView(finder.findRequiredView(source, R.id.tickets_search_input_keyword_tv, "field 'ticketsHeadSearchInputKeywordTv'"), R.id.tickets_search_input_keyword_tv, "field 'ticketsHeadSearchInputKeywordTv'");
    target.ptrFrameLayout = finder.castView(finder.findRequiredView(source, R.id.ptr_home, "field 'ptrFrameLayout'"), R.id.ptr_home, "field 'ptrFrameLayout'");
    target.homeLv = finder.castView(finder.findRequiredView(source, R.id.home_lv, "field 'homeLv'"), R.id.home_lv, "field 'homeLv'");
    target.testTv = finder.castView(finder.findRequiredView(source, R.id.test_tv, "field 'testTv'"), R.id.test_tv, "field 'testTv'");
    target.feedBackImg = finder.castView(finder.findRequiredView(source, R.id.feedBackImg, "field 'feedBackImg'"), R.id.feedBackImg, "field 'feedBackImg'");
  }

  /**
   * Nulling the fields drops the activity's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.commonHeadLl = null;
    target.commonHeadBack = null;
    target.ticketsHeadSearchInputKeywordTv = null;
    target.ptrFrameLayout = null;
    target.homeLv = null;
    target.testTv = null;
    target.feedBackImg = null;
  }
}
