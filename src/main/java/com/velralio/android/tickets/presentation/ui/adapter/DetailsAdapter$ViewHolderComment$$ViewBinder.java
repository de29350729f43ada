/*
 * Fills a DetailsAdapter.ViewHolderComment from its row: bind looks up each id in source through
 * the finder and casts the result to the field's type. unbind nulls the same fields, so the holder
 * drops its views. Both methods cover the same fields in the same order, so adding a field means
 * changing both.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.NoScrollGridView;

/**
 * Each of the nine ids is required, so the comment cell layout must define all of them.
 * A missing or mistyped view throws here and names the field.
 */
@SuppressWarnings ("unchecked")
public class DetailsAdapter$ViewHolderComment$$ViewBinder<T extends DetailsAdapter.ViewHolderComment>
		implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// One local is reused for every lookup before it is cast into its field.
		View view;
		// Lookups run in order, and the first missing or mistyped view throws, leaving every later
		// field unset.
		view = (View) finder.findRequiredView(source, R.id.comment_item_pingfen_tv, "field 'tvScore'");
		target.tvScore = (TextView) finder.castView(view, R.id.comment_item_pingfen_tv, "field 'tvScore'");
		view = (View) finder.findRequiredView(source, R.id.user_name, "field 'tvUserName'");
		target.tvUserName = (TextView) finder.castView(view, R.id.user_name, "field 'tvUserName'");
		view = (View) finder.findRequiredView(source, R.id.comment_itme_date, "field 'tvTime'");
		target.tvTime = (TextView) finder.castView(view, R.id.comment_itme_date, "field 'tvTime'");
		view = (View) finder.findRequiredView(source, R.id.img_high_qaulity_comment, "field 'imgHighQualityComment'");
		// The layout's view for this id must be an ImageView or a subclass of it, or the cast
		// fails.
		target.imgHighQualityComment = (ImageView) finder.castView(view, R.id.img_high_qaulity_comment, "field 'imgHighQualityComment'");
		view = (View) finder.findRequiredView(source, R.id.comment_item_summery_tv, "field 'tvContent'");
		target.tvContent = (TextView) finder.castView(view, R.id.comment_item_summery_tv, "field 'tvContent'");
		view = (View) finder.findRequiredView(source, R.id.comment_itme_summary_arrorw_img, "field 'ivMoreArrow'");
		target.ivMoreArrow = (ImageView) finder.castView(view, R.id.comment_itme_summary_arrorw_img, "field 'ivMoreArrow'");
		view = (View) finder.findRequiredView(source, R.id.ticket_type_desc, "field 'tvTickettype'");
		target.tvTickettype = (TextView) finder.castView(view, R.id.ticket_type_desc, "field 'tvTickettype'");
		// Must be a LinearLayout in the layout, or the cast fails.
		view = (View) finder.findRequiredView(source, R.id.comment_content_ll, "field 'commentContentLl'");
		target.commentContentLl = (LinearLayout) finder.castView(view, R.id.comment_content_ll, "field 'commentContentLl'");
		view = (View) finder.findRequiredView(source, R.id.picture_list_of_comment, "field 'gvPicturelist'");
		// The cast requires the layout to use NoScrollGridView itself, or a subclass of it, for
		// this id; a plain GridView fails.
		target.gvPicturelist = (NoScrollGridView) finder.castView(view, R.id.picture_list_of_comment, "field 'gvPicturelist'");
	}

	@Override
	public void unbind(T target)
	{
		// Clears all nine fields that bind set, so a holder kept after unbind no longer references
		// the row's views.
		target.tvScore = null;
		target.tvUserName = null;
		target.tvTime = null;
		target.imgHighQualityComment = null;
		target.tvContent = null;
		target.ivMoreArrow = null;
		target.tvTickettype = null;
		target.commentContentLl = null;
		target.gvPicturelist = null;
	}
}
