/*
 * Drives the order fill-in list: one ticket row per ResourceFillInInfo, then an optional "buy
 * another ticket" row, then one contact row at the end. Ticket rows read and write per-ticket
 * order state kept in mOrderFillInTicketDataInfos, which is matched to the resource list by index.
 * Each row's edits call back into TicketOrderFillInActivity to update the total price, open the
 * date picker, delete tickets and fill the contact map. Choosing a traveller as contact clears the
 * flag on every other traveller in the order, then copies that traveller's fields into the
 * activity's contact map and rebinds the list.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.ExpandInfos;
import com.velralio.android.tickets.domain.model.OrderFillInTicketDataInfo;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.ResourceFillInInfo;
import com.velralio.android.tickets.domain.model.ResourceInfo;
import com.velralio.android.tickets.domain.model.UserTemplate;
import com.velralio.android.tickets.domain.model.response.DynamicFormTemplateResponseData;
import com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivity;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.CustomDialogBuilder;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;
import com.velralio.android.tickets.presentation.ui.customview.NumberControlView;
import com.velralio.android.tickets.presentation.ui.customview.calendar.CalendarViewUtils;
import com.velralio.android.tickets.presentation.ui.popwindow.TicketPopWindowUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row type inflates its own layout once, keeps its ButterKnife holder in the view tag, and
 * rebinds data on every getView call, so holders are reused only within one view type.
 */
public class OrderFillInAdapter extends BaseAdapter {
	private static final String TAG = "OrderFillInAdapter";
	/**
	 * Resource rows shown as ticket rows. Position i of the ticket rows uses element i here and
	 * element i of mOrderFillInTicketDataInfos.
	 */
	private List<ResourceFillInInfo> mResourceFillInInfoList = new ArrayList<ResourceFillInInfo>();
	/**
	 * Per-ticket order state: count, price, date, passengers and extra info. It is matched to
	 * mResourceFillInInfoList by index and is filled by callers through the live list that
	 * getmOrderFillInTicketDataInfos returns. It can be shorter than the resource list, so reads
	 * check its size first.
	 */
	private List<OrderFillInTicketDataInfo> mOrderFillInTicketDataInfos = new ArrayList<OrderFillInTicketDataInfo>();
	private UserTemplate mContactTemplate;
	private Resources mResources;
	private TicketOrderFillInActivity mContext;
	private LayoutInflater mInflater;
	/**
	 * True leaves out the "buy another ticket" row, which changes getCount and the position of
	 * every trailing row.
	 */
	private boolean mIsOnlyOne = true;
	/**
	 * Must equal the number of distinct values getItemViewType returns, because ListView recycles
	 * views by type index in the range 0 to count minus 1.
	 */
	private static final int VIEW_TYPE_COUT = 3;
	private static final int VIEW_TICKET_INFO = 0;
	private static final int VIEW_BUY_OTHER_TICKET = 1;
	private static final int VIEW_CONTACT_INFO = 2;
	private BuyOtherTicket buyOtherTicket;
	/**
	 * Shared across bindings: each ticket row's bind replaces it with that ticket's passenger map,
	 * so it holds the map of whichever ticket row was bound last.
	 */
	Map<Integer, Passenger> passageInfoMap = new HashMap<Integer, Passenger>();
	/**
	 * Recreated on every contact row bind. setContactPhoneNum stays a no-op until the contact row
	 * has been bound at least once.
	 */
	UserListAdapter	mContactListAdapter;
	/**
	 * Chooses which contact keys the "name" template item fills in selectPassengerToContact.
	 */
	private boolean isPassengerListEmpty = false;

    private boolean setContactFromPassenger = false;
    private boolean selectContact = false;
    CustomDialogBuilder deleteCustomDialogBuilder;
    CustomDialogBuilder delUnorderCustomDialogBuilder;
    /**
     * Kept so a second tap on the purchase notice does not open another popup while one is
     * showing.
     */
    PopupWindow onbuyPopupWindow;

    /**
     * Called when the "buy another ticket" row is tapped. If no listener is set, the tap does
     * nothing.
     */
    public interface BuyOtherTicket {
        void buyOtherTicket();
    }

    /**
     * Views of one ticket row, bound by ButterKnife from R.layout.order_fill_in_ticket_info.
     */
    static class TicketInfoViewHolder {
        @Bind(R.id.ticket_title)
        TextView ticketTitle;
        @Bind(R.id.ticket_price)
        TextView ticketPrice;
        @Bind(R.id.llv_show_tags)
        LimitedListView showTag;
        @Bind(R.id.reminder_ll)
        View reminderLl;
        @Bind(R.id.reminder_category)
        TextView reminderCategory;
        @Bind(R.id.reminder_content)
        TextView reminderContent;
        @Bind(R.id.traveller_info_lv)
        LimitedListView travellerInfoLl;
        @Bind(R.id.ticke_number_category)
        TextView tickeNumberCategory;
        @Bind(R.id.ticket_number)
        NumberControlView ticketNumber;
        @Bind(R.id.on_buy_notice_tv)
        TextView onBuyNoticeTv;
        @Bind(R.id.add_info_lv)
        LimitedListView addInfoLv;
        @Bind(R.id.end_view)
        View endLineView;
        @Bind(R.id.choose_travel_date)
        RelativeLayout chooseTravelDate;
        @Bind(R.id.ticket_delete)
        ImageView ticketDelete;
        @Bind(R.id.ticket_date_txt)
        TextView ticketDateTxt;
        @Bind(R.id.order_ticket_info_ll)
        View orderTicketInfoLl;

        TicketInfoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the single "buy another ticket" row.
     */
    static class BuyOtherTicketViewHolder {
        @Bind(R.id.buy_other_img)
        ImageView buyOtherImg;
        @Bind(R.id.buy_other_tv)
        TextView buyOtherTv;
        @Bind(R.id.order_buy_other_ticket_ll)
        RelativeLayout orderBuyOtherTicketLl;

        BuyOtherTicketViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the contact row, whose field list is driven by UserListAdapter.
     */
    static class ContactViewHolder {
        @Bind(R.id.contact_info_lv)
        LimitedListView contactInfoLv;
        @Bind(R.id.ll_bottom)
        View llBottom;

        ContactViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Copies the resource list and contact template from the response right away, so getCount is
     * correct before the first layout pass.
     */
    public OrderFillInAdapter(TicketOrderFillInActivity context,
                              DynamicFormTemplateResponseData dynamicFormTemplateResponseData, boolean issOnlyOne) {
        mContext = context;
		mResources = context.getResources();
		mIsOnlyOne = issOnlyOne;
		mInflater = LayoutInflater.from(context);
		initData(dynamicFormTemplateResponseData);
	}

	/**
	 * A null response leaves the current list and template as they are.
	 */
	private void initData(DynamicFormTemplateResponseData dynamicFormTemplateResponseData) {
		Log.d(TAG, "initData");
		if (dynamicFormTemplateResponseData != null) {
			// Clears before copying, so a response with a null resource list empties the adapter
			// and getCount drops to 0.
			mResourceFillInInfoList.clear();
			if (dynamicFormTemplateResponseData
					.getResourceFillInInfoList() != null) {
                mResourceFillInInfoList.addAll(dynamicFormTemplateResponseData
						.getResourceFillInInfoList());
			}
			// Replaced even when the response holds null, so the contact row then binds an empty
			// item map.
			mContactTemplate = dynamicFormTemplateResponseData
					.getContactTemplate();
		}
	}

    /**
     * Returns the live list, so changes made by callers show up on the next notifyDataSetChanged.
     */
    public List<ResourceFillInInfo> getResourceFillInInfoList() {
        return mResourceFillInInfoList;
    }

    /**
     * Live backing list; callers fill and change it in place.
     */
    public List<OrderFillInTicketDataInfo> getmOrderFillInTicketDataInfos() {
        return mOrderFillInTicketDataInfos;
    }

    public UserTemplate getmContactTemplate() {
        return mContactTemplate;
    }

    @Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUT;
	}

	@Override
	public int getItemViewType(int position) {
		// Starts from BaseAdapter's default type, which is 0 (VIEW_TICKET_INFO). Rows that no
		// branch below matches therefore stay ticket rows.
		int view_type = super.getItemViewType(position);
		// Example: 3 resources with mIsOnlyOne false gives a count of 5, so positions 0 to 2 are
		// tickets, 3 is buy-other and 4 is contact. With mIsOnlyOne true the count is 4: positions
		// 0 and 1 match here, and position 2 keeps the default ticket type.
		if (position < getCount() - 2) {
			view_type = VIEW_TICKET_INFO;
		} else if (mIsOnlyOne) {
			if (position == getCount() - 1) {
				view_type = VIEW_CONTACT_INFO;
			} 
		} else {
			if (position == getCount() - 2) {
				view_type = VIEW_BUY_OTHER_TICKET;
			} else if (position == getCount() - 1) {
				view_type = VIEW_CONTACT_INFO;
			}
		}
		return view_type;
	}

	@Override
	public int getCount() {
		// Adds one trailing row for contact, plus one more for buy-other when mIsOnlyOne is false.
		// An empty resource list shows nothing, not even the contact row.
		return mResourceFillInInfoList.isEmpty() ? 0 : (mIsOnlyOne ? mResourceFillInInfoList
				.size() + 1 : mResourceFillInInfoList.size() + 2);
	}

