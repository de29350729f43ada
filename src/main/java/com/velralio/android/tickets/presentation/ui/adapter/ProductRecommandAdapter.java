/*
 * Lists recommendation suggestions in a RecyclerView, showing each title in a row. Each holder
 * gets this adapter as its click listener, and a click records an analytics event with the
 * position, then either starts a city search through IGetProductList or opens a detail page,
 * depending on the suggestion's type.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.RecommandSug;
import com.velralio.android.tickets.presentation.ui.activity.ProductDetailsActivity;
import com.velralio.android.tickets.presentation.ui.adapter.common.ProductRecommandHolder;
import com.velralio.android.tickets.presentation.ui.interfaces.RecommandItemClickListener;
import com.velralio.countly.bean.InfoEvent;

import java.util.List;

public class ProductRecommandAdapter extends
		RecyclerView.Adapter<ProductRecommandHolder> implements
		RecommandItemClickListener
{

	private Context context;
	private List<RecommandSug> mData;
	private IGetProductList getListLisener;

	public ProductRecommandAdapter(Context context, List<RecommandSug> list,
			IGetProductList lisenter)
	{
		this.context = context;
		// The caller's list is kept by reference, not copied.
		this.mData = list;
		this.getListLisener = lisenter;
	}

	public interface IGetProductList
	{
		public void doSearchbyCity(City city);
	}

	@Override
	public void onBindViewHolder(ProductRecommandHolder viewHolder,
			int position)
	{
		// A holder without a title view only logs, so its row stays blank.
		TextView text = viewHolder.getName();
		if (null != text)
			text.setText(mData.get(position).getTitle());
		else
			Log.d("RecommandAdapter", "TEXT VIEW IS NULL " + position);

	}

	@Override
	public ProductRecommandHolder onCreateViewHolder(ViewGroup viewGroup,
			int i)
	{
		// Inflated with the parent for layout params but not attached, and this adapter is passed
		// to the holder to receive item clicks.
		return new ProductRecommandHolder(LayoutInflater.from(context).inflate(
				R.layout.productrecommanitem, viewGroup, false), this);
	}

	@Override
	public int getItemViewType(int position)
	{
		return super.getItemViewType(position);
	}

	@Override
	public long getItemId(int position)
	{
		return super.getItemId(position);
	}

	@Override
	public int getItemCount()
	{
		return mData.size();
	}

	@Override
	public void onRecommandItecmClick(View view, int position)
	{
		RecommandSug recommand = mData.get(position);
		// The click is recorded before dispatch, so types with no action are still counted.
		this.mvtClickRecommand(position);
		switch (recommand.getType())
		{
		// city-like suggestions start a search in that city
		case 1:
		case 4:
		case 6:
		{
			// Types 1, 4 and 6 all become a City built from the suggestion's title and id.
			City c = new City();
			c.setcityName(recommand.getTitle());
			c.setcityId(recommand.getItemtId());
			this.getListLisener.doSearchbyCity(c);

		}
			break;
		// a spot suggestion opens its detail page
		case 2:
		{
			// Needs the context to be an Activity; any other Context fails this cast.
			ProductDetailsActivity.seeDetail((Activity) context,
					recommand.getItemtId());
		}
			break;
		default:
			break;

		}
	}

	private void mvtClickRecommand(int position)
	{
		InfoEvent event = new InfoEvent();
		event.put("orst", position);
		TicketMVTTools.recordClickAndInfoEvent("spotListPage",
				"guessyoulikeclike", event);
	}
}
