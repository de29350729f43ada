/*
 * Backs a search suggestion list that shows at most the first 10 SearchInfo items. Each row shows
 * the item text, with full-width parentheses replaced by ASCII ones, and an optional type label.
 * Highlighted items are drawn in the theme orange. getView inflates a row and tags it with a
 * ViewHolder only when convertView is null, and initItemView then rebinds that recycled row to the
 * position. The list is held by reference: refreshAdapter swaps it and notifies, while clearData
 * empties it in place without notifying.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.SearchInfo;

import java.util.List;

/**
 * 搜索下预定列表数据适配器.
 */
public class SearchListAdapter extends BaseAdapter {
    /**
     * log标签.
     */
    private static final String TAG = "SearchListAdapter";

    /**
     * 最多显示10条.
     */
    private static final int MAX_COUNT = 10;
    private LayoutInflater mInflater;
    /**
     * May be null; getCount allows for that, but getItem and initItemView do not.
     */
    private List<SearchInfo> mData;
    private Context context;

    public SearchListAdapter(Context context, List<SearchInfo> data) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // Caps the count at MAX_COUNT: 15 items give 10, 7 give 7, and a null list gives 0.
        int count = 0;

        if (mData == null) {
            count = 0;
        } else {
            if (mData.size() <= MAX_COUNT) {
                count = mData.size();
            } else {
                count = MAX_COUNT;
            }

        }

        return count;
    }

    @Override
    public Object getItem(final int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Only a new row inflates and gets a ViewHolder tag; a recycled row keeps the tag it
        // already has.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_list_item, null);
            bindViewHolder(convertView);
        }

        initItemView(convertView, position);
        return convertView;
    }

    private void initItemView(final View convertView, final int position) {
        // For a null entry the row is left untouched, so a recycled row keeps showing its earlier
        // content.
        SearchInfo searchInfo = mData.get(position);

        if (null != searchInfo) {
            final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            Log.d(TAG, "initItemView position = " + position + ", searchInfo = " + searchInfo.toString());
            // Turns "A（B）" into "A  (B)": the opening full-width bracket becomes two spaces and an
            // ASCII "(", and the closing one becomes ")".
            final String title = searchInfo.getText().replace("（", "  (").replace("）", ")");
            viewHolder.txt.setText(title);
            // 设置类型.
            final String typeDesc = searchInfo.getTypeDesc();

            // An empty or null description hides the label, so a recycled row does not show a
            // stale type.
            if (!TextUtils.isEmpty(typeDesc)) {
                viewHolder.type.setText(typeDesc);
                viewHolder.type.setVisibility(View.VISIBLE);
            } else {
                viewHolder.type.setVisibility(View.GONE);
            }

            // Highlighted items use the theme colour; other items get back the default text colour.
            if (mData.get(position).getIsColorLight()) {
                final int color = context.getResources().getColor(R.color.theme_orange);
                viewHolder.txt.setTextColor(color);
            } else {
                viewHolder.txt.setTextColor(viewHolder.defaultTxtColors);
            }

        }

    }

    private void bindViewHolder(final View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.txt = (TextView) view.findViewById(R.id.search_list_item_tv);
        // The colours are captured when the row is created, before any item can recolour it, so
        // the highlight can later be undone.
        viewHolder.defaultTxtColors = viewHolder.txt.getTextColors();
        viewHolder.type = (TextView) view.findViewById(R.id.search_list_item_type);
        view.setTag(viewHolder);

    }

    /**
     * 刷新列表数据.
     *
     * @param data 搜索数据.
     */
    public void refreshAdapter(final List<SearchInfo> data) {
        // Replaces the reference rather than copying the list, then notifies the list view.
        mData = data;
        // 刷新列表.
        notifyDataSetChanged();
    }

    /**
     * 清除搜索数据.
     */
    public void clearData() {
        // Empties the same list object the caller passed in and does not call
        // notifyDataSetChanged. It throws if the data is null.
        mData.clear();
    }

    /**
     * 获取搜索数据.
     *
     * @return 搜索数据.
     */
    public List<SearchInfo> getSearchData() {
        return mData;
    }

    /**
     * Stored as the row's tag so recycled rows reuse their lookups and their original text
     * colours.
     */
    static class ViewHolder {
        public TextView txt;
        public TextView type;
        public ColorStateList defaultTxtColors;
    }

}
