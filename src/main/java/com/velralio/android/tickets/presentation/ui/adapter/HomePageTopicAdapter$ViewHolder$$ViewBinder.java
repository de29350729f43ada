/*
 * Fills HomePageTopicAdapter.ViewHolder.homeTopicGv with the page's grid view. It is reached
 * through the ButterKnife.bind call in that holder's constructor, which runs whenever the adapter
 * wraps a page view.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.TestHeightGridView;

public class HomePageTopicAdapter$ViewHolder$$ViewBinder<T extends HomePageTopicAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_topic_gv, "field 'homeTopicGv'");
        target.homeTopicGv = (TestHeightGridView) finder.castView(view, R.id.home_topic_gv, "field 'homeTopicGv'");
    }

    @Override
    public void unbind(T target) {
        target.homeTopicGv = null;
    }
}
