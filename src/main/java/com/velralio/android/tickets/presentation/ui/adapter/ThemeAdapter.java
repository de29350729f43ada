package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;

/**
 * Grid of the theme filters in the spot list's drop-down menu; the selected theme is checked.
 */
public class ThemeAdapter extends PowerAdapter<Filter> {

    public ThemeAdapter(Context context) {
        super(context, R.layout.item_filter_theme);
    }

    @Override
    protected void convert(BaseViewHolder holder, Filter item) {
        holder.setText(R.id.tv_theme, item.getFilterDesc());
        holder.setChecked(R.id.tv_theme, item.getIsSelected() == 1);
    }
}
