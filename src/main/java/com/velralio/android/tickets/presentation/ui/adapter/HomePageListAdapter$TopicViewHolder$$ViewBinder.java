/*
 * Copies the topic row's container, its custom pager and its dot indicator into TopicViewHolder.
 * The pager and the dots are cast to the custom RequestViewPage and IndexDotsView types. Every
 * lookup is required. unbind nulls the three fields again.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.IndexDotsView;
import com.velralio.android.tickets.presentation.ui.customview.RequestViewPage;

public class HomePageListAdapter$TopicViewHolder$$ViewBinder<T extends HomePageListAdapter.TopicViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topic_ll, "field 'topicLl'");
        target.topicLl = view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        // The view at R.id.viewpager must be a RequestViewPage, or castView fails with the quoted
        // field description.
        target.viewpager = (RequestViewPage) finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.dot_position, "field 'dotPosition'");
        target.dotPosition = (IndexDotsView) finder.castView(view, R.id.dot_position, "field 'dotPosition'");
    }

    @Override
    public void unbind(T target) {
        target.topicLl = null;
        target.viewpager = null;
        target.dotPosition = null;
    }
}
