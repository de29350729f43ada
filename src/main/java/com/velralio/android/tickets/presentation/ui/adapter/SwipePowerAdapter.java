/*
 * An abstract list adapter that combines PowerAdapter's item binding with the BaseSwipListAdapter
 * interface. It adds no behaviour of its own, so subclasses get the swipe-list contract together
 * with PowerAdapter's single-layout and multi-type constructors.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;

import com.velralio.android.tickets.presentation.ui.adapter.common.MultiItemType;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.swipemenulistview.BaseSwipListAdapter;

import java.util.List;

public abstract class SwipePowerAdapter<T> extends PowerAdapter<T> implements BaseSwipListAdapter {

    /**
     * Each constructor passes its arguments unchanged to the matching PowerAdapter constructor.
     */
    public SwipePowerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public SwipePowerAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public SwipePowerAdapter(Context context, List<T> datas, MultiItemType<T> multiItemType) {
        super(context, datas, multiItemType);
    }

}
