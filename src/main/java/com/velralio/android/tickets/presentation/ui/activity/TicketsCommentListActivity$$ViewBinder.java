/*
 * Finds each view of the comment-list screen in the given source by resource id, casts it to the
 * type of the matching activity field, and stores it there. The back button's view also gets a
 * click listener that calls the activity's back method. unbind sets every field that bind filled
 * back to null. bind must run before the activity touches any of these fields, and it does,
 * because onCreate calls ButterKnife.bind right after setContentView.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class TicketsCommentListActivity$$ViewBinder<T extends TicketsCommentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which throws if the id is absent from the source,
   * then cast with castView. The quoted text names the field in the error message, so a layout
   * that lacks an id fails here, at bind time, and not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_comment_list, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_comment_list, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.tickets_comment_lv, "field 'ticketsCommentLv'");
    target.ticketsCommentLv = finder.castView(view, R.id.tickets_comment_lv, "field 'ticketsCommentLv'");
    view = finder.findRequiredView(source, R.id.tickets_noresult, "field 'ticketsCommentNoresult'");
    target.ticketsCommentNoresult = finder.castView(view, R.id.tickets_noresult, "field 'ticketsCommentNoresult'");
    view = finder.findRequiredView(source, R.id.tickets_view_switcher, "field 'ticketsCommentViewSwitcher'");
    target.ticketsCommentViewSwitcher = finder.castView(view, R.id.tickets_view_switcher, "field 'ticketsCommentViewSwitcher'");
    // The description names both the field and the method because this one view supplies the
    // commonHeadBack field and the click handler that calls back().
    view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'back'");
    target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // one has been handled, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
    target.commonHeadTitle = finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
    view = finder.findRequiredView(source, R.id.common_edit_layout, "field 'commonEditLayout'");
    target.commonEditLayout = finder.castView(view, R.id.common_edit_layout, "field 'commonEditLayout'");
    view = finder.findRequiredView(source, R.id.view_divider_line, "field 'viewDividerLine'");
    // viewDividerLine is declared as a plain View, so the found view is assigned as it is, with no
    // castView step; commentsHeadView below is handled the same way.
    target.viewDividerLine = view;
    view = finder.findRequiredView(source, R.id.ping_fen_tv, "field 'pingFenTv'");
    target.pingFenTv = finder.castView(view, R.id.ping_fen_tv, "field 'pingFenTv'");
    view = finder.findRequiredView(source, R.id.ping_fen_label, "field 'pingFenLabel'");
    target.pingFenLabel = finder.castView(view, R.id.ping_fen_label, "field 'pingFenLabel'");
    view = finder.findRequiredView(source, R.id.ping_fen_rating_bar, "field 'pingFenRatingBar'");
    target.pingFenRatingBar = finder.castView(view, R.id.ping_fen_rating_bar, "field 'pingFenRatingBar'");
    view = finder.findRequiredView(source, R.id.ticket_comment_tag_filter, "field 'ticketCommentTagFilterLayout'");
    target.ticketCommentTagFilterLayout = finder.castView(view, R.id.ticket_comment_tag_filter, "field 'ticketCommentTagFilterLayout'");
    view = finder.findRequiredView(source, R.id.ticket_comment_triangle_img, "field 'ticketCommentTriangleImg'");
    target.ticketCommentTriangleImg = finder.castView(view, R.id.ticket_comment_triangle_img, "field 'ticketCommentTriangleImg'");
    view = finder.findRequiredView(source, R.id.comment_list_header_layout, "field 'commentsHeadView'");
    target.commentsHeadView = view;
  }

  /**
   * unbind clears the same 14 fields that bind set, in the same order, so the target keeps no
   * references to the views.
   */
  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.ticketsCommentLv = null;
    target.ticketsCommentNoresult = null;
    target.ticketsCommentViewSwitcher = null;
    target.commonHeadBack = null;
    target.commonHeadTitle = null;
    target.commonEditLayout = null;
    target.viewDividerLine = null;
    target.pingFenTv = null;
    target.pingFenLabel = null;
    target.pingFenRatingBar = null;
    target.ticketCommentTagFilterLayout = null;
    target.ticketCommentTriangleImg = null;
    target.commentsHeadView = null;
  }
}
