/*
 * Builds one row per traveller slot of a single ticket in the order-fill screen, reading the
 * slot's passengers from the activity's order-fill adapter as a map from row position to
 * Passenger. Each row shows a numbered heading and either a name with a mobile/ID summary, chosen
 * by which fields the UserTemplate asks for, or a tap-to-add prompt when nothing is filled.
 * Tapping the body opens either the passenger editor or the saved-passenger picker for that slot,
 * and tapping a filled title row asks the order-fill adapter to make that traveller the contact.
 * After the activity changes the passengers, refreshAdapter re-reads the map and redraws.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.model.OrderFillInTicketDataInfo;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.TravellerInfo;
import com.velralio.android.tickets.domain.model.UserTemplate;
import com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity;
import com.velralio.android.tickets.presentation.ui.activity.CommonPassengerEditActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出行人列表
 * 
 */
public class TravellerListAdapter extends BaseAdapter {
    private String TAG = "TravellerListAdapter";
    private int SHOW_MAX_COUNT = Integer.MAX_VALUE;
    private List<TravellerInfo> mTravellerInfoList = new ArrayList<TravellerInfo>();
    private LayoutInflater mInflater;
    /**
     * The owning activity; it also supplies the order-fill adapter whose per-ticket data this
     * adapter reads and which receives contact changes.
     */
    private TicketOrderFillInActivity context;
    private UserTemplate userTemplate;
    private String ticketType;
    private int ticketPosition; // 用于区分,保存每趟航班/票类型,有不同的出行人
    /**
     * Copied from the activity once in the constructor and not re-read by refreshAdapter, so the
     * prompt's warning colour follows the value at construction.
     */
    private boolean isVerify = false;
    /**
     * Keyed by row position from 0; getCount uses its size, so a gap in the keys leaves a row that
     * only gets its background.
     */
    Map<Integer, Passenger> passageInfoMap = new HashMap<Integer, Passenger>();
    private Resources mResources;
    /**
     * When false, every row shows the not-yet-contact label even if the passenger's setToContact
     * flag is set.
     */
    private boolean isSetToContact;
    
    public TravellerListAdapter(TicketOrderFillInActivity context, String ticketType,int ticketPosition,
            UserTemplate userTemplate, boolean isSetToContact) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.ticketType = ticketType;
        this.ticketPosition = ticketPosition;
        this.userTemplate = userTemplate;
        this.mResources = context.getResources();
        this.isVerify = context.isVerifyInput();
        this.isSetToContact = isSetToContact;
        
