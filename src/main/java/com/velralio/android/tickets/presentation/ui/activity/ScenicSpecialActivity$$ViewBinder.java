/*
 * Connects six views of the scenic special screen to fields of the target. Each lookup finds a
 * view by resource id in the source, casts it to the field's type and stores it on the target. The
 * back button also gets a click handler that forwards to the target's onClick, and unbind sets the
 * same six fields back to null.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class ScenicSpecialActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.ScenicSpecialActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source, and the description string
        // is what its error message names.
        view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'onClick'");
        target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
        // The debouncing listener ignores further clicks until a task it posts to the main thread
        // has run, so a burst of taps in one frame reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
        target.commonHeadTitle = finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
        view = finder.findRequiredView(source, R.id.scenic_special_lv, "field 'scenicSpecialLv'");
        target.scenicSpecialLv = finder.castView(view, R.id.scenic_special_lv, "field 'scenicSpecialLv'");
        view = finder.findRequiredView(source, R.id.tickets_noresult, "field 'ticketsNoresult'");
        target.ticketsNoresult = finder.castView(view, R.id.tickets_noresult, "field 'ticketsNoresult'");
        view = finder.findRequiredView(source, R.id.tickets_view_switcher, "field 'ticketsViewSwitcher'");
        target.ticketsViewSwitcher =
                finder.castView(view, R.id.tickets_view_switcher, "field 'ticketsViewSwitcher'");
        view = finder.findRequiredView(source, R.id.common_edit_layout, "field 'commonEditLayout'");
        target.commonEditLayout = finder.castView(view, R.id.common_edit_layout, "field 'commonEditLayout'");
    }

    /**
     * Clearing each field on unbind keeps the views from staying reachable through the target.
     */
    @Override public void unbind(T target) {
        target.commonHeadBack = null;
        target.commonHeadTitle = null;
        target.scenicSpecialLv = null;
        target.ticketsNoresult = null;
        target.ticketsViewSwitcher = null;
        target.commonEditLayout = null;
    }
}
