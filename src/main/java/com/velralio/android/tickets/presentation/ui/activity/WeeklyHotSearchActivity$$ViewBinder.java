/*
 * Binds five views (back, title, close, header group and list) to fields of a
 * WeeklyHotSearchActivity through ButterKnife. bind finds each required view by id in source and
 * casts it to the field's type, and unbind clears the same five fields.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class WeeklyHotSearchActivity$$ViewBinder<T extends WeeklyHotSearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the description string when the id is absent, and castView
        // reports it when the view's class does not match the field.
        view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack'");
        target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
        view = finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
        target.commonHeadTitle = finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
        view = finder.findRequiredView(source, R.id.common_head_close, "field 'commonHeadClose'");
        target.commonHeadClose = finder.castView(view, R.id.common_head_close, "field 'commonHeadClose'");
        view = finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        target.ticketsCommonHeadLl = finder.castView(view, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        view = finder.findRequiredView(source, R.id.weekly_hot_search_lv, "field 'weeklyHotSearchLv'");
        target.weeklyHotSearchLv = finder.castView(view, R.id.weekly_hot_search_lv, "field 'weeklyHotSearchLv'");
    }

    @Override
    public void unbind(final T target) {
        // Every field assigned in bind is reset here, in the same order, so the activity releases
        // its view references.
        target.commonHeadBack = null;
        target.commonHeadTitle = null;
        target.commonHeadClose = null;
        target.ticketsCommonHeadLl = null;
        target.weeklyHotSearchLv = null;
    }
}
