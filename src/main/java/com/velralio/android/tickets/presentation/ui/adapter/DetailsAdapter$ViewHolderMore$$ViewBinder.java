package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

/**
 * The "see more" row must define both the text and the divider line.
 * A missing or mistyped view throws here and names the field.
 */
@SuppressWarnings ("unchecked")
public class DetailsAdapter$ViewHolderMore$$ViewBinder<T extends DetailsAdapter.ViewHolderMore>
		implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
		target.tvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'tvMore'");
		view = (View) finder.findRequiredView(source, R.id.line_1, "field 'line1'");
		target.line1 = view;
	}

	@Override
	public void unbind(T target)
	{
		target.tvMore = null;
		target.line1 = null;
	}
}
