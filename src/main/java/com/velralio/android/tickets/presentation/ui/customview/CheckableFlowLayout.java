package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velralio.android.tickets.presentation.ui.adapter.CheckableFlowAdapter;

import java.util.List;

/**
 * 标签流式布局: shows one view per adapter item (built by the adapter's getView), rebuilds them when
 * the adapter's data changes, and reports tag clicks. The checked look is left to the adapter.
 */
public class CheckableFlowLayout extends FlowLayout implements CheckableFlowAdapter.OnDataChangedListener {

    private CheckableFlowAdapter<?> mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public CheckableFlowLayout(Context context) {
        super(context);
    }

    public CheckableFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CheckableFlowAdapter<?> adapter) {
        mAdapter = adapter;
        mAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * Shows at most this many lines of tags.
     */
    public void setMaxShowlines(int maxLines) {
        mMaxLines = maxLines;
        requestLayout();
    }

    /**
     * The number of lines all tags need at the last measure, whatever the shown limit.
     */
    public int getActualLines() {
        return mLineCount;
    }

    @Override
    public void onChanged() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        List<?> items = mAdapter.getCommentTagList();
        for (int i = 0; i < items.size(); i++) {
            final View tagView = tagView(mAdapter, i);
            final int position = i;
            if (tagView.getLayoutParams() == null) {
                // Tag views inflated without a parent get a small gap around them.
                MarginLayoutParams lp = (MarginLayoutParams) generateDefaultLayoutParams();
                lp.setMargins(margin, margin, margin, margin);
                tagView.setLayoutParams(lp);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, CheckableFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    private <T> View tagView(CheckableFlowAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getCommentTagList().get(position));
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
