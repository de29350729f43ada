/*
 * Builds the additional-info rows for one ticket on the order fill-in screen from ExpandInfos
 * entries, choosing each row by input type. Types 1 and 2 open a picker activity, 3 and 4 are
 * free-text fields, and type 5 are recipient fields. Types 1 to 4 keep their source order and
 * every type-5 entry is moved to the end. When cached common passengers exist, that type-5 tail is
 * shown as a single selector row. Typed text is stored in a map keyed by position, and the whole
 * map is pushed into the activity's ticket data at mTicketPosition on every edit.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.velralio.android.tickets.domain.model.ExpandInfos;
import com.velralio.android.tickets.domain.model.OrderFillInTicketDataInfo;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.ResourceInfo;
import com.velralio.android.tickets.domain.model.SelectedItem;
import com.velralio.android.tickets.domain.model.UserTemplate;
import com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity;
import com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivity;
import com.velralio.android.tickets.presentation.ui.customview.ClearableEditText;
import com.velralio.android.tickets.presentation.ui.customview.CustomOrderEditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @detail 订单填写页附加信息
 */
public class OrderFillInAddInfoAdapter extends BaseAdapter {

    private String TAG = OrderFillInAddInfoAdapter.class.getSimpleName();

    private int SHOW_MAX_COUNT = Integer.MAX_VALUE;
    private LayoutInflater mInflater;
    /**
     * Rows backing the list: types 1 to 4 in source order, followed by every type-5 entry.
     * initData rebuilds it.
     */
    private List<ExpandInfos> mExpandInfosList;
    private List<ResourceInfo.ItemAddInfo> mExpandViewData;
    /**
     * User entries keyed by row position, filled from the caller's map and replaced by the text
     * watchers. For the recipient selector, the entries at position, position+1 and position+2
     * hold the three type-5 values.
     */
    private Map<Integer, ResourceInfo.ItemAddInfo> mItemAddInfoMap;
    /**
     * Typed as the activity because the code reads its verify flag and reaches its order-fill
     * adapter to write entries back.
     */
    private TicketOrderFillInActivity context;
    /**
     * Read once at construction. When true, empty or invalid rows show a warning color or a
     * warning message.
     */
    private boolean isVerify;
    /**
     * Chooses between separate editable type-5 fields (true) and one selector row (false), both in
     * getView and in getCount.
     */
    private boolean isPassengerDataEmpty; //常用邮寄人信息是否为空

    /**
     * Index of this ticket in the activity's order-fill adapter data; edits are written into that
     * ticket's info.
     */
    private int mTicketPosition;
    /**
     * Type-5 entries in source order. getCount uses its size to collapse them, and the recipient
     * picker receives the list.
     */
    private ArrayList<ExpandInfos> mInput5InfosList;

    public OrderFillInAddInfoAdapter(TicketOrderFillInActivity context, int pos, List<ExpandInfos> data, Map<Integer, ResourceInfo.ItemAddInfo> tempItemAddInfoMap) {
        mExpandInfosList = new ArrayList<>();
        mExpandViewData = new ArrayList<>();
        mItemAddInfoMap = new HashMap<>();
        isVerify = false;
        isPassengerDataEmpty = false;
        mInput5InfosList = new ArrayList<>();
        mInflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.context = context;
        mTicketPosition = pos;

        // context must already be assigned because the preferences read uses that field. The
        // verify flag is taken from the activity only at this point.
        isPassengerDataEmpty = isPassengerDataEmpty();
        isVerify = context.isVerifyInput();

        initData(data, tempItemAddInfoMap);
    }

    private static final int TYPE_COUNT = 5;

