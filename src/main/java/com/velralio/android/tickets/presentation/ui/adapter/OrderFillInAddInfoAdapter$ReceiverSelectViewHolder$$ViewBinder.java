/*
 * Connects the receiver-select view holder to its layout: bind looks up four views by id in the
 * source and assigns them to the holder's fields, and unbind nulls the same four fields so the
 * holder no longer holds the views.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

@SuppressWarnings ("unchecked")
public class OrderFillInAddInfoAdapter$ReceiverSelectViewHolder$$ViewBinder<T extends OrderFillInAddInfoAdapter.ReceiverSelectViewHolder>
		implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails if the id is absent from the source; the quoted field description
		// labels that failure.
		view = (View) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
		target.itemTitle = (TextView) finder.castView(view, R.id.item_title, "field 'itemTitle'");
		view = (View) finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
		target.itemContent = (TextView) finder.castView(view, R.id.item_content, "field 'itemContent'");
		view = (View) finder.findRequiredView(source, R.id.arrow_imge, "field 'arrowImge'");
		target.arrowImge = (ImageView) finder.castView(view, R.id.arrow_imge, "field 'arrowImge'");
		view = (View) finder.findRequiredView(source, R.id.item_content_ll, "field 'itemContentLl'");
		// Stored as a plain View with no castView, so any view type carrying this id is accepted.
		target.itemContentLl = view;
	}

	@Override
	public void unbind(T target)
	{
		target.itemTitle = null;
		target.itemContent = null;
		target.arrowImge = null;
		target.itemContentLl = null;
	}
}