	@Override
	public Object getItem(int position) {
		return mResourceFillInInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		int view_type = getItemViewType(position);
		// Runs on every bind: the activity's top image is shown only when there are more than 5
		// resources and the row being bound is position 4 or later.
		mContext.setTopImageVisibilty(
				mResourceFillInInfoList.size() > 5 && position >= 4);
		switch (view_type) {
		case VIEW_TICKET_INFO:
			// A recycled convertView always comes with the same view type, so its tag already
			// holds the matching holder and only new views need binding.
			if (convertView == null) {
				convertView = mInflater.inflate(
                        R.layout.order_fill_in_ticket_info, null);
				bindTicketInfoViewHolder(convertView);
			}
			initTicketInfoItemView(convertView, position);
			break;
		case VIEW_BUY_OTHER_TICKET:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.order_fill_in_buy_other_ticket_layout, null);
				bindBuyOtherTicketViewHolder(convertView);
			}
			initBuyOtherTicketInfoView(convertView, position);
			break;
		case VIEW_CONTACT_INFO:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.oder_fill_contact_layout, null);
				bindContactViewHolder(convertView);
			}
			initContactInfoView(convertView,position);
			break;
		default:
			break;
		}
		return convertView;
	}

    /**
     * Shows a notice with no cancel choice saying the ticket is no longer on sale. Confirming asks
     * the activity to delete that ticket at the given position.
     */
    private void showDelUnOrderableTicketDailog(final TicketOrderFillInActivity context, final ResourceFillInInfo resourceFillInInfo, final int position) {
        // Skips the call while this notice is already showing, so repeated binds or taps do not
        // stack dialogs.
        if (delUnorderCustomDialogBuilder == null || !delUnorderCustomDialogBuilder.isShowing()) {
            delUnorderCustomDialogBuilder = DialogUtils.showNoCancelInfo(context, null, (resourceFillInInfo == null ? "" : resourceFillInInfo.getTitle()) + "已暂停售卖，将为您从订单中删除", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button deletes; any other button id leaves the ticket in
                    // place.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                        // 删除已暂停售卖的门票
                        context.deleteTicket(String.valueOf(resourceFillInInfo.getTicketId()), position);
                    }
                }
            });
        }
    }

    private void showDelTicketDailog(final TicketOrderFillInActivity context, final ResourceFillInInfo resourceFillInInfo, final int position) {
        // Same guard as the unorderable notice, but here the user picks between delete and cancel.
        if (deleteCustomDialogBuilder == null || !deleteCustomDialogBuilder.isShowing()) {
            deleteCustomDialogBuilder = DialogUtils.showConfirmDialog(context, null, context.getString(R.string.warning_del_ticket_title), R.string.del, R.string.cancel, false, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                        // 删除门票
                        context.deleteTicket(String.valueOf(resourceFillInInfo.getTicketId()), position);
                    }
                }
            });
        }
    }

    /**
     * Binds one ticket row: title, price, tags, notice, travel date, extra info, the traveller
     * list and the count stepper. Along the way it creates default passengers and corrects a zero
     * ticket count in the shared order state, then asks the activity to recompute the total.
     */
    private void initTicketInfoItemView(View view, int position) {
        final ResourceFillInInfo resourceFillInInfo = mResourceFillInInfoList.get(position);
        if (resourceFillInInfo == null) return;
		OrderFillInTicketDataInfo orderFillInTicketDataInfo = null;
		// No order data yet for this index: count, price and date keep their empty defaults and
		// the passenger map is not touched.
		if (mOrderFillInTicketDataInfos.size() - 1 >= position) {
			orderFillInTicketDataInfo = mOrderFillInTicketDataInfos.get(position);
		}
        final OrderFillInTicketDataInfo tempOrderFillInTicketDataInfo = orderFillInTicketDataInfo;
		String title = resourceFillInInfo.getTitle();
		String purchaseNotice = resourceFillInInfo.getPurchaseNotice();
        final TicketInfoViewHolder ticketInfoViewHolder = (TicketInfoViewHolder) view.getTag();
        String ticketPayPrice = "";
		String ticketTravelDate = "";
		int travellerCount = 0;
		if (orderFillInTicketDataInfo != null) {
			travellerCount = orderFillInTicketDataInfo.getTicketNum();
			// Overwrites the shared field with this ticket's map; the empty check below uses it.
			passageInfoMap = orderFillInTicketDataInfo.getPassengerInfo();
			ticketPayPrice = PriceUtils.round(orderFillInTicketDataInfo.getPayPrice());
			ticketTravelDate = orderFillInTicketDataInfo.getTravel_date();
		}
		// Example: a stored count of 0 with a minimum purchase of 2 gives showCount 2. A stored
		// count of 3 gives 3.
		final int showCount;
		if (travellerCount > 0) {
			showCount = travellerCount;
		} else {
			showCount = resourceFillInInfo.getMinPurchase();
		}
		UserTemplate passengerTemplate = resourceFillInInfo.getPassengerTemplate();
		// Creates blank passengers only when the ticket has none yet and its template asks for at
		// least one field or ID card type, so filled passengers survive a rebind.
		if ((passageInfoMap == null || passageInfoMap.isEmpty())
				&& passengerTemplate != null
				&& ((passengerTemplate.getItemList() != null && passengerTemplate.getItemList().size() > 0)
					|| (passengerTemplate.getIdCardTypeList() != null && passengerTemplate.getIdCardTypeList().size() > 0))) {
			passageInfoMap = new HashMap<Integer, Passenger>();
			// Type "O" always gets exactly one passenger entry, key 0. Other types get showCount
			// entries keyed 0 to showCount minus 1, which is the layout initTravellerInfoView
			// later grows or shrinks.
			if ("O".equals(resourceFillInInfo.getTicketType())) {
				passageInfoMap.put(0, new Passenger());
			} else {
                for (int i = 0; i < showCount; i++) {
                    passageInfoMap.put(i, new Passenger());
                }
			}
			orderFillInTicketDataInfo.setPassengerInfo(passageInfoMap);
		}
		boolean isSetToContact = orderFillInTicketDataInfo == null ? false
				: orderFillInTicketDataInfo.isSetPassengerToContact();
		// A new traveller adapter on every bind, so it always reflects this position's ticket
		// type, template and contact flag.
		final TravellerListAdapter travellerListAdapter = new TravellerListAdapter(mContext, resourceFillInInfo.getTicketType(), position,
				passengerTemplate, isSetToContact);
		// initTravellerInfoView compares this tag with the stepper's position, so it only resizes
		// a list that still belongs to the same ticket.
		ticketInfoViewHolder.travellerInfoLl.setTag(position);
		ticketInfoViewHolder.travellerInfoLl.setAdapter(travellerListAdapter);
		travellerListAdapter.notifyDataSetChanged();
		TicketsUtils.setLimitListViewHeightBasedOnChildren(ticketInfoViewHolder.travellerInfoLl);
		
		if (!TextUtils.isEmpty(title)) {
            ticketInfoViewHolder.ticketTitle.setText(title);
        } else {
            ticketInfoViewHolder.ticketTitle.setText("");
        }

        // The delete button is hidden when only one ticket is left, so the order can never be
        // emptied from this row.
        if (mResourceFillInInfoList.size() == 1) {
            ticketInfoViewHolder.ticketDelete.setVisibility(View.GONE);
        } else {
            ticketInfoViewHolder.ticketDelete.setVisibility(View.VISIBLE);
        }
        ticketInfoViewHolder.ticketDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDelTicketDailog(mContext, resourceFillInInfo, position);
                    }
                });
		// The price shows only once both a travel date and a pay price exist; without a date the
		// price view is hidden.
		if (!TextUtils.isEmpty(ticketTravelDate) && !TextUtils.isEmpty(ticketPayPrice)) {
            if (!TextUtils.isEmpty(ticketPayPrice)) {
                // Only the first character, the currency sign, gets the 12sp size span (range 0 to
                // 1); the number keeps the view's text size.
                SpannableString currentPriceSpan = new SpannableString("￥ " + ticketPayPrice);
                int start_end_TextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, mContext.getResources().getDisplayMetrics());
                currentPriceSpan.setSpan(new AbsoluteSizeSpan(start_end_TextSize, false), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ticketInfoViewHolder.ticketPrice.setText(currentPriceSpan);
                ticketInfoViewHolder.ticketPrice.setVisibility(View.VISIBLE);
            }
		} else {
            ticketInfoViewHolder.ticketPrice.setVisibility(View.GONE);
        }

		List<String> showTags = resourceFillInInfo.getShowTags();
		if (showTags != null && !showTags.isEmpty()) {
			PowerAdapter<String> filterTagAdapter = new PowerAdapter<String>(mContext, R.layout.item_show_tag, showTags) {
				@Override
				protected void convert(BaseViewHolder holder, String item) {
					holder.setText(R.id.tv_tag, item);
					holder.setBackgroundRes(R.id.tv_tag, R.drawable.bookable_tag_bg);
				}
			};
            ticketInfoViewHolder.showTag.setAdapter(filterTagAdapter);
            ticketInfoViewHolder.showTag.setVisibility(View.VISIBLE);
			filterTagAdapter.notifyDataSetChanged();
		} else {
            ticketInfoViewHolder.showTag.setVisibility(View.GONE);
        }
		if (!TextUtils.isEmpty(purchaseNotice)) {
            ticketInfoViewHolder.endLineView.setBackgroundColor(mContext.getResources().getColor(R.color.reminder_bg));
            ticketInfoViewHolder.reminderLl.setVisibility(View.VISIBLE);
            ticketInfoViewHolder.reminderContent.setText(purchaseNotice);
		} else {
            ticketInfoViewHolder.endLineView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            ticketInfoViewHolder.reminderLl.setVisibility(View.GONE);
		}
        // Binding the row at position 1 whose order data is marked disabled opens the removal
        // notice on its own. Other rows show it only when their date area is tapped.
        if (position == 1 && tempOrderFillInTicketDataInfo != null && tempOrderFillInTicketDataInfo.isResourceOrderDisable()) {
            showDelUnOrderableTicketDailog(mContext, resourceFillInInfo, position);
        }
        ticketInfoViewHolder.chooseTravelDate.setTag(position);
        ticketInfoViewHolder.chooseTravelDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
                TicketMVTTools.recordClickEvent("spotOrderFillPage", "date_fillpage");
                // The position is read from the tag at click time, not the one captured when the
                // row was bound.
                int tagPositon = (Integer) ticketInfoViewHolder.chooseTravelDate.getTag();
                // A ticket marked disabled cannot pick a date; the removal notice shows instead.
                if (tempOrderFillInTicketDataInfo == null ? false : tempOrderFillInTicketDataInfo.isResourceOrderDisable()) {
                    showDelUnOrderableTicketDailog(mContext, resourceFillInInfo, tagPositon);
				} else {
					// The picker gets the calendar data, scenic id and current date only when
					// order data exists. It always gets the ticket position and id, and its result
					// comes back to the activity under CHOOSE_DATE.
					Intent intent = new Intent(mContext, TicketDatePickerActivity.class);
					if (tempOrderFillInTicketDataInfo != null) {
						intent.putExtra("keyData", (Serializable) tempOrderFillInTicketDataInfo.getCalendarItemDataList());
						intent.putExtra("scenery_id", tempOrderFillInTicketDataInfo.getSceneId());
						intent.putExtra("check_travel_date", tempOrderFillInTicketDataInfo.getTravel_date());
					}
					intent.putExtra("ticketPosition", tagPositon);
					intent.putExtra("ticket_id",String.valueOf(resourceFillInInfo.getTicketId()));
					intent.putExtra("from_order_fill_in", true);
					mContext.startActivityForResult(intent, TicketOrderFillInActivity.CHOOSE_DATE);
				}
			}
		});
		if (!TextUtils.isEmpty(ticketTravelDate)) {
			// Expects year-month-day parts split by "-", each parsed as an int to get the weekday;
			// any other shape fails in parseInt or in the array index.
			String[] date = ticketTravelDate.split("-");
			ticketInfoViewHolder.ticketDateTxt.setText(ticketTravelDate + "  "
					+ CalendarViewUtils.getWeekOfDate(Integer.parseInt(date[0]),
					Integer.parseInt(date[1]), Integer.parseInt(date[2])));
            ticketInfoViewHolder.ticketDateTxt.setTextColor(mContext.getResources().getColor(R.color.color_33));
		}else{
			ticketInfoViewHolder.ticketDateTxt.setText("请选择游玩日期");
			// The empty-date prompt turns to the warning color once the activity is checking
			// input; before that it uses the hint color.
			if (mContext.isVerifyInput()) {
                ticketInfoViewHolder.ticketDateTxt.setTextColor(mContext.getResources().getColor(R.color.warm_prompt_color));
            } else {
                ticketInfoViewHolder.ticketDateTxt.setTextColor(mContext.getResources().getColor(R.color.hint_color));
            }
		}
		initAddInfoView(resourceFillInInfo, ticketInfoViewHolder, position);
        int minPurchase = resourceFillInInfo.getMinPurchase();
        int maxPurchase = resourceFillInInfo.getMaxPurchase();
        Log.d(TAG, "ticketId =" + resourceFillInInfo.getTicketId() + ", title = " + resourceFillInInfo.getTitle() + ", minPurchase = " + minPurchase + ", maxPurchase = " + maxPurchase);
        // The label is "购买数量" followed by the limit in brackets; the span from index 4 to the end
        // draws that limit part at 12sp.
        SpannableString ticketNumSpan = new SpannableString("购买数量 （最多购买" + maxPurchase + "份)");
        int start_end_TextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, mResources.getDisplayMetrics());
        ticketNumSpan.setSpan(new AbsoluteSizeSpan(start_end_TextSize, false), 4, ticketNumSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ticketInfoViewHolder.tickeNumberCategory.setText(ticketNumSpan);
        ticketInfoViewHolder.ticketNumber.setMinNum(minPurchase);
        ticketInfoViewHolder.ticketNumber.setMaxNum(maxPurchase);
        ticketInfoViewHolder.ticketNumber.setTag(position);
        final int i = minPurchase;
        // Runs on every stepper change, keeping the traveller rows and the stored count in line
        // with the shown number.
        ticketInfoViewHolder.ticketNumber.setOnNumChangeListener(new NumberControlView.OnNumChangeListener(){
			@Override
			public void onNumChange(View view, int num) {
					// Toasts appear only when the view reports the change came from a button
					// click; the passenger resize and count update below run for every change.
					// With a minimum of 1, reaching 1 shows the minimum message.
					if(((NumberControlView)view).isChangedByButtonClick()){
						if(num <= i){
                                Toast minToast = Toast.makeText(mContext, "此门票最少购买" + i + "份.", Toast.LENGTH_SHORT);
                                minToast.setGravity(Gravity.CENTER, 0, 0);
								minToast.show();
							}else if(num >= maxPurchase){
                                Toast maxToast = Toast.makeText(mContext, "此门票最多购买" + maxPurchase + "份.", Toast.LENGTH_SHORT);
                                maxToast.setGravity(Gravity.CENTER, 0, 0);
								maxToast.show();
							}
						}
                        // Position comes from the stepper's tag, which is reset on every bind.
                        int tagPositon = (Integer) ticketInfoViewHolder.ticketNumber.getTag();
                        // Only type "A" tickets with a passenger template keep one traveller entry
                        // per ticket; other types keep their fixed passenger count.
                        if (resourceFillInInfo.getPassengerTemplate() != null && "A".equals(resourceFillInInfo.getTicketType())) {
                            initTravellerInfoView(tagPositon, travellerListAdapter, ticketInfoViewHolder, num);
					}
                        // Stores the new count and recomputes the total only when this index has
                        // order data and the number really differs from the stored count.
                        if (tagPositon < mOrderFillInTicketDataInfos.size() && num != tempOrderFillInTicketDataInfo.getTicketNum()) {
                            OrderFillInTicketDataInfo tempOrderFillInTicketDataInfo = mOrderFillInTicketDataInfos.get(tagPositon);
                            tempOrderFillInTicketDataInfo.setTicketNum(num);
                        mContext.setTotalPrice(mOrderFillInTicketDataInfos);
					}
				}
		});

        // Turns a stored count of 0 into the minimum purchase and shows that count on the stepper,
        // so the stored count and the stepper agree after binding.
        if (orderFillInTicketDataInfo != null) {
            orderFillInTicketDataInfo.setTicketNum(orderFillInTicketDataInfo.getTicketNum() == 0 ? minPurchase : orderFillInTicketDataInfo.getTicketNum());
            ticketInfoViewHolder.ticketNumber.setNum(orderFillInTicketDataInfo.getTicketNum() == 0 ? i : orderFillInTicketDataInfo.getTicketNum());
		}
		// Recomputed on every ticket row bind, so the total follows counts corrected just above.
		mContext.setTotalPrice(mOrderFillInTicketDataInfos);
		ticketInfoViewHolder.onBuyNoticeTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
                TicketMVTTools.recordClickEvent("spotOrderFillPage", "notice_fillpage");
                // Opens the purchase-rules popup for this ticket unless one is already showing.
                if (onbuyPopupWindow == null || !onbuyPopupWindow.isShowing()) {
                    onbuyPopupWindow = TicketPopWindowUtils.popOrderOnBuyWindow(mContext, resourceFillInInfo.getTitle(), resourceFillInInfo.getOrderFillInpurChaseRulesList());
				}
			}
		});
	}

    /**
     * Fills the extra-info list of a ticket row from the resource's expand infos and any answers
     * already saved in the order data at the same index.
     */
    private void initAddInfoView(ResourceFillInInfo resourceFillInInfo, TicketInfoViewHolder ticketInfoViewHolder,
                                 int position) {
        if (resourceFillInInfo != null) {
            List<ExpandInfos> expandInfosList = resourceFillInInfo.getExpandInfosList();
            Map<Integer, ResourceInfo.ItemAddInfo> tempItemAddInfoMap = null;
            // With no order data for this index the saved map stays null, so the extra-info
            // adapter starts with no saved answers.
            if (mOrderFillInTicketDataInfos != null && mOrderFillInTicketDataInfos.size() > position) {
                OrderFillInTicketDataInfo orderFillInTicketDataInfo = mOrderFillInTicketDataInfos.get(position);
                if (orderFillInTicketDataInfo != null) {
                    tempItemAddInfoMap = orderFillInTicketDataInfo.getAddTicketInfo();
                }
            }
            if (tempItemAddInfoMap != null) {
                Log.d(TAG, "initAddInfoView  tempItemAddInfoMap = " + tempItemAddInfoMap.toString());
            }
            // A new adapter on every bind; the position tells it which ticket's answers it edits.
            OrderFillInAddInfoAdapter orderFillInAddInfoAdapter = new OrderFillInAddInfoAdapter(
                    mContext, position, expandInfosList, tempItemAddInfoMap);
            ticketInfoViewHolder.addInfoLv.setAdapter(orderFillInAddInfoAdapter);
			ticketInfoViewHolder.addInfoLv.setTag(position);
			// The list's height is set from its children, since the list sits inside a row of the
			// outer list.
			TicketsUtils.setLimitListViewHeightBasedOnChildren(ticketInfoViewHolder.addInfoLv);
			orderFillInAddInfoAdapter.notifyDataSetChanged();
		}
	}

    /**
     * Resizes a ticket's passenger map to num entries, then refreshes the traveller list and its
     * height.
     */
    private void initTravellerInfoView(int ticketPosition, TravellerListAdapter travellerListAdapter, TicketInfoViewHolder ticketInfoViewHolder,
                                       int num) {
        Log.d(TAG, "janedoe initTravellerInfoView ticketPosition = " + ticketPosition + ", tagPosition = " + ticketInfoViewHolder.travellerInfoLl.getTag() + ", num = " + num);
        // Skips the change when the traveller list's tag shows it now belongs to another ticket
        // row.
        if (ticketPosition == (Integer)ticketInfoViewHolder.travellerInfoLl.getTag()) {
            Map<Integer, Passenger> passageInfoMap = mOrderFillInTicketDataInfos.get(ticketPosition).getPassengerInfo();
            if (passageInfoMap == null) {
                passageInfoMap = new HashMap<Integer, Passenger>();
				}
            // Grows by adding blank passengers for keys size to num minus 1, and shrinks by
            // removing keys from size minus 1 down to num. This relies on keys being 0 to size
            // minus 1. Example: size 3 and num 1 removes keys 2 and 1, leaving 0.
            if (passageInfoMap.size() < num) {
                for (int i = passageInfoMap.size(); i < num; i++) {
                    passageInfoMap.put(i, new Passenger());
				}
            } else {
                for (int i = passageInfoMap.size() - 1; i >= num; i--) {
                    passageInfoMap.remove(i);
				}
			}
            // Stores the map back, since a new map may have been created when the order data had
            // none.
            mOrderFillInTicketDataInfos.get(ticketPosition)
                    .setPassengerInfo(passageInfoMap);
            // Refreshes the existing adapter in place; no new adapter is created here.
            travellerListAdapter.refreshAdapter();
            TicketsUtils.setLimitListViewHeightBasedOnChildren(ticketInfoViewHolder.travellerInfoLl);
			}
		}

    private void bindTicketInfoViewHolder(View view) {
        TicketInfoViewHolder ticketInfoViewHolder = new TicketInfoViewHolder(view);
        view.setTag(ticketInfoViewHolder);
	}

    /**
     * Binds only the click handler; the row shows no data from this adapter.
     */
    private void initBuyOtherTicketInfoView(final View view,final int position) {
        BuyOtherTicketViewHolder buyOtherTicketViewHolder = (BuyOtherTicketViewHolder) view.getTag();

        buyOtherTicketViewHolder.orderBuyOtherTicketLl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (buyOtherTicket != null) {
                    buyOtherTicket.buyOtherTicket();
                }
            }
        });
    }

    private void bindBuyOtherTicketViewHolder(View view) {
        BuyOtherTicketViewHolder buyOtherTicketViewHolder = new BuyOtherTicketViewHolder(view);
        view.setTag(buyOtherTicketViewHolder);
	}

	/**
	 * Builds the contact field list from the contact template's ID card types and items. Keys
	 * missing from the template are left out of the map.
	 */
	private void initContactInfoView(View view,final int position) {
        Map<String, List<UserTemplate.Item>> itemMapList = new HashMap<String, List<UserTemplate.Item>>();
		if (mContactTemplate != null) {
			if (mContactTemplate.getIdCardTypeList() != null) {
				itemMapList.put("idCardTypeList",
						mContactTemplate.getIdCardTypeList());
			}
			if (mContactTemplate.getItemList() != null) {
				itemMapList.put("itemList", mContactTemplate.getItemList());
			}
		}
        ContactViewHolder contactViewHolder = (ContactViewHolder) view.getTag();
        // A new contact adapter replaces the old one on every bind; setContactPhoneNum and other
        // field updates reach the newest one through mContactListAdapter.
        mContactListAdapter = new UserListAdapter(mContext, itemMapList);
        contactViewHolder.contactInfoLv.setAdapter(mContactListAdapter);
		mContactListAdapter.notifyDataSetChanged();
	}

    private void bindContactViewHolder(View view) {
        ContactViewHolder contactViewHolder = new ContactViewHolder(view);
        view.setTag(contactViewHolder);
	}

    /**
	 * 刷新列表，getDataFromServer 为 true 时先用新数据重新初始化
	 */
	public void refreshData(DynamicFormTemplateResponseData dynamicFormTemplateResponseData, boolean getDataFromServer) {
		// Without new server data it only redraws, so row state held in
		// mOrderFillInTicketDataInfos stays as it is.
		if (getDataFromServer) {
			initData(dynamicFormTemplateResponseData);
		}
		notifyDataSetChanged();
		// Recomputes the total from the current order state after each refresh.
		mContext.setTotalPrice(mOrderFillInTicketDataInfos);
	}

    /**
     * Sets the listener that the "buy another ticket" row calls on tap.
     */
    public void setViewBuyOtherTicket(BuyOtherTicket buyOtherTicket) {
        this.buyOtherTicket = buyOtherTicket;
    }

    /**
     * Writes the number into the activity's contact map under "mobile" and redraws the contact
     * list.
     */
    public void setContactPhoneNum(String phoneNum) {
        // Does nothing until the contact row has been bound once.
        if (mContactListAdapter != null) {
            mContext.getContactMapData().put("mobile", phoneNum);
			mContactListAdapter.notifyDataSetChanged();
		}
	}

    /**
     * Changes how the next selectPassengerToContact fills the "name" item; it does not redraw
     * anything.
     */
    public void setPassengerListEmpty(boolean isPassengerListEmpty) {
		this.isPassengerListEmpty = isPassengerListEmpty;
	}

    /**
     * Makes one traveller of one ticket the order contact, clears the contact flag everywhere else
     * and copies that traveller into the contact map.
     */
    public void setTravellerToContact(int ticketPosition, int travellerClickPosition) {

        Log.d(TAG, "setTravellerToContact travellerClickPosition = " + travellerClickPosition);
        TicketMVTTools.recordClickEvent("spotOrderFillPage", "contacts");
        OrderFillInTicketDataInfo orderFillInTicketDataInfo = mOrderFillInTicketDataInfos.get(ticketPosition);
        if (orderFillInTicketDataInfo == null) return;
        Map<Integer, Passenger> passengerMap = orderFillInTicketDataInfo.getPassengerInfo();
        // Clears the contact flag on every other ticket's data, so across the order at most one
        // ticket holds the contact traveller.
        for (OrderFillInTicketDataInfo tempOrderFillInTicketDataInfo : mOrderFillInTicketDataInfos) {
            if (!(orderFillInTicketDataInfo.equals(tempOrderFillInTicketDataInfo))) {
                tempOrderFillInTicketDataInfo.setSetPassengerToContact(false);
            }
        }
        // An index at or beyond the map size changes nothing more; this relies on passenger keys
        // running from 0 to size minus 1.
        if (passengerMap != null && travellerClickPosition < passengerMap.size()) {
			// Clears the flag on every other traveller of this ticket, leaving only the clicked
			// one marked.
			for (Map.Entry<Integer, Passenger> entry : passengerMap.entrySet()) {
                if (entry != null && entry.getKey() != null
                        && !(entry.getKey().equals(travellerClickPosition))) {
                    if (entry.getValue() != null) {
                        entry.getValue().setToContact = false;
                    }

				}
			}
            // Found by key; with keys 0 to size minus 1 the bound check above keeps this lookup
            // non-null.
            Passenger passenger = passengerMap.get(travellerClickPosition);
            passenger.setToContact = true;
            orderFillInTicketDataInfo.setSetPassengerToContact(true);
            selectPassengerToContact(passenger);
			Log.d(TAG, "setTravellerToContact mContext.getContactMapData() = " + mContext.getContactMapData().toString());
        }
	}

    /**
     * Copies the passenger into the activity's contact map key by key, following the contact
     * template's item types and ID card list, then redraws the list.
     */
    public void selectPassengerToContact(Passenger passenger) {
        if (passenger != null) {
            Log.d(TAG, "selectPassengerToContact passenger = " + passenger.toString());
            // Every key but ch_en_type is cleared first so fields from an earlier passenger do not
            // stay when this one leaves them empty.
            mContext.getContactMapData().keySet().retainAll(Collections.singleton("ch_en_type"));
            if (mContactTemplate != null && mContactTemplate.getItemList() != null) {

                for (UserTemplate.Item item : mContactTemplate.getItemList()) {
                    if (item != null) {
                        Log.d(TAG, "selectPassengerToContact mContactTemplate item = " + item);
                        // Item types not handled below leave the contact map unchanged.
                        switch (item.getType()) {
                            case "name":
                                // When passengers exist, "name" fills the Chinese name and English
                                // first and last name. Otherwise it fills the combined ch_en
                                // fields as described below.
                                if (!isPassengerListEmpty) {
                                    if (!TextUtils.isEmpty(passenger.cName)) {
								            mContext.getContactMapData().put("ch_name", passenger.cName.trim());
								}
                                    if (!TextUtils.isEmpty(passenger.firstName)) {
									mContext.getContactMapData().put("en_first_name", passenger.firstName.trim());
								}
                                    if (!TextUtils.isEmpty(passenger.lastName)) {
									mContext.getContactMapData().put("en_last_name", passenger.lastName.trim());
								}
                                    break;
								}
								// With no passengers and no ch_en_type kept in the map, the "name"
								// item copies nothing.
								if (mContext.getContactMapData().containsKey("ch_en_type")) {
									// A type of "1" copies the English first and last name. Any
									// other type puts the Chinese name into ch_en_first_name.
									if ("1".equals(mContext.getContactMapData().get("ch_en_type"))) {
										if (!TextUtils.isEmpty(passenger.firstName)) {
											mContext.getContactMapData().put("ch_en_first_name", passenger.firstName.trim());
										}
										if (!TextUtils.isEmpty(passenger.lastName)) {
											mContext.getContactMapData().put("ch_en_last_name", passenger.lastName.trim());
										}
									} else {
                                    if (!TextUtils.isEmpty(passenger.cName)) {
                                        mContext.getContactMapData().put("ch_en_first_name", passenger.cName.trim());
                                    }
								}
								}
                                break;
                            case "cName":
								if (!TextUtils.isEmpty(passenger.cName)) {
                                    mContext.getContactMapData().put("ch_name", passenger.cName.trim());
								}
                                break;
                            case "eName":
                                if (!TextUtils.isEmpty(passenger.firstName)) {
								mContext.getContactMapData().put("en_first_name", passenger.firstName.trim());
							}
                                if (!TextUtils.isEmpty(passenger.lastName)) {
								mContext.getContactMapData().put("en_last_name", passenger.lastName.trim());
							}
                                break;
							// Mobile and email are copied as they are; the name fields above are
							// trimmed.
							case "mobile":
								if (!TextUtils.isEmpty(passenger.mobile)) {
									mContext.getContactMapData().put("mobile", passenger.mobile);
								}
								break;
							case "email":
								if (!TextUtils.isEmpty(passenger.email)) {
									mContext.getContactMapData().put("email", passenger.email);
								}
								break;

						}
					}
				}
            }
            // ID card number, type and name are copied only when the contact template has at least
            // one ID card type, and each only when non-empty.
            if (mContactTemplate != null && mContactTemplate.getIdCardTypeList() != null
                    && mContactTemplate.getIdCardTypeList().size() > 0) {
                if (!TextUtils.isEmpty(passenger.idCardNo)) {
                    mContext.getContactMapData().put("idCard", passenger.idCardNo);
				}
                if (!TextUtils.isEmpty(passenger.idCardType)) {
                    mContext.getContactMapData().put("idCardType", passenger.idCardType);
				}
                if (!TextUtils.isEmpty(passenger.idCardName)) {
                    mContext.getContactMapData().put("idCardName", passenger.idCardName);
				}
			}
            setContactFromPassenger = true;
            Log.d(TAG, "selectPassengerToContact mContext.getContactMapData() = " + mContext.getContactMapData().toString());
            // Rebinding recreates the contact row's adapter, so the filled contact map shows on
            // screen.
            notifyDataSetChanged();
		}
	}

    /**
     * Changes whether the "buy another ticket" row exists, which shifts getCount and the trailing
     * row types. The list changes only on the next notifyDataSetChanged or refreshData.
     */
    public void setIsOneTicketCanAdd(boolean isOnlyOne) {
        mIsOnlyOne = isOnlyOne;
	}
}
