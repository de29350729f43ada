package com.velralio.android.tickets.presentation.ui.customview.swipemenulistview;

/**
 * An adapter of a SwipeMenuListView that decides, row by row, whether the row can be swiped open.
 */
public interface BaseSwipListAdapter {

    boolean getSwipEnableByPosition(int position);
}
