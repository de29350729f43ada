/*
 * Copies the one group title TextView of a group row into GroupViewHolder.groupNameTv, failing if
 * the id is missing, and unbind clears it again.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class HomePageListAdapter$GroupViewHolder$$ViewBinder<T extends HomePageListAdapter.GroupViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.group_name_tv, "field 'groupNameTv'");
        target.groupNameTv = (TextView) finder.castView(view, R.id.group_name_tv, "field 'groupNameTv'");
    }

    @Override
    public void unbind(T target) {
        target.groupNameTv = null;
    }
}
