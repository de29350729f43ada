package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import com.velralio.android.tickets.presentation.ui.customview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a CheckableFlowLayout: one view per tag. notifyDataChanged tells the layout, which
 * registers itself through setOnDataChangedListener, to build its tag views again.
 */
public abstract class CheckableFlowAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public CheckableFlowAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * The adapter's own list, not a copy.
     */
    public List<T> getCommentTagList() {
        return mTagDatas;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