    /**
     * Keeps types 1 to 4 in source order, collects type 5 separately and appends it afterwards,
     * and drops any other type. Example: types [5,1,3,5] become rows [1,3,5,5]. The given map is
     * merged into mItemAddInfoMap without clearing it first, so keys missing from the new map keep
     * their old values.
     */
    private void initData(List<ExpandInfos> list, Map<Integer, ResourceInfo.ItemAddInfo> tempItemAddInfoMap) {
        mExpandInfosList.clear();
        mInput5InfosList.clear();
        if (list != null) {
            for (ExpandInfos expandInfos : list) {
                int type = expandInfos.getInputType();
                if (type >= 1 && type < 5) {
                    mExpandInfosList.add(expandInfos);
                }
                if (5 == type) {
                    mInput5InfosList.add(expandInfos);
                }
            }
        }
        // Keeping type-5 entries together at the tail lets getCount hide all but the first. It
        // also lets the selector row read its siblings by consecutive position.
        mExpandInfosList.addAll(mInput5InfosList);
        if (tempItemAddInfoMap != null) {
            mItemAddInfoMap.putAll(tempItemAddInfoMap);
        }
        if (mItemAddInfoMap != null) Log.d(TAG, "initData  mItemAddInfoMap = " + mItemAddInfoMap.toString());
    }

