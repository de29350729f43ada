/*
 * getView asks the subclass for a holder for the position, passes that holder and the item at the
 * position to convert, and returns the holder's root view. When a MultiItemType is set, it
 * supplies the view type count and each row's type; otherwise every row is type 0. Every mutator
 * changes mDatas in place and then calls notifyDataSetChanged.
 */
package com.velralio.android.tickets.presentation.ui.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: each row gets a holder from getAdapterHolder and is filled
 * by convert. The list given to a constructor is used as it is, so a caller that changes it and
 * calls notifyDataSetChanged sees the change.
 */
public abstract class BasePowerAdapter<T, H extends BaseViewHolder> extends BaseAdapter
{
	protected final Context mContext;

	protected final int mItemLayoutId;

	protected final List<T> mDatas;

	protected MultiItemType<T> mMultiItemType;

	public BasePowerAdapter(Context context, int layoutId)
	{
		this(context, layoutId, null);
	}

	public BasePowerAdapter(Context context, int layoutId, List<T> datas)
	{
		this.mContext = context;
		this.mItemLayoutId = layoutId;
		// A null list becomes a new empty ArrayList, so mDatas is never null.
		this.mDatas = datas == null ? new ArrayList<T>() : datas;
	}

	public BasePowerAdapter(Context context, List<T> datas, MultiItemType<T> multiItemType)
	{
		this(context, 0, datas);
		this.mMultiItemType = multiItemType;
	}

	@Override
	public int getCount()
	{
		return mDatas.size();
	}

	@Override
	public T getItem(int position)
	{
		// Out-of-range positions return null instead of throwing; with 3 items, getItem(3) is
		// null.
		return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		return mMultiItemType != null ? mMultiItemType.getViewTypeCount() : 1;
	}

	@Override
	public int getItemViewType(int position)
	{
		return mMultiItemType != null ? mMultiItemType.getItemViewType(position, mDatas.get(position)) : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		H holder = getAdapterHolder(position, convertView, parent);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	protected abstract void convert(H holder, T item);

	protected abstract H getAdapterHolder(int position, View convertView, ViewGroup parent);

	public List<T> getDataSet()
	{
		// Returns the adapter's own list; a change made to it shows only after
		// notifyDataSetChanged.
		return mDatas;
	}

	public void addAll(List<T> elements)
	{
		// A null list adds nothing but still notifies.
		if (elements != null)
		{
			mDatas.addAll(elements);
		}
		notifyDataSetChanged();
	}

	public void replaceAll(List<T> elements)
	{
		// Passing the adapter's own list, for example from getDataSet, skips clearing, which would
		// otherwise empty it before addAll could copy it.
		if (elements != mDatas)
		{
			mDatas.clear();
			if (elements != null)
			{
				mDatas.addAll(elements);
			}
		}
		notifyDataSetChanged();
	}

	public void remove(int index)
	{
		// An index outside the list makes List.remove throw before any notification.
		mDatas.remove(index);
		notifyDataSetChanged();
	}

	public void clear()
	{
		mDatas.clear();
		notifyDataSetChanged();
	}
}
