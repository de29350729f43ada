/*
 * Builds the rows of the contact-details form on the order fill-in screen. Each row is one field
 * key (a name variant, mobile, idCard or email) chosen from a template item list and an ID-type
 * list. initData copies the incoming map into local lists and arrays, and setTypes then derives
 * the ordered key list that getCount, getItem and getView read. Every row writes its text into the
 * activity's contact map and reads it back from there, so that map is the state shared by the
 * rows, the popups and the activity. When the activity reports that input was verified, each
 * redraw also shows or hides a warning for each field.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.velralio.android.base.utils.EVerifyString;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.UserTemplate;
import com.velralio.android.tickets.domain.model.UserTemplate.Item;
import com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity;
import com.velralio.android.tickets.presentation.ui.activity.CommonPassengerEditActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivity;
import com.velralio.android.tickets.presentation.ui.customview.CustomOrderEditView;
import com.velralio.android.tickets.presentation.ui.customview.SelectPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter whose items are field-key strings rather than data objects; a row's position in
 * viewTypeList decides which field a recycled view shows.
 */
public class UserListAdapter extends BaseAdapter {
    private String TAG = "UserListAdapter";
    /**
     * Keys read from the map passed to the constructor or refreshAdapter; any other key in that
     * map is ignored.
     */
    public static final String ID_CARD_TYPE_LIST = "idCardTypeList";
    public static final String ITEM_LIST = "itemList";

    private LayoutInflater mInflater;

    private TicketOrderFillInActivity mContext;

    /**
     * Holds the same list references the caller passed for the two known keys, and is handed back
     * unchanged by getData.
     */
    private Map<String, List<Item>> mDataMap = new HashMap<String, List<Item>>();

    private List<Item> mIdCardTypeList = new ArrayList<Item>();
    private List<Item> mItemList = new ArrayList<Item>();
    /**
     * The template items followed by the ID types, in that order; filled by initData.
     */
    private List<Item> mDataList = new ArrayList<Item>();

    /**
     * iDNameArray and iDTypeArray are parallel: index i of one matches index i of the other. They
     * are rebuilt only when the ID-type list is non-empty, so a refresh without ID types keeps the
     * earlier arrays, or null before any were built.
     */
    private String[] iDNameArray;// 证件类型列表
    private String[] iDTypeArray;// 证件类型对应的type

    private int SHOW_MAX_COUNT = Integer.MAX_VALUE;

    private List<String> viewTypeList = new ArrayList<String>();

    private int mobileIndex = 0;

    /**
     * Popups are created lazily on first use and reused afterwards, so one instance serves every
     * row of its kind.
     */
    SelectPopupWindow idCardPopupWindow, namePopupWindow, phonePopupWindow;

    /**
     * Type code of the ID type last picked in the popup or matched from the contact map during
     * binding.
     */
    private String idCardType = "";
    private String ch_en_type = "0";

    /**
     * Read once in the constructor; when false, setTypes replaces all separate name rows with one
     * combined "name" row.
     */
    private boolean mIsPassengerDataEmpty = false;

    // 是否校验过输入
    private boolean isVerify = false;

    /**
     * Maps each template item's type to its required value as a string, for example required 0
     * becomes "0"; setTypes compares against these strings.
     */
    Map<String, String> typeRequiredMap = new HashMap<String, String>();

    /**
     * Candidate name-row keys worked out by setTypes; they reach viewTypeList only when there are
     * no saved passengers.
     */
    List<String> names = new ArrayList<>();

    public UserListAdapter(TicketOrderFillInActivity context, Map<String, List<Item>> mDataMap) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // mContext must be assigned before isPassengerDataEmpty runs, because that method passes
        // it to the preferences lookup.
        this.mContext = context;

        // 是否有常用旅客数据
        mIsPassengerDataEmpty = isPassengerDataEmpty();

        initData(mDataMap);

