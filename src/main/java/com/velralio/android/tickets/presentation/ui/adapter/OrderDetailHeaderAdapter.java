/*
 * Builds a fixed three-row header for an order detail screen from one shared
 * OrderDetailResponseData: row 0 shows ticket and scenery title data, row 1 shows the status
 * banner, payment label, tip text and action buttons, and row 2 shows scenery details and the
 * order number. Each getView call inflates its row fresh, binds it through a ButterKnife holder
 * and reads the data field directly. replaceAll swaps in new data, rebuilds the analytics event
 * tagged with the order status, and asks the list to redraw. Button clicks record that event, then
 * call the hosting activity's presenter or open another activity. The status code, 1 to 8, chosen
 * in bindStateViewHolder decides colours, texts and which buttons setStateButton shows.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.CalendarUtils;
import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.response.OrderDetailResponseData;
import com.velralio.android.tickets.domain.model.response.OrderDetailResponseData.SceneryInfo;
import com.velralio.android.tickets.presentation.presenters.imp.OrderDetailPresenterImp;
import com.velralio.android.tickets.presentation.ui.activity.OrderDetailActivity;
import com.velralio.android.tickets.presentation.ui.activity.ProductDetailsActivity;
import com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketCommentPublishActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketsDetailsMapActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketsDetailsOverseasMapActivity;
import com.velralio.android.tickets.presentation.ui.customview.CancelReasonPopupWindow;
import com.velralio.android.tickets.presentation.ui.popwindow.TicketPopWindowUtils;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.myelong.usermanager.User;

public class OrderDetailHeaderAdapter extends BaseAdapter {

    /**
     * Typed as the concrete activity so click handlers can reach getPresenter and getWindow
     * without a cast on the context.
     */
    private OrderDetailActivity mContext;

    private LayoutInflater inflater;
    // 订单详情数据
    private OrderDetailResponseData data;
    /**
     * Status descriptions looked up as orderStateDesc[status - 1], so status 1 reads index 0.
     */
    private String[] orderStateDesc;
    /**
     * Created lazily on the first cancel click and reused for every later one.
     */
    private CancelReasonPopupWindow popupWindow;
    //埋点
    private InfoEvent mvtInfoEvent;
    /**
     * Set only while binding a status-1 row; it keeps its last value otherwise and is handed out
     * by getLastPaytimeTv.
     */
    private TextView tvLastPayTime;
    /**
     * Passed unchanged to the comment publishing screen; it stays 0 unless setCommentFrom is
     * called.
     */
    private int mCommentFrom;


    public OrderDetailHeaderAdapter(OrderDetailActivity context,
                                    OrderDetailResponseData data) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        // The array must have at least as many entries as the highest status code shown, since the
        // state row indexes it by status minus one.
        orderStateDesc = context.getResources().getStringArray(R.array.order_detail_status_desc);
    }


    /**
     * A null result is ignored, keeping the previous data and analytics event.
     */
    public void replaceAll(OrderDetailResponseData result) {
        if (result != null) {
            data = result;
            mvtInfoEvent = getMVTInfoEvent(result.status);
            notifyDataSetChanged();
        }
    }

    public TextView getLastPaytimeTv() {
        return tvLastPayTime;
    }

    public void setCommentFrom(int mCommentFrom) {
        this.mCommentFrom = mCommentFrom;
    }

    @Override
    public int getCount() {
        // With no data no rows are shown; otherwise there are always exactly three, matching
        // switch cases 0 to 2 in getView.
        if (data == null) {
            return 0;
        }
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Rows are built from the shared data field, so the position itself serves as the item and
        // id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderTitle viewHolderTitle;
        ViewHolderState viewHolderState;
        ViewHolderScenery viewHolderScenery;

        // convertView is not reused; each position inflates its own layout, so a recycled row of
        // another type is never bound to the wrong holder.
        switch (position) {
            case 0: {
                convertView = inflater.inflate(R.layout.order_detail_title_section, null);
                viewHolderTitle = new ViewHolderTitle(convertView);
                // 绑定数据
                bindTitleViewHolder(viewHolderTitle);
                break;
            }
            case 1: {
                convertView = inflater.inflate(R.layout.order_detail_state_section, null);
                viewHolderState = new ViewHolderState(convertView);
                // 绑定数据
                bindStateViewHolder(viewHolderState);
                break;
            }
            case 2: {
                convertView = inflater.inflate(R.layout.order_detail_scenery_section, null);
                viewHolderScenery = new ViewHolderScenery(convertView);
                // 绑定数据
                bindSceneryViewHolder(viewHolderScenery);
                break;
            }
        }


        return convertView;
    }

    /**
     * 绑定上半部数据
     *
     * @param holder
     */
    private void bindTitleViewHolder(ViewHolderTitle holder) {
        // When sceneryInfo is null the name keeps its layout default while the other fields are
        // still filled.
        SceneryInfo sceneryInfo = data.sceneryInfo;
        if (sceneryInfo != null) {
            holder.tvSceneryName.setText(sceneryInfo.sceneryName);
        }
        holder.tvTicketTypeDesc.setText(data.ticketTypeName);
        // For example, ticketCounts 3 produces the text 共3张.
        holder.tvTicketCount.setText("共" + data.ticketCounts + "张");
        holder.tvPlayDate.setText(data.playDate);
    }

    /**
     * 绑定订单状态数据
     *
     * @param holder
     */
    private void bindStateViewHolder(ViewHolderState holder) {
        // 订单状态描述
        String actState = "";
        // Default colour used for status 0, negative values and any code outside 1 to 8.
        int bgRes = R.color.order_detail_state_book_success;
        // Non-positive status leaves the description empty; status 3 reads orderStateDesc[2].
        if (data.status > 0) {
            actState = orderStateDesc[data.status - 1];
        }
        // 支付标签文字
        String sLabel = "";
        // 右下角提示信息
        String sTip = "";
        switch (data.status) {
            case 1:
            {
                // 需在线支付
                bgRes = R.color.order_detail_state_wait_pay;
                sLabel = "需在线支付";
                StringBuilder sb = new StringBuilder();
                sb.append("请在");
                // A positive lastPayTime is formatted by CalendarUtils; zero or less falls back to
                // the fixed 02:00:00 text.
                if (data.lastPayTime > 0) {
                    String lastPayTime = CalendarUtils.getLastPayTime(data.lastPayTime);
                    sb.append(lastPayTime);
                } else {
                    sb.append("02:00:00");
                }
                sb.append("内完成支付，否则该订单将被自动取消");
                sTip = sb.toString();
                // Kept so the host can reach the tip view that holds the payment deadline text.
                tvLastPayTime = holder.tvTip;
                break;
            }
            // Statuses 2 and 4 share the same label and tip rule and differ only in background
            // colour.
            case 2:
                bgRes = R.color.order_detail_state_payed;
                sLabel = "已支付";
                if (!data.isExistRefund) {
                    sTip = "本单一经预订不可退款";
                }
                break;
            case 3:
                bgRes = R.color.order_detail_state_canceled;
                sLabel = "";
                // Tip comes straight from the server field; an empty or null value hides the tip
                // below.
                sTip = data.cancelPayState;
                break;
            case 4:
                bgRes = R.color.order_detail_state_book_success;
                sLabel = "已支付";
                if (!data.isExistRefund) {
                    sTip = "本单一经预订不可退款";
                }
                break;
            case 5:
                // 退款中
                bgRes = R.color.order_detail_state_refunding;
                sLabel = "已支付";
                sTip = "";
                break;
            case 6:
                //"部分退款"
                bgRes = R.color.order_detail_state_part_refund;
                sLabel = "已支付";
                sTip = "";
                break;
            case 7:
                // 已退款
                bgRes = R.color.order_detail_state_refunded;
                sLabel = "已支付";
                sTip = "";
                break;
            case 8:
                // 已完成
                bgRes = R.color.order_detail_state_finish;
                sLabel = "已支付";
                sTip = "";
                break;

            default:
                break;
        }
        holder.tvState.setText(actState);
        holder.tvState.setBackgroundResource(bgRes);

        // 支付标签
        if (TextUtils.isEmpty(sLabel)) {
            // An empty label (status 3 or an unknown code) hides the label and leaves the amount
            // text as inflated.
            holder.tvPayLabel.setVisibility(View.GONE);
        } else {
            holder.tvPayLabel.setVisibility(View.VISIBLE);
            holder.tvPayLabel.setText(sLabel);
            // 支付金额
            String payAmount = "";
            // A null totalPrice gives empty amount text; otherwise the rounded price is prefixed
            // with the yuan sign.
            if (data.totalPrice != null)
                payAmount = "¥" + PriceUtils.round(data.totalPrice);
            holder.tvPayAmount.setText(payAmount);
        }

        // 提示信息
        if (TextUtils.isEmpty(sTip)) {
            // TextUtils.isEmpty treats null as empty, so a missing tip hides the view.
            holder.tvTip.setVisibility(View.GONE);
        } else {
            holder.tvTip.setVisibility(View.VISIBLE);
            holder.tvTip.setText(sTip);
        }

        // 处理按钮
        setStateButton(holder, data.status);
        // 设置查看退款按钮
        setRefundLogButton(holder);
    }

    /**
     * 设置查看退款按钮
     *
     * @param holderState
     */
    private void setRefundLogButton(ViewHolderState holderState) {
        // Shown only when at least one refund log exists; the click passes the whole list to the
        // popup.
        if (data.orderRefundLogs != null && data.orderRefundLogs.size() > 0) {
            holderState.tvRefundLog.setVisibility(View.VISIBLE);
            holderState.tvRefundLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TicketMVTTools.recordClickAndInfoEvent("orderDetailPage", "refund_logclick", mvtInfoEvent);
                    TicketPopWindowUtils.popRefundLogWindow(mContext, data.orderRefundLogs);
                }
            });
        } else {
            holderState.tvRefundLog.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮
     *
     * @param holder
     * @param state  订单状态
     */
    private void setStateButton(ViewHolderState holder, int state) {
        // Chooses which buttons appear from the status and wires each one; buttons hidden here
        // keep no listener from this call.
        SceneryInfo sceneryInfo = data.sceneryInfo;
        // Hidden first so that only the completed-with-pending-comments branch shows the comment
        // entry.
        holder.commentTv.setVisibility(View.GONE);
        // Status 1 shows pay on buttonOne and cancel on buttonTwo, with the button group hidden.
        if (state == 1) {
            // 待支付(去支付+取消订单)
            holder.buttonOne.setVisibility(View.VISIBLE);
            holder.buttonTwo.setVisibility(View.VISIBLE);
            holder.llButtons.setVisibility(View.GONE);
            setupToPayButton(holder.buttonOne, state);
            setupCancelButton(holder.buttonTwo, state);
        } else if (state == 4 || state == 6) {
            //预订成功、部分退款：再次购买+申请退款+重发凭证
            holder.buttonOne.setVisibility(View.VISIBLE);
            holder.buttonTwo.setVisibility(View.GONE);
            holder.llButtons.setVisibility(View.VISIBLE);
            setupReorderButton(holder.buttonOne, sceneryInfo, state);
            setupResendCert(holder.buttonFour, state);
            setupApplyRefund(holder.buttonThree, state);
        } else if (state == 2 || state == 3 || state == 7) {
            //已支付、已取消、已退款：再次购买
            holder.buttonOne.setVisibility(View.VISIBLE);
            holder.buttonTwo.setVisibility(View.GONE);
            holder.llButtons.setVisibility(View.GONE);
            setupReorderButton(holder.buttonOne, sceneryInfo, state);
        } else if (state == 5) {
            // 该状态下（已支付，退款中）
            holder.buttonOne.setVisibility(View.VISIBLE);
            holder.buttonTwo.setVisibility(View.VISIBLE);
            holder.llButtons.setVisibility(View.GONE);
            setupReorderButton(holder.buttonOne, sceneryInfo, state);
            setupResendCert(holder.buttonTwo, state);
        } else if (data != null && data.itemList != null && data.itemList.size() > 0 && state == 8 && data.unCommentResourceCount > 0) {
            //products支持评论且状态为已完成；就完成有评论按钮+再次购买
            holder.buttonOne.setVisibility(View.VISIBLE);
            holder.commentTv.setVisibility(View.VISIBLE);
            holder.buttonTwo.setVisibility(View.GONE);
            holder.llButtons.setVisibility(View.GONE);
            setupReorderButton(holder.buttonOne, sceneryInfo, state);
            setupCommentTv(holder.commentTv, sceneryInfo, data.unCommentResourceCount);
        } else {
            // 其他状态下
            holder.buttonOne.setVisibility(View.VISIBLE);
            holder.llButtons.setVisibility(View.GONE);
            setupReorderButton(holder.buttonOne, sceneryInfo, state);
            setupApplyRefund(holder.buttonTwo, state);
        }
    }

    /**
     * 设置去支付按钮
     *
     * @param view
     * @param state
     */
    private void setupToPayButton(TextView view, final int state) {
        view.setText(R.string.go_pay);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is cast to OrderDetailPresenterImp, so the activity must supply
                // that class; the pay token is requested with gorderId, not orderId.
                if (mContext instanceof OrderDetailActivity) {
                    //mvt埋点
                    TicketMVTTools.recordClickAndInfoEvent("orderDetailPage", "detailtopay_click", mvtInfoEvent);
                    (((OrderDetailPresenterImp) mContext.getPresenter())).getPayToken(data.gorderId);
                }
            }
        });
    }

    /**
     * 设置再次购买按钮
     *
     * @param view
     * @param sceneryInfo
     * @param state
     */
    private void setupReorderButton(TextView view,
                                    final SceneryInfo sceneryInfo, final int state) {
        // With null sceneryInfo the button still shows but a click does nothing.
        view.setText(R.string.order_again);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 再次购买操作
                if (sceneryInfo != null) {
                    TicketMVTTools.recordClickAndInfoEvent("orderDetailPage", "reorder_click", mvtInfoEvent);
                    ProductDetailsActivity.seeDetail(mContext, sceneryInfo.sceneryId);
                }
            }
        });
    }

    /**
     * 设置去评论文本
     *
     * @param view
     * @param sceneryInfo
     * @param unCommentResourceCount
     */
    private void setupCommentTv(TextView view,
                                final SceneryInfo sceneryInfo, int unCommentResourceCount) {
        //mvt-有评论按钮点击评论-立即评论点击进入评论页
        TicketMVTTools.recordClickEvent("orderDetailPage", "comment");

        view.setText(mContext.getResources().getString(R.string.go_to_comment));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //mvt-立即评论点击进入评论页
                TicketMVTTools.recordShowEvent("toCommentPage");
                if (sceneryInfo != null) {
                    // Reads data.unCommentResourceCount at click time rather than the parameter,
                    // so it reflects data swapped in by replaceAll.
                    TicketCommentPublishActivity.goToPublishCommentActivity(mContext, sceneryInfo.sceneryId, data.orderId, data.unCommentResourceCount, mCommentFrom);
                }
            }
        });
    }

    /**
     * 设置取消订单按钮
     *
     * @param view
     * @param state
     */
    private void setupCancelButton(TextView view, final int state) {
        view.setText(R.string.cancel_order);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消订单操作
                TicketMVTTools.recordClickAndInfoEvent("orderDetailPage", "cancel_click", mvtInfoEvent);
                // The listener ignores the selected position; logged-in users cancel with their
                // card number, others with a fixed literal.
                if (popupWindow == null) {
                    popupWindow = new CancelReasonPopupWindow(mContext, CancelReasonPopupWindow.REASONS);
                    popupWindow.setOnItemSelectListener(new CancelReasonPopupWindow.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // 取消订单
                            if (User.getInstance().isLogin()) {
                                (((OrderDetailPresenterImp) mContext.getPresenter())).cancelOrder(data.orderId, User.getInstance().getCardNo() + "");
                            } else {
                                (((OrderDetailPresenterImp) mContext.getPresenter())).cancelOrder(data.orderId, "192928");
                            }
                        }
                    });
                }
                // Shown anchored to the bottom of the activity's decor view each time the button
                // is clicked.
                popupWindow.showAtLocation(mContext.getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * 设置重发凭证按钮
     *
     * @param view
     * @param state
     */
    private void setupResendCert(final TextView view, int state) {
        view.setText(R.string.resend_cert);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof OrderDetailActivity) {
                    // 点击重发凭证按钮记录
                    TicketMVTTools.recordClickAndInfoEvent("orderDetailPage", "revoucher_click", mvtInfoEvent);
                    // Below ten sends, the resend is requested and this bound view is greyed and
                    // disabled; the count is not updated locally, and the next rebind inflates a
                    // fresh enabled button.
                    if (data.sendMsgCount < 10) {
                        // 重发凭证操作
                        (((OrderDetailPresenterImp) mContext.getPresenter())).resendMsg(data.orderId);
                        view.setText("已发凭证");
                        view.setTextColor(mContext.getResources().getColor(R.color.color_85));
                        view.setEnabled(false);
                    } else {
                        // At ten or more sends, only an information dialog is shown and no request
                        // is made.
                        DialogUtils.showConfirmDialog(mContext, null, "您最多可重发10次入园凭证,如需再次重发可拨打示例旅行客服电话:400-0000-000", R.string.confirm, 0, true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button dismisses explicitly.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * 设置退款按钮
     *
     * @param view
     * @param state
     */
    private void setupApplyRefund(TextView view, final int state) {
        view.setText(R.string.apply_for_refund);
        // Visibility is set here, so the caller's visibility for this view is overridden by
        // isExistRefund.
        if (data.isExistRefund) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 申请退款操作
                    TicketMVTTools.recordClickAndInfoEvent("orderDetailPage", "applyrefund_click", mvtInfoEvent);
                    // Status 6 (partial refund) shows a contact dialog instead of opening the
                    // refund screen; other states open RefundApplyActivity with the order id and
                    // the constant 1003.
                    if (state == 6) {
                        DialogUtils.showConfirmDialog(mContext, null, "本订单请联系示例旅行客服:400-0000-000处理", R.string.confirm, 0, true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        RefundApplyActivity.applyForRefund(mContext, data.orderId, 1003);
                    }
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * 获取tiket mvt统计信息
     *
     * @param status
     * @return
     */
    private InfoEvent getMVTInfoEvent(int status) {
        // The event carries only the order status, under the key orst.
        InfoEvent event = new InfoEvent();
        event.put("orst", status);//订单状态orst
        return event;
    }

    /**
     * 绑定景点数据
     */
    private void bindSceneryViewHolder(ViewHolderScenery holder) {
        // When sceneryInfo is null the whole row keeps its layout defaults and no click listeners
        // are set.
        final SceneryInfo sceneryInfo = data.sceneryInfo;
        if (sceneryInfo != null) {
            holder.tvSceneryName.setText(sceneryInfo.sceneryName);

            // 景区等级
            int sceneryLevel = sceneryInfo.sceneryLevel;
            // A level of 5 produces 5A级景区; zero or less leaves the inflated text.
            if (sceneryLevel > 0) {
                holder.tvSceneryLevel.setText(sceneryLevel + "A级景区");
            }
            holder.llSceneryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查看景点详情
                    //mvt 订单详情页-点击景点跳转景点详情页
                    TicketMVTTools.recordClickAndInfoEvent("orderDetailPage", "spotdetail_click", mvtInfoEvent);
                    ProductDetailsActivity.seeDetail(mContext, sceneryInfo.sceneryId);
                }
            });
            // The same address object is later handed to whichever map screen is opened.
            holder.tvSceneryAddress.setText(sceneryInfo.address.addressDesc);
            holder.llSceneryAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // countryId 1 opens the domestic map; any other value opens the overseas map
                    // screen.
                    if (1 == data.countryId) {
                        // 查看地图展示
                        TicketsDetailsMapActivity.openMap(mContext,
                                sceneryInfo.address, sceneryInfo.sceneryName, data.countryId);
                    } else {
                        //海外
                        TicketsDetailsOverseasMapActivity.goToTicketsDetailsOverseasMapActivity(mContext, sceneryInfo.address, sceneryInfo.sceneryName, data.countryId);
                    }

                }
            });

            // The open-time row and its divider are hidden or shown together so no stray line
            // remains.
            if (TextUtils.isEmpty(sceneryInfo.openTimeDesc)) {
                holder.rlOpenTime.setVisibility(View.GONE);
                holder.underAddressLine.setVisibility(View.GONE);
            } else {
                holder.rlOpenTime.setVisibility(View.VISIBLE);
                holder.underAddressLine.setVisibility(View.VISIBLE);
                holder.tvSceneryOpenTime.setText(sceneryInfo.openTimeDesc);
            }

            String orderId = data.orderId;
            String oriStr = "订单详情 (编号:" + orderId + ")";
            SpannableString ss = new SpannableString(oriStr);
            //设置12sp字体
            int textSize12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    mContext.getResources().getDisplayMetrics());
            // Index 4 is the end of the four-character prefix 订单详情, so with orderId 123 the text
            // 订单详情 (编号:123) keeps its default size for the prefix and shows the rest at 12sp
            // converted to pixels.
            ss.setSpan(new AbsoluteSizeSpan(textSize12, false), 4, ss.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvOrderNUm.setText(ss);
        }

    }

    /**
     * Fields are bound by id from the title layout; the constructor must receive a view inflated
     * from a layout that contains every id.
     */
    static class ViewHolderTitle {
        @Bind(R.id.tv_scenery_name)
        TextView tvSceneryName;
        @Bind(R.id.tv_ticket_type_desc)
        TextView tvTicketTypeDesc;
        @Bind(R.id.tv_ticket_count)
        TextView tvTicketCount;
        @Bind(R.id.tv_play_date)
        TextView tvPlayDate;

        public ViewHolderTitle(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * buttonThree and buttonFour sit inside llButtons, so hiding the group hides both.
     */
    static class ViewHolderState {
        @Bind(R.id.tv_state)
        TextView tvState;

        @Bind(R.id.tv_pay_label)
        TextView tvPayLabel;
        @Bind(R.id.tv_pay_amount)
        TextView tvPayAmount;
        @Bind(R.id.tv_tip)
        TextView tvTip;
        @Bind(R.id.tv_refund_log)
        TextView tvRefundLog;
        @Bind(R.id.button_1)
        TextView buttonOne;
        @Bind(R.id.button_2)
        TextView buttonTwo;
        @Bind(R.id.ll_buttons)
        LinearLayout llButtons;
        @Bind(R.id.button_4)
        TextView buttonFour;
        @Bind(R.id.button_3)
        TextView buttonThree;
        @Bind(R.id.comment_tv)
        TextView commentTv;

        public ViewHolderState(View view) {
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Bound from the scenery section layout; tvSceneryName shares its id with the title holder's
     * field but looks it up in a different inflated view.
     */
    static class ViewHolderScenery {
        @Bind(R.id.tv_order_num)
        TextView tvOrderNUm;
        @Bind(R.id.tv_scenery_name)
        TextView tvSceneryName;
        @Bind(R.id.tv_scenery_address)
        TextView tvSceneryAddress;
        @Bind(R.id.ll_scenery_address)
        LinearLayout llSceneryAddress;
        @Bind(R.id.ll_scenery_name)
        LinearLayout llSceneryName;
        @Bind(R.id.tv_scenery_open_time)
        TextView tvSceneryOpenTime;
        @Bind(R.id.rl_open_time)
        RelativeLayout rlOpenTime;
        @Bind(R.id.under_address_line)
        View underAddressLine;
        @Bind(R.id.tv_scenery_level)
        TextView tvSceneryLevel;

        public ViewHolderScenery(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
