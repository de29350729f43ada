/*
 * Supplies BaseViewHolder instances to the base adapter, using either one fixed layout for every
 * row or a per-item layout chosen by a MultiItemType. Concrete subclasses, like the anonymous one
 * in the cancel-reason popup, fill each holder in convert.
 */
package com.velralio.android.tickets.presentation.ui.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PowerAdapter<T> extends BasePowerAdapter<T, BaseViewHolder>
{

	public PowerAdapter(Context context, int layoutId)
	{
		super(context, layoutId);
	}

	public PowerAdapter(Context context, int layoutId, List<T> datas)
	{
		super(context, layoutId, datas);
	}

	public PowerAdapter(Context context, List<T> datas, MultiItemType<T> multiItemType)
	{
		super(context, datas, multiItemType);
	}

	@Override
	public BaseViewHolder getAdapterHolder(int position, View convertView, ViewGroup parent)
	{
		// With a MultiItemType the layout is looked up from the item at this position, so position
		// must be inside mDatas; otherwise every row uses the single layout id from the
		// constructor.
		return mMultiItemType != null ? BaseViewHolder.get(
				mContext,
				convertView,
				parent,
				mMultiItemType.getLayoutId(position, mDatas.get(position)),
				position
				)
				: BaseViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
	}

}
