/*
 * Feeds an expandable list on an order-filling screen, with one group per ticket resource. Each
 * group's children are that resource's extra-info rows followed by one traveller row per ticket.
 * Resources and their ticket data sit in two parallel lists that must stay index-aligned. initData
 * adds one empty data entry per resource, and deletion removes both entries at the same index.
 * Group rows route delete, purchase-notice and date clicks to the owning activity, which starts
 * the date picker for a result. datePickPosition records which group asked, so the result can be
 * matched to it later.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.ExpandInfos;
import com.velralio.android.tickets.domain.model.OrderFillInTicketDataInfo;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.ResourceFillInInfo;
import com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivity;
import com.velralio.android.tickets.presentation.ui.customview.IndexDotsView;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;
import com.velralio.android.tickets.presentation.ui.customview.NumberControlView;
import com.velralio.android.tickets.presentation.ui.customview.calendar.CalendarViewUtils;
import com.velralio.android.tickets.presentation.ui.popwindow.TicketPopWindowUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderFillInExpandListAdapter implements ExpandableListAdapter {

    private static final String TAG = "OrderFillInExpandListAdapter";
    /**
     * Ticket data for each group, read at the same index as mResourceFillInInfoList by
     * getChildrenCount, getGroupView and initTravellerView.
     */
    private List<OrderFillInTicketDataInfo> mOrderFillInTicketDataInfoList = new ArrayList<>();
    private List<ResourceFillInInfo> mResourceFillInInfoList = new ArrayList<>();
    /**
     * Kept as the concrete activity type because the adapter calls its deleteTicket and starts the
     * date picker for a result through it.
     */
    private TicketOrderFillInActivity mContext;
    private LayoutInflater mInflater;
    /**
     * Group whose date row was clicked last. It stays -1 until the first click, and nothing in
     * this adapter resets it.
     */
    private int datePickPosition = -1;

    public OrderFillInExpandListAdapter(TicketOrderFillInActivity context, List<ResourceFillInInfo> data) {
        this.mContext = context;
        // The inflater is fetched once and reused for every group and child row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initData(data);
    }

    /**
     * A null list leaves the adapter with zero groups. Each resource gets an empty ticket data
     * entry at its index.
     */
    private void initData(List<ResourceFillInInfo> data) {
        if (null != data) {
            // addAll copies the element references into the adapter's own list, so later additions
            // to or removals from the caller's list do not change the group count.
            mResourceFillInInfoList.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                mOrderFillInTicketDataInfoList.add(new OrderFillInTicketDataInfo());
            }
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
        return mResourceFillInInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        ResourceFillInInfo resourceFillInInfo = mResourceFillInInfoList.get(groupPosition);
        List<ExpandInfos> expandInfosList = resourceFillInInfo.getExpandInfosList();
        if (null != expandInfosList) {
            size += expandInfosList.size();
        }
        OrderFillInTicketDataInfo orderFillInTicketDataInfo = mOrderFillInTicketDataInfoList.get(groupPosition);
        if (null != resourceFillInInfo.getPassengerTemplate() && null != orderFillInTicketDataInfo) {
            size += orderFillInTicketDataInfo.getTicketNum();
        }

        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return "";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return "";
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ResourceFillInInfo resourceFillInInfo = mResourceFillInInfoList.get(groupPosition);
        final OrderFillInTicketDataInfo orderFillInTicketDataInfo =
                mOrderFillInTicketDataInfoList.get(groupPosition);
        // a fresh group view is inflated each time; convertView is not reused
        View returnView = mInflater.inflate(R.layout.order_fill_in_group_layout, null);
        GroupViewHolder groupViewHolder = new GroupViewHolder(returnView);
        final int travellerCount = orderFillInTicketDataInfo.getTicketNum();
        String ticketPayPrice = PriceUtils.round(orderFillInTicketDataInfo.getPayPrice());
        String ticketTravelDate = orderFillInTicketDataInfo.getTravel_date();

        groupViewHolder.ticketTitle.setText(resourceFillInInfo.getTitle());

        // The price shows only when both a travel date and a price string exist. For example,
        // before any date is chosen the price is hidden.
        if (TextUtils.isEmpty(ticketTravelDate) || TextUtils.isEmpty(ticketPayPrice)) {
            groupViewHolder.ticketPrice.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(ticketPayPrice)) {
                groupViewHolder.ticketPrice.setText("￥ " + ticketPayPrice);
                groupViewHolder.ticketPrice.setVisibility(View.VISIBLE);
            }
        }

        final String purchaseNotice = resourceFillInInfo.getPurchaseNotice();
        if (!TextUtils.isEmpty(purchaseNotice)) {
            groupViewHolder.reminderLl.setVisibility(View.VISIBLE);
            groupViewHolder.reminderContent.setText(purchaseNotice);
        } else {
            groupViewHolder.reminderLl.setVisibility(View.GONE);
        }
        // The delete button is hidden when only one group is left, so the last ticket cannot be
        // removed from this row.
        if (mResourceFillInInfoList.size() == 1) {
            groupViewHolder.ticketDelete.setVisibility(View.GONE);
        } else {
            groupViewHolder.ticketDelete.setVisibility(View.VISIBLE);
        }
        groupViewHolder.ticketDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resourceFillInInfo and groupPosition are captured when the view is built, so the
                // dialog acts on the values from that moment.
                showDelTicketDailog(resourceFillInInfo, groupPosition);


            }
        });

        groupViewHolder.onBuyNoticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketPopWindowUtils.popOrderOnBuyWindow(mContext, resourceFillInInfo.getTitle(),
                        resourceFillInInfo.getOrderFillInpurChaseRulesList());
            }
        });

        groupViewHolder.chooseTravelDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before the picker starts. When the result comes back,
                // getDatePickPosition tells which group the chosen date belongs to.
                datePickPosition = groupPosition;
                Intent intent = new Intent(mContext, TicketDatePickerActivity.class);
                // The cast throws ClassCastException if the calendar list's runtime class is not
                // Serializable.
                intent.putExtra("keyData", (Serializable) orderFillInTicketDataInfo.getCalendarItemDataList());
                intent.putExtra("scenery_id", orderFillInTicketDataInfo.getSceneId());
                intent.putExtra("ticket_id", String.valueOf(resourceFillInInfo.getTicketId()));
                intent.putExtra("from_order_fill_in", true);
                intent.putExtra("check_travel_date", orderFillInTicketDataInfo.getTravel_date());
                // The chosen date returns to the activity's result handling under request code
                // CHOOSE_DATE.
                mContext.startActivityForResult(intent, TicketOrderFillInActivity.CHOOSE_DATE);
            }
        });
        if (!TextUtils.isEmpty(ticketTravelDate)) {
            // The date must have three dash-separated integer parts, read as year, month and day.
            // Fewer parts or a non-numeric part throws before the text is set.
            String[] date = ticketTravelDate.split("-");
            groupViewHolder.ticketDateTxt.setText(ticketTravelDate + "  " +
                    CalendarViewUtils.getWeekOfDate(Integer.parseInt(date[0]),
                            Integer.parseInt(date[1]), Integer.parseInt(date[2])));
        } else {
            // Prompt text shown while no travel date has been chosen.
            groupViewHolder.ticketDateTxt.setText("请选择游玩日期");
        }
        //购买数量
        final int minPurchase = resourceFillInInfo.getMinPurchase();
        final int maxPurchase = resourceFillInInfo.getMaxPurchase();
        Log.d(TAG, "ticketId =" + resourceFillInInfo.getTicketId() + ", title = " + resourceFillInInfo.getTitle() + ", minPurchase = " + minPurchase + ", maxPurchase = " + maxPurchase);
        groupViewHolder.tickeNumberCategory.setText("购买数量 （最多购买" + maxPurchase + "份)");

        // The bounds are set before the count, so the control already has them when setNum runs.
        groupViewHolder.ticketNumber.setMinNum(minPurchase);
        groupViewHolder.ticketNumber.setMaxNum(maxPurchase);
        // The saved count is applied only when it is strictly above the minimum and no more than
        // the maximum. For example, with a minimum of 1 and a maximum of 5, a count of 3 is set,
        // while 1 or 6 is not set here.
        if (travellerCount > minPurchase
                && travellerCount <= maxPurchase) {
            groupViewHolder.ticketNumber.setNum(travellerCount);
        }
        return returnView;
    }

    /**
     * Asks for confirmation. On the positive button, it tells the activity which ticket id and
     * position to delete, then drops the resource and its ticket data from the two lists. Any
     * other button changes nothing.
     */
    private void showDelTicketDailog(final ResourceFillInInfo resourceFillInInfo,
                                     final int position) {
        DialogUtils.showConfirmDialog(mContext, null, mContext.getString(R.string.warning_del_ticket_title), R.string.del, R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mContext.deleteTicket(String.valueOf(resourceFillInInfo.getTicketId()), position);
                    // The resource is removed by object; its ticket data by the same index.
                    int index = mResourceFillInInfoList.indexOf(resourceFillInInfo);
                    mResourceFillInInfoList.remove(resourceFillInInfo);
                    // indexOf gives -1 when the resource is no longer in the list. The bounds
                    // check then leaves the ticket data list untouched.
                    if (index >= 0 && index < mOrderFillInTicketDataInfoList.size()) {
                        mOrderFillInTicketDataInfoList.remove(index);
                    }
                }
            }
        });
    }

    /**
     * Returns -1 until a group's date row has been clicked.
     */
    public int getDatePickPosition() {
        return datePickPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ResourceFillInInfo resourceFillInInfo = mResourceFillInInfoList.get(groupPosition);
        List<ExpandInfos> expandInfosList = resourceFillInInfo.getExpandInfosList();
        if (null != expandInfosList && !expandInfosList.isEmpty()) {
            // The extra-info rows come first and show their descriptions; traveller rows follow.
            if (childPosition < expandInfosList.size()) {
                convertView = mInflater.inflate(R.layout.add_info_item_layout, null);
                ((TextView) convertView.findViewById(R.id.item_title)).setText(expandInfosList.get(childPosition).getTypeDesc());
            } else if (null != resourceFillInInfo.getPassengerTemplate()) {
                // A recycled traveller row already carries its TravellerViewHolder tag, so binding
                // happens only on fresh inflation or for an extra-info row.
                if (null == convertView || !(convertView.getTag() instanceof TravellerViewHolder)) {
                    convertView = mInflater.inflate(R.layout.traveller_item_layout, null);
                    bindTravellerViewHolder(convertView);
                }
                initTravellerView(convertView, groupPosition, childPosition);
            }
        } else {
            // With no extra infos, every child is a traveller row, and childPosition counts
            // travellers from zero.
            if (null != resourceFillInInfo.getPassengerTemplate()) {
                if (null == convertView || !(convertView.getTag() instanceof TravellerViewHolder)) {
                    convertView = mInflater.inflate(R.layout.traveller_item_layout, null);
                    bindTravellerViewHolder(convertView);
                }
                initTravellerView(convertView, groupPosition, childPosition);
            }
        }

        return convertView;
    }

    /**
     * Fills a traveller row from the passenger stored under childPosition. The key includes the
     * extra-info offset, so with 2 extra infos the first traveller row reads key 2.
     */
    private void initTravellerView(View convertView, int groupPosition, int childPosition) {
        OrderFillInTicketDataInfo orderFillInTicketDataInfo = mOrderFillInTicketDataInfoList.get(groupPosition);
        Map<Integer, Passenger> passengerMap = orderFillInTicketDataInfo.getPassengerInfo();
        ResourceFillInInfo resourceFillInInfo = mResourceFillInInfoList.get(groupPosition);
        int expandInfoSize = 0;
        if (null != resourceFillInInfo.getExpandInfosList()) {
            expandInfoSize = resourceFillInInfo.getExpandInfosList().size();
        }
        // The tag is a TravellerViewHolder because getChildView either binds one or has already
        // checked for it.
        TravellerViewHolder viewHolder = (TravellerViewHolder) convertView.getTag();
        Passenger passenger = passengerMap.get(childPosition);
        String title = "";
        String content = "";
        if (null != passenger) {
            Log.d(TAG, "passageInfoMap passenger = " + passenger.toString());
            // The Chinese name is preferred. The English name is used when the Chinese name is
            // empty, even if the English name is empty too.
            if (!TextUtils.isEmpty(passenger.cName)) {
                title = passenger.cName;
            } else {
                title = passenger.eName;
            }
            StringBuffer mobile = new StringBuffer(passenger.mobile == null ? "" : passenger.mobile);
            // The ID line is built only when the card number is non-null, and it joins the card
            // name and the number with a space.
            StringBuffer idCard = new StringBuffer(passenger.idCardNo == null ? "" : passenger.idCardName + " " + passenger.idCardNo);
            StringBuffer address = new StringBuffer(passenger.address == null ? "" : passenger.address);
            if (!TextUtils.isEmpty(mobile)) {
                mobile.append("\n");
            }
            if (!TextUtils.isEmpty(idCard)) {
                idCard.append("\n");
            }
            if (!TextUtils.isEmpty(address)) {
                address.append("\n");
            }
            // The non-empty parts are joined in the order mobile, ID, address, each ending in a
            // newline. For example, a mobile and an address with no ID give the mobile line
            // followed by the address line.
            content = mobile.append(idCard).append(address).toString();
        }

        // Converts childPosition to a 1-based traveller number. For example, 2 extra infos and
        // childPosition 2 give traveller 1.
        int itemShowNum = childPosition - expandInfoSize + 1;
        viewHolder.title.setText("出行人信息" + itemShowNum);
        // Empty content covers both a missing passenger and a passenger with no mobile, ID or
        // address. Either case shows the add prompt, even when a name is present.
        if (TextUtils.isEmpty(content)) {
            viewHolder.itemTitle.setText("点击添加出行人" + itemShowNum);
            viewHolder.itemContent.setVisibility(View.GONE);
        } else {
            viewHolder.itemTitle.setText(title);
            viewHolder.itemContent.setText(content);
            viewHolder.itemContent.setVisibility(View.VISIBLE);
        }
    }

    private void bindTravellerViewHolder(View convertView) {
        // Storing the holder as the tag lets a recycled traveller row be refilled without binding
        // again.
        TravellerViewHolder viewHolder = new TravellerViewHolder(convertView);
        convertView.setTag(viewHolder);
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
        return mResourceFillInInfoList.isEmpty();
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
     * View references for one group row, filled by ButterKnife.bind in the constructor. Every id
     * must exist in the inflated group layout.
     */
    static class GroupViewHolder {
        @Bind(R.id.ticket_title)
        TextView ticketTitle;
        @Bind(R.id.ticket_delete)
        ImageView ticketDelete;
        @Bind(R.id.ticket_price)
        TextView ticketPrice;
        @Bind(R.id.llv_show_tags)
        LimitedListView llvShowTags;
        @Bind(R.id.on_buy_notice_tv)
        TextView onBuyNoticeTv;
        @Bind(R.id.divider_line)
        View dividerLine;
        @Bind(R.id.reminder_category)
        TextView reminderCategory;
        @Bind(R.id.reminder_content)
        TextView reminderContent;
        @Bind(R.id.reminder_ll)
        RelativeLayout reminderLl;
        @Bind(R.id.ticket_date_txt)
        TextView ticketDateTxt;
        @Bind(R.id.choose_travel_date)
        RelativeLayout chooseTravelDate;
        @Bind(R.id.ticke_number_category)
        TextView tickeNumberCategory;
        @Bind(R.id.ticket_number)
        NumberControlView ticketNumber;
        @Bind(R.id.order_ticket_info_ll)
        RelativeLayout orderTicketInfoLl;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a dot indicator and a pager, both bound from one view when the holder is constructed.
     */
    static class TopicViewHolder {
        @Bind(R.id.dot_position)
        IndexDotsView dotPosition;
        @Bind(R.id.viewpager)
        ViewPager viewpager;

        TopicViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a product row's image, name, point, distance, address, prices, description, see-more
     * text and tag list, bound from one view at construction.
     */
    static class TicketViewHolder {

        @Bind(R.id.iv_product_img)
        ImageView ivProductImg;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_product_point)
        TextView tvProductPoint;
        @Bind(R.id.tv_product_distance)
        TextView tvProductDistance;
        @Bind(R.id.tv_product_address)
        TextView tvProductAddress;
        @Bind(R.id.tv_product_original_price)
        TextView tvProductOriginalPrice;
        @Bind(R.id.tv_product_current_price)
        TextView tvProductCurrentPrice;
        @Bind(R.id.tv_product_desc)
        TextView tvProductDesc;
        @Bind(R.id.see_more_tv)
        TextView seeMoreTv;
        @Bind(R.id.llv_show_tags)
        LimitedListView llvShowTags;

        TicketViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stored as the tag of each traveller row. initTravellerView writes only to title, itemTitle
     * and itemContent, and visibility is toggled only on itemContent.
     */
    static class TravellerViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_content)
        TextView itemContent;
        @Bind(R.id.set_contact_tv)
        TextView setContactTv;
        @Bind(R.id.arrow_imge)
        ImageView arrowImge;
        @Bind(R.id.item_content_ll)
        RelativeLayout itemContentLl;

        TravellerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
