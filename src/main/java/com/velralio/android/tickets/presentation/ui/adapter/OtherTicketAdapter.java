/*
 * Shows tickets in an expandable list: each group is a section title string, and the children of
 * group i are the tickets in the i-th inner list. getGroupView and getChildView reuse recycled
 * rows through holders kept in the view tag, and onBindViewHolder fills a ticket row with name,
 * notice, styled prices and up to two tags. setData replaces the stored lists and notifies
 * observers, and a click on a row's purchase rules goes to the registered ViewClickListener with
 * that row's positions. The two lists are indexed in parallel, so childItems needs an entry for
 * every group.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Ticket;

import java.util.ArrayList;
import java.util.List;

public class OtherTicketAdapter extends BaseExpandableListAdapter {
    /**
     * Section titles; index i here matches index i in childItems.
     */
    private List<String> groupItems;
    private List<List<Ticket>> childItems;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Null until setViewClickListener is called; purchase-rule clicks are ignored until then.
     */
    private ViewClickListener mListener;

    public OtherTicketAdapter(Context context, List<String> groupItems, List<List<Ticket>> childItems) {
        mContext = context;
        // Both lists are copied into new ArrayLists, so later setData calls clear and refill these
        // copies rather than the caller's lists, and a null argument becomes an empty list.
        this.groupItems = groupItems == null ? new ArrayList<String>() : new ArrayList<>(groupItems);
        this.childItems = childItems == null ? new ArrayList<List<Ticket>>() : new ArrayList<>(childItems);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    /**
     * A null argument leaves that list unchanged, so passing only new groups keeps the old
     * children; observers are notified either way.
     */
    public void setData(List<String> groupItems, List<List<Ticket>> childItems) {
        if (groupItems != null) {
            this.groupItems.clear();
            this.groupItems.addAll(groupItems);
        }

        if (childItems != null) {
            this.childItems.clear();
            this.childItems.addAll(childItems);
        }

        notifyDataSetChanged();
    }

    public void setViewClickListener(ViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if (view == null) {
            // Inflated without a parent; the holder is kept in the view tag so a recycled view
            // skips the id lookups.
            view = inflater.inflate(R.layout.view_other_ticket_section, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        holder.tvSectionTitle.setText(groupItems.get(groupPosition));
        // The arrow points up for an expanded group and down for a collapsed one.
        holder.ivArrow.setImageResource(isExpanded ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
        return view;
    }

    @Override
    public int getGroupCount() {
        return groupItems != null ? groupItems.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childItems is never null after construction, so this indexes the inner list directly and
        // fails if there are fewer child lists than groups.
        return childItems != null ? childItems.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupItems.get(groupPosition);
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
        // Child ids are only the position within the group, so the same id repeats across groups,
        // and hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final ViewHolderTicket holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_other_ticket_cell, null);
            holder = new ViewHolderTicket(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolderTicket) view.getTag();
        }

        onBindViewHolder(holder, groupPosition, childPosition);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void onBindViewHolder(final ViewHolderTicket holder, final int groupPosition, final int childPosition) {
        Ticket ticket = childItems.get(groupPosition).get(childPosition);
        holder.tvTicketName.setText(ticket.title);
        holder.tvNotice.setText(ticket.bookingNotice);

        if (ticket.currentPrice != null) {
            Resources resources = mContext.getResources();
            // The one-character prefix is followed by the rounded price; for a rounded price of 58
            // the string has length 3.
            SpannableString currentPriceSpan = new SpannableString("\uffe5" + PriceUtils.round(ticket.currentPrice));
            // Converts 18sp to pixels for this screen's display metrics; the int cast drops any
            // fraction.
            int priceTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, resources.getDisplayMetrics());
            // The size span starts at index 1, so only the digits get the 18sp size while the
            // prefix keeps the view's size; in the length-3 example it covers indices 1 and 2.
            currentPriceSpan.setSpan(new AbsoluteSizeSpan(priceTextSize, false), 1, currentPriceSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The color span starts at 0, so prefix and digits both take the price color.
            currentPriceSpan.setSpan(new ForegroundColorSpan(resources.getColor(R.color.theme_price_red)),
                0, currentPriceSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvCurrentPrice.setText(currentPriceSpan);
        } else {
            // Cleared explicitly because a recycled row may still show an earlier ticket's price.
            holder.tvCurrentPrice.setText("");
        }

        if (ticket.originalPrice != null) {
            holder.tvOriginalPrice.setText("\uffe5" + PriceUtils.round(ticket.originalPrice));
            // ORs the strike-through flag into the current paint flags so the other flags already
            // set are kept.
            holder.tvOriginalPrice.getPaint().setFlags(holder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            Log.d("", "x" + holder.tvOriginalPrice.getX() + ",y" + holder.tvOriginalPrice.getY());
        } else {
            holder.tvOriginalPrice.setText("");
        }

        // A new listener per bind captures this row's positions, so a recycled view reports the
        // ticket it now shows.
        holder.tvPurchaseRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPurchaseRulesClicked(groupPosition, childPosition);
                }
            }
        });

        setTicketTags(holder, ticket);
    }

    /**
     * Fills one text view per tag for the first two tags; a null or empty list hides both.
     */
    private void setTicketTags(final ViewHolderTicket holder, Ticket ticket) {
        List<String> tags = ticket.showTags;
        if (tags == null || tags.size() == 0) {
            holder.tvTag1.setVisibility(View.GONE);
            holder.tvTag2.setVisibility(View.GONE);

        } else if (tags.size() == 1) {
            holder.tvTag1.setText(tags.get(0));
            holder.tvTag1.setVisibility(View.VISIBLE);
            holder.tvTag2.setVisibility(View.GONE);

        } else {
            holder.tvTag1.setText(tags.get(0));
            holder.tvTag1.setVisibility(View.VISIBLE);

            holder.tvTag2.setText(tags.get(1));
            holder.tvTag2.setVisibility(View.VISIBLE);
        }

    }

    static class ViewHolderTicket
    {
        @Bind(R.id.tv_ticket_name)
        TextView tvTicketName;

        @Bind(R.id.tv_ticket_notice)
        TextView tvNotice;

        @Bind(R.id.tv_tag1)
        TextView tvTag1;

        @Bind(R.id.tv_tag2)
        TextView tvTag2;

        @Bind(R.id.tv_purchase_rules)
        TextView tvPurchaseRules;

        @Bind(R.id.tv_current_price)
        TextView tvCurrentPrice;

        @Bind(R.id.tv_original_price)
        TextView tvOriginalPrice;

        public ViewHolderTicket(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class GroupViewHolder
    {
        @Bind(R.id.tv_section_title)
        TextView tvSectionTitle;

        @Bind(R.id.iv_section_arrow)
        ImageView ivArrow;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the group and child positions of the row whose purchase rules were clicked;
     * getChild with the same positions returns the ticket.
     */
    public interface ViewClickListener {
        void onPurchaseRulesClicked(int groupPosition, int childPosition);
    }

}
