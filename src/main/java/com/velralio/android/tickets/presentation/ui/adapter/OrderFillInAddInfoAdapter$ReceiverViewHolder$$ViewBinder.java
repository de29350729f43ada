/*
 * Connects the receiver view holder to its layout: bind fills its title, editable content and
 * warning fields from views found by id in the source, and unbind nulls all three.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.ClearableEditText;

@SuppressWarnings ("unchecked")
public class OrderFillInAddInfoAdapter$ReceiverViewHolder$$ViewBinder<T extends OrderFillInAddInfoAdapter.ReceiverViewHolder>
		implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
		target.itemTitle = (TextView) finder.castView(view, R.id.item_title, "field 'itemTitle'");
		view = (View) finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
		// The content view is cast to ClearableEditText, so the layout must use that type for this
		// id or castView fails.
		target.itemContent = (ClearableEditText) finder.castView(view, R.id.item_content, "field 'itemContent'");
		view = (View) finder.findRequiredView(source, R.id.warning_tv, "field 'warningTv'");
		target.warningTv = (TextView) finder.castView(view, R.id.warning_tv, "field 'warningTv'");
	}

	@Override
	public void unbind(T target)
	{
		// Clearing every field here lets the views be released while the holder itself stays
		// alive.
		target.itemTitle = null;
		target.itemContent = null;
		target.warningTv = null;
	}
}
