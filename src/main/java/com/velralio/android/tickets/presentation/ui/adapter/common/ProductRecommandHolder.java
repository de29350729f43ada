/*
 * Holds the name label of one recommendation row in a RecyclerView and forwards taps on that
 * label, with the holder's position, to a RecommandItemClickListener.
 */
package com.velralio.android.tickets.presentation.ui.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.interfaces.RecommandItemClickListener;

public class ProductRecommandHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	private TextView	  name;

	private RecommandItemClickListener mClickListener;

	public ProductRecommandHolder(View itemView, RecommandItemClickListener listener)
	{
		super(itemView);
		name = (TextView) itemView.findViewById(R.id.product_recommand_item_name);
		// Only the name view gets the click handler, so taps elsewhere in the row are not
		// reported.
		name.setOnClickListener(this);
		mClickListener = listener;
	}

	public TextView getName()
	{
		return name;
	}

	@Override
	public void onClick(View v)
	{
		// A null listener is allowed; taps are then ignored.
		if(mClickListener != null)
		{
			mClickListener.onRecommandItecmClick(v, getPosition());
		}
	}
}
