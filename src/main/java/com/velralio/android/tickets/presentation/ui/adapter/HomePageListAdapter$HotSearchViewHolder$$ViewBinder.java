/*
 * Copies the hot-search row's views into the holder. Those views are the nested RecyclerView, the
 * divider and the "see more" text and container. Each lookup is required, and the typed ones are
 * cast through the Finder. unbind nulls all four fields.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class HomePageListAdapter$HotSearchViewHolder$$ViewBinder<T extends HomePageListAdapter.HotSearchViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hot_search_recycler_view, "field 'hotSearchRecyclerView'");
        target.hotSearchRecyclerView = (RecyclerView) finder.castView(view, R.id.hot_search_recycler_view, "field 'hotSearchRecyclerView'");
        view = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
        target.dividerLine = view;
        view = finder.findRequiredView(source, R.id.see_more_tv, "field 'seeMoreTv'");
        target.seeMoreTv = (TextView) finder.castView(view, R.id.see_more_tv, "field 'seeMoreTv'");
        view = finder.findRequiredView(source, R.id.see_more_ll, "field 'seeMoreLl'");
        target.seeMoreLl = view;
    }

    @Override
    public void unbind(T target) {
        target.hotSearchRecyclerView = null;
        target.dividerLine = null;
        target.seeMoreTv = null;
        target.seeMoreLl = null;
    }
}
