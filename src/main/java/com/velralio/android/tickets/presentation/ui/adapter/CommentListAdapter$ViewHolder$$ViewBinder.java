/*
 * Binds the nine view fields of the comment row holder to views found by resource id, and clears
 * them again; ButterKnife.bind(this, view) in the holder's constructor reaches this binder.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.NoScrollGridView;

public class CommentListAdapter$ViewHolder$$ViewBinder<T extends CommentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view by id and then casts it to the field's type; the description
   * string names the field in the error ButterKnife raises when the id is missing from the row
   * layout or the view has another type, so binding fails at once rather than leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.comment_item_pingfen_tv, "field 'commentItemPingfenTv'");
    target.commentItemPingfenTv = (TextView) finder.castView(view, R.id.comment_item_pingfen_tv, "field 'commentItemPingfenTv'");
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
    view = (View) finder.findRequiredView(source, R.id.commet_itme_date, "field 'commetItmeDate'");
    target.commetItmeDate = (TextView) finder.castView(view, R.id.commet_itme_date, "field 'commetItmeDate'");
    view = (View) finder.findRequiredView(source, R.id.comment_itme_summary_arrorw_img, "field 'commentItmeSummaryArrorwImg'");
    target.commentItmeSummaryArrorwImg = (ImageView) finder.castView(view, R.id.comment_itme_summary_arrorw_img, "field 'commentItmeSummaryArrorwImg'");
    view = (View) finder.findRequiredView(source, R.id.comment_item_summery_tv, "field 'commentItemSummeryTv'");
    target.commentItemSummeryTv = (TextView) finder.castView(view, R.id.comment_item_summery_tv, "field 'commentItemSummeryTv'");
    view = (View) finder.findRequiredView(source, R.id.comment_content_ll, "field 'commentContentLl'");
    target.commentContentLl = (LinearLayout) finder.castView(view, R.id.comment_content_ll, "field 'commentContentLl'");
    view = (View) finder.findRequiredView(source, R.id.ticket_type_desc, "field 'tvTickettype'");
    target.tvTickettype = (TextView) finder.castView(view, R.id.ticket_type_desc, "field 'tvTickettype'");
    view = (View) finder.findRequiredView(source, R.id.comment_pic_tag, "field 'img_isRecommand'");
    target.img_isRecommand = (ImageView) finder.castView(view, R.id.comment_pic_tag, "field 'img_isRecommand'");
    view = (View) finder.findRequiredView(source, R.id.picture_list_of_comment, "field 'gvPicturelist'");
    target.gvPicturelist = (NoScrollGridView) finder.castView(view, R.id.picture_list_of_comment, "field 'gvPicturelist'");
  }

  /**
   * Reverses bind by dropping every reference, so the holder no longer keeps the row's views
   * alive.
   */
  @Override public void unbind(T target) {
    target.commentItemPingfenTv = null;
    target.userName = null;
    target.commetItmeDate = null;
    target.commentItmeSummaryArrorwImg = null;
    target.commentItemSummeryTv = null;
    target.commentContentLl = null;
    target.tvTickettype = null;
    target.img_isRecommand = null;
    target.gvPicturelist = null;
  }
}
