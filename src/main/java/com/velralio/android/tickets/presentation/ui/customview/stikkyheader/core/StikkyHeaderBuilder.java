/*
 * Collects the list, the header view and the minimum header height. build() then hands them to a
 * new StikkyHeaderListView, which adds the placeholder row and takes over the list's scroll
 * listener.
 */
package com.velralio.android.tickets.presentation.ui.customview.stikkyheader.core;

import android.view.View;
import android.widget.ListView;

/**
 * Builds a StikkyHeaderListView: stickTo(list).setHeader(header).minHeightHeader(px).build().
 */
public class StikkyHeaderBuilder {

    private final ListView mListView;
    private View mHeader;
    private int mMinHeight;

    private StikkyHeaderBuilder(ListView listView) {
        mListView = listView;
    }

    public static StikkyHeaderBuilder stickTo(ListView listView) {
        return new StikkyHeaderBuilder(listView);
    }

    public StikkyHeaderBuilder setHeader(View header) {
        mHeader = header;
        return this;
    }

    public StikkyHeaderBuilder minHeightHeader(int minHeight) {
        mMinHeight = minHeight;
        return this;
    }

    /**
     * setHeader must come first, because the constructor reads the header's height straight away.
     */
    public StikkyHeaderListView build() {
        return new StikkyHeaderListView(mListView, mHeader, mMinHeight);
    }
}
