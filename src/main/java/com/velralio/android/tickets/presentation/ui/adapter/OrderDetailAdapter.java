/*
 * Binds one ticket item of an order to a row of the order detail list, filling the title, refund
 * and usage tags, date, price line, optional order ID, exchange code, helper code and QR image.
 * The row also holds a collapsible sub-list built from the item's extended fields and its
 * de-duplicated visitors; tapping the resource header toggles it. The refund-rule area opens a
 * popup. Both taps log an analytics event only when the context is OrderDetailActivity, tagged
 * with the order status.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.OrderResourceItem;
import com.velralio.android.tickets.presentation.ui.activity.OrderDetailActivity;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.MultiItemType;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;
import com.velralio.android.tickets.presentation.ui.popwindow.TicketPopWindowUtils;
import com.velralio.countly.bean.InfoEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 订单详情门票适配器
 */
public class OrderDetailAdapter extends PowerAdapter<OrderResourceItem> {

    // 退票规则
    private static final String[] refundTags = {"随时退", "不可随时退", "不可退"};

    // 对应证件类型
    private static SparseArray<String> idCards = new SparseArray<String>();

    static {
        // Maps the numeric ID-document type of a visitor to the label shown in front of the
        // document number; the keys are not contiguous, so a SparseArray is used instead of an
        // array.
        idCards.put(1, "身份证");
        idCards.put(2, "护照");
        idCards.put(3, "学生证");
        idCards.put(4, "军人证");
        idCards.put(6, "驾驶证");
        idCards.put(7, "回乡证");
        idCards.put(8, "台胞证");
        idCards.put(10, "港澳通行证");
        idCards.put(11, "国际海员证");
        idCards.put(20, "外国人永久居留证");
        idCards.put(22, "台湾通行证");
        idCards.put(99, "其他");
    }

