/*
 * Connects the feedback screen's layout views to the activity's fields and hooks up the two
 * clickable views. bind looks up each view by id in the source through the Finder, casts it to the
 * field's type and stores it on the target. The back button and the submit button also get a
 * listener that forwards to target.onClick. unbind clears the same thirteen fields so the target
 * stops holding the views.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class FeedbackActivity$$ViewBinder<T extends com.velralio.android.tickets.presentation.ui.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the description string names
    // the field and method in that error, so every view listed here must exist in
    // activity_feedback.
    view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'onClick'");
    target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
    // DebouncingOnClickListener drops a click that comes in while an earlier click is still being
    // debounced, so a quick double tap on back does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The single view local is reused for each lookup. Only the back and submit views keep a
    // listener after their lookup.
    view = finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
    target.commonHeadTitle = finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
    view = finder.findRequiredView(source, R.id.common_head_close, "field 'commonHeadClose'");
    target.commonHeadClose = finder.castView(view, R.id.common_head_close, "field 'commonHeadClose'");
    view = finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
    target.ticketsCommonHeadLl = finder.castView(view, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
    view = finder.findRequiredView(source, R.id.question_type_grid, "field 'questionTypeGrid'");
    target.questionTypeGrid = finder.castView(view, R.id.question_type_grid, "field 'questionTypeGrid'");
    view = finder.findRequiredView(source, R.id.feedback_edit_content_et, "field 'feedbackEditContentEt'");
    target.feedbackEditContentEt = finder.castView(view, R.id.feedback_edit_content_et, "field 'feedbackEditContentEt'");
    view = finder.findRequiredView(source, R.id.edit_end_hint_tv, "field 'editEndHintTv'");
    target.editEndHintTv = finder.castView(view, R.id.edit_end_hint_tv, "field 'editEndHintTv'");
    view = finder.findRequiredView(source, R.id.phone_ll, "field 'phoneLl'");
    target.phoneLl = finder.castView(view, R.id.phone_ll, "field 'phoneLl'");
    view = finder.findRequiredView(source, R.id.email_ll, "field 'emailLl'");
    target.emailLl = finder.castView(view, R.id.email_ll, "field 'emailLl'");
    view = finder.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onClick'");
    target.commitTv = finder.castView(view, R.id.commit_tv, "field 'commitTv'");
    // The submit button shares the same onClick as the back button, and onClick tells the two
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_feedback, "field 'activityFeedback'");
    target.activityFeedback = finder.castView(view, R.id.activity_feedback, "field 'activityFeedback'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phone_edit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.mail_edit, "field 'mailEdit'");
    target.mailEdit = finder.castView(view, R.id.mail_edit, "field 'mailEdit'");
  }

  @Override
  public void unbind(T target) {
    // unbind sets each field that bind filled back to null.
    target.commonHeadBack = null;
    target.commonHeadTitle = null;
    target.commonHeadClose = null;
    target.ticketsCommonHeadLl = null;
    target.questionTypeGrid = null;
    target.feedbackEditContentEt = null;
    target.editEndHintTv = null;
    target.phoneLl = null;
    target.emailLl = null;
    target.commitTv = null;
    target.activityFeedback = null;
    target.phoneEdit = null;
    target.mailEdit = null;
  }
}
