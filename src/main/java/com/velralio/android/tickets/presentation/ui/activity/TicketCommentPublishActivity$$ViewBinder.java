/*
 * Looks up five views of the comment publishing screen by resource id in the source, casts each to
 * its field's type and stores it on the target. No click handlers are attached here, and unbind
 * sets the same five fields back to null.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class TicketCommentPublishActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.TicketCommentPublishActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, with the description string naming the field
        // in the message.
        view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack'");
        target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
        view = finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
        target.commonHeadTitle = finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
        view = finder.findRequiredView(source, R.id.common_head_close, "field 'commonHeadClose'");
        target.commonHeadClose = finder.castView(view, R.id.common_head_close, "field 'commonHeadClose'");
        // The two stub fields are bound like the header views; castView checks the found view
        // against the field's declared type.
        view = finder.findRequiredView(source, R.id.comment_edit_view_stub, "field 'commentEditViewStub'");
        target.commentEditViewStub = finder.castView(view, R.id.comment_edit_view_stub, "field 'commentEditViewStub'");
        view = finder.findRequiredView(source, R.id.select_view_stub, "field 'selectViewStub'");
        target.selectViewStub = finder.castView(view, R.id.select_view_stub, "field 'selectViewStub'");
    }

    /**
     * Clearing the fields keeps the target from holding the views after unbinding.
     */
    @Override public void unbind(T target) {
        target.commonHeadBack = null;
        target.commonHeadTitle = null;
        target.commonHeadClose = null;
        target.commentEditViewStub = null;
        target.selectViewStub = null;
    }
}
