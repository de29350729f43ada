package com.velralio.android.tickets.presentation.ui.customview.stikkyheader.core;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 吸顶头部: the header view lies over the top of the list (a sibling drawn above it) and the list
 * gets an empty first row of the header's height. As the list scrolls, the header moves up with it
 * until only its bottom minHeight pixels are left showing. The list's scroll events go on to the
 * listener given here, and the offset of the list's top goes to the OnYListScrolledListener.
 */
public class StikkyHeaderListView implements AbsListView.OnScrollListener {

    private final ListView mListView;
    private final View mHeader;
    private final View mPlaceholder;
    private int mMinHeight;
    private int mHeaderHeight;
    private int mScrolledY;
    private AbsListView.OnScrollListener mOnScrollListener;
    private OnYListScrolledListener mOnYListScrolledListener;

    StikkyHeaderListView(ListView listView, View header, int minHeight) {
        mListView = listView;
        mHeader = header;
        mMinHeight = minHeight;
        mPlaceholder = new View(listView.getContext());
        mListView.addHeaderView(mPlaceholder, null, false);
        setHeaderHeight(header.getHeight());
        mHeader.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                setHeaderHeight(bottom - top);
            }
        });
        mListView.setOnScrollListener(this);
    }

    private void setHeaderHeight(int height) {
        if (height != mHeaderHeight || mPlaceholder.getLayoutParams() == null) {
            mHeaderHeight = height;
            mPlaceholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void setMinHeightHeader(int minHeight) {
        mMinHeight = minHeight;
        moveHeader();
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setYListOnScrolledListener(OnYListScrolledListener listener) {
        mOnYListScrolledListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While the empty first row shows, its top is the scroll offset (0 or less); past it the
        // list counts as scrolled by the whole header.
        if (firstVisibleItem == 0 && view.getChildCount() > 0) {
            mScrolledY = view.getChildAt(0).getTop();
        } else {
            mScrolledY = -mHeaderHeight;
        }
        moveHeader();
        if (mOnYListScrolledListener != null) {
            mOnYListScrolledListener.onYListScrolled(mScrolledY);
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void moveHeader() {
        mHeader.setTranslationY(Math.min(0, Math.max(mScrolledY, mMinHeight - mHeaderHeight)));
    }

    public interface OnYListScrolledListener {
        void onYListScrolled(int y);
    }
}
