/*
 * Shows a list of refund tickets, choosing one of two row layouts for each item from its cancel
 * type. getView sends codes 2 and 3 to the refundable layout and codes 4 and -1 to the refunded
 * layout. It reuses convertView only when its tag already holds the matching holder; otherwise it
 * inflates a new row and tags it. The matching init method then fills in the title, then either
 * the price, count and refund amounts or a status image. It also sets the rule link to open a
 * popup of that item's refund rules. mData backs every call, and refreshAdapter appends to it and
 * then notifies the list.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.RefundTicketInfo;
import com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity;
import com.velralio.android.tickets.presentation.ui.popwindow.TicketPopWindowUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RefundApplyListAdapter extends BaseAdapter {
    private static final String TAG = "RefundApplyListAdapter";

    private LayoutInflater mInflater;
    /**
     * The adapter's own list; the caller's list is not kept, and its items are copied in by
     * initData.
     */
    private List<RefundTicketInfo> mData = new ArrayList<RefundTicketInfo>();
    /**
     * The activity serves for inflation, placeholder views, drawable lookup and as the host of the
     * rule popup.
     */
    private RefundApplyActivity context;

    /**
     * Cancel-type codes compared against item.getCancelType(); 2 and 3 use the refundable layout,
     * and 4 and -1 use the refunded one.
     */
    private static final int REFUNDED = 4;
    private static final int REFUND = 2;
    // 拒绝退款
    private static final int REFUSE_REFUND = -1;

    // 未确定是否支持退票，按照可退票处理
    public static final int REFUND_NOT_CONFIRM_MONEY = 3;

    /**
     * 构造方法
     * @param context
     * @param list RefundTicketInfo集合
     */
    public RefundApplyListAdapter(RefundApplyActivity context, List<RefundTicketInfo> list) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        initData(list);
    }

    /**
     * 数据初始化操作
     * @param list 原始集合实例
     */
    private void initData(List<RefundTicketInfo> list) {
        // A null list adds nothing. Otherwise the items are appended after any entries already
        // held.
        if (list != null) {
            mData.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null item, or a cancel type matching none of the cases, gets no binding. An empty
        // view is returned in place of the convertView passed in.
        final RefundTicketInfo item = mData.get(position);
        if (item != null) {
            int typeCode = item.getCancelType();
            switch (typeCode) {
                case REFUND:
                case REFUND_NOT_CONFIRM_MONEY:
                    // Two layouts share one ListView, so a recycled row may belong to the other
                    // layout. Without this instanceof check, initRefundableItemView would cast a
                    // RefundedViewHolder and throw ClassCastException. A placeholder View has a
                    // null tag, so it is also replaced.
                    if (convertView == null || !(convertView.getTag() instanceof RefundableViewHolder)) {
                        convertView = mInflater.inflate(R.layout.refund_list_item_layout, null);
                        bindRefundableViewHolder(convertView);
                    }
                    // Runs on every call, including reuse, so a recycled row is overwritten with
                    // this item's data.
                    initRefundableItemView(convertView, position, typeCode);
                    break;
                case REFUNDED:
                case REFUSE_REFUND:
                    if (convertView == null || !(convertView.getTag() instanceof RefundedViewHolder)) {
                        convertView = mInflater.inflate(R.layout.refunded_list_item_layout, null);
                        bindRefundedViewHolder(convertView);
                    }
                    initRefundedItemView(convertView, position, typeCode);
                    break;
                default:
                    convertView = new View(context);
                    break;
            }
        } else {
            convertView = new View(context);
        }
        return convertView;
    }

    /**
     * 设置可退款的Item视图数据
     * @param convertView 视图
     * @param position 位置
     * @param typeCode 类型code
     */
    private void initRefundableItemView(View convertView, int position, int typeCode) {
        RefundableViewHolder holder = (RefundableViewHolder) convertView.getTag();
        final RefundTicketInfo item = mData.get(position);
        // Joins the type name and the resource name with no separator; for example, "A" and "B"
        // give "AB". A name that is null or empty is skipped, so an item with neither gets an
        // empty title.
        StringBuffer title = new StringBuffer("");
        if (!TextUtils.isEmpty(item.getResourceTypeName())) {
            title.append(item.getResourceTypeName());
        }
        if (!TextUtils.isEmpty(item.getResourceName())) {
            title.append(item.getResourceName());
        }
        Log.d(TAG, "title = " + title + ", getResourceTypeName = " + item.getResourceTypeName()
                + ", getResourceName = " + item.getResourceName());
        holder.ticketTitle.setText(title);

        // Shows the rounded unit price followed by a slash, with the count next to it; a total
        // count of 3 shows "x3".
        holder.itemPayPriceTv.setText("￥ " + PriceUtils.round(item.getUnitPrice()) + "/");
        holder.ticketCountTv.setText("x" + item.getTotalCount());

        // Each case sets the visibility of tuiLl, unSureTv and counterFeeTv explicitly, so a
        // reused row does not keep the previous item's layout.
        switch (typeCode) {
            case REFUND:
                holder.tuiLl.setVisibility(View.VISIBLE);
                holder.itemRefundTv.setText("￥" + PriceUtils.round(item.getRefundAmount()));
                holder.counterFeeTv.setText("-￥" + PriceUtils.round(item.getCutAmount()) + "手续费");
                holder.unSureTv.setVisibility(View.GONE);

                // Hides the fee line when the cut amount is zero or negative. With a cut of 0.00,
                // compareTo returns 0 and the line is hidden, since compareTo ignores scale. With
                // a cut of 1.5, compareTo returns -1 and the line is shown.
                if (BigDecimal.ZERO.compareTo(item.getCutAmount()) >= 0) {
                    holder.counterFeeTv.setVisibility(View.GONE);
                } else {
                    holder.counterFeeTv.setVisibility(View.VISIBLE);
                }
                break;
            case REFUND_NOT_CONFIRM_MONEY:
                // When the amount is unconfirmed, the refund block and fee are hidden and only the
                // uncertain-state text shows; itemRefundTv is left untouched.
                holder.tuiLl.setVisibility(View.GONE);
                holder.unSureTv.setVisibility(View.VISIBLE);
                holder.counterFeeTv.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // A new listener is set on each bind and captures this row's item, so a reused row opens
        // the rules of the item it now shows.
        holder.refundRuleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketPopWindowUtils.popRefundRulePopWindow(context, item.getRefundRules());
            }
        });

    }

    /**
     * 绑定可退款Item的ViewHolder，这里使用了ButterKnife进行绑定
     * @param convertView 视图实例
     */
    private void bindRefundableViewHolder(View convertView) {
        // The holder binds its fields in its constructor. The tag is what getView's instanceof
        // check reads on reuse.
        RefundableViewHolder refundableViewHolder = new RefundableViewHolder(convertView);
        convertView.setTag(refundableViewHolder);
    }

    /**
     * 设置已退款或不可退的Item视图数据
     * @param convertView 视图实例
     * @param position 位置
     * @param typeCode 类型code
     */
    private void initRefundedItemView(View convertView, int position, int typeCode) {
        RefundedViewHolder holder = (RefundedViewHolder) convertView.getTag();
        final RefundTicketInfo item = mData.get(position);
        StringBuffer title = new StringBuffer("");
        if (!TextUtils.isEmpty(item.getResourceTypeName())) {
            title.append(item.getResourceTypeName());
        }
        if (!TextUtils.isEmpty(item.getResourceName())) {
            title.append(item.getResourceName());
        }
        Log.d(TAG, "title = " + title + ", getResourceTypeName = " + item.getResourceTypeName()
                + ", getResourceName = " + item.getResourceName());
        holder.ticketTitle.setText(title);
        // Only codes -1 and 4 reach this method from getView; any other code would leave whatever
        // image the recycled row had.
        switch (typeCode) {
            case REFUSE_REFUND: // 不可退状态图片显示
                holder.refundedImg.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.un_refundable_img));
                break;
            case REFUNDED: // 已退款图片显示
                holder.refundedImg.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.refunded_img));

                break;
            default:
                break;
        }
        holder.refundRuleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketPopWindowUtils.popRefundRulePopWindow(context, item.getRefundRules());
            }
        });

    }

    /**
     * 绑定已退款Item的ViewHolder，这里使用了ButterKnife进行绑定
     * @param convertView 视图实例
     */
    private void bindRefundedViewHolder(View convertView) {
        RefundedViewHolder refundedViewHolder = new RefundedViewHolder(convertView);
        convertView.setTag(refundedViewHolder);
    }

    /**
     * 可退款数据ViewHolder对象
     */
    static class RefundableViewHolder {
        /**
         * Every id bound here must exist in refund_list_item_layout, because each one is looked up
         * as required.
         */
        @Bind(R.id.ticket_title)
        TextView ticketTitle;
        @Bind(R.id.item_pay_price_tv)
        TextView itemPayPriceTv;
        @Bind(R.id.ticket_count_tv)
        TextView ticketCountTv;
        @Bind(R.id.refund_tv)
        TextView refundTv;
        @Bind(R.id.item_refund_tv)
        TextView itemRefundTv;
        @Bind(R.id.refund_ll)
        LinearLayout refundLl;
        @Bind(R.id.counter_fee_tv)
        TextView counterFeeTv;
        @Bind(R.id.refund_rule_tv)
        TextView refundRuleTv;
        @Bind(R.id.un_sure_tv)
        TextView unSureTv;
        @Bind(R.id.tui_ll)
        View tuiLl;

        RefundableViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 已退款数据ViewHolder对象
     */
    static class RefundedViewHolder {
        /**
         * These three ids must exist in refunded_list_item_layout for the binding to succeed.
         */
        @Bind(R.id.ticket_title)
        TextView ticketTitle;
        @Bind(R.id.refunded_img)
        ImageView refundedImg;
        @Bind(R.id.refund_rule_tv)
        TextView refundRuleTv;

        RefundedViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 外部刷新列表数据
     * @param list RefundTicketInfo类型集合
     */
    public void refreshAdapter(List<RefundTicketInfo> list) {
        // Appends the new items, then notifies the list so that getView runs again for the visible
        // rows.
        initData(list);
        notifyDataSetChanged();
    }

    /**
     * 返回全部RefundTicketInfo集合实例
     * @return RefundTicketInfo类型集合
     */
    public List<RefundTicketInfo> getRefundTicketInfoList() {
        // Returns the internal list itself, so changes made through it alter what the adapter
        // shows.
        return mData;
    }
}
