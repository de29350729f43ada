/*
 * Binds twelve views to fields of a TicketsSearchActivity through ButterKnife's ViewBinder
 * interface. bind looks up each view by resource id inside source with the finder, casts it to the
 * field's type and assigns it, and unbind sets the same twelve fields back to null.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

/**
 * The type parameter lets the same binder fill any subclass of TicketsSearchActivity, since only
 * the inherited fields are touched.
 */
public class TicketsSearchActivity$$ViewBinder<T extends TicketsSearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is used right away by the cast on the
        // next line.
        View view;
        // findRequiredView fails with an error that quotes the given description when the id is
        // not found in source, so every id listed here must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.search_history_tab, "field 'searchHistoryTab'");
        // castView converts the found view to the field's declared type and reports the same
        // description if the view has a different class.
        target.searchHistoryTab = finder.castView(view, R.id.search_history_tab, "field 'searchHistoryTab'");
        view = finder.findRequiredView(source, R.id.search_scenic_tab, "field 'searchScenicTab'");
        target.searchScenicTab = finder.castView(view, R.id.search_scenic_tab, "field 'searchScenicTab'");
        view = finder.findRequiredView(source, R.id.search_theme_tab, "field 'searchThemeTab'");
        target.searchThemeTab = finder.castView(view, R.id.search_theme_tab, "field 'searchThemeTab'");
        view = finder.findRequiredView(source, R.id.ll_search_tab_group, "field 'llSearchTabGroup'");
        target.llSearchTabGroup = finder.castView(view, R.id.ll_search_tab_group, "field 'llSearchTabGroup'");
        view = finder.findRequiredView(source, R.id.vp_search_tab, "field 'vpSearchTab'");
        target.vpSearchTab = finder.castView(view, R.id.vp_search_tab, "field 'vpSearchTab'");
        view = finder.findRequiredView(source, R.id.tickets_search_input_keyword, "field 'ticketsSearchInputKeyword'");
        target.ticketsSearchInputKeyword = finder.castView(view, R.id.tickets_search_input_keyword, "field 'ticketsSearchInputKeyword'");
        view = finder.findRequiredView(source, R.id.tickets_search_input_keyword_clear_iv, "field 'ticketsSearchInputKeywordClearIv'");
        target.ticketsSearchInputKeywordClearIv = finder.castView(view, R.id.tickets_search_input_keyword_clear_iv, "field 'ticketsSearchInputKeywordClearIv'");
        view = finder.findRequiredView(source, R.id.return_to_last_page, "field 'returnToLastPage'");
        target.returnToLastPage = finder.castView(view, R.id.return_to_last_page, "field 'returnToLastPage'");
        // The id linear_right_view feeds a field named closeView, so renaming either side means
        // changing this pair, not a matching name.
        view = finder.findRequiredView(source, R.id.linear_right_view, "field 'closeView'");
        // No castView step here, because the view is stored as a plain View.
        target.closeView = view;
        view = finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        target.ticketsCommonHeadLl = finder.castView(view, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        view = finder.findRequiredView(source, R.id.search_nearby, "field 'searchNearby'");
        target.searchNearby = finder.castView(view, R.id.search_nearby, "field 'searchNearby'");
        view = finder.findRequiredView(source, R.id.tickets_search_scenic_ll, "field 'ticketsSearchScenicLl'");
        target.ticketsSearchScenicLl = finder.castView(view, R.id.tickets_search_scenic_ll, "field 'ticketsSearchScenicLl'");
    }

    @Override
    public void unbind(final T target) {
        // Clears every field set in bind so the target stops holding views after unbinding; a
        // field added to bind needs a matching null here.
        target.searchHistoryTab = null;
        target.searchScenicTab = null;
        target.searchThemeTab = null;
        target.llSearchTabGroup = null;
        target.vpSearchTab = null;
        target.ticketsSearchInputKeyword = null;
        target.ticketsSearchInputKeywordClearIv = null;
        target.returnToLastPage = null;
        target.closeView = null;
        target.ticketsCommonHeadLl = null;
        target.searchNearby = null;
        target.ticketsSearchScenicLl = null;
    }
}
