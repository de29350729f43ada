/*
 * Connects the input view holder to its layout: bind finds the view with the custom input edit id
 * in the source and stores it, cast to CustomOrderEditView, in the holder's field, and unbind sets
 * that field back to null.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.CustomOrderEditView;

@SuppressWarnings ("unchecked")
public class OrderFillInAddInfoAdapter$InputViewHolder$$ViewBinder<T extends OrderFillInAddInfoAdapter.InputViewHolder>
		implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.custom_input_edit_view, "field 'customInputEditView'");
		target.customInputEditView = (CustomOrderEditView) finder.castView(view, R.id.custom_input_edit_view, "field 'customInputEditView'");
	}

	@Override
	public void unbind(T target)
	{
		target.customInputEditView = null;
	}
}
