/*
 * Binds four views of a ProductListActivity to its fields by resource id and attaches click
 * handlers to two of them, which call the activity's back and gotoSearchPage methods. The views
 * are looked up in source through Butter Knife's finder. bind has to run before the activity reads
 * these fields, and unbind clears the same four.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import com.velralio.android.tickets.R;

public class ProductListActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.ProductListActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the method bound to this id, so it can
        // appear in the error if the view is missing.
        view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'back'");
        target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
        // The debouncing listener drops clicks that arrive in quick succession, so one fast double
        // tap triggers back only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearchTitle' and method 'gotoSearchPage'");
        target.etSearchTitle = finder.castView(view, R.id.et_search, "field 'etSearchTitle'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.gotoSearchPage();
            }
        });
        // These last two views only fill fields and get no click listener.
        view = finder.findRequiredView(source, R.id.filter, "field 'mDropDownMenu'");
        target.mDropDownMenu = finder.castView(view, R.id.filter, "field 'mDropDownMenu'");
        view = finder.findRequiredView(source, R.id.rl_product_search_view, "field 'rlSearchEmptyView'");
        target.rlSearchEmptyView = finder.castView(view, R.id.rl_product_search_view, "field 'rlSearchEmptyView'");
    }

    /**
     * Setting the fields to null means the activity no longer holds these views after unbinding.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.etSearchTitle = null;
        target.mDropDownMenu = null;
        target.rlSearchEmptyView = null;
    }
}