        //获取是否校验过输入
        this.isVerify = context.isVerifyInput();
    }

    /**
     * Clears every local list first, so a refresh replaces the contents instead of appending to
     * them. A null map leaves all lists empty, and the form then has zero rows.
     */
    private void initData(Map<String, List<Item>> mData) {
        mDataMap.clear();
        mDataList.clear();
        mItemList.clear();
        mIdCardTypeList.clear();

        if (mData != null) {
            if (mData.containsKey(ITEM_LIST)) {
                mDataMap.put(ITEM_LIST, mData.get(ITEM_LIST));
                mItemList.addAll(mData.get(ITEM_LIST));
                // mDataList takes the template items before the ID types because of the order of
                // these two blocks.
                mDataList.addAll(mItemList);
            }
            if (mData.containsKey(ID_CARD_TYPE_LIST)) {
                mDataMap.put(ID_CARD_TYPE_LIST, mData.get(ID_CARD_TYPE_LIST));
                mIdCardTypeList.addAll(mData.get(ID_CARD_TYPE_LIST));
                mDataList.addAll(mIdCardTypeList);
            }
        }

        // Example: ID types [{name "A", type "1"}, {name "B", type "2"}] give iDNameArray ["A",
        // "B"] and iDTypeArray ["1", "2"].
        if (mIdCardTypeList != null && mIdCardTypeList.size() > 0) {// 初始化证件类型
            iDNameArray = new String[mIdCardTypeList.size()];
            iDTypeArray = new String[mIdCardTypeList.size()];
            int i = 0;
            for (Item item : mIdCardTypeList) {
                iDNameArray[i] = item.getName();
                iDTypeArray[i] = item.getType();
                i++;
            }
        }

        Log.d(TAG, "mIdCardTypeList = " + mIdCardTypeList.toString() + "\n, mItemList = " + mItemList.toString());

        // Must run after the lists are filled, since the row keys are derived from mItemList and
        // mIdCardTypeList.
        setTypes();
    }

    /**
     * 常用旅客数据是否为空
     */
    private boolean isPassengerDataEmpty() {
        // Loads the saved passenger list as a JSON string from the "ticket_passenger_data"
        // preferences under the key "passenger".
        String result = SPManager.getInstance().getStringFromPreferences(mContext, "ticket_passenger_data", "passenger");
        boolean isEmpyt = false;
        if (TextUtils.isEmpty(result)) {
            isEmpyt = true;
        } else {
            List<Passenger> passengerList = JSONArray.parseArray(result, Passenger.class);
            // An empty string, an unparsable-to-list null, or a parsed list with no entries all
            // count as no saved passengers.
            if (passengerList == null || passengerList.isEmpty()) {
                isEmpyt = true;
            }
        }
        return isEmpyt;
    }

    private void setTypes() {
        // 姓名
        String nameType = "", mobile = "", email = "", idCard = "";

        // Both collections are cleared so that repeated calls rebuild them instead of growing
        // them.
        viewTypeList.clear();
        typeRequiredMap.clear();

        for (Item item : mItemList) {
            // Items without a type or name are skipped; if two items share a type, the later one's
            // required value overwrites the earlier one's.
            if (item != null && !TextUtils.isEmpty(item.getType()) && !TextUtils.isEmpty(item.getName())) {
                Log.d(TAG, "setTypes type = " + item.getType() + ", requred = " + item.getRequired() + "");
                typeRequiredMap.put(item.getType(), item.getRequired() + "");
            }
        }
        names.clear();
        // Three separate name rows appear only when both cName and eName are present with required
        // "0". Otherwise cName wins over eName: cName "1" with eName "0" yields just ch_name.
        if (typeRequiredMap.containsKey("cName") && typeRequiredMap.containsKey("eName") && "0".equals(typeRequiredMap.get("cName")) && "0".equals(typeRequiredMap.get("eName"))) {
            nameType = "c_e_name";
            //  姓名（中文）；姓（英文）；名（英文）
            names.add("ch_name");
            names.add("en_last_name");
            names.add("en_first_name");
        } else if (typeRequiredMap.containsKey("cName")) {
            nameType = "cName";
            //  姓名（中文）
            names.add("ch_name");
        } else if (typeRequiredMap.containsKey("eName")) {
            nameType = "eName";
            //  姓（英文）；名（英文）
            names.add("en_last_name");
            names.add("en_first_name");
        } else if (typeRequiredMap.containsKey("name")) {
            nameType = "name";
            //未选择英文姓名且没有常用旅客数据时，只显示一个姓名输入项
            if (!"1".equals(mContext.getContactMapData().get("ch_en_type")) && mIsPassengerDataEmpty) {
                //默认中文姓名
                mContext.getContactMapData().put("ch_en_type", "0");
                names.add("ch_en_first_name");
            } else {
                // 姓（英文）；名（英文）
                names.add("ch_en_last_name");
                names.add("ch_en_first_name");
            }
        }

        Log.d(TAG, "setTypes names = " + names.toString());

        // Whatever order the template uses, rows always come out as name rows, then mobile, then
        // idCard, then email.
        if (typeRequiredMap.containsKey("mobile")) {
            mobile = "mobile";
        }

        if (typeRequiredMap.containsKey("email")) {
            email = "email";
        }

        // The ID row depends on the ID-type list, not on any template item.
        if (mIdCardTypeList.size() > 0) {
            idCard = "idCard";
        }

        if (!TextUtils.isEmpty(nameType)) {
            Log.d(TAG, "setTypes mIsPassengerDataEmpty = " + mIsPassengerDataEmpty);
            // Example: template cName and mobile, two ID types, no saved passengers gives
            // [ch_name, mobile, idCard]; with saved passengers it gives [name, mobile, idCard].
            if (!mIsPassengerDataEmpty) {
                viewTypeList.add("name");
            } else {
                viewTypeList.addAll(names);
            }

        }

        if (!TextUtils.isEmpty(mobile)) {
            viewTypeList.add(mobile);
        }

        if (!TextUtils.isEmpty(idCard)) {
            viewTypeList.add(idCard);
        }

        if (!TextUtils.isEmpty(email)) {
            viewTypeList.add(email);
        }

        Log.d(TAG, "viewTypeList = " + viewTypeList.toString());
    }

    @Override
    public int getCount() {

        return viewTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and binds a holder only for a new view; every call then reconfigures the row
        // completely, because a recycled view may have shown another field.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.user_item_layout, null);
            bindViewHolder(convertView);
        }

        initItemView(convertView, position, parent);

        return convertView;
    }

    private void initItemView(View view, int position, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        int size = viewTypeList.size();
        final String typeStr = viewTypeList.get(position);

        final CustomOrderEditView customOrderEditView = viewHolder.orderCustomeEdit;
        customOrderEditView.setShowClearIcon(true);
        customOrderEditView.getEditText().setSingleLine(true);


        // A missing type means Chinese (0); a stored value must be an integer string, as written
        // by setTypes and the name popup.
        final int type;
        if(!mContext.getContactMapData().containsKey("ch_en_type")){
            type = 0 ;
        }else{
            type = Integer.parseInt(mContext.getContactMapData().get("ch_en_type"));
        }


        View contentView = customOrderEditView.findViewById(R.id.title_ll);

        final int ch_en_type = type;

        // Detaches the watcher from the row's previous binding; otherwise a recycled view would
        // keep writing into the old field's key as well as the new one.
        if (viewHolder.textWatcher != null) {
            customOrderEditView.getEditText().removeTextChangedListener(viewHolder.textWatcher);
        }
        viewHolder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }


                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Each edit stores the trimmed text under this row's field key in the
                        // activity's shared map.
                        String value = customOrderEditView.getEditText().getText().toString();
                        Log.d(TAG, "customOrderEditView  afterTextChanged typeStr = " + typeStr + ", value = " + value.trim() + "");
                        mContext.getContactMapData().put(typeStr, value.trim());
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // English name fields, and the combined name fields when the type is not
                        // Chinese, are passed through the letter filter as the user types.
                        String  value = customOrderEditView.getEditText().getText().toString();
                        switch (typeStr) {
                            case "en_first_name":
                            case "en_last_name":
                                value = EVerifyString.stringZiMuFilter(value.toString());
                                break;
                            case "ch_en_first_name":
                            case "ch_en_last_name":
                                if (ch_en_type != 0) { // 英文
                                    value = EVerifyString.stringZiMuFilter(value.toString());
                                }
                                break;
                        }
                        // Text is replaced only when the filter changed it. The setText call
                        // re-enters this method, and on that pass the filtered value already
                        // matches, which ends the loop; the cursor is then moved to the end.
                        if (!value.equals(customOrderEditView.getEditText().getText().toString())) {
                            customOrderEditView.getEditText().setText(value);
                            customOrderEditView.getEditText().setSelection((value).length());
                        }
                    }
                };
        // Attached before the stored value is set further down, so those setText calls also fire
        // the watcher and write the trimmed text back under typeStr. For the "name" row, that
        // stores the joined display name under "name".
        customOrderEditView.getEditText().addTextChangedListener(viewHolder.textWatcher);

        customOrderEditView.setPosition(position);
        // The right icon opens the contact picker for the mobile row and logs a click event. On
        // any other row it opens the passenger editor when no passengers are saved, or the
        // passenger selector otherwise.
        customOrderEditView.setOnRightImageClickListener(new CustomOrderEditView.OnImageLayoutClickListener() {
            @Override
            public void onImageLayoutClick() {
                if ("mobile".equals(typeStr)) {
                    TicketMVTTools.recordClickEvent("spotOrderFillPage", "address");
                    mContext.gotoPickContact();
                } else {
                    // Re-reads preferences at click time instead of using the flag cached at
                    // construction, so passengers saved since then are taken into account.
                    if (isPassengerDataEmpty()) {
                        CommonPassengerEditActivity.enterCommonPassengerEdit(mContext, mContext.getOrderFillAdapter().getmContactTemplate(), null, false, -100, -100);
                    } else {
                        CommonPassengerActivity.enterCommonPassengerBySelectContact(mContext, mContext.getOrderFillAdapter().getmContactTemplate(), false, true);
                    }
                }
            }
        });

        customOrderEditView.setOnLeftImageClickListener(new CustomOrderEditView.OnImageLayoutClickListener() {
            @Override
            public void onImageLayoutClick() {

                if ("ch_en_last_name".equals(typeStr) || "ch_en_first_name".equals(typeStr)) {
                    // The select listener is set only when the popup is created, so
                    // customOrderEditView inside it is the row that first opened this popup.
                    if (namePopupWindow == null) {
                        namePopupWindow = new SelectPopupWindow(mContext, SelectPopupWindow.NAME_TYPES, "姓名类型");

                        ColorDrawable dw = new ColorDrawable(0);
                        namePopupWindow.setBackgroundDrawable(dw);
                        // 设置选择数据后的事件
                        namePopupWindow.setOnItemSelectListener(new SelectPopupWindow.OnItemSelectListener() {

                            @Override
                            public void onItemSelected(int position) {

                                // The chosen index is stored as the name type; per the branch
                                // below, 0 means a Chinese name.
                                mContext.getContactMapData().put("ch_en_type", String.valueOf(position));

                                customOrderEditView.setTitle(SelectPopupWindow.NAME_TYPES[position]);
                                // Example: picking index 1 inserts "ch_en_last_name" at the front,
                                // giving [ch_en_last_name, ch_en_first_name, ...]; picking 0
                                // removes it again.
                                if (position == 0) { // 中文姓名，不需要姓一栏
                                    if (viewTypeList.contains("ch_en_last_name")) {
                                        viewTypeList.remove("ch_en_last_name");
                                    }
                                } else { // 英文姓名，需要姓一栏
                                    if (!viewTypeList.contains("ch_en_last_name")) {
                                        viewTypeList.add(0, "ch_en_last_name");
                                    }
                                }
                                // Both name parts are cleared because text entered under the old
                                // type may not suit the new one.
                                mContext.getContactMapData().put("ch_en_first_name", "");
                                mContext.getContactMapData().put("ch_en_last_name", "");
                                notifyDataSetChanged();
                            }
                        });
                    }

                    // Dims the whole activity window to half opacity while the popup is up; the
                    // dismiss listener restores full opacity.
                    setWindowAttributes(mContext, 0.5f);
                    // Highlights the type captured when this row was bound.
                    namePopupWindow.setCurrentSelectedIndex(ch_en_type);
                    namePopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    namePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAttributes(mContext, 1);
                        }
                    });

                } else if ("idCard".equals(typeStr)) {

                    if (idCardPopupWindow == null) {
                        // The popup takes iDNameArray at creation, so it keeps the names from its
                        // first use even if a later refresh rebuilds the arrays.
                        idCardPopupWindow = new SelectPopupWindow(mContext, iDNameArray, "证件类型");
                        ColorDrawable dw = new ColorDrawable(0);
                        idCardPopupWindow.setBackgroundDrawable(dw);
                        // 设置选择数据后的事件
                        idCardPopupWindow.setOnItemSelectListener(new SelectPopupWindow.OnItemSelectListener() {
                            @Override
                            public void onItemSelected(int position) {
                                // The popup position maps to a type code through the parallel
                                // arrays, so the stored code and the shown title stay in step.
                                idCardType = iDTypeArray[position];
                                mContext.getContactMapData().put("idCardType", idCardType);
                                customOrderEditView.setTitle(iDNameArray[position]);
                            }
                        });
                    }

                    setWindowAttributes(mContext, 0.5f);
                    idCardPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    idCardPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAttributes(mContext, 1);
                        }
                    });
                }
            }
        });

        String warningTxt = "";
        boolean isCname = ch_en_type == 0; //是否是中文姓名

        if (position < size) {

            switch (typeStr) {
                case "name": // 姓名

                    // The combined name row is read-only (no input type, no key listener) and
                    // multi-line, because its text joins several name parts with line breaks; it
                    // is filled only by passenger selection.
                    customOrderEditView.initData("姓名", InputType.TYPE_CLASS_TEXT, false, !mIsPassengerDataEmpty, 0);
                    customOrderEditView.getEditText().setHint("点击选择联系人");
                    customOrderEditView.setDividerViewVisibility(false);
                    customOrderEditView.setRightClickImag(mContext.getResources().getDrawable(R.drawable.arrow_button_right_light));
                    customOrderEditView.setShowClearIcon(false);
                    customOrderEditView.getEditText().setInputType(InputType.TYPE_NULL);
                    customOrderEditView.getEditText().setKeyListener(null);
                    customOrderEditView.getEditText().setSingleLine(false);

                    if(contentView!=null){
                        // Tapping the title area opens the same passenger screens as the right
                        // icon.
                        contentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (isPassengerDataEmpty()) {
                                    CommonPassengerEditActivity.enterCommonPassengerEdit(mContext, mContext.getOrderFillAdapter().getmContactTemplate(), null, false, -100, -100);
                                } else {
                                    CommonPassengerActivity.enterCommonPassengerBySelectContact(mContext, mContext.getOrderFillAdapter().getmContactTemplate(), false, true);
                                }
                            }
                        });
                    }

                    warningTxt = "姓名不能为空";
                    break;
                case "ch_name": // 姓名（中文）

                    customOrderEditView.initData("姓名 (中文)", InputType.TYPE_CLASS_TEXT, false, false, 0);
                    customOrderEditView.getEditText().setHint("需与证件上姓名一致");
                    warningTxt = "请填写姓名, 如韩美美";
                    break;
                case "en_first_name": // 名（英文）

                    customOrderEditView.initData("名 (英文)", InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, false, false);
                    customOrderEditView.getEditText().setHint("First Name, 如 MEIMEI");
                    warningTxt = "请填写名, 如MEIMEI";
                    break;
                case "en_last_name": // 姓（英文）

                    customOrderEditView.initData("姓 (英文)", InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, false, false);
                    customOrderEditView.getEditText().setHint("Last Name, 如 HAN");
                    warningTxt = "请填写姓, 如Han";
                    break;
                case "ch_en_first_name": // 姓名（中文）或 名（英文）

                    // With no type stored, the title comes from the first name-type entry;
                    // otherwise it follows ch_en_type.
                    String nameTitle = SelectPopupWindow.NAME_TYPES[0];

                    if (mContext.getContactMapData().containsKey("ch_en_type") ) {
                        if (ch_en_type == 0)
                            nameTitle = "姓名 (中文)";
                        else
                            nameTitle = "名 (英文)";
                    }
                    customOrderEditView.initData(nameTitle, (isCname ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS), isCname, false, isCname?0:1);
                    if (ch_en_type == 0) {
                        customOrderEditView.getEditText().setHint("需与证件上姓名一致");
                    } else {
                        customOrderEditView.getEditText().setHint("First Name, 如 MEIMEI");
                    }

                    warningTxt = isCname ? "请填写姓名, 如韩美美" : "请填写名, 如MEIMEI";
                    break;
                case "ch_en_last_name": // 姓（英文）

                    customOrderEditView.initData("姓 (英文)", (isCname ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS), !isCname, false);
                    customOrderEditView.getEditText().setHint("Last Name, 如 HAN");
                    warningTxt = isCname ? "请填写名, 如美美" : "请填写姓, 如Han";
                    break;
                case "email": // 邮箱

                    // The hint depends on the email item in the contact template: required 0 gives
                    // the first hint. With no template or no email item, emailNeed stays true, and
                    // when several email items exist the last one decides.
                    UserTemplate contactTemplate = mContext.getOrderFillAdapter().getmContactTemplate();
                    boolean emailNeed = true;
                    if (contactTemplate != null) {
                        List<Item> itemList = contactTemplate.getItemList();
                        if (itemList != null && !itemList.isEmpty()) {
                            for (Item item : itemList) {
                                if (item != null && "email".equals(item.getType())) {
                                    emailNeed = item.getRequired() == 0;
                                }
                            }
                        }
                    }
                    customOrderEditView.initData("邮箱", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, false, false);
                    if (emailNeed) {
                        customOrderEditView.getEditText().setHint("行程确认信息将发送到此邮箱");
                    } else {
                        customOrderEditView.getEditText().setHint("如在海外或无法接收短信，建议填写");
                    }
                    warningTxt = "请填写正确的邮箱";
                    break;

                case "idCard": // 证件信息

                    // If no type is stored, i stays 0. If a type is stored but not found, i ends
                    // at the array length. With types [a, b, c] and stored "x", i is 3; the title
                    // then falls back to index 0 and "a" is stored.
                    int i = 0;
                    if (mContext.getContactMapData().containsKey("idCardType") ) {
                        for (; i < iDTypeArray.length; i++) {
                            if (iDTypeArray[i].equals(mContext.getContactMapData().get("idCardType"))) {
                                idCardType = iDTypeArray[i];
                                break;
                            }
                        }
                    }

                    // true only when there is more than one ID type.
                    boolean showArrow = mIdCardTypeList != null && mIdCardTypeList.size() > 1;

                    String idCardName = i == iDTypeArray.length ?
                            iDNameArray[0] :
                            iDNameArray[i];
                    if (i == iDTypeArray.length) {
                        // Writes the fallback type into the map so that later readers see the same
                        // type as the title.
                        mContext.getContactMapData().put("idCardType", iDTypeArray[0]);
                    }
                    customOrderEditView.initData(idCardName,
                            InputType.TYPE_CLASS_NUMBER,
                            showArrow,
                            false,
                            5);
                    customOrderEditView.getEditText().setHint("请输入，不可为空");
                    warningTxt = "请填写正确的证件号码";
                    break;
                case "mobile": // 手机号码

                    String mobileName = "中国大陆(+86)";

                    if (mContext.getContactMapData().containsKey("mobileIndex") ) {
                        // mobileIndex is stored as a string index into PHONE_NUM_TYPE; without it
                        // the title keeps its default.
                        mobileName = SelectPopupWindow.PHONE_NUM_TYPE[Integer.parseInt(mContext.getContactMapData().get("mobileIndex"))];
                    }
                    customOrderEditView.initData(mobileName, InputType.TYPE_CLASS_NUMBER, false, true, 3);
                    customOrderEditView.getEditText().setHint("接收确认短信");
                    warningTxt = "请填写正确的手机号";
                    break;
                default:
                    break;
            }

            // Restores the stored value for this field on every bind, since the view may
            // previously have shown other text.
            Map<String, String> tempMap = mContext.getContactMapData();
            if ("name".equals(typeStr)) {

                // Joins the stored name parts, one per line. Example: ch_name "X", en_first_name
                // "MEIMEI", en_last_name "HAN" gives "X\nMEIMEI HAN". When the map is null or
                // empty, the text is left as it was.
                StringBuffer nameBuffer = new StringBuffer();
                Log.d(TAG, "names = "+names+", tempMap = "+tempMap);
                if (tempMap != null && !tempMap.isEmpty()) {
                    if (!TextUtils.isEmpty(tempMap.get("ch_name")))
                        nameBuffer.append(tempMap.get("ch_name"));

                    if (!TextUtils.isEmpty(tempMap.get("en_first_name"))) {
                        if (!TextUtils.isEmpty(nameBuffer.toString()))
                            nameBuffer.append("\n");
                        nameBuffer.append(tempMap.get("en_first_name"));
                        if (!TextUtils.isEmpty(tempMap.get("en_last_name")))
                            nameBuffer.append(" " + tempMap.get("en_last_name"));
                    }

                    if (!TextUtils.isEmpty(tempMap.get("ch_en_first_name"))) {
                        if (!TextUtils.isEmpty(nameBuffer.toString()))
                            nameBuffer.append("\n");
                        nameBuffer.append(tempMap.get("ch_en_first_name"));
                        if (!TextUtils.isEmpty(tempMap.get("ch_en_last_name")))
                            nameBuffer.append(" " + tempMap.get("ch_en_last_name"));
                    }

                   customOrderEditView.getEditText().setText(nameBuffer.toString());
                }

            } else {

                String value = tempMap.get(typeStr);

                if (!TextUtils.isEmpty(value)) {
                    customOrderEditView.getEditText().setText(value);
                } else {
                    // Falls back across layouts: ch_name borrows ch_en_first_name when that holds
                    // Han characters, and ch_en_first_name in Chinese mode borrows ch_name. A
                    // Chinese name therefore survives a switch between the separate and combined
                    // layouts, and the watcher copies it under this row's key.
                    if ("ch_name".equals(typeStr) ) {
                        if (!TextUtils.isEmpty(tempMap.get("ch_en_first_name")) && EVerifyString.isHanZiFormat(tempMap.get("ch_en_first_name")))
                            customOrderEditView.getEditText().setText(tempMap.get("ch_en_first_name"));
                    } else if ("ch_en_first_name".equals(typeStr) && isCname) {
                        if (!TextUtils.isEmpty(tempMap.get("ch_name")) && EVerifyString.isHanZiFormat(tempMap.get("ch_name")))
                            customOrderEditView.getEditText().setText(tempMap.get("ch_name"));
                    }
                }
            }

            String editTxt=  customOrderEditView.getInputString();

            // Warnings are evaluated only once the activity reports verified input; before that
            // every row hides its warning.
            if(isVerify)
                switch (typeStr) {
                    case "name": //"姓名"
                        if (TextUtils.isEmpty(editTxt)) {
                            customOrderEditView.showWarningTv(true, warningTxt);
                        } else {
                            customOrderEditView.showWarningTv(false, "");
                        }
                        break;
                    case "ch_name": //姓名 中文
                        if (editTxt.isEmpty()) {
                            customOrderEditView.showWarningTv(true, warningTxt);
                        } else if (editTxt.length() < 2 || editTxt.contains(" ") || !EVerifyString.isHanZiFormat(editTxt)) {
                            customOrderEditView.showWarningTv(true, "姓名应在2~27个字以内，且不包含数字和标点符号");
                        } else {
                            customOrderEditView.showWarningTv(false, "");
                        }
                        break;
                    case "ch_en_first_name":// 姓名，英文
                        // 中文姓名，英文姓名都是姓名， ch_en_first_name
                        if (editTxt.isEmpty()) {
                            customOrderEditView.showWarningTv(true, warningTxt);
                        } else if ((isCname && editTxt.length() < 2) || editTxt.contains(" ") || (isCname && !EVerifyString.isHanZiFormat(editTxt))) {
                            customOrderEditView.showWarningTv(true, "姓名应在2~27个字以内，且不包含数字和标点符号");
                        } else {
                            customOrderEditView.showWarningTv(false, "");
                        }
                        break;
                    case "mobile": // 手机号码
                        if (editTxt.isEmpty()) {
                            customOrderEditView.showWarningTv(true, "手机号不能为空");
                        } else if (editTxt.length() < 11) {
                            customOrderEditView.showWarningTv(true, "手机号格式不正确");
                        } else {
                            customOrderEditView.showWarningTv(false, "");
                        }
                        break;

                    case "idCard":
                        // The 18-character minimum applies whichever ID type is selected.
                        if (editTxt.isEmpty() || editTxt.length() < 18) {
                            customOrderEditView.showWarningTv(true, warningTxt);
                        } else {
                            customOrderEditView.showWarningTv(false, "");
                        }

                        break;
                    case "email":
                        if (!isMailFormat(editTxt)) {
                            // The message is chosen by whether the field is blank or holds text
                            // that fails the pattern.
                            warningTxt = TextUtils.isEmpty(editTxt)? "邮箱不能为空": "邮箱格式不正确";
                            customOrderEditView.showWarningTv(true, warningTxt);
                        } else {
                            customOrderEditView.showWarningTv(false, "");
                        }
                        break;
                    default:
                        // Covers the remaining keys (en_first_name, en_last_name,
                        // ch_en_last_name): blank input or any space shows that row's message.
                        if (TextUtils.isEmpty(editTxt.trim()) || editTxt.contains(" ")) {
                            if (!TextUtils.isEmpty(warningTxt))
                                customOrderEditView.showWarningTv(true, warningTxt);
                            else
                                customOrderEditView.showWarningTv(false, "");
                        } else {
                            customOrderEditView.showWarningTv(false, "");
                        }
                        break;
                }
            else
                customOrderEditView.showWarningTv(false, "");

        }
    }

    private  boolean isMailFormat(String mailStr){

       // Blank input is rejected before the pattern is compiled; the pattern is compiled again on
       // every call.
       if(TextUtils.isEmpty(mailStr)) return false;
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(mailStr);
        return matcher.matches();

    }

    /**
     * 设置窗口的透明度
     */
    private void setWindowAttributes(Activity context, float bgAlpha) {
        // Changing the attributes' alpha fades the whole activity window, which is how the popups
        // dim the screen behind them.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    private void bindViewHolder(View view) {
        // The holder is kept in the view's tag so that getView can find the bound edit view and
        // the last watcher again when the view is recycled.
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
    }

    /**
     * Rebuilds the lists and row keys, then redraws. The passenger flag, isVerify and any popups
     * already created keep their earlier state.
     */
    public void refreshAdapter(Map<String, List<Item>> data) {
        initData(data);
        notifyDataSetChanged();
    }

    public Map<String, List<Item>> getData() {
        // Returns the internal map itself, which holds the caller's original lists.
        return mDataMap;
    }

    public List<String> getViewTypeList() {
        // Returns the live list; changes made to it alter the rows on the next redraw.
        return viewTypeList;
    }

    /**
     * Caches the bound edit view plus the watcher currently attached to it, so each rebind can
     * remove the old watcher first.
     */
    static class ViewHolder {
        @Bind(R.id.order_custome_edit)
        CustomOrderEditView orderCustomeEdit;

        TextWatcher textWatcher;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