    /**
     * One options instance is shared by every row's QR image, so the placeholder drawable covers
     * loading, an empty URI and a failed load, with results cached in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.no_pic)
            .showImageForEmptyUri(R.drawable.no_pic)
            .showImageOnFail(R.drawable.no_pic)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public OrderDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public OrderDetailAdapter(Context context, int layoutId, List<OrderResourceItem> datas) {
        super(context, layoutId, datas);
    }

    public OrderDetailAdapter(Context context, List<OrderResourceItem> datas, MultiItemType<OrderResourceItem> multiItemType) {
        super(context, datas, multiItemType);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderResourceItem item) {
        final BaseViewHolder mHolder = holder;

        // The title section is filled first, then the extended-info sub-list, then the remaining
        // single-value fields.
        setSectionOneContent(holder, item);

        LimitedListView llv = (LimitedListView) mHolder.getView(R.id.llv_extend_info);

        setAddInfContent(llv, mHolder, item);

        holder.setText(R.id.tv_use_date_desc, item.useDate);

        // 购买数量
        String unitPrice = PriceUtils.round(item.unitPrice);
        // For a buyCount of 2 the line reads "￥" plus the rounded unit price, then " x 2张".
        String ticketCount = "" + item.buyCount;
        holder.setText(R.id.tv_purchase_count_desc, "￥" + unitPrice + " x " + ticketCount + "张");


        if (!TextUtils.isEmpty(item.exchangeDesc))
            holder.setText(R.id.tv_exchange_type_desc, item.exchangeDesc);

        // Every optional block below sets visibility in both branches so a recycled holder never
        // keeps the previous item's views shown or hidden.
        if (TextUtils.isEmpty(item.merchantOrderId)) {
            holder.setVisible(R.id.ll_ctrip_id, false);
        } else {
            holder.setVisible(R.id.ll_ctrip_id, true);
            holder.setText(R.id.tv_ctrip_order_id_desc, item.merchantOrderId);
        }

        if (TextUtils.isEmpty(item.admissionCertificate)) {
            mHolder.getView(R.id.ll_num_exchange_code).setVisibility(View.GONE);
        } else {
            mHolder.getView(R.id.ll_num_exchange_code).setVisibility(View.VISIBLE);
            mHolder.setText(R.id.tv_exchange_code_content, item.admissionCertificate);
        }

        if (TextUtils.isEmpty(item.qrCode)) {
            mHolder.getView(R.id.tv_support_code).setVisibility(View.GONE);
        } else {
            mHolder.getView(R.id.tv_support_code).setVisibility(View.VISIBLE);
            mHolder.setText(R.id.tv_support_code, "入园辅助码: " + item.qrCode);
        }

        if (TextUtils.isEmpty(item.qrCodeUrl)) {
            mHolder.getView(R.id.iv_qr_code).setVisibility(View.GONE);
        } else {
            mHolder.getView(R.id.iv_qr_code).setVisibility(View.VISIBLE);
            // The URL is trimmed before loading, since surrounding whitespace in the server value
            // would make the image request fail.
            mHolder.setImageUrl(R.id.iv_qr_code, item.qrCodeUrl.trim(), options);
        }
    }

    /**
     * 格式化附加信息,显示到视图上并处理展开收缩事件
     *
     * @param llv    listview
     * @param holder mHolder
     * @param item   item
     */
    private void setAddInfContent(LimitedListView llv, final BaseViewHolder holder, OrderResourceItem item) {

        // Extended fields come first in the list, then visitor fields, in the order
        // convertToDisplayModel adds them.
        List<AddInfo> addInfoList = convertToDisplayModel(item);

        // A fresh inner adapter is created on every bind, so the sub-list always reflects the
        // current item and never shares rows with another ticket.
        PowerAdapter<AddInfo> adapter = new PowerAdapter<AddInfo>(
                mContext,
                R.layout.item_order_detail_extend_info,
                addInfoList) {
            @Override
            protected void convert(BaseViewHolder holder, AddInfo item) {
                holder.setText(R.id.tv_info_label, item.title);
                holder.setText(R.id.tv_info_content, item.content);
            }
        };

        llv.setAdapter(adapter);

        // The sub-list starts collapsed in both cases; the expand arrow is offered only when there
        // is at least one row to show.
        if (addInfoList.size() > 0) {
            holder.getView(R.id.iv_more).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_less).setVisibility(View.GONE);
            holder.getView(R.id.llv_extend_info).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_more).setVisibility(View.GONE);
            holder.getView(R.id.iv_less).setVisibility(View.GONE);
            holder.getView(R.id.llv_extend_info).setVisibility(View.GONE);
        }

        holder.setOnClickListener(R.id.ll_resource_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expand arrow's visibility is the only toggle state, so the two arrows and
                // the sub-list must always be switched together to stay consistent.
                if (holder.getView(R.id.iv_more).isShown()) {
                    holder.getView(R.id.iv_less).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_more).setVisibility(View.GONE);
                    holder.getView(R.id.llv_extend_info).setVisibility(View.VISIBLE);
                    // Only expanding is logged, and only when the adapter lives inside
                    // OrderDetailActivity, whose response data supplies the order status.
                    if (mContext instanceof OrderDetailActivity) {
                        TicketMVTTools.recordClickAndInfoEvent("orderDetailPage",
                                "ticketdetailspread",
                                getMVTInfoEvent(((OrderDetailActivity) mContext).getResponseData().status));
                    }
                } else {
                    holder.getView(R.id.iv_less).setVisibility(View.GONE);
                    holder.getView(R.id.iv_more).setVisibility(View.VISIBLE);
                    holder.getView(R.id.llv_extend_info).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the label/content rows for the sub-list: one per extended field, then up to four per
     * distinct visitor (Chinese name, English name, phone, ID document), skipping blank values.
     */
    private List<AddInfo> convertToDisplayModel(OrderResourceItem item) {
        List<AddInfo> addInfoList = new ArrayList<>();
        if (item.extendInfoItemList != null) {
            for (OrderResourceItem.ExtendInfoItem extendInfoItem : item.extendInfoItemList) {
                AddInfo addInfo = new AddInfo();
                addInfo.title = extendInfoItem.typeName;
                addInfo.content = extendInfoItem.typeContent;

                // 如果是门票的多选类型,那么content就必须从selectContents中取数据
                if (null != extendInfoItem.selectContents && extendInfoItem.selectContents.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String selectContent : extendInfoItem.selectContents) {
                        sb.append(selectContent);
                        sb.append("\n");
                    }

                    // Drops the trailing newline; for selections "A" and "B" the builder holds
                    // "A\nB\n" and the content becomes "A\nB".
                    addInfo.content = sb.toString().substring(0, sb.toString().length() - 1);
                }

                addInfoList.add(addInfo);
            }
        }

        // 在此对入园人进行去重
        if (null != item.passengerInfoList) {
            // Duplicates are removed through a HashSet, which relies on PassengerInfo's equals and
            // hashCode; the resulting order follows the set's iteration, not the original list.
            HashSet<OrderResourceItem.PassengerInfo> set = new HashSet<OrderResourceItem.PassengerInfo>(item.passengerInfoList);
            List<OrderResourceItem.PassengerInfo> filterPassengerInfoList = new ArrayList<OrderResourceItem.PassengerInfo>(set);

            for (OrderResourceItem.PassengerInfo passengerInfo : filterPassengerInfoList) {

                // 中文名
                if (!TextUtils.isEmpty(passengerInfo.cname)) {
                    AddInfo addInfo1 = new AddInfo();
                    addInfo1.title = "姓名";
                    addInfo1.content = passengerInfo.cname;
                    addInfoList.add(addInfo1);
                }

                // 英文名
                if (!TextUtils.isEmpty(passengerInfo.ename)) {
                    AddInfo addInfo1 = new AddInfo();
                    addInfo1.title = "姓名(英文)";
                    addInfo1.content = passengerInfo.ename;
                    addInfoList.add(addInfo1);
                }

                // 手机号码
                if (!TextUtils.isEmpty(passengerInfo.contactInfo)) {
                    AddInfo addInfo1 = new AddInfo();
                    addInfo1.title = "手机号";
                    addInfo1.content = passengerInfo.contactInfo;
                    addInfoList.add(addInfo1);
                }

                // 证件类型 证件号
                if (!TextUtils.isEmpty(passengerInfo.idCardNo)) {
                    AddInfo addInfo1 = new AddInfo();
                    // SparseArray.get returns null for a type not in the table, so such a row gets
                    // a null label.
                    addInfo1.title = idCards.get(passengerInfo.idCardType);
                    addInfo1.content = passengerInfo.idCardNo;
                    addInfoList.add(addInfo1);
                }
            }
        }

        return addInfoList;
    }

    /**
     * 设置门票名称以及退票数量等
     *
     * @param holder mHolder
     * @param item   orderItem
     */
    private void setSectionOneContent(BaseViewHolder holder, final OrderResourceItem item) {
        // Produces "【type】   product" when a ticket type name exists, otherwise just the product
        // name; a null productName is appended by StringBuilder as the text "null".
        String ticketTypeName = item.ticketTypeName;
        String productName = item.productName;

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(ticketTypeName)) {
            sb.append("【");
            sb.append(ticketTypeName + "】   ");
        }
        sb.append(productName);

        holder.setText(R.id.tv_ticket_type_and_name, sb.toString());

        // 退票规则范围 1 随时退 2 不可随时退 3 不可退
        if (item.refundType > 0 && item.refundType < 4) {
            // refundType 1 to 3 maps to indices 0 to 2; for example 2 selects refundTags[1]. Any
            // other value shows an empty tag.
            holder.setText(R.id.tv_refund_tag, refundTags[item.refundType - 1]);
        } else {
            holder.setText(R.id.tv_refund_tag, "");
        }

        // Zero or negative counts clear the text views.
        holder.setText(R.id.tv_refund_count, item.refundCount > 0 ? "已退" + item.refundCount + "份" : "");
        // A usedCount of 3 shows "已使用3份", while zero shows nothing.
        holder.setText(R.id.tv_used_count, item.usedCount > 0 ? "已使用" + item.usedCount + "份" : "");

        holder.setOnClickListener(R.id.rl_rule_click_space, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof OrderDetailActivity) {
                    // The analytics event needs the response data for its status and is skipped
                    // when that is null, but the refund-rule popup is still shown.
                    if (((OrderDetailActivity) mContext).getResponseData() != null) {
                        TicketMVTTools.recordClickAndInfoEvent("orderDetailPage",
                                "rules_click",
                                getMVTInfoEvent(((OrderDetailActivity) mContext).getResponseData().status));
                    }
                    TicketPopWindowUtils.popRefundRulePopWindow((OrderDetailActivity) mContext, item.refundRules);
                }
            }
        });
    }

    /**
     * Wraps the order status under the key "orst" as the extra payload sent with both click
     * events.
     */
    private InfoEvent getMVTInfoEvent(int orderStatus) {
        InfoEvent event = new InfoEvent();
        event.put("orst", orderStatus);
        return event;
    }

    /**
     * One label/content pair displayed as a single row of the extended-info sub-list.
     */
    static class AddInfo {
        public String title;
        public String content;
    }
}
