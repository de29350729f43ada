/*
 * Fills a DetailsAdapter.ViewHolderTicket from its row: bind finds each id in source through the
 * finder and casts it to the field's type. unbind nulls the same nine fields, so the holder
 * releases the row's views. Both methods list the fields in the same order, so adding a field
 * means changing both.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

/**
 * Each of the nine ids is required, so the ticket cell layout must define all of them.
 * A missing or mistyped view throws here and names the field.
 */
@SuppressWarnings ("unchecked")
public class DetailsAdapter$ViewHolderTicket$$ViewBinder<T extends DetailsAdapter.ViewHolderTicket>
		implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// Lookups run in order, and the first missing or mistyped view throws, leaving every later
		// field unset.
		view = (View) finder.findRequiredView(source, R.id.tv_ticket_name, "field 'tvTicketName'");
		target.tvTicketName = (TextView) finder.castView(view, R.id.tv_ticket_name, "field 'tvTicketName'");
		view = (View) finder.findRequiredView(source, R.id.tv_ticket_notice, "field 'tvNotice'");
		target.tvNotice = (TextView) finder.castView(view, R.id.tv_ticket_notice, "field 'tvNotice'");
		view = (View) finder.findRequiredView(source, R.id.tv_tag1, "field 'tvTag1'");
		target.tvTag1 = (TextView) finder.castView(view, R.id.tv_tag1, "field 'tvTag1'");
		view = (View) finder.findRequiredView(source, R.id.tv_tag2, "field 'tvTag2'");
		target.tvTag2 = (TextView) finder.castView(view, R.id.tv_tag2, "field 'tvTag2'");
		view = (View) finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
		target.tvOriginalPrice = (TextView) finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
		view = (View) finder.findRequiredView(source, R.id.tv_current_price, "field 'tvCurrentPrice'");
		target.tvCurrentPrice = (TextView) finder.castView(view, R.id.tv_current_price, "field 'tvCurrentPrice'");
		// The purchase-rules container must be a LinearLayout, or a subclass of it, in the layout.
		view = (View) finder.findRequiredView(source, R.id.ll_purchase_rules, "field 'llPurchaseRules'");
		target.llPurchaseRules = (LinearLayout) finder.castView(view, R.id.ll_purchase_rules, "field 'llPurchaseRules'");
		// The booking area must be a RelativeLayout in the layout, or the cast fails.
		view = (View) finder.findRequiredView(source, R.id.rl_book_online, "field 'rlBookOnlie'");
		target.rlBookOnlie = (RelativeLayout) finder.castView(view, R.id.rl_book_online, "field 'rlBookOnlie'");
		view = (View) finder.findRequiredView(source, R.id.iv_book_online, "field 'ivBookOnline'");
		// The booking icon must be an ImageView, or a subclass of it.
		target.ivBookOnline = (ImageView) finder.castView(view, R.id.iv_book_online, "field 'ivBookOnline'");
	}

	@Override
	public void unbind(T target)
	{
		// Clears every field that bind set, so a holder kept after unbind no longer references the
		// row's views.
		target.tvTicketName = null;
		target.tvNotice = null;
		target.tvTag1 = null;
		target.tvTag2 = null;
		target.tvOriginalPrice = null;
		target.tvCurrentPrice = null;
		target.llPurchaseRules = null;
		target.rlBookOnlie = null;
		target.ivBookOnline = null;
	}
}