        // Must run after context, ticketPosition and userTemplate are assigned, since it reads all
        // three.
        initData();
    }
    
    // 初始化数据
    private void initData() {
        // Without a template, or when the ticket's entry is null, the current map is kept; on
        // first use that is the empty map from the field initialiser, which gives zero rows.
        if (userTemplate != null) {
            OrderFillInTicketDataInfo orderFillInTicketDataInfo = (OrderFillInTicketDataInfo) context
                    .getOrderFillAdapter().getmOrderFillInTicketDataInfos().get(ticketPosition);
            if (orderFillInTicketDataInfo != null) {
                passageInfoMap = orderFillInTicketDataInfo.getPassengerInfo(); // 取之前输入的出行人
            }
        }
    }
    
    
    // 出行人数据是否为空
    private boolean isPassengerDataEmpty() {
        boolean isEmpyt = false;
        // Reads the saved passenger list as a JSON string from preferences; a null or empty string
        // counts as no data.
        String result = SPManager.getInstance().getStringFromPreferences(context, "ticket_passenger_data",
                "passenger");
        if (TextUtils.isEmpty(result)) {
            isEmpyt = true;
        } else {
            // A string that parses to an empty array, such as "[]", also counts as empty.
            List<Passenger> passengerList = JSONArray.parseArray(result, Passenger.class);
            if (passengerList == null || passengerList.isEmpty()) {
                isEmpyt = true;
            }
        }
        return isEmpyt;
    }
    
    @Override
    public int getCount() {
        // Rows show only when there is a map and a template that asks for some items or some ID
        // card types; for example, a map of three passengers with both template lists empty gives
        // 0.
        return (passageInfoMap != null && userTemplate != null && ((userTemplate.getItemList() != null && !userTemplate
                .getItemList().isEmpty()) || (userTemplate.getIdCardTypeList() != null && !userTemplate
                .getIdCardTypeList().isEmpty()))) ? passageInfoMap
                .size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        // Looks up by the Integer key, so a position with no entry returns null.
        return passageInfoMap.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // A recycled row already carries its ViewHolder as a tag, so only newly inflated rows are
        // bound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.traveller_item_layout, null);
            bindViewHolder(convertView);
        }
        
        initItemView(convertView, position);
        return convertView;
    }
    
    private void initItemView(View view, final int position) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The last row gets a different background; with a count of 3, only position 2 matches.
        if (position >= getCount() - 1) {
            viewHolder.itemContentLl.setBackgroundResource(R.drawable.traveller_last_item_bg);
        } else {
            viewHolder.itemContentLl.setBackgroundResource(R.drawable.home_center_icon_bg_selecter);
        }
        StringBuffer content = new StringBuffer();
        // Everything below needs the passenger for this position, so a missing key leaves the row
        // with only its background set.
        if (passageInfoMap != null && passageInfoMap.containsKey(position) && userTemplate != null) {
            Passenger passenger = passageInfoMap.get(position);
            List<UserTemplate.Item> itemList = userTemplate.getItemList();
            List<UserTemplate.Item> idCardItemList = userTemplate.getIdCardTypeList();
            StringBuffer name =  new StringBuffer();
            boolean ch_en_name = false;
            String eName = "";
            boolean hasCName = false;
            boolean hasEName = false;
            String mobile = "";
            boolean hasMobile = false;
            String address = "";
            boolean hasAddress = false;
            // Scans the template items to learn which name and contact fields to show; eName falls
            // back to firstName, a space and lastName, so firstName "A" and lastName "B" give "A
            // B".
            if (itemList != null && !itemList.isEmpty()) {
            	for (UserTemplate.Item item : itemList) {
            		if (item != null) {
            			Log.d(TAG, "initItemView item = " + item);
            			switch (item.getType()) {
            			case "name":
                            ch_en_name = true;
                            break;
                            case "cName":
                            hasCName = true;
                            break;
                            case "eName":
                            hasEName = true;
                            if (!TextUtils.isEmpty(passenger.eName)) {
                                eName = passenger.eName;
                            } else {
                                if (!TextUtils.isEmpty(passenger.firstName) && !TextUtils.isEmpty(passenger.lastName)) {
                                    eName = passenger.firstName + " " + passenger.lastName;
                                }
                            }
                            break;
                            case "mobile":
                            if (!TextUtils.isEmpty(passenger.mobile)) {
                                mobile = passenger.mobile;
                            }
                            hasMobile = true;
                            break;
                            case "email":
                            if (!TextUtils.isEmpty(passenger.email)) {
                                String email = passenger.email;
                            }
                            break;
                            default:
                            break;
            			}
            		}
            	}
            }
            // A plain name item shows one name: the Chinese name if present, otherwise the English
            // name with the same first/last fallback.
            if (ch_en_name) {
                if (!TextUtils.isEmpty(passenger.cName)) {
                    name.append(passenger.cName);
                } else {
                    if (!TextUtils.isEmpty(passenger.eName)) {
                        eName = passenger.eName;
                    } else {
                        if (!TextUtils.isEmpty(passenger.firstName) && !TextUtils.isEmpty(passenger.lastName)) {
                            eName = passenger.firstName + " " + passenger.lastName;
                        }
                    }
                    name.append(eName);
                }
            } else {
                // With separate items, both names show as the Chinese name, a line break and the
                // English name in brackets; either one alone shows by itself.
                if (!TextUtils.isEmpty(passenger.cName) && hasCName) {
                    name.append(passenger.cName);
                    if (!TextUtils.isEmpty(eName) && hasEName) {
                        name.append("\n");
                        name.append("(" + eName + ")");
                    }
                } else if (!TextUtils.isEmpty(eName) && hasEName) {
                    name.append(eName);
                }
            }
            String title = name.toString();
            
            StringBuffer idCard = new StringBuffer();
            boolean hasID = false;
            // Any ID card type in the template turns on the ID line, built as idCardName, a space
            // and idCardNo, so "ID" and "123" give "ID 123".
            if (idCardItemList != null && idCardItemList.size() > 0) {
                hasID = true;
                if (!TextUtils.isEmpty(passenger.idCardName)) {
                    idCard.append(passenger.idCardName);
                }
                if (!TextUtils.isEmpty(passenger.idCardNo)) {
                    idCard.append(" " + passenger.idCardNo);
                }
            }
            
            if (hasMobile && !TextUtils.isEmpty(mobile)) {
                content.append(mobile);
            }
            // The line break goes in only when a mobile number was printed first, so an ID line on
            // its own starts the content.
            if (hasID && !TextUtils.isEmpty(idCard)) {
                if (!TextUtils.isEmpty(mobile)) {
                    content.append("\n");
                }
                content.append(idCard);
            }
            if (hasAddress) {
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(address)) {
                    content.append("\n");
                }
                content.append(address);
            }
            
            // Headings are numbered from 1 while positions start at 0.
            final  int itemShowNum = position + 1;
            viewHolder.title.setText("出行人信息" + itemShowNum);
            
            SpannableString currentPriceSpan = null;
            // The label is grey once this passenger is the contact and blue while it can still be
            // set.
            if (isSetToContact && passenger.setToContact) {
                currentPriceSpan = new SpannableString("已设为联系人");
                currentPriceSpan.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.color_85)), 0,
                        currentPriceSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                currentPriceSpan = new SpannableString("设为联系人");
                currentPriceSpan.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.tickets_text_blue)), 0,
                        currentPriceSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            
            viewHolder.setContactTv.setText(currentPriceSpan);
            viewHolder.setContactTv.setVisibility(View.VISIBLE);
            
            viewHolder.itemContentLl.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    // Decided at tap time: with no saved passengers the editor opens directly,
                    // otherwise the picker opens with this ticket's current passenger map, read
                    // fresh from the order-fill adapter.
                    if (isPassengerDataEmpty()) {
                        CommonPassengerEditActivity.enterCommonPassengerEdit(context, userTemplate, null, false,
                                ticketPosition, position);
                    } else {
                        CommonPassengerActivity.enterCommonPassenger(context, userTemplate, false, ticketPosition,
                                position, ((OrderFillInTicketDataInfo) context.getOrderFillAdapter()
                                        .getmOrderFillInTicketDataInfos().get(ticketPosition)).getPassengerInfo());
                    }
                    
                }
            });
            
            // Empty name and content mean the slot is unfilled: the prompt shows, in the warning
            // colour while input is being verified, and the title row's listener is removed so an
            // empty slot cannot become the contact.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content.toString())) {
                viewHolder.itemTitle.setText("点击添加出行人" + itemShowNum);
                if (isVerify) {
                    viewHolder.itemTitle.setTextColor(context.getResources().getColor(R.color.warm_prompt_color));
                } else {
                    viewHolder.itemTitle.setTextColor(context.getResources().getColor(R.color.color_85));
                }
                viewHolder.itemContent.setVisibility(View.GONE);
                viewHolder.travellerTitleLl.setOnClickListener(null);
            } else {
                viewHolder.itemTitle.setText(title);
                // Restores the colour captured when the holder was made, because a recycled row
                // may still carry the prompt's warning or grey colour.
                viewHolder.itemTitle.setTextColor(viewHolder.defaultTitleColors);
                viewHolder.itemContent.setText(content.toString());
                viewHolder.itemContent.setVisibility(View.VISIBLE);
                viewHolder.travellerTitleLl.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        context.getOrderFillAdapter().setTravellerToContact(ticketPosition, position);
                    }
                });
            }
        }
    }
    
    /**
     * Holds one row's views; ButterKnife fills the annotated fields from the row by id.
     */
    static class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.set_contact_tv)
        TextView setContactTv;
        @Bind(R.id.item_content)
        TextView itemContent;
        @Bind(R.id.arrow_imge)
        ImageView arrowImge;
        @Bind(R.id.item_content_ll)
        View itemContentLl;
        @Bind(R.id.traveller_title_ll)
        View travellerTitleLl;
        ColorStateList defaultTitleColors;
        
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Taken right after binding, before this adapter changes any colour, so it holds the
            // layout's own title colours.
            defaultTitleColors = itemTitle.getTextColors();
        }
    }
    
    private void bindViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
    }
    
    /**
     * Re-reads the passenger map for this ticket before redrawing, so changes made by the activity
     * show up.
     */
    public void refreshAdapter() {
        initData();
        notifyDataSetChanged();
    }
    
    /**
     * Returns the adapter's own list field rather than a copy.
     */
    public List<TravellerInfo> getData() {
        return mTravellerInfoList;
    }
}
