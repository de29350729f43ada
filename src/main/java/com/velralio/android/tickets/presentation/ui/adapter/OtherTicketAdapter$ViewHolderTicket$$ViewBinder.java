/*
 * Connects the ticket row holder to its layout: bind looks up seven views by id in the source,
 * casts each to TextView and stores it in the matching holder field, and unbind resets those seven
 * fields to null. The adapter then writes name, notice, tags, rules and prices through these
 * fields.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

@SuppressWarnings ("unchecked")
public class OtherTicketAdapter$ViewHolderTicket$$ViewBinder<T extends OtherTicketAdapter.ViewHolderTicket>
		implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// Each lookup pairs findRequiredView with castView on the same id; the quoted text names
		// the field in any failure.
		view = (View) finder.findRequiredView(source, R.id.tv_ticket_name, "field 'tvTicketName'");
		target.tvTicketName = (TextView) finder.castView(view, R.id.tv_ticket_name, "field 'tvTicketName'");
		view = (View) finder.findRequiredView(source, R.id.tv_ticket_notice, "field 'tvNotice'");
		target.tvNotice = (TextView) finder.castView(view, R.id.tv_ticket_notice, "field 'tvNotice'");
		// Both tag views are bound even when a ticket has no tags; the adapter hides them instead.
		view = (View) finder.findRequiredView(source, R.id.tv_tag1, "field 'tvTag1'");
		target.tvTag1 = (TextView) finder.castView(view, R.id.tv_tag1, "field 'tvTag1'");
		view = (View) finder.findRequiredView(source, R.id.tv_tag2, "field 'tvTag2'");
		target.tvTag2 = (TextView) finder.castView(view, R.id.tv_tag2, "field 'tvTag2'");
		view = (View) finder.findRequiredView(source, R.id.tv_purchase_rules, "field 'tvPurchaseRules'");
		target.tvPurchaseRules = (TextView) finder.castView(view, R.id.tv_purchase_rules, "field 'tvPurchaseRules'");
		view = (View) finder.findRequiredView(source, R.id.tv_current_price, "field 'tvCurrentPrice'");
		target.tvCurrentPrice = (TextView) finder.castView(view, R.id.tv_current_price, "field 'tvCurrentPrice'");
		view = (View) finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
		target.tvOriginalPrice = (TextView) finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
	}

	@Override
	public void unbind(T target)
	{
		// The fields here mirror those set in bind, so a field added there needs a reset here too.
		target.tvTicketName = null;
		target.tvNotice = null;
		target.tvTag1 = null;
		target.tvTag2 = null;
		target.tvPurchaseRules = null;
		target.tvCurrentPrice = null;
		target.tvOriginalPrice = null;
	}
}
