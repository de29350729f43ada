/*
 * Describes how a multi-type list maps items to view types and layouts.
 */
package com.velralio.android.tickets.presentation.ui.adapter.common;

public interface MultiItemType<T>
{
	int getViewTypeCount();

	int getItemViewType(int position, T item);

	int getLayoutId(int viewType, T item);
}
