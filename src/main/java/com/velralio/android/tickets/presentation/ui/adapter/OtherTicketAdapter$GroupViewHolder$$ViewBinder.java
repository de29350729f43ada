/*
 * Connects the group view holder of the ticket list to its layout: bind finds the section title
 * text and the arrow image by id in the source and stores them in the holder, and unbind clears
 * both.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

@SuppressWarnings ("unchecked")
public class OtherTicketAdapter$GroupViewHolder$$ViewBinder<T extends OtherTicketAdapter.GroupViewHolder>
		implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_section_title, "field 'tvSectionTitle'");
		target.tvSectionTitle = (TextView) finder.castView(view, R.id.tv_section_title, "field 'tvSectionTitle'");
		view = (View) finder.findRequiredView(source, R.id.iv_section_arrow, "field 'ivArrow'");
		// The arrow must be an ImageView, since the adapter sets its image resource.
		target.ivArrow = (ImageView) finder.castView(view, R.id.iv_section_arrow, "field 'ivArrow'");
	}

	@Override
	public void unbind(T target)
	{
		target.tvSectionTitle = null;
		target.ivArrow = null;
	}
}
