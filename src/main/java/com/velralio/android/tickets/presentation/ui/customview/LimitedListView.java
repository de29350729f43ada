/*
 * Shows every adapter item as a direct child of a LinearLayout, with no scrolling and no view
 * reuse. setAdapter registers an observer, so each change or invalidation rebuilds all children
 * from scratch. Item clicks go to an AdapterView.OnItemClickListener.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 用LinearLayout逐条展示adapter全部条目的列表
 */
public class LimitedListView extends LinearLayout {

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rebuilds before calling super, so the children already match the adapter when the
            // notify call returns.
            syncDataFromAdapter();
            super.onChanged();

        }

        @Override
        public void onInvalidated() {
            syncDataFromAdapter();
            super.onInvalidated();
        }
    };

    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public LimitedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter first, so its changes stop rebuilding this view; a
        // null adapter leaves no children.
        ensureDataSetObserverUnregistered();
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        syncDataFromAdapter();
    }

    public Object getItemAtPosition(int position) {
        return mAdapter == null ? null : mAdapter.getItem(position);
    }

    public void setSelection(int position) {
        // A child's index equals its adapter position, because each sync adds one child per item
        // in order; earlier selections are not cleared.
        getChildAt(position).setSelected(true);
    }

    public View getChildViewAt(int index) {
        return getChildAt(index);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    protected void ensureDataSetObserverUnregistered() {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
    }

    private void syncDataFromAdapter() {
        //同步数据
        removeAllViews();
        if(mAdapter != null){
            final int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // convertView is always null, so each sync asks the adapter for new views.
                View view = mAdapter.getView(i, null, this);
                boolean enabled = mAdapter.isEnabled(i);
                // Disabled items are still shown but get no click listener.
                if (enabled) {
                    final int position = i;
                    final long id = mAdapter.getItemId(position);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                // The parent argument is null because this view is not an
                                // AdapterView; position and id are fixed when the view is built.
                                mOnItemClickListener.onItemClick(null, v, position, id);
                            }
                        }
                    });
                }
                addView(view);
            }
        }

    }
}
