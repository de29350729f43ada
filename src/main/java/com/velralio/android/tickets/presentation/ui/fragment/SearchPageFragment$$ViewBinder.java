/*
 * Binds four views in the fragment's inflated layout to its fields by resource id, and wires the
 * clear-history view's debounced click to the fragment's onClick. bind looks up each view with
 * findRequiredView, then casts it into its field. unbind nulls the same four fields.
 */
package com.velralio.android.tickets.presentation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.AndroidLWavesTextView;

public class SearchPageFragment$$ViewBinder<T extends SearchPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list_lv, "field 'searchListLv'");
    target.searchListLv = finder.castView(view, R.id.search_list_lv, "field 'searchListLv'");
    view = finder.findRequiredView(source, R.id.search_pag_no_results, "field 'searchPageNoResults'");
    target.searchPageNoResults = finder.castView(view, R.id.search_pag_no_results, "field 'searchPageNoResults'");
    view = finder.findRequiredView(source, R.id.search_history_clear, "field 'searchHistoryClear' and method 'onClick'");
    target.searchHistoryClear = finder.castView(view, R.id.search_history_clear, "field 'searchHistoryClear'");
    // The listener is attached to the view just found for the clear-history id, before the shared
    // 'view' variable is reassigned by the next lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.search_list_ll, "field 'searchListLl'");
    target.searchListLl = finder.castView(view, R.id.search_list_ll, "field 'searchListLl'");
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the view
   * itself.
   */
  @Override
  public void unbind(T target) {
    target.searchListLv = null;
    target.searchPageNoResults = null;
    target.searchHistoryClear = null;
    target.searchListLl = null;
  }
}
