/*
 * Builds and reuses list row views. The static get either returns the holder stored in a recycled
 * row's tag, when its layout id matches, or inflates a fresh row and tags it with a new holder.
 * Callers then fill the row through the chained setters. Each setter finds its view through
 * getView, so a view id is searched with findViewById once per row and later served from the
 * SparseArray cache.
 */
package com.velralio.android.tickets.presentation.ui.adapter.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holder of one row of a BasePowerAdapter: keeps the row view, the views found in it by id, the
 * row's layout id and its position. A recycled row is reused only when it was made from the same
 * layout.
 */
public class BaseViewHolder
{
	/**
	 * Cache of child views by id. A lookup that finds nothing stores null, and null reads as a
	 * miss, so a missing id is searched again on every call.
	 */
	private final SparseArray<View> mViews = new SparseArray<View>();

	private final View mConvertView;

	private int mPosition;

	public int mItemLayoutId;

	protected BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position)
	{
		this.mPosition = position;
		this.mItemLayoutId = layoutId;
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get recognises this row as reusable when the list hands it back as
		// convertView.
		this.mConvertView.setTag(this);
	}

	public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position)
	{
		// A null convertView, or one tagged with something else, always gets a newly inflated row.
		if (convertView != null && convertView.getTag() instanceof BaseViewHolder)
		{
			BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
			// A row from a different layout is never reused, so a list that mixes layouts never
			// gets views with the wrong ids. On reuse only the position is refreshed; the cached
			// views stay valid because the row's view tree is the same.
			if (holder.mItemLayoutId == layoutId)
			{
				holder.mPosition = position;
				return holder;
			}
		}
		return new BaseViewHolder(context, parent, layoutId, position);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId)
	{
		View view = mViews.get(viewId);
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked. Asking for the wrong view type throws ClassCastException at the
		// caller's assignment, not here.
		return (T) view;
	}

	public View getConvertView()
	{
		return mConvertView;
	}

	public int getPosition()
	{
		return mPosition;
	}

	public BaseViewHolder setText(int viewId, CharSequence text)
	{
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public BaseViewHolder setRbText(int viewId, CharSequence text)
	{
		return setText(viewId, text);
	}

	public BaseViewHolder setTextPaintFlag(int viewId, int flag)
	{
		TextView view = getView(viewId);
		// ORs the flag into the current paint flags, so flags set before are kept, and a recycled
		// row keeps any flag set for an earlier item.
		view.getPaint().setFlags(view.getPaint().getFlags() | flag);
		return this;
	}

	public BaseViewHolder setVisible(int viewId, boolean visible)
	{
		// Hidden means GONE, so the view also gives up its space in the row.
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes)
	{
		getView(viewId).setBackgroundResource(backgroundRes);
		return this;
	}

	public BaseViewHolder setChecked(int viewId, boolean checked)
	{
		Checkable view = (Checkable) getView(viewId);
		view.setChecked(checked);
		return this;
	}

	public BaseViewHolder setEnableState(int viewId, boolean enabled)
	{
		getView(viewId).setEnabled(enabled);
		return this;
	}

	public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener)
	{
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	public BaseViewHolder setImageUrl(int viewId, String imageUrl, DisplayImageOptions options)
	{
		ImageView view = getView(viewId);
		// Goes through the Universal Image Loader singleton, which has to be initialised before
		// the first call.
		ImageLoader.getInstance().displayImage(imageUrl, view, options);
		return this;
	}

	public BaseViewHolder setLimitedListViewAdapter(int viewId, ListAdapter adapter)
	{
		LimitedListView view = getView(viewId);
		view.setAdapter(adapter);
		return this;
	}
}
