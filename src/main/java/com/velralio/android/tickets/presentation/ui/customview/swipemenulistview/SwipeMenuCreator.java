package com.velralio.android.tickets.presentation.ui.customview.swipemenulistview;

/**
 * Fills the swipe menu of the row at the given adapter position.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu, int position);
}