    /**
     * 判断缓存的常用联系人是否为空，为空则显示收货信息填写项
     */
    private boolean isPassengerDataEmpty() {
        // Reads the cached passenger list as a JSON string through SPManager.
        String cache = SPManager.getInstance().getStringFromPreferences(context,
                "ticket_passenger_data", "passenger");
        boolean isEmpty = false;
        // 未搜索到任何数据
        if (TextUtils.isEmpty(cache)) {
            isEmpty = true;
        } else {
            // A non-blank string that parses to a null or empty list also counts as empty.
            List<Passenger> lists = JSONArray.parseArray(cache, Passenger.class);
            if (lists == null || lists.isEmpty()) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    /**
     * With cached passengers, the type-5 tail counts as one row. Example: rows [1,3,5,5,5] give 5
     * - 3 + 1 = 3, so positions 0 to 2 are shown and position 2 is the selector. Without cached
     * passengers, each type-5 entry is its own row.
     */
    @Override
    public int getCount() {
        int size = mExpandInfosList.size();
        if (!isPassengerDataEmpty) {
            if (!mInput5InfosList.isEmpty()) {
                size = size - mInput5InfosList.size() + 1;
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the full merged list, which includes type-5 entries that getCount may hide.
        return mExpandInfosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each call inflates a fresh view instead of reusing convertView. The bind step stores the
     * holder as the view's tag and the init step reads it back, so they must run in that order. A
     * null entry returns convertView as passed in.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpandInfos expandInfos = mExpandInfosList.get(position);
        if (expandInfos != null) {
            final int inputType = expandInfos.getInputType();
            switch (inputType) {
                case 1:
                case 2:
                    convertView = mInflater.inflate(R.layout.add_info_item_layout, null);
                    bindAddressChoiceViewHolder(convertView);
                    initAddressChoiceItemView(convertView, expandInfos, position, inputType);
                    break;
                case 3:
                case 4:
                    convertView = mInflater.inflate(R.layout.input_item_layout, null);
                    bindInputViewHolder(convertView);
                    initInputItemView(convertView, expandInfos, position, inputType);
                    break;
                case 5:
                    // Uses the same cached-passenger flag as getCount, so the layout matches how
                    // the type-5 rows were counted.
                    if (isPassengerDataEmpty) {
                        convertView = mInflater.inflate(R.layout.add_info_address_edit_item_layout, null);
                        bindReceiverViewHolder(convertView);
                        initReceiverItemView(convertView, position);
                    } else {
                        convertView = mInflater.inflate(R.layout.receiver_select_item_layout, null);
                        bindReceiverSelectViewHolder(convertView);
                        initReceiverSelectItemView(convertView, position);
                    }
                    break;
            }
        }
        return convertView;
    }

    /**
     * 存储并展示选中的联系信息
     */
    static class AddressViewHolder {
        /**
         * The whole content area is the click target that opens the address picker.
         */
        @Bind(R.id.item_content_ll)
        View itemContentViewGroup;
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_content)
        TextView itemContent;
        @Bind(R.id.arrow_imge)
        ImageView arrowImge;

        AddressViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 展示收货信息选择项
     */
    static class ReceiverSelectViewHolder {
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_content)
        TextView itemContent;
        @Bind(R.id.arrow_imge)
        ImageView arrowImge;
        @Bind(R.id.item_content_ll)
        View itemContentLl;

        ReceiverSelectViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void bindAddressChoiceViewHolder(View view) {
        AddressViewHolder holder = new AddressViewHolder(view);
        view.setTag(holder);
    }

    /**
     * Shows this row's stored selections one per line, skipping null or empty ones, or a
     * placeholder when there are none. Example: contents "A", null, "B" build "A\nB\n", and the
     * last character is cut so the row shows "A\nB".
     */
    private void initAddressChoiceItemView(View view, final ExpandInfos expandInfos, final int position, final int inputType) {
        AddressViewHolder holder = (AddressViewHolder) view.getTag();
        String title = expandInfos.getTypeDesc();
        holder.itemTitle.setText(title);
        ResourceInfo.ItemAddInfo itemAddInfo = null;
        StringBuffer content = new StringBuffer();
        if (mItemAddInfoMap != null && mItemAddInfoMap.containsKey(position)) {
            itemAddInfo = mItemAddInfoMap.get(position);
        }
        if (itemAddInfo != null) {
            List<SelectedItem> selectItemList = itemAddInfo.getSelectedItems();
            if (selectItemList != null) {
                for (SelectedItem selectedItem : selectItemList) {
                    if (selectedItem == null || TextUtils.isEmpty(selectedItem.getContent())) {
                        continue;
                    }
                    content.append(selectedItem.getContent() + "\n");
                }
            }
        }
        // A final copy so the click listener can pass the current selection to the picker.
        final ResourceInfo.ItemAddInfo tempItemAddInfo = itemAddInfo;

        // trim sends content made only of whitespace to the placeholder branch.
        if (TextUtils.isEmpty(content.toString().trim())) {
            holder.itemContent.setText("请选择");
            if (isVerify) {
                holder.itemContent.setTextColor(context.getResources().getColor(R.color.warm_prompt_color));
            } else {
                holder.itemContent.setTextColor(context.getResources().getColor(R.color.hint_color));
            }
        } else {
            holder.itemContent.setText(content.toString().substring(0, content.toString().length() - 1));
            holder.itemContent.setTextColor(context.getResources().getColor(R.color.color_33));
        }
        holder.itemContentViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is true for input type 1 and false for type 2. The ticket
                // index, row position, entry and current selection are passed along.
                CollectTicketsAddressActivity.goToCollectTicketAddressActivity(context, tempItemAddInfo, mTicketPosition, position, expandInfos, inputType == 1);
            }
        });
    }

    /**
     * Views for one hand-typed recipient field: a label, a clearable input and a warning line used
     * in verify mode.
     */
    static class ReceiverViewHolder {
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_content)
        ClearableEditText itemContent;
        @Bind(R.id.warning_tv)
        TextView warningTv;

        ReceiverViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void bindReceiverSelectViewHolder(View view) {
        ReceiverSelectViewHolder holder = new ReceiverSelectViewHolder(view);
        view.setTag(holder);
    }

    /**
     * 常用联系人不为空 -> 展示收货信息选择项
     */
    private void initReceiverSelectItemView(View view, final int position) {
        Log.d(TAG, "initReceiverSelectItemView position = " + position);
        ReceiverSelectViewHolder holder = (ReceiverSelectViewHolder) view.getTag();
        final ExpandInfos expandInfos = mExpandInfosList.get(position);
        if (expandInfos != null) {
            StringBuffer content = new StringBuffer();
            ResourceInfo.ItemAddInfo itemAddInfo;
            String passengerValueArray[] = new String[3];
            long timeMills = 0;
            int j = 0;
            // Reads the three consecutive map entries starting at this row into fixed slots. A
            // missing or empty entry leaves its slot as an empty string. Example: at position 2,
            // keys 2, 3 and 4 fill slots 0, 1 and 2.
            for (int i = position; i < position + 3; i++) {
                passengerValueArray[j] = "";
                if (mItemAddInfoMap.containsKey(i)) {
                    itemAddInfo = mItemAddInfoMap.get(i);
                    if (itemAddInfo != null)
                        Log.d(TAG, "initReceiverSelectItemView position = " + position + " itemAddInfo = " + itemAddInfo.toString());
                    if (itemAddInfo != null && !TextUtils.isEmpty(itemAddInfo.getContent())) {
                        passengerValueArray[j] = itemAddInfo.getContent();
                        // The timestamp kept is the one from the last slot that had content.
                        timeMills = itemAddInfo.getTimeMills();
                        content.append(itemAddInfo.getContent() + "\n");
                    }
                }
                j++;
            }
            final Passenger passenger = new Passenger(passengerValueArray[0], passengerValueArray[1], passengerValueArray[2], timeMills);

            holder.itemTitle.setText("收货信息");
            // Only non-empty values are appended, so an empty buffer means no stored value and
            // needs no trim.
            if (TextUtils.isEmpty(content.toString())) {
                holder.itemContent.setText("点击选择收货信息");
                if (isVerify) {
                    holder.itemContent.setTextColor(context.getResources().getColor(R.color.warm_prompt_color));
                } else {
                    holder.itemContent.setTextColor(context.getResources().getColor(R.color.hint_color));
                }
            } else {
                holder.itemContent.setText(content.toString().substring(0, content.length() - 1));
                holder.itemContent.setTextColor(context.getResources().getColor(R.color.color_33));
            }
            final UserTemplate userTemplate = new UserTemplate();
            List<UserTemplate.Item> itemList = new ArrayList<UserTemplate.Item>();
            itemList.add(new UserTemplate.Item("邮寄地址", "邮件地址", 0, "address"));
            itemList.add(new UserTemplate.Item("收件人姓名", "收件人姓名", 0, "cName"));
            itemList.add(new UserTemplate.Item("收件人手机号", "收件人手机号", 0, "mobile"));
            holder.itemContentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the passenger picker with every type-5 entry and the current values,
                    // tagged with the ticket index and this row's position.
                    CommonPassengerActivity.enterCommonPassengerSelectRecevier(context, userTemplate, true, mTicketPosition, position, mInput5InfosList, passenger);
                }
            });
        }
    }

    private void bindReceiverViewHolder(View view) {
        ReceiverViewHolder holder = new ReceiverViewHolder(view);
        view.setTag(holder);
    }

    /**
     * 常用邮寄人为空 -> 标题+输入框填写收货信息
     */
    private void initReceiverItemView(View view, final int position) {
        ReceiverViewHolder holder = (ReceiverViewHolder) view.getTag();
        final ExpandInfos expandInfos = mExpandInfosList.get(position);
        Log.d(TAG, "initReceiverItemView position = " + position + ", expandInfos = " + expandInfos);
        if (expandInfos != null) {
            ResourceInfo.ItemAddInfo itemAddInfo = null;
            if (mItemAddInfoMap != null && mItemAddInfoMap.containsKey(position)) {
                itemAddInfo = mItemAddInfoMap.get(position);
            }
            final String typeDesc = expandInfos.getTypeDesc();
            // The defaults are a 200-character cap and a generic hint; the known fields below
            // change them.
            int maxLimit = 200;
            String title = "请填写";
            final String errorContent;
            Log.d(TAG, "typeDesc = " + typeDesc);
            // Each known recipient field sets its own length cap, keyboard type and error text,
            // and the mobile field also gets a more specific hint.
            switch (typeDesc) {
                case "收件人姓名":
                    maxLimit = 27;
                    errorContent = "姓名应在2~27个字以内，且不包含数字和标点符号";
                    holder.itemContent.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "收件人手机号":
                    maxLimit = 11;
                    errorContent = "手机号格式不正确";
                    title = "请填写11位手机号";
                    holder.itemContent.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case "邮寄地址":
                    errorContent = "邮寄地址不能为空";
                    holder.itemContent.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                default:
                    maxLimit = 200;
                    errorContent = "";
                    break;
            }

            // setFilters replaces any existing filters with this single cap, for example 11 for
            // the mobile field.
            holder.itemContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLimit)});

            if (!TextUtils.isEmpty(typeDesc)) holder.itemTitle.setText(typeDesc);
            holder.itemContent.setHint(title);
            // Stored text is set before the watcher is attached, so restoring it does not write
            // back into the map.
            if (itemAddInfo != null) {
                holder.itemContent.setText(itemAddInfo.content);
                Log.d(TAG, "itemAddInfo.content = " + itemAddInfo.content);
            }
            holder.itemContent.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable editable) {
                    // Each edit builds a new entry rather than changing the old one, with the
                    // typed text also as its single selected item.
                    ResourceInfo.ItemAddInfo itemAddInfo = new ResourceInfo.ItemAddInfo();
                    itemAddInfo.content = editable.toString();
                    itemAddInfo.resouceOrderExtendId = expandInfos.getTypeId();
                    itemAddInfo.resourceOrderExtendTypeName = expandInfos.getTypeDesc();
                    itemAddInfo.selectedItems = new ArrayList<SelectedItem>();
                    itemAddInfo.selectedItems.add(new SelectedItem(itemAddInfo.content, itemAddInfo.resouceOrderExtendId));
                    // After the entry for this position is replaced, the whole shared map is
                    // handed to this ticket's data info, so the latest text reaches it on every
                    // change.
                    mItemAddInfoMap.put(position, itemAddInfo);
                    ((OrderFillInTicketDataInfo) context.getOrderFillAdapter().getmOrderFillInTicketDataInfos().get(mTicketPosition)).setAddTicketInfo(mItemAddInfoMap);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
            // These checks run only when the row is built, against the restored text; typing
            // afterwards does not run them again.
            if (isVerify) {
                String editContent = holder.itemContent.getText().toString();
                Log.d(TAG, "editContent = " + editContent);
                switch (typeDesc) {
                    case "收件人姓名":
                        if (editContent.isEmpty()) {
                            holder.warningTv.setText("收件人姓名不能为空");
                            holder.warningTv.setVisibility(View.VISIBLE);
                        } else if (editContent.length() < 2 || editContent.contains(" ")) {
                            holder.warningTv.setText(errorContent);
                            holder.warningTv.setVisibility(View.VISIBLE);
                        } else {
                            holder.warningTv.setText("");
                            holder.warningTv.setVisibility(View.GONE);
                        }
                        break;
                    case "收件人手机号":
                        if (editContent.isEmpty()) {
                            holder.warningTv.setText("手机号不能为空");
                            holder.warningTv.setVisibility(View.VISIBLE);
                        } else if (editContent.length() < 11) {
                            holder.warningTv.setText("手机号格式不正确");
                            holder.warningTv.setVisibility(View.VISIBLE);
                        } else {
                            holder.warningTv.setText("");
                            holder.warningTv.setVisibility(View.GONE);
                        }
                        break;
                    case "邮寄地址":
                        if (editContent.isEmpty()) {
                            holder.warningTv.setText("邮寄地址不能为空");
                            holder.warningTv.setVisibility(View.VISIBLE);
                        } else {
                            holder.warningTv.setText("");
                            holder.warningTv.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        holder.warningTv.setText("");
                        holder.warningTv.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder.warningTv.setText("");
                holder.warningTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the single custom input view, which supplies the label, the edit text and the warning
     * line.
     */
    static class InputViewHolder {
        @Bind(R.id.custom_input_edit_view)
        CustomOrderEditView customInputEditView;

        InputViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void bindInputViewHolder(View view) {
        InputViewHolder holder = new InputViewHolder(view);
        view.setTag(holder);
    }

    private void initInputItemView(View view, final ExpandInfos expandInfos, final int position, final int inputType) {
        InputViewHolder holder = (InputViewHolder) view.getTag();
        if (expandInfos != null) {
            ResourceInfo.ItemAddInfo itemAddInfo = null;

            // Saved text is looked up only when an entry exists for this position. get
            // yields null for a missing key.
            if (mItemAddInfoMap.containsKey(position)) {
                itemAddInfo = mItemAddInfoMap.get(position);
            }
            // For type 3, the label is the first select item's description when select items
            // exist, and typeDesc otherwise. The third initData argument tells the view which case
            // applies. Type 4 always uses typeDesc.
            if (inputType == 3) {
                List<ExpandInfos.SelectItem> selectItems = expandInfos.getSelectItemList();

                boolean isEmpty = true;

                if (selectItems != null && !selectItems.isEmpty()) {
                    isEmpty = false;
                }
                holder.customInputEditView.initData(isEmpty ? expandInfos.getTypeDesc() : selectItems.get(0).getItemDesc(), 1, !isEmpty, false);
            } else if (inputType == 4) {
                holder.customInputEditView.initData(expandInfos.getTypeDesc(), 1, false, false);
                holder.customInputEditView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            }

            // Restored before the watcher below is attached, so this setText does not create a map
            // entry.
            if (itemAddInfo != null) {
                holder.customInputEditView.getEditText().setText(itemAddInfo.content);
            }
            if (isVerify) {
                String editContent = holder.customInputEditView.getEditText().getText().toString();
                // Text made only of whitespace counts as empty and shows typeDesc followed by the
                // cannot-be-empty message.
                if (TextUtils.isEmpty(editContent.trim())) {
                    holder.customInputEditView.showWarningTv(true, expandInfos.getTypeDesc() + "不能为空");
                } else {
                    holder.customInputEditView.showWarningTv(false, "");
                }
            } else {
                holder.customInputEditView.showWarningTv(false, "");
            }
            // Applied after the type branch, so both type 3 and type 4 are capped at 200
            // characters.
            holder.customInputEditView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            holder.customInputEditView.getEditText().addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ResourceInfo.ItemAddInfo itemAddInfo = new ResourceInfo.ItemAddInfo();
                    itemAddInfo.content = s.toString();
                    itemAddInfo.resouceOrderExtendId = expandInfos.getTypeId();
                    itemAddInfo.resourceOrderExtendTypeName = expandInfos.getTypeDesc();
                    itemAddInfo.selectedItems = new ArrayList<SelectedItem>();
                    itemAddInfo.selectedItems.add(new SelectedItem(itemAddInfo.content, itemAddInfo.resouceOrderExtendId));
                    // The same write-back as the recipient rows: replace this position's entry,
                    // then push the whole map into the ticket data at mTicketPosition.
                    mItemAddInfoMap.put(position, itemAddInfo);
                    ((OrderFillInTicketDataInfo) context.getOrderFillAdapter().getmOrderFillInTicketDataInfos().get(mTicketPosition)).setAddTicketInfo(mItemAddInfoMap);
                }
            });
        }
    }


    /**
     * Returns the adapter's own map rather than a copy, so callers see later edits, and their
     * changes reach the rows.
     */
    public Map<Integer, ResourceInfo.ItemAddInfo> getItemAddInfoDataMap() {
        return mItemAddInfoMap;
    }

    /**
     * 刷新页面
     */
    public void refreshAdapter(List<ExpandInfos> data, Map<Integer, ResourceInfo.ItemAddInfo> tempItemAddInfoMap) {
        // Rebuilds the rows and merges the new map. The verify flag and cached-passenger state
        // keep their constructor values, so the type-5 layout is not re-decided here.
        initData(data, tempItemAddInfoMap);
        notifyDataSetChanged();
    }

    /**
     * Returns the full merged list, including any type-5 entries hidden from getCount.
     */
    public List<ExpandInfos> getData() {
        return mExpandInfosList;
    }
}
