/*
 * Builds and shows modal popup windows for a ticket-booking flow: purchase notices on the product
 * page and the order form, a today/tomorrow/other-date booking sheet, an order price breakdown, a
 * refund log timeline, refund rules and extra booking info. Each static method inflates a layout,
 * fills TextViews or a ListView from the model objects passed in, wires close views to dismiss,
 * and shows the popup over the Activity's decor view. While a popup is up, the host Activity
 * window is dimmed to half opacity (through setWindowAttributes, or inline in popBooking), and the
 * dismiss listener sets it back to full. No mutable state is shared between calls; each listener
 * captures its own popup and inputs. Booking choices either open the order fill-in screen with an
 * OrderFillInIntentParam or start the date picker with intent extras.
 */
package com.velralio.android.tickets.presentation.ui.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.OrderFillInIntentParam;
import com.velralio.android.tickets.domain.model.OrderFillInTicketDataInfo;
import com.velralio.android.tickets.domain.model.ResourceFillInInfo;
import com.velralio.android.tickets.domain.model.Rule;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.domain.model.response.OrderDetailResponseData;
import com.velralio.android.tickets.presentation.ui.activity.ProductDetailsActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivity;
import com.velralio.android.tickets.presentation.ui.adapter.OnBuyNoticeAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.OrderBuyNoticeAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.countly.bean.InfoEvent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 购票须知、购票详情、日期选择、退改规则等弹窗Utils
 *
 */
public class TicketPopWindowUtils {
    /**
     * Log tag used by getDate when a date string cannot be parsed.
     */
    private final static String TAG = TicketPopWindowUtils.class.getSimpleName();

