/*
 * Lists order notice rules in a ListView as title and summary rows inflated from the notice item
 * layout. The adapter copies the given rules into its own list at construction and on every
 * refresh, so later changes to the caller's list do not affect it. A view is inflated only when no
 * convertView is offered, and its text views are cached in a holder kept in the view's tag. Each
 * getView call rewrites both texts for that position.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Rule;

import java.util.ArrayList;
import java.util.List;

public class OrderBuyNoticeAdapter extends BaseAdapter {

    private List<Rule> mData = new ArrayList<Rule>();
    private LayoutInflater mInflater;
    private Context context;

    public OrderBuyNoticeAdapter(Context context, List<Rule> onBuyNoticeList) {
        super();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.initData(onBuyNoticeList);
    }

    /**
     * Clears first so that a refresh replaces the rules rather than appending. Null input leaves
     * the list empty.
     */
    private void initData(List<Rule> onBuyNoticeList) {
        this.mData.clear();
        if (onBuyNoticeList != null) {
            this.mData.addAll(onBuyNoticeList);
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views already carry their holder, so only newly inflated ones need one bound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.on_buy_notice_item, null);
            bindViewHolder(convertView);
        }

        initItemView(convertView, position);
        return convertView;
    }

    private void initItemView(View convertView, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.title.setText(mData.get(position).title);
        String summary = mData.get(position).content;

        holder.summary.setText(summary);
    }

    private void bindViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();

        holder.title = (TextView) convertView.findViewById(R.id.notice_item_title);
        holder.summary = (TextView) convertView.findViewById(R.id.notice_item_summary);

        convertView.setTag(holder);
    }

    /**
     * Reloads the copied rules and tells the list to redraw all rows.
     */
    public void refreshAdapter(List<Rule> onBuyNoticeList) {
        initData(onBuyNoticeList);
        notifyDataSetChanged();
    }

    /**
     * The returned list is the adapter's own, not a copy.
     */
    public List<Rule> getOnBuyNoticeList() {
        return mData;
    }

    static class ViewHolder {
        public TextView title;
        public TextView summary;
    }

}
