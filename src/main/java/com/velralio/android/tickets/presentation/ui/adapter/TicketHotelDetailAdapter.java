/*
 * Feeds an ExpandableListView with instruction groups: each group is a titled TicketDetailItem,
 * and its children are orderFillInPurChaseRules entries shown as title and content rows.
 * setDetailInfoList copies the data and appends one blank item, and getGroupView draws that final
 * group as an empty bottom layout instead of a titled header. getChild and getChildrenCount both
 * read the group's item data list and treat a null list as having no children. The observer,
 * expand and collapse callbacks have empty bodies.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.orderFillInPurChaseRules;
import com.velralio.android.tickets.domain.model.response.TicketsInstructionResponseData;
import com.velralio.android.tickets.presentation.ui.activity.TicketsInstructionActivity;

import java.util.ArrayList;
import java.util.List;

public class TicketHotelDetailAdapter implements ExpandableListAdapter {
    private static final String TAG = TicketHotelDetailAdapter.class.getSimpleName();
    /**
     * Holds the groups plus the trailing blank item, so its size is one more than the last
     * non-empty list passed in, or zero before one has been set.
     */
    private List<TicketsInstructionResponseData.TicketDetailItem> mTicketDetailItemList = new ArrayList<>();
    private TicketsInstructionActivity context;
    private LayoutInflater mInflater;

    public TicketHotelDetailAdapter(List<TicketsInstructionResponseData.TicketDetailItem> detailInfoList, TicketsInstructionActivity context) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        setDetailInfoList(detailInfoList);
    }

    public void setDetailInfoList(List<TicketsInstructionResponseData.TicketDetailItem> detailInfoList) {
        // Null or empty input keeps the current groups. Otherwise the groups are replaced: three
        // items become four groups, with the blank one at index 3.
        if (detailInfoList != null && detailInfoList.size() > 0) {
            mTicketDetailItemList.clear();
            mTicketDetailItemList.addAll(detailInfoList);
            mTicketDetailItemList.add(new TicketsInstructionResponseData.TicketDetailItem());
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return mTicketDetailItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        // Any group, including the trailing blank one, reports zero children when its item or its
        // item list is null.
        TicketsInstructionResponseData.TicketDetailItem ticketDetailItem = mTicketDetailItemList.get(groupPosition);
        if (ticketDetailItem != null) {
            List<orderFillInPurChaseRules> itemDataList = ticketDetailItem.getItemDataList();
            if (itemDataList != null) {
                size = itemDataList.size();
            }
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTicketDetailItemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        TicketsInstructionResponseData.TicketDetailItem ticketDetailItem = mTicketDetailItemList.get(groupPosition);
        List<orderFillInPurChaseRules> itemDataList = ticketDetailItem.getItemDataList();
        orderFillInPurChaseRules fillInPurChaseRules = null;
        // A child index outside the list yields null instead of throwing, and getChildView then
        // returns the row without filling it.
        if (itemDataList != null && itemDataList.size() > childPosition) {
            fillInPurChaseRules = itemDataList.get(childPosition);
        }
        return fillInPurChaseRules;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        View ticketHotelGroupView;
        // The last group is the blank item added by setDetailInfoList, so it gets the empty bottom
        // layout and no holder.
        if (groupPosition == mTicketDetailItemList.size() - 1) {
            ticketHotelGroupView = mInflater.inflate(R.layout.bottom_empty_layout, null);
            return ticketHotelGroupView;
        } else {
            // A new view is inflated on every call, and convertView is not reused.
            ticketHotelGroupView = mInflater.inflate(R.layout.ticket_hotel_detail_group, null);
            groupViewHolder = new GroupViewHolder(ticketHotelGroupView);
        }
        TicketsInstructionResponseData.TicketDetailItem detailItem = mTicketDetailItemList.get(groupPosition);
        String itemTitle = detailItem.getItemTitle();
        // The title and divider are set only when the title is non-empty, so an untitled group
        // keeps the layout's defaults. The divider is hidden above the first group only.
        if (!TextUtils.isEmpty(itemTitle)) {
            groupViewHolder.ticketHotelDetailGroupTv.setText(itemTitle);
            groupViewHolder.lineDivider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        }
        return ticketHotelGroupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View ticketHotelItemView = mInflater.inflate(R.layout.ticket_hotel_detail_item_layout, null);
        ItemViewHolder cityItemViewHolder = new ItemViewHolder(ticketHotelItemView);

        // getChild may return null; in that case the inflated row is returned with its layout
        // defaults.
        orderFillInPurChaseRules purChaseRules = (orderFillInPurChaseRules) getChild(groupPosition, childPosition);

        if (purChaseRules != null) {
            String title = purChaseRules.title;
            String content = purChaseRules.content;
            // An empty title is set to GONE, so the content text becomes the first thing in the
            // row.
            if (!TextUtils.isEmpty(title)) {
                cityItemViewHolder.title.setText(title);
                cityItemViewHolder.title.setVisibility(View.VISIBLE);
            } else {
                cityItemViewHolder.title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(content)) {
                cityItemViewHolder.content.setText(content);
            }
        }
        return ticketHotelItemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return mTicketDetailItemList.isEmpty();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Holds the two text views of a child row, filled by ButterKnife.bind from the inflated view.
     */
    static class ItemViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;

        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a group header's title and divider; getGroupView shows or hides the divider by
     * position.
     */
    static class GroupViewHolder {
        @Bind(R.id.ticket_hotel_detail_group_tv)
        TextView ticketHotelDetailGroupTv;
        @Bind(R.id.line_divider)
        View lineDivider;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