    /**
     * 显示购票须知
     */
    public final static void popTicketOnBuyWindow(final ProductDetailsActivity context, final Ticket ticket) {
        // A null activity or ticket shows nothing, so the rest of the method can use both without
        // checks.
        if (context == null || ticket == null) {
            return;
        }
        // 初始化weindow 布局
        View v = LayoutInflater.from(context).inflate(R.layout.ticket_on_buy_pop_layout, null);
        // Rules are copied into a fresh list handed to the adapter; a null rule list leaves it
        // empty, and the popup then shows only the header and price.
        List<Rule> onBuyNoticeList = new ArrayList<Rule>();
        onBuyNoticeList.clear();
        if (ticket.getBookingRules() != null) {
            onBuyNoticeList.addAll(ticket.getBookingRules());
        }
        // Only the height is used: the popup gets a fixed fraction of the screen height.
        int screenHeight = TicketsUtils.getScreenHeight(context);
        TicketsUtils.getScreenWidth(context);
        // 88% of screen height, truncated by intValue; for example a 1920-pixel screen gives 1920
        // * 0.88 = 1689.6, so 1689 pixels.
        int layoutHeight = new Double(screenHeight * 0.88).intValue();
        final Resources resources = context.getResources();
        // Width -1 is MATCH_PARENT; the final true makes the popup focusable, so it takes key and
        // touch input while shown.
        final PopupWindow window = new PopupWindow(v, -1, layoutHeight, true);
        ListView onBuyNoticeListView = (ListView) v.findViewById(R.id.on_buy_notice_lv);
        final OnBuyNoticeAdapter onBuyNoticeAdapter = new OnBuyNoticeAdapter(context, onBuyNoticeList);
        onBuyNoticeListView.setAdapter(onBuyNoticeAdapter);
        final TextView title = (TextView) v.findViewById(R.id.common_head_title);
        // Falls back to the fixed notice heading when the ticket has no title.
        title.setText((ticket != null && !TextUtils.isEmpty(ticket.getTitle())) ? ticket.getTitle() : "购票须知");
        final TextView price = (TextView) v.findViewById(R.id.price);
        // The label "在线支付 ￥" is six characters, so the rounded price starts at index 6, and the
        // span ranges below depend on that exact prefix.
        SpannableString currentPriceSpan = new SpannableString("在线支付 ￥" + PriceUtils.round(ticket.currentPrice));
        final int symbolTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        // Bold runs from index 5 (the ￥ sign) to the end; for a price "128" the text is nine
        // characters and indices 5 to 9 are bold.
        currentPriceSpan.setSpan(new StyleSpan(Typeface.BOLD), 5, currentPriceSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Indices 0 to 6 (the four-character label, the space and ￥) are shrunk to 12sp, so the
        // price digits keep the view's own size.
        currentPriceSpan.setSpan(new AbsoluteSizeSpan(symbolTextSize, false), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only the four label characters (indices 0 to 4) get the grey color; the sign and price
        // keep the default color.
        currentPriceSpan.setSpan(new ForegroundColorSpan(resources.getColor(R.color.color_33)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price.setText(currentPriceSpan);
        final TextView goToOrder = (TextView) v.findViewById(R.id.go_to_order);
        goToOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the booking click under the product detail page before leaving the
                // notice.
                TicketMVTTools.recordClickEvent("spotDetailPage", "notice_book");
                window.dismiss();
                // The notice is dismissed first, so the window alpha is restored, and then the
                // product detail activity is asked to load calendar data for this ticket, which
                // leads on to choosing a date.
                context.getPriceCalendarData(ticket.getTicketId());
            }
        });
        final View closeLl = v.findViewById(R.id.return_to_last_page_ll);
        closeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketMVTTools.recordClickEvent("spotDetailPage", "close_notice");
                window.dismiss();
            }
        });
        // The adapter already holds the list; this refresh makes the ListView draw the copied
        // rules.
        onBuyNoticeAdapter.notifyDataSetChanged();
        window.setAnimationStyle(R.style.popoutwindow_animation);
        // The popup is given a background drawable before it is shown.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        // Dims the whole host window to half opacity while the notice is visible; the dismiss
        // listener below reverts it.
        setWindowAttributes(context, 0.5f);
        // Centered over the activity's decor view, so the popup sits above all of the activity's
        // content.
        window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every kind of dismissal (close button, book button or dismissal by the
                // system), so the dimming is always undone.
                setWindowAttributes(context, 1f);
            }
        });
    }

    /**
     * 时间选择
     *
     * @param activity
     * @param data     订单时间数据
     * @param ticket   门票实体类
     */
    public static void popBooking(final Activity activity, final List<CalendarDataResponse.CalendarItemData> data, final Ticket ticket, final String sceneId,
                                  final String sceneTitle, final boolean isOnlyOne, final String currentBookTicketType) {
        // Requires at least two calendar entries: index 0 is treated as today and index 1 as
        // tomorrow, otherwise get throws.
        final CalendarDataResponse.CalendarItemData today = data.get(0);
        final CalendarDataResponse.CalendarItemData tomorrow = data.get(1);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_booking, null);
        final PopupWindow window = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tvTitle = ButterKnife.findById(view, R.id.tv_title);
        TextView tvToday = ButterKnife.findById(view, R.id.tv_today);
        TextView tvTomorrow = ButterKnife.findById(view, R.id.tv_tommorow);
        TextView tvOtherDate = ButterKnife.findById(view, R.id.tv_other_date);
        TextView tvNotice = ButterKnife.findById(view, R.id.tv_notice);
        final int symbolTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, activity.getResources().getDisplayMetrics());

        // A day is bookable only when isBookable equals 1; any other value disables its button.
        tvToday.setEnabled(today.isBookable == 1);
        tvTomorrow.setEnabled(tomorrow.isBookable == 1);

        // Unlike the notice popup, the ticket is not null-checked here, so callers must pass a
        // non-null ticket and data list.
        tvTitle.setText(ticket.title);
        tvNotice.setText(ticket.bookingNotice);
        // A bookable day with no price is handled like an unbookable one: grey "not bookable" text
        // and no click handler.
        if (today.isBookable == 1 && today.price != null) {
            String price = PriceUtils.round(today.price);
            // Builds two lines: "今天 ￥price" then the short date, for example price "99" gives "今天
            // ￥99" followed by a newline and six date characters.
            String displayText = "今天 " + "￥" + price + "\n" + getDate(today.date);
            SpannableString ss = new SpannableString(displayText);
            // Index 3 is the ￥ sign and the price occupies 4 to price.length()+3, so the end index
            // price.length()+4 colors the sign and every price digit red; for "99" that is indices
            // 3 to 6.
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_price_red)), 3, price.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int strLen = displayText.length();
            // getDate returns six characters (two-digit month, 月, two-digit day, 日), so the last
            // six characters are the date line, shrunk to 12sp. If getDate returned an empty
            // string, those six characters would fall on the price line instead. The length guard
            // keeps the start index from going negative.
            if (strLen > 6) {
                ss.setSpan(new AbsoluteSizeSpan(symbolTextSize), strLen - 6, strLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            tvToday.setText(ss);
            tvToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InfoEvent event = new InfoEvent();
                    // The same event name is used for all three choices; "orst" tells them apart:
                    // 0 for today, 1 for tomorrow, 2 for another date.
                    event.put("orst", 0);
                    TicketMVTTools.recordClickAndInfoEvent("spotDetailPage", "bookdatewindow", event);
                    OrderFillInIntentParam orderFillInIntentParam = new OrderFillInIntentParam();
                    orderFillInIntentParam.sceneryId = sceneId;
                    orderFillInIntentParam.sceneryTitle = sceneTitle;
                    orderFillInIntentParam.ticketId = ticket.getTicketId();
                    // The whole calendar list goes along with the chosen day, so the order form
                    // has every date's data, not just today's.
                    orderFillInIntentParam.calendarItemDataList = data;
                    // Today's date, cost price and pay price come from entry 0, matching the entry
                    // this button was enabled from.
                    orderFillInIntentParam.travelDate = data.get(0).date;
                    orderFillInIntentParam.ticketCostPrice = data.get(0).costPrice;
                    orderFillInIntentParam.ticketPayPrice = data.get(0).price;
                    orderFillInIntentParam.isOnlyOneResource = isOnlyOne;
                    orderFillInIntentParam.currentBookTicketType = currentBookTicketType;
                    orderFillInIntentParam.isSaleAlone = ticket.isSaleAlone();
                    TicketOrderFillInActivity.goToOrderFillInAcitivity(activity, orderFillInIntentParam);
                    // The popup is dismissed after the order screen is launched; the dismiss
                    // listener then restores the window alpha.
                    window.dismiss();
                }
            });
        } else {
            tvToday.setText("今天不可订");
            tvToday.setTextColor(activity.getResources().getColor(R.color.color_b2));
        }
        // Same layout and span arithmetic as the today branch, applied to entry 1.
        if (tomorrow.isBookable == 1 && tomorrow.price != null) {
            String price = PriceUtils.round(tomorrow.price);
            String displayText = "明天 " + "￥" + price + "\n" + getDate(tomorrow.date);
            SpannableString ss = new SpannableString(displayText);
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_price_red)), 3, price.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int strLen = displayText.length();
            if (strLen > 6) {
                ss.setSpan(new AbsoluteSizeSpan(symbolTextSize), strLen - 6, strLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            tvTomorrow.setText(ss);
            tvTomorrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InfoEvent event = new InfoEvent();
                    event.put("orst", 1);
                    TicketMVTTools.recordClickAndInfoEvent("spotDetailPage", "bookdatewindow", event);
                    OrderFillInIntentParam orderFillInIntentParam = new OrderFillInIntentParam();
                    orderFillInIntentParam.sceneryId = sceneId;
                    orderFillInIntentParam.sceneryTitle = sceneTitle;
                    orderFillInIntentParam.ticketId = ticket.getTicketId();
                    orderFillInIntentParam.calendarItemDataList = data;
                    // Tomorrow's date and prices come from entry 1.
                    orderFillInIntentParam.travelDate = data.get(1).date;
                    orderFillInIntentParam.ticketCostPrice = data.get(1).costPrice;
                    orderFillInIntentParam.ticketPayPrice = data.get(1).price;
                    orderFillInIntentParam.isOnlyOneResource = isOnlyOne;
                    orderFillInIntentParam.currentBookTicketType = currentBookTicketType;
                    orderFillInIntentParam.isSaleAlone = ticket.isSaleAlone();
                    TicketOrderFillInActivity.goToOrderFillInAcitivity(activity, orderFillInIntentParam);
                    window.dismiss();
                }
            });
        } else {
            tvTomorrow.setText("明天不可订");
            tvTomorrow.setTextColor(activity.getResources().getColor(R.color.color_b2));
        }

        // Always clickable, whatever the bookable flags of today and tomorrow.
        tvOtherDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoEvent event = new InfoEvent();
                event.put("orst", 2);
                TicketMVTTools.recordClickAndInfoEvent("spotDetailPage", "bookdatewindow", event);
                Intent intent = new Intent(activity, TicketDatePickerActivity.class);
                // The cast makes the list travel as a Serializable extra; it works only if the
                // list's runtime class implements Serializable (ArrayList does), otherwise a
                // ClassCastException is thrown here.
                intent.putExtra("keyData", (Serializable) data);
                // The extra keys here are what the date picker must read; renaming one on either
                // side breaks the hand-off.
                intent.putExtra("ticket_id", ticket.getTicketId());
                intent.putExtra("scenery_id", sceneId);
                intent.putExtra("is_only_one_resource", isOnlyOne);
                intent.putExtra("scenery_title", sceneTitle);
                intent.putExtra("ticket_type", currentBookTicketType);
                intent.putExtra("isSaleAlone", ticket.isSaleAlone());
                activity.startActivity(intent);
                window.dismiss();
            }
        });

        // A different animation style from the other popups, for this bottom sheet.
        window.setAnimationStyle(R.style.popupwindow_animation);
        // Unlike the other popups, this sheet gets a partly opaque dark background color.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);

        // Same dimming as setWindowAttributes, written inline: half opacity while the sheet is
        // shown.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);

        // Anchored at the bottom of the decor view with WRAP_CONTENT height, so it opens as a
        // bottom sheet.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Turns "yyyy-MM-dd" text into a six-character month-day label with 月 and 日. Any failure,
     * including null or unparsable input, is logged and yields an empty string, so callers never
     * get an exception.
     */
    public static String getDate(String str) {
        String displayDate = "";
        try {
            // New formatter instances are created per call, so nothing is shared between threads.
            Date time = new SimpleDateFormat("yyyy-MM-dd").parse(str);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            displayDate = sdf.format(time);
        } catch (Exception e) {
            Log.d(TAG, "getDate e = " + e.toString());
        }
        return displayDate;
    }

    /**
     * 订单填写 -- 显示购票须知
     *
     * @param ticketTitle 标题
     * @param ruleList    须知列表
     */
    public final static PopupWindow popOrderOnBuyWindow(final Activity context, final String ticketTitle, final List<Rule> ruleList) {
        // 初始化weindow 布局
        View v = LayoutInflater.from(context).inflate(R.layout.order_on_buy_pop_layout, null);
        // A fresh copy of the rules goes to the adapter; a null list shows an empty notice.
        List<Rule> onBuyNoticeList = new ArrayList<Rule>();
        onBuyNoticeList.clear();
        if (ruleList != null) {
            onBuyNoticeList.addAll(ruleList);
        }
        int screenHeight = TicketsUtils.getScreenHeight(context);
        TicketsUtils.getScreenWidth(context);
        // Same sizing as the product notice: 88% of screen height, truncated.
        int layoutHeight = new Double(screenHeight * 0.88).intValue();
        final PopupWindow window = new PopupWindow(v, -1, layoutHeight, true);
        ListView onBuyNoticeListView = (ListView) v.findViewById(R.id.on_buy_notice_lv);
        final OrderBuyNoticeAdapter onBuyNoticeAdapter = new OrderBuyNoticeAdapter(context, onBuyNoticeList);
        onBuyNoticeListView.setAdapter(onBuyNoticeAdapter);
        TextView title = (TextView) v.findViewById(R.id.common_head_title);
        // An empty or null title falls back to the fixed notice heading.
        title.setText(TextUtils.isEmpty(ticketTitle) ? "购票须知" : ticketTitle);
        final View closeLl = v.findViewById(R.id.return_to_last_page_ll);
        closeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        onBuyNoticeAdapter.notifyDataSetChanged();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        // Dims the host window; the dismiss listener restores it.
        setWindowAttributes(context, 0.5f);
        window.setAnimationStyle(R.style.popoutwindow_animation);
        window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAttributes(context, 1f);
            }
        });
        return window;
    }

    /**
     * 订单填写 -- 显示购票详情
     */
    public final static void popOrderDetailWindow(final Activity context, final List<ResourceFillInInfo> resourceFillInInfoList,
                                                  final List<OrderFillInTicketDataInfo> tempOrderFillInTicketDataInfoList) {
        // Nothing is shown unless both lists are non-null and non-empty.
        if (resourceFillInInfoList == null || resourceFillInInfoList.isEmpty()
                || tempOrderFillInTicketDataInfoList == null || tempOrderFillInTicketDataInfoList.isEmpty()) {
            return;
        }
        // The ticket data is copied, so later changes to the caller's list do not shift the rows
        // or total already built.
        List<OrderFillInTicketDataInfo> orderFillInTicketDataInfoList = new ArrayList<OrderFillInTicketDataInfo>();
        if (tempOrderFillInTicketDataInfoList != null) {
            orderFillInTicketDataInfoList.addAll(tempOrderFillInTicketDataInfoList);
        }
        // 初始化weindow 布局
        View v = LayoutInflater.from(context).inflate(R.layout.order_detail_pop_layout, null);
        // Sums payPrice × ticketNum over the resource list. Index i stays in step with the loop
        // position, including skipped null entries, so resource k always pairs with ticket data k.
        BigDecimal totalTicketPrice = new BigDecimal(0.00d);
        int i = 0;
        for (ResourceFillInInfo resourceFillInInfo : resourceFillInInfoList) {
            // A null resource adds nothing but still advances i, keeping the pairing aligned.
            if (resourceFillInInfo == null) {
                i++;
                continue;
            }
            // This get is outside the try block: the ticket data list must be at least as long as
            // the position of the last non-null resource, or an IndexOutOfBoundsException escapes.
            OrderFillInTicketDataInfo orderFillInTicketDataInfo = orderFillInTicketDataInfoList.get(i);
            try {
                // Example: resources [A, null, B] with data 50×2, anything, 30×1 give 100 + 30 =
                // 130. A null pay price throws and is swallowed, so that entry adds nothing.
                totalTicketPrice = totalTicketPrice.add(orderFillInTicketDataInfo.getPayPrice().multiply(new BigDecimal(orderFillInTicketDataInfo.getTicketNum())));
            } catch (Exception e) {
            }
            i++;
        }
        // Full width and full height (-1 is MATCH_PARENT in both directions).
        final PopupWindow window = new PopupWindow(v, -1, -1, true);
        ListView ticketListView = (ListView) v.findViewById(R.id.ticket_detail_lv);
        PowerAdapter<ResourceFillInInfo> adapter = new PowerAdapter<ResourceFillInInfo>(context,
                R.layout.oder_detail_pop_item_layout, resourceFillInInfoList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ResourceFillInInfo item) {
                if (item != null) {
                    baseViewHolder.setText(R.id.ticket_title, item.getTitle());
                    OrderFillInTicketDataInfo orderFillInTicketDataInfo = null;
                    // Rows pair with ticket data by list position; a row without matching data
                    // shows a dash and an empty quantity.
                    if (orderFillInTicketDataInfoList.size() > baseViewHolder.getPosition()) {
                        orderFillInTicketDataInfo = orderFillInTicketDataInfoList.get(baseViewHolder.getPosition());
                    }
                    String s = "";
                    if (orderFillInTicketDataInfo != null) {
                        s = PriceUtils.round(orderFillInTicketDataInfo.getPayPrice());
                    }
                    // Row text reads "￥  price  x  count"; when the rounded price string is empty,
                    // "一" stands in for it.
                    baseViewHolder.setText(R.id.ticket_price, "￥  " + (TextUtils.isEmpty(s) ? "一" : s) + "  x  "
                            + (orderFillInTicketDataInfo != null ? orderFillInTicketDataInfo.getTicketNum() : ""));
                }
            }
        };
        ticketListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ImageView closeImg = (ImageView) v.findViewById(R.id.pop_close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        TextView totalPrice = (TextView) v.findViewById(R.id.total_price);
        // The total is rounded the same way as the row prices.
        totalPrice.setText("￥ " + PriceUtils.round(totalTicketPrice));
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        // Dims the host window; the dismiss listener restores it.
        setWindowAttributes(context, 0.5f);
        window.setAnimationStyle(R.style.popoutwindow_animation);
        window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAttributes(context, 1f);
            }
        });
    }

    /**
     * 显示退改跟踪
     *
     * @param refundLogInfoList 退改跟踪日志
     */
    public final static void popRefundLogWindow(final Activity context, final List<OrderDetailResponseData.RefundLogItem> refundLogInfoList) {
        // A null activity or log list shows nothing; an empty list still shows the empty popup.
        if (context == null || refundLogInfoList == null) {
            return;
        }
        // 初始化weindow 布局
        View v = LayoutInflater.from(context).inflate(R.layout.refund_log_pop_layout, null);
        final PopupWindow window = new PopupWindow(v, -1, -1, true);
        ListView logListView = (ListView) v.findViewById(R.id.refund_log_lv);
        PowerAdapter<OrderDetailResponseData.RefundLogItem> adapter = new PowerAdapter<OrderDetailResponseData.RefundLogItem>(context,
                R.layout.refund_log_pop_list_item_layout, refundLogInfoList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, OrderDetailResponseData.RefundLogItem item) {
                if (item != null) {
                    int position = baseViewHolder.getPosition();
                    if (!TextUtils.isEmpty(item.refundDate)) {
                        // refundDate is split on a space into date and time; only exactly two
                        // parts fill the date and time views, so any other form leaves them as
                        // they are.
                        String[] timeStrArray = item.refundDate.split(" ");
                        if (timeStrArray.length == 2) {
                            baseViewHolder.setText(R.id.date, timeStrArray[0]);
                            baseViewHolder.setText(R.id.time, timeStrArray[1]);
                        }
                    }
                    baseViewHolder.setText(R.id.title, item.refundTitle);
                    baseViewHolder.setText(R.id.desc, item.refundDesc);
                    // The end marker image is shown only on the last row, which closes the
                    // timeline.
                    if (position == refundLogInfoList.size() - 1) {
                        baseViewHolder.setVisible(R.id.end_circle_img, true);
                    } else {
                        baseViewHolder.setVisible(R.id.end_circle_img, false);
                    }
                }
            }
        };
        logListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ImageView closeImg = (ImageView) v.findViewById(R.id.pop_close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        // Dims the host window; the dismiss listener restores it.
        setWindowAttributes(context, 0.5f);
        window.setAnimationStyle(R.style.popoutwindow_animation);
        window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAttributes(context, 1f);
            }
        });
    }

    /**
     * 显示退改规则
     *
     * @param ruleList 退改规则列表
     */
    public final static void popRefundRulePopWindow(final Activity context, final List<Rule> ruleList) {
        // A null activity or rule list shows nothing.
        if (context == null || ruleList == null) {
            return;
        }
        // 初始化weindow 布局
        View v = LayoutInflater.from(context).inflate(R.layout.refund_rule_pop_layout, null);
        int screenHeight = TicketsUtils.getScreenHeight(context);
        TicketsUtils.getScreenWidth(context);
        // 88% of screen height, truncated, as in the notice popups.
        int layoutHeight = new Double(screenHeight * 0.88).intValue();
        final PopupWindow window = new PopupWindow(v, -1, layoutHeight, true);
        ListView refundRuleLv = (ListView) v.findViewById(R.id.refund_rule_lv);
        PowerAdapter<Rule> adapter = new PowerAdapter<Rule>(context,
                R.layout.refund_rule_item_layout, ruleList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Rule item) {
                if (item != null) {
                    // Each row shows a rule's title and content; null items leave their row
                    // unfilled.
                    baseViewHolder.setText(R.id.refund_rule_item_title, item.title);
                    baseViewHolder.setText(R.id.refund_rule_item_summary, item.content);
                }
            }
        };
        refundRuleLv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        final TextView title = (TextView) v.findViewById(R.id.common_head_title);
        title.setText("退改规则");
        final View closeLl = v.findViewById(R.id.return_to_last_page_ll);
        closeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        // Dims the host window; the dismiss listener restores it.
        setWindowAttributes(context, 0.5f);
        window.setAnimationStyle(R.style.popoutwindow_animation);
        window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAttributes(context, 1f);
            }
        });
    }


    /**
     * 显示其他预订信息
     *
     * @param infoList 电子码、实名、有效期等信息
     */
    public static void popOrderDetailOtherInfo(final Activity context, final List<Rule> infoList) {
        // A null activity or list shows nothing.
        if (context == null || infoList == null) {
            return;
        }
        // 初始化weindow 布局
        View v = LayoutInflater.from(context).inflate(R.layout.refund_log_pop_layout, null);
        final PopupWindow window = new PopupWindow(v, -1, -1, true);
        ListView lvContent = (ListView) v.findViewById(R.id.refund_log_lv);
        TextView tvTitle = (TextView) v.findViewById(R.id.title);
        View transView = v.findViewById(R.id.trans_view);
        tvTitle.setText("其他预订信息");
        PowerAdapter<Rule> adapter = new PowerAdapter<Rule>(context,
                R.layout.item_order_detail_other_info, infoList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Rule item) {
                // The items are not null-checked here, so every list entry must be non-null.
                baseViewHolder.setText(R.id.tv_info_label, item.title);
                baseViewHolder.setText(R.id.tv_info_content, item.content);
            }
        };
        lvContent.setAdapter(adapter);
        ImageView closeImg = (ImageView) v.findViewById(R.id.pop_close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        // Tapping the trans_view area also dismisses, in addition to the close image.
        transView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        // Dims the host window; the dismiss listener restores it.
        setWindowAttributes(context, 0.5f);
        window.setAnimationStyle(R.style.popoutwindow_animation);
        window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAttributes(context, 1f);
            }
        });
    }

    /**
     * 设置窗口属性
     *
     * @param context
     * @param x
     */
    private static void setWindowAttributes(Activity context, float x) {
        // Changes the alpha of the activity's whole window, not only a background: 0.5 dims it
        // behind a popup and 1 restores it. Each popup calls this with 0.5 before showing and with
        // 1 from its dismiss listener.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = x;
        context.getWindow().setAttributes(lp);
    }

}
