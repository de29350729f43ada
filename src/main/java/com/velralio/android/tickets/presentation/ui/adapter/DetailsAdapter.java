/*
 * Feeds an expandable list of ticket-detail sections. Each GroupItem gives a section title and
 * type, and the inner list at the same index in childItems holds that section's Ticket, Rule or
 * Comment objects. getChildrenCount trims or pads each section's row count by type, so
 * getChildView must tell a real data row from a synthetic "see more" row by its position, then
 * bind it through an overloaded onBindViewHolder with a ButterKnife holder. The hot-ticket
 * section, found by matching its title against a string resource, shows two tickets plus a more
 * row until setSeeHotSaleClickState switches it to up to five. Clicks go out through one
 * ViewClickListener, and the expand and collapse callbacks keep a running total of visible ticket
 * rows.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.DateTimeUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Comment;
import com.velralio.android.tickets.domain.model.Rule;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.presentation.ui.activity.TicketsDetailsPhotoActivity;
import com.velralio.android.tickets.presentation.ui.customview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * groupItems and childItems are parallel lists indexed by group position. The adapter holds its
 * own list objects, so the caller adding or removing entries later does not reach it. setData
 * refills these same lists in place.
 */
public class DetailsAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "DetailsAdapter";

    /**
     * Group type codes stored in GroupItem.type. getItemViewType returns them and both view
     * methods switch on them. TYPE_SURROUNDING has no case of its own in getChildrenCount, so its
     * row count is its raw list size.
     */
    public static final int TYPE_TICKET         = 0;
    public static final int TYPE_COMMENT        = 1;
    public static final int TYPE_PURCHASE_RULE  = 2;
    public static final int TYPE_SURROUNDING    = 3;
    public static final int TYPE_FILTER_EMPTY    = 4;
    /**
     * A comment section with at least this many entries gets one extra row for "see more". For
     * example, 2 comments report 3 rows.
     */
    private static final int MAX_SHOW_COMMENT_COUNT = 2;
    /**
     * Hot-ticket rows shown before expansion. With more than 2 tickets, getChildrenCount reports
     * 3, and row index 2 becomes the "see other hot tickets" row.
     */
    public static final int MAX_DEFAULT_HOT_COMMEND_NUMBER = 2;
    /**
     * Upper bound on hot-ticket rows once the section has been expanded with
     * setSeeHotSaleClickState.
     */
    public static final int MAX_SHOW_HOT_COMMEND_NUMBER = 5;
    /**
     * Localized title that marks the hot-ticket section. Every hot-section check compares a group
     * title against it with equals, so the data must use exactly this string.
     */
    private String mHotTicketGroupName;

    private List<GroupItem> groupItems;
    private List<List<Object>> childItems;

    private Context mContext;
    private Resources mResources;
    /**
     * Toggled by setSeeHotSaleClickState. False means the hot section is collapsed to two tickets
     * plus the more row.
     */
    private boolean isSeeMoreClicked;

    /**
     * Sum of the child counts of the currently expanded TYPE_TICKET groups, using each count as it
     * was when the group opened. setData resets it to zero.
     */
    int expandedItemCount = 0;
    /**
     * The child count each expanded ticket group had when it opened, keyed by group position.
     * Collapsing subtracts this same number even if the live count has changed since, for example
     * after setSeeHotSaleClickState.
     */
    private final SparseIntArray mExpandedCounts = new SparseIntArray();

    private ViewClickListener mListener;
    private boolean hasHotSearchGroup = false;
    /**
     * Null lists become empty ones, so the count and lookup methods start from empty lists rather
     * than null.
     */
    public DetailsAdapter(Context context, List<GroupItem> groups, List<List<Object>> children) {
        this.mContext = context;
        this.mResources = mContext.getResources();
        mHotTicketGroupName = mResources.getString(R.string.hot_ticket_group);
        groupItems = groups == null ? new ArrayList<>() : new ArrayList<>(groups);
        childItems = children == null ? new ArrayList<>() : new ArrayList<>(children);
    }

    /**
     * A null argument leaves that list unchanged, so groups and children can be replaced
     * separately, but the two must still line up by index. Expansion bookkeeping is cleared
     * because old positions may now point to different groups.
     */
    public void setData(List<GroupItem> groups, List<List<Object>> children) {
        if (groups != null) {
            groupItems.clear();
            groupItems.addAll(groups);
        }
        if (children != null) {
            childItems.clear();
            childItems.addAll(children);
        }

        expandedItemCount = 0;
        mExpandedCounts.clear();
        notifyDataSetChanged();
    }

    public void setViewClickListener(ViewClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Each call flips between the collapsed layout (2 tickets plus the more row) and the expanded
     * layout (up to 5). notifyDataSetChanged makes the list ask getChildrenCount again.
     * mExpandedCounts is left as it is, so a later collapse subtracts the count stored at
     * expansion.
     */
    public void setSeeHotSaleClickState(){
        isSeeMoreClicked = !isSeeMoreClicked;
        notifyDataSetChanged();
    }
    /**
     * Returns the raw data list for a group, not the trimmed row count the list displays. A
     * position past the end of childItems throws IndexOutOfBoundsException.
     */
    public List<Object> getGroupContent(int groupPosition) {
        return childItems.get(groupPosition);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return groupItems != null ? groupItems.size() : 0;
    }

    /**
     * Starts from the data size, which is 0 when childItems has no entry or a null entry at this
     * position, then adjusts it by type. Worked numbers: a collapsed hot group with 6 tickets
     * reports 3, and with 2 tickets it reports 2. Expanded, 6 tickets report min(6, 5) = 5. Other
     * ticket groups keep their raw size.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int type = getItemViewType(groupPosition);
        int count = 0;
        if (childItems != null && childItems.size() > 0 && groupPosition < childItems.size()) {
            if (childItems.get(groupPosition) != null) {
                count = childItems.get(groupPosition).size();
            } else {
                count = 0;
            }
        }
        switch (type) {
            case TYPE_TICKET:
                String groupName = groupItems.get(groupPosition).title;
                if (mHotTicketGroupName.equals(groupName)) {
                    hasHotSearchGroup = true;
                    if (!isSeeMoreClicked) {
                        //默认展示2个，另加一行“查看更多”
                        count = count > MAX_DEFAULT_HOT_COMMEND_NUMBER ? MAX_DEFAULT_HOT_COMMEND_NUMBER + 1 : count;
                    } else {
                        //展开后显示最多5个
                        count = count >= MAX_SHOW_HOT_COMMEND_NUMBER ? MAX_SHOW_HOT_COMMEND_NUMBER : count;
                    }
                }
                break;
            case TYPE_PURCHASE_RULE:
                // With 3 or more rules, getChildView draws row index 2 as a more row instead of a
                // rule. At most two rules are displayed, and any fourth rule is never reached.
                count = count >= 3 ? 3 : count;
                break;
            case TYPE_COMMENT:
                if (count >= MAX_SHOW_COMMENT_COUNT) {
                    count++;
                }
                break;
            // The empty-filter group is a header-only message and has no rows.
            case TYPE_FILTER_EMPTY:
                count = 0;
                break;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A negative position returns null instead of throwing an index exception.
        return groupPosition > -1 ? groupItems.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reads the type from the GroupItem. With no groups at all it falls back to TYPE_TICKET; a
     * position past the end of a non-empty list throws.
     */
    public int getItemViewType(int groupPosition) {
        int type = TYPE_TICKET;
        if (groupItems == null || groupItems.size() == 0) {
            return type;
        } else {
            GroupItem groupItem = groupItems.get(groupPosition);
            type = groupItem.type;
            return type;
        }
    }

    /**
     * A new header view is built on every call and convertView is ignored, so each header gets its
     * own title, arrow and divider state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view;
        int type = getItemViewType(groupPosition);
        switch (type) {
            // Builds the message view in code: a centred TextView 100 pixels high with a fixed
            // text instead of a layout file.
            case DetailsAdapter.TYPE_FILTER_EMPTY:
                TextView textView = new TextView(mContext);
                view = textView;
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, 100);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f4));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_85));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setText("未含有符合所有条件的门票,请您重新选择.");
                break;
            default:

                String groupName = groupItems.get(groupPosition).title;
                // The hot section uses its own header layout. Both layouts must contain the arrow,
                // title and divider ids looked up below.
                if ((mHotTicketGroupName.equals(groupName))) {
                    //热卖门票展示
                    view = LayoutInflater.from(mContext).inflate(R.layout.hot_search_section, null);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_details_section, null);
                }
                view.setTag(type);
                //设置view数据
                ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_section_arrow);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_section_title);
                View devider = view.findViewById(R.id.view_section_devider);
                // Type 0 is TYPE_TICKET. Only the first group shows its divider, and the arrow
                // follows the expansion state. Every other section type always shows the divider
                // and hides the arrow.
                if (type == 0) {
                    if (groupPosition == 0) {
                        devider.setVisibility(View.VISIBLE);
                    } else {
                        devider.setVisibility(View.GONE);
                    }
                    ivArrow.setImageResource(isExpanded ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
                } else {
                    devider.setVisibility(View.VISIBLE);
                    ivArrow.setVisibility(View.GONE);
                }
                tvTitle.setText(groupName);
                break;
        }

        return view;
    }

    /**
     * Each branch reuses convertView only when its tag holds the expected holder class, and
     * otherwise inflates the right layout. This is needed because the list may return a view that
     * was built for a different kind of row.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getItemViewType(groupPosition);

        switch (type) {
            case TYPE_TICKET:
                String groupName = groupItems.get(groupPosition).title;
                Log.d(TAG, "getChildView group name = " + groupName + ", childPosition = "
                        + childPosition + ", child count = " + childItems.get(groupPosition).size()
                        + ", isSeeMoreClicked = " + isSeeMoreClicked);
                // Row 2 of a collapsed hot group is the synthetic row added by getChildrenCount.
                // It gets the "more" layout so it is never read as a Ticket.
                if (mHotTicketGroupName.equals(groupName)
                        && !isSeeMoreClicked
                        && childPosition == MAX_DEFAULT_HOT_COMMEND_NUMBER) {
                    TicketViewHolderMore holderMore;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_group_details_show_more, null);
                        holderMore = new TicketViewHolderMore(convertView);
                        convertView.setTag(holderMore);
                    }else{
                        Object holderMoreTag = convertView.getTag();
                        if (holderMoreTag instanceof TicketViewHolderMore){
                            holderMore=(TicketViewHolderMore) convertView.getTag();
                        }else{
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_group_details_show_more, null);
                            holderMore = new TicketViewHolderMore(convertView);
                            convertView.setTag(holderMore);
                        }
                    }
                    onBindViewHolder(holderMore, groupPosition, childPosition);

                } else {
                    ViewHolderTicket holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.view_details_cell_ticket, null);
                        holder = new ViewHolderTicket(convertView);
                        convertView.setTag(holder);
                    } else {
                        Object tag = convertView.getTag();
                        if (tag instanceof ViewHolderTicket) {
                            holder = (ViewHolderTicket) convertView.getTag();
                        } else {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_details_cell_ticket, null);
                            holder = new ViewHolderTicket(convertView);
                            convertView.setTag(holder);
                        }
                    }
                    onBindViewHolder(holder, groupPosition, childPosition);
                }

                break;
            case TYPE_PURCHASE_RULE:
                // Index 2 is always the more row here because getChildrenCount caps rule rows at
                // 3.
                if (childPosition == 2) {
                    ViewHolderMore holderMore;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.view_details_more, null);
                        holderMore = new ViewHolderMore(convertView);
                        convertView.setTag(holderMore);
                    } else {
                        Object tag = convertView.getTag();
                        if (tag instanceof ViewHolderMore) {
                            holderMore = (ViewHolderMore) convertView.getTag();
                        } else {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_details_more, null);
                            holderMore = new ViewHolderMore(convertView);
                            convertView.setTag(holderMore);
                        }
                    }
                    onBindViewHolder(holderMore, groupPosition, childPosition);
                } else {
                    ViewHolderPurchaseNotice holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.view_details_cell_booking_rules, null);
                        holder = new ViewHolderPurchaseNotice(convertView);
                        convertView.setTag(holder);
                    } else {
                        Object tag = convertView.getTag();
                        if (tag instanceof ViewHolderPurchaseNotice) {
                            holder = (ViewHolderPurchaseNotice) convertView.getTag();
                        } else {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_details_cell_booking_rules, null);
                            holder = new ViewHolderPurchaseNotice(convertView);
                            convertView.setTag(holder);
                        }
                    }
                    onBindViewHolder(holder, groupPosition, childPosition);
                }

                break;
            case TYPE_COMMENT:
                // The extra comment row has an index equal to the data size. With 2 comments, rows
                // 0 and 1 are comments and row 2 is the more row.
                if (childPosition == childItems.get(groupPosition).size()) {
                    ViewHolderMore holderMore;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.view_details_more, null);
                        holderMore = new ViewHolderMore(convertView);
                        convertView.setTag(holderMore);
                    } else {
                        Object tag = convertView.getTag();
                        if (tag instanceof ViewHolderMore) {
                            holderMore = (ViewHolderMore) convertView.getTag();
                        } else {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_details_more, null);
                            holderMore = new ViewHolderMore(convertView);
                            convertView.setTag(holderMore);
                        }
                    }

                    onBindViewHolder(holderMore, groupPosition, childPosition);
                } else {
                    ViewHolderComment holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.view_details_cell_comment, null);
                        holder = new ViewHolderComment(convertView);
                        convertView.setTag(holder);
                    } else {
                        Object tag = convertView.getTag();
                        if (tag instanceof ViewHolderComment) {
                            holder = (ViewHolderComment) tag;
                        } else {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_details_cell_comment, null);
                            holder = new ViewHolderComment(convertView);
                            convertView.setTag(holder);
                        }
                    }
                    onBindViewHolder(holder, groupPosition, childPosition);
                }
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Only ticket groups are counted. The stored value is the trimmed row count at this moment,
     * for example 3 for a collapsed hot group of 6 tickets.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        if (groupItems.get(groupPosition).type == TYPE_TICKET) {
            int count = getChildrenCount(groupPosition);
            mExpandedCounts.put(groupPosition, count);
            expandedItemCount += count;
        }
    }

    /**
     * Subtracts the count stored at expansion. If none was stored, it falls back to the current
     * row count.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        if (groupItems.get(groupPosition).type == TYPE_TICKET) {
            expandedItemCount -= mExpandedCounts.get(groupPosition, getChildrenCount(groupPosition));
            mExpandedCounts.delete(groupPosition);
        }
    }

    public int getExpandedItemCount() {
        Log.d(TAG, "expandedItemCount ---> " + expandedItemCount);
        return expandedItemCount;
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
     * Header data for one section. title is displayed and compared against the hot-section name,
     * and type is one of the TYPE_ codes.
     */
    public static class GroupItem {
        public String title;
        public int type;
    }

    /**
     * Counts groups of TYPE_TICKET or TYPE_FILTER_EMPTY. Returns 0 when the group list is null.
     */
    public int getTicketTypeNum() {
        int num = 0;
        if (groupItems != null) {
            for (GroupItem item : groupItems) {
                if (item.type == TYPE_TICKET || item.type == TYPE_FILTER_EMPTY)
                    num++;
            }
        }
        return num;
    }

    /**
     * Holder for a ticket row. ButterKnife binds each field from the row view by id, so the
     * inflated layout must contain every one of them.
     */
    static class ViewHolderTicket {

        @Bind(R.id.tv_ticket_name)
        TextView tvTicketName;

        @Bind(R.id.tv_ticket_notice)
        TextView tvNotice;

        @Bind(R.id.tv_tag1)
        TextView tvTag1;

        @Bind(R.id.tv_tag2)
        TextView tvTag2;

        @Bind(R.id.tv_original_price)
        TextView tvOriginalPrice;

        @Bind(R.id.tv_current_price)
        TextView tvCurrentPrice;

        @Bind(R.id.ll_purchase_rules)
        LinearLayout llPurchaseRules;

        @Bind(R.id.rl_book_online)
        RelativeLayout rlBookOnlie;

        @Bind(R.id.iv_book_online)
        ImageView ivBookOnline;

        public ViewHolderTicket(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderComment {
        @Bind(R.id.comment_item_pingfen_tv)
        TextView tvScore;

        @Bind(R.id.user_name)
        TextView tvUserName;

        @Bind(R.id.comment_itme_date)
        TextView tvTime;

        @Bind(R.id.img_high_qaulity_comment)
        ImageView imgHighQualityComment;

        @Bind(R.id.comment_item_summery_tv)
        TextView tvContent;

        @Bind(R.id.comment_itme_summary_arrorw_img)
        ImageView ivMoreArrow;

        @Bind(R.id.ticket_type_desc)
        TextView tvTickettype;

        @Bind(R.id.comment_content_ll)
        LinearLayout commentContentLl;

        @Bind(R.id.picture_list_of_comment)
        NoScrollGridView gvPicturelist;

        public ViewHolderComment(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same field ids as TicketViewHolderMore but a separate class. The instanceof checks in
     * getChildView therefore never reuse a comment or rule more row, built from view_details_more,
     * for the hot-ticket more row, which uses a different layout.
     */
    static class ViewHolderMore {
        @Bind(R.id.tv_more)
        TextView tvMore;
        @Bind(R.id.line_1)
        View line1;

        public ViewHolderMore(View view) {
            ButterKnife.bind(this, view);
        }
    }


    static class TicketViewHolderMore {
        @Bind(R.id.tv_more)
        TextView tvMore;
        @Bind(R.id.line_1)
        View line1;

        public TicketViewHolderMore(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by the comment and purchase-rule more rows. The separator line is hidden for comments
     * and shown for rules. A tap reports the group and synthetic row index, so the listener can
     * tell which section asked for more.
     */
    private void onBindViewHolder(ViewHolderMore holder, final int groupPosition, final int childPosition) {
        int type = getItemViewType(groupPosition);
        holder.tvMore.setText("查看更多");
        switch (type) {
            case TYPE_COMMENT:
                holder.line1.setVisibility(View.GONE);
                break;
            case TYPE_PURCHASE_RULE:
                holder.line1.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSeeMoreClicked(groupPosition, childPosition);
                }
            }
        });
    }

    /**
     * getChildView calls this from the TYPE_TICKET branch for a collapsed hot group, so the
     * listener receives childPosition 2, the row that getChildrenCount appended.
     */
    private void onBindViewHolder(TicketViewHolderMore holder, final int groupPosition, final int childPosition) {
        int type = getItemViewType(groupPosition);
        switch (type) {
            case TYPE_TICKET:
                holder.tvMore.setText("查看其他热卖门票");
                break;

            default:
                holder.tvMore.setText("查看更多");
                break;
        }
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSeeMoreClicked(groupPosition, childPosition);
                }
            }
        });
    }

    /**
     * Casts the child object to Ticket, so a ticket group's list must hold Ticket instances at
     * every displayed index. Rows in the hot section may also show the ticket type description as
     * a tag.
     */
    private void onBindViewHolder(ViewHolderTicket holder, final int groupPosition, final int childPosition) {
        String groupName = groupItems.get(groupPosition).title;
        boolean showTag = mHotTicketGroupName.equals(groupName);
        //展示该门票的各种数据
        Ticket ticket = (Ticket) childItems.get(groupPosition).get(childPosition);
        holder.tvTicketName.setText(ticket.title);
        holder.tvNotice.setText(ticket.bookingNotice);
        setTicketTags(holder, ticket, showTag);
        // Strikes through the original price by OR-ing the strike flag onto the paint's existing
        // flags. A null price only sets empty text and leaves the flag as it is.
        if (ticket.originalPrice != null) {
            holder.tvOriginalPrice.setText("￥"+PriceUtils.round(ticket.originalPrice));
            holder.tvOriginalPrice.getPaint().setFlags(holder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvOriginalPrice.setText("");
        }
        if (ticket.currentPrice != null) {
            Resources resources = mContext.getResources();
            SpannableString ss = new SpannableString("￥"+PriceUtils.round(ticket.currentPrice));
            // Converts 18sp to pixels for the current display, because AbsoluteSizeSpan with dip
            // set to false expects pixels.
            int priceTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, resources.getDisplayMetrics());
            // The size span starts after the "￥" sign, and both spans run to the end. For "￥128",
            // "128" is enlarged and "￥128" is coloured.
            ss.setSpan(new AbsoluteSizeSpan(priceTextSize, false), 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.theme_price_red)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvCurrentPrice.setText(ss);
        } else {
            holder.tvCurrentPrice.setText("");
        }
        //购买须知
        holder.llPurchaseRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPurchaseRulesClicked(groupPosition, childPosition);
                }
            }
        });
        //在线预定
        holder.ivBookOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBookOnlineClicked(groupPosition, childPosition);
                }
            }
        });
        // The booking icon and the layout around it both fire onBookOnlineClicked with the same
        // positions, so either one works as a tap target.
        holder.rlBookOnlie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBookOnlineClicked(groupPosition, childPosition);
                }
            }
        });
    }

    /**
     * Builds an ordered tag list: the non-empty showTags first. For hot-section rows, the ticket
     * type description is inserted at the front unless showTags already contains it. Only the
     * first two tags are displayed. Example: showTags [A, B, C] and a new description D on a hot
     * row give [D, A, B, C], so D and A appear.
     */
    private void setTicketTags(ViewHolderTicket holder, Ticket ticket, boolean showTag) {
        if (ticket != null) {
            List<String> tags = new ArrayList<String>();
            if (ticket.showTags != null && ticket.showTags.size() > 0) {
                for (String tag : ticket.showTags) {
                    if (!TextUtils.isEmpty(tag))
                        tags.add(tag);
                }
            }
            if (showTag && (!TextUtils.isEmpty(ticket.getTicketTypeDesc()))
                    && (ticket.showTags == null || !ticket.showTags.contains(ticket.getTicketTypeDesc()))) {
                tags.add(0, ticket.getTicketTypeDesc());
            }

            // Both tags are hidden first, so a recycled row never keeps tags from a previous
            // ticket.
            holder.tvTag1.setVisibility(View.GONE);
            holder.tvTag2.setVisibility(View.GONE);
            if (tags.size() == 1) {
                if (!TextUtils.isEmpty(tags.get(0))) {
                    holder.tvTag1.setText(tags.get(0));
                    holder.tvTag1.setVisibility(View.VISIBLE);
                    holder.tvTag2.setVisibility(View.GONE);
                }
            } else if (tags.size() >= 2) {
                if (!TextUtils.isEmpty(tags.get(0))) {
                    holder.tvTag1.setText(tags.get(0));
                    holder.tvTag1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(tags.get(1))) {
                    holder.tvTag2.setText(tags.get(1));
                    holder.tvTag2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The second rule (index 1) gets 12dp of bottom padding and every other rule gets none.
     * Padding is set on every bind because rows are recycled.
     */
    private void onBindViewHolder(ViewHolderPurchaseNotice holder, int groupPosition, int childPosition) {
        Rule rule = (Rule) childItems.get(groupPosition).get(childPosition);
        holder.tvTitle.setText(rule.title);
        holder.tvContent.setText(rule.content);
        if (childPosition == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvContent.getLayoutParams();
            holder.tvContent.setLayoutParams(layoutParams);
            holder.tvContent.setPadding(0, 0, 0, TicketsUtils.dp2px(mContext, 12));
        } else {
            holder.tvContent.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * A null Comment leaves every view of the row as it was last bound.
     */
    private void onBindViewHolder(final ViewHolderComment viewHolder, final int groupPosition, int childPosition) {
        Comment comment = (Comment) childItems.get(groupPosition).get(childPosition);
        if (comment != null) {
            String username = comment.getUserName();
            if (!TextUtils.isEmpty(comment.getScore())) {
                // The score string is parsed as a double, so "4" is shown as "4.0". A non-numeric
                // score throws NumberFormatException.
                Double pingfen = Double.parseDouble(comment.getScore())*1.0;
                viewHolder.tvScore.setText(pingfen+"");
            } else {
                viewHolder.tvScore.setText("0.0");
            }
            if (!TextUtils.isEmpty(username)) {
                // Names longer than 6 characters keep their first and last three characters around
                // "***". For example, "abcdefgh" becomes "abc***fgh".
                if (username.length() > 6) {
                    username = username.substring(0, 3) + "***"
                            + username.substring(username.length() - 3, username.length());
                }
                viewHolder.tvUserName.setText(username);
                viewHolder.tvUserName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUserName.setText("- - -");
                viewHolder.tvUserName.setVisibility(View.GONE);
            }
            viewHolder.tvTime.setText(DateTimeUtils
                    .fromatDateforComment(comment.getCommentTime()));

            setCommentSummary(mContext, viewHolder, comment.getCommentSummary());

            // Builds "[type] name" when both parts exist. For example, type "Adult" and name
            // "Park" give "[Adult] Park". setTicketType hides the line when the result is empty.
            StringBuffer productName =  new StringBuffer("");
            if (!TextUtils.isEmpty(comment.getTicketType())){
                productName.append("["+comment.getTicketType()+"] ");
            }
            if(!TextUtils.isEmpty(comment.getTicketName())){
                productName.append(comment.getTicketName());
            }
            setTicketType(viewHolder, productName.toString());

            setPictureList(viewHolder, comment.getPictureListUrl());

            if(comment.getIsRecommend()) {
                viewHolder.imgHighQualityComment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgHighQualityComment.setVisibility(View.GONE);
            }
        }
    }

    /*评论内容*/
    private void setCommentSummary(final Context context, final ViewHolderComment viewHolder, String commentSummary) {
        final TextView tv = viewHolder.tvContent;
        final ImageView arrow_ImagView = viewHolder.ivMoreArrow;
        tv.setText(commentSummary);
        // The height decision is posted to the view's message queue, so getLineCount is read after
        // the view has handled the new text rather than right after setText.
        tv.post(new Runnable() {
            @Override
            public void run() {
                // With fewer than 4 lines, the height fits the text and any listener left by a
                // recycled row is removed. Otherwise the height is clamped to 4 lines and a toggle
                // listener is attached. The arrow is visible only when there are more than 4
                // lines.
                if (tv.getLineCount() < 4) {
                    tv.setHeight(tv.getLineHeight() * tv.getLineCount());
                    viewHolder.commentContentLl.setOnClickListener(null);
                } else {
                    tv.setHeight(tv.getLineHeight() * 4);
                    arrow_ImagView.setImageResource(R.drawable.text_down);
                    viewHolder.commentContentLl.setOnClickListener(new ArrowClickListener(context, tv, arrow_ImagView));
                }
                arrow_ImagView.setVisibility(tv.getLineCount() > 4 ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Switches one comment text between its full height and 4 lines. Each instance keeps its own
     * expanded flag, starting collapsed, and a new instance is attached every time the row is
     * rebound.
     */
    private class ArrowClickListener implements View.OnClickListener {

        /**
         * Index 0 is the arrow shown while expanded and index 1 the arrow shown while collapsed,
         * matching the choice in onClick.
         */
        private int[] arrow_imgs = {R.drawable.text_up, R.drawable.text_down};
        private Context context;
        private TextView tv;
        private ImageView imageView;
        boolean isExpand;

        public ArrowClickListener(Context context, TextView textView, ImageView arrowImg) {
            super();
            this.context = context;
            this.tv = textView;
            this.imageView = arrowImg;
        }

        @Override
        public void onClick(View view) {
            isExpand = !isExpand;
            if (isExpand) {
                tv.setHeight(tv.getLineHeight() * tv.getLineCount());
            } else {
                tv.setHeight(tv.getLineHeight() * 4);
            }
            imageView.setImageDrawable(context.getResources().getDrawable(!isExpand ?
                    arrow_imgs[1] : arrow_imgs[0]));
        }
    }

    /**
     * 设置产品类型*/
    private void setTicketType(ViewHolderComment viewHolder,String productName){
        TextView tv = viewHolder.tvTickettype;
        // Null or empty text hides the line entirely, so it takes no space.
        if(null == productName || productName.isEmpty()){
            tv.setVisibility(View.GONE);
        }else{
            tv.setText(productName);
            tv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置图片列表*/
    private void setPictureList(ViewHolderComment viewHolder, final List<String> pictureListUrl){
        NoScrollGridView gdPicturelist = viewHolder.gvPicturelist;
        // Only the first 4 pictures go into the grid, but the adapter also gets the full count. A
        // tap opens the photo browser over the full list at the tapped position.
        if(pictureListUrl != null && pictureListUrl.size() > 0){
            List<String> tempList;
            gdPicturelist.setVisibility(View.VISIBLE);
            if(pictureListUrl.size() > 4){
                tempList = pictureListUrl.subList(0,4);
            }else{
                tempList = pictureListUrl;
            }
            CommentPictureAdapter adapter = new CommentPictureAdapter(mContext, tempList, pictureListUrl.size());
            gdPicturelist.setAdapter(adapter);
            gdPicturelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Casts the adapter's context to Activity, so the adapter must be created with
                    // an Activity context for this tap to work.
                    TicketsDetailsPhotoActivity.browseScenicImages((Activity) mContext, pictureListUrl,position);
                }
            });
        }else{
            gdPicturelist.setVisibility(View.GONE);

        }
    }

    /**
     * Uses the same title comparison as the rest of the hot-section logic. A position out of range
     * throws.
     */
    public boolean isHotGroup(int groupPosition) {
        String groupName = groupItems.get(groupPosition).title;
        if (mHotTicketGroupName.equals(groupName)) {
            return true;
        }
        return false;
    }

    /**
     * The positions passed are adapter positions. For more rows they are the synthetic row's
     * index: 2 for the hot and rule sections, and the data size for comments.
     */
    public static interface ViewClickListener {
        public void onSeeMoreClicked(int groupPosition, int childPosition);

        public void onPurchaseRulesClicked(int groupPosition, int childPosition);

        public void onBookOnlineClicked(int groupPosition, int childPosition);
    }
}
