/*
 * Shows the option list from an ExpandInfos passed in the launching intent as a checkable
 * ListView, and ticks the options already chosen in the previous ItemAddInfo. In single-choice
 * mode, tapping an unchosen row returns it at once. In multi-choice mode, taps toggle entries in
 * mChooseDataList and the footer's confirm button returns them all. onCreate has to bind views and
 * read the intent before initView, which uses both; initView adds the footer that initFooterView
 * wires. Callers start it through goToCollectTicketAddressActivity and read the ItemAddInfo, the
 * click position and the ticket position from the result intent.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.ExpandInfos;
import com.velralio.android.tickets.domain.model.ResourceInfo;
import com.velralio.android.tickets.domain.model.SelectedItem;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.CheckableContainer;

import java.util.ArrayList;
import java.util.List;

public class CollectTicketsAddressActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "CollectTicketsAddressActivity";
    /**
     * These keys are shared by the launcher and the result intent. "ticketPosition" is used as a
     * literal string instead of a constant.
     */
    public static final String COLLECT_TICKETS_ADDRESS_PARAM_KEY = "collect_tickets_address";
    public static final String BUNDLE_CHOOSED_ADD_INFO_DATA = "add_info_choosed";
    public static final String COLLECT_TICKETS_IS_SINGLE_CHOCIE = "is_single_choice";
    public static final String ADD_INFO_CLICK_POSITION = "add_info_click_position";
    public static final String BUNDLE_PARAM_KEY = "addInfoChooseData";

    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;
    @Bind(R.id.common_head_close)
    ImageView commonHeadClose;
    @Bind(R.id.tickets_common_head_ll)
    ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.collect_tickets_address_title)
    TextView collectTicketsAddressTitle;
    @Bind(R.id.collect_tickets_address_lv)
    ListView collectTicketsAddressLv;
    /**
     * Supplies the options, the type id and the type description used in the titles and the
     * result. When it is null, initView returns early and no adapter is set.
     */
    ExpandInfos mExpandInfos;
    boolean mIsSingleChoice;
    private View footerView;
    private TextView cancelTv;
    private TextView sureTv;
    /**
     * Backs the adapter and is indexed by the clicked list position.
     */
    private List<ExpandInfos.SelectItem> mAddressContentList=new ArrayList<ExpandInfos.SelectItem>();
    //上一次选中数据
    private ResourceInfo.ItemAddInfo mItemAddInfo;
    /**
     * Passed back unchanged so the caller can tell which field opened this screen. It is -1 when
     * the extra is absent.
     */
    private int mAdd_info_click_position;
    private PowerAdapter<ExpandInfos.SelectItem> maddressAdapter;
    //存储已经选中数据
    private ArrayList<ExpandInfos.SelectItem> mChooseDataList = new ArrayList<ExpandInfos.SelectItem>();
    private int mTicketPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_tickets_address);
        // The footer is inflated before initView so it can be added as a list footer there.
        // initFooterView then attaches its click listeners.
        footerView = LayoutInflater.from(this).inflate(R.layout.add_info_list_footer_layout, null);
        ButterKnife.bind(this);
        getDataFromIntent(getIntent());
        initView();
        initFooterView();
    }

    private void getDataFromIntent(Intent intent) {
        if (intent == null)
            return;
        // A missing extra leaves the field null. initView skips pre-selection when mItemAddInfo is
        // null and does no setup at all when mExpandInfos is null.
        mItemAddInfo = (ResourceInfo.ItemAddInfo) intent.getSerializableExtra(BUNDLE_CHOOSED_ADD_INFO_DATA);
        mExpandInfos = (ExpandInfos) intent.getSerializableExtra(COLLECT_TICKETS_ADDRESS_PARAM_KEY);
        mIsSingleChoice = intent.getBooleanExtra(COLLECT_TICKETS_IS_SINGLE_CHOCIE, false);
        mAdd_info_click_position = intent.getIntExtra(ADD_INFO_CLICK_POSITION, -1);
        mTicketPosition = intent.getIntExtra("ticketPosition", -1);
        if (mExpandInfos != null) {
            final List<ExpandInfos.SelectItem> selectItemList = mExpandInfos.getSelectItemList();
            if (selectItemList != null) {
                mAddressContentList.addAll(selectItemList);
            }
        }
    }

    private void initView() {
        if (mExpandInfos == null)
            return;

        // Clearing first keeps a repeated call from duplicating the pre-selected entries.
        mChooseDataList.clear();

        if (mItemAddInfo != null) {
            Log.d(TAG,"mItemAddInfo = "+mItemAddInfo.toString());
            List<SelectedItem> selectedItemList = mItemAddInfo.getSelectedItems();
            if (selectedItemList != null && selectedItemList.size() > 0) {
                for (int i = 0; i < selectedItemList.size(); i++) {
                    SelectedItem selectedItem = selectedItemList.get(i);
                    if (selectedItem != null) {
                        // Each SelectedItem is converted to a SelectItem carrying the same content
                        // and id, so hasSelectedItem can compare it with list options.
                        mChooseDataList.add(new ExpandInfos.SelectItem(selectedItem.getContent(), selectedItem.getId()));
                    }
                }
            }
        }

        commonHeadTitle.setText("选择" + mExpandInfos.getTypeDesc());
        commonHeadBack.setVisibility(View.GONE);
        commonHeadClose.setVisibility(View.VISIBLE);
        commonHeadClose.setOnClickListener(this);
        // For example, a typeDesc of "城市" gives "选择城市(多选)" in multi-choice mode and "选择城市" in
        // single-choice mode.
        collectTicketsAddressTitle.setText("选择" + mExpandInfos.getTypeDesc() + (mIsSingleChoice ? "" : "(多选)"));
        maddressAdapter = new PowerAdapter<ExpandInfos.SelectItem>(this, R.layout.item_collect_ticket_address, mAddressContentList) {

            @Override
            protected void convert(BaseViewHolder holder, ExpandInfos.SelectItem item) {
                int position = holder.getPosition();
                // The check state is derived from mChooseDataList on every bind, so a reused row
                // view shows its own item's selection rather than the previous row's.
                holder.setChecked(R.id.add_info_select_ll, hasSelectedItem(item));
                holder.setText(R.id.address_content, mAddressContentList.get(position).getItemDesc());
            }
        };
        collectTicketsAddressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks reporting id -1, such as the footer row added in multi-choice mode, are
                // ignored.
                if (id != -1) {
                    ExpandInfos.SelectItem item = mAddressContentList.get(position);
                    // This cast requires the row layout's root to be a CheckableContainer.
                    CheckableContainer checkableContainer = (CheckableContainer) view;
                    //如果选中 添加item 否则 取消删除item
                    if (!checkableContainer.isChecked() && !hasSelectedItem(item)) {
                        checkableContainer.setChecked(true);
                        if (mIsSingleChoice) {
                            //回到填写的页面 更新数据
                            mChooseDataList.clear();
                            addItem(item);
                            maddressAdapter.notifyDataSetChanged();
                            Intent intent = new Intent();
                            intent.putExtra(ADD_INFO_CLICK_POSITION, mAdd_info_click_position);
                            ResourceInfo.ItemAddInfo mAdd_info_data = new ResourceInfo.ItemAddInfo();
                            mAdd_info_data.resouceOrderExtendId = mExpandInfos.getTypeId();
                            mAdd_info_data.resourceOrderExtendTypeName = mExpandInfos.getTypeDesc();
                            mAdd_info_data.selectedItems = new ArrayList<SelectedItem>();
                            mAdd_info_data.selectedItems.add(new SelectedItem(item.getItemDesc(),item.getItemId()));
                            intent.putExtra(BUNDLE_PARAM_KEY, mAdd_info_data);
                            intent.putExtra("ticketPosition",mTicketPosition);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // In multi-choice mode the selection is only collected here. The
                            // result is built when confirm is pressed.
                            addItem(item);
                        }
                    } else {
                        //已存在 删除
                        checkableContainer.setChecked(false);
                        removeItem(item);
                    }
                }
            }
        });
        // The footer with cancel and confirm is added only in multi-choice mode, because single
        // choice returns on the tap itself.
        if (!mIsSingleChoice) {
            collectTicketsAddressLv.addFooterView(footerView);
        }
        collectTicketsAddressLv.setAdapter(maddressAdapter);
        maddressAdapter.notifyDataSetChanged();
    }


    private void initFooterView() {
        cancelTv = (TextView) footerView.findViewById(R.id.bottom_popup_cancel);
        sureTv = (TextView) footerView.findViewById(R.id.bottom_popup_confirm);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }


    /**
     * Does a linear scan of mChooseDataList. It returns true on the first entry with an equal
     * description and an equal id, and false when the list is empty.
     */
    private boolean hasSelectedItem(ExpandInfos.SelectItem item) {
        boolean hasSelecetd = false;
        if (mChooseDataList != null && !mChooseDataList.isEmpty()) {
            for (ExpandInfos.SelectItem selectItem : mChooseDataList) {
                if (selectItem != null && selectItem.getItemDesc().equals(item.getItemDesc()) && selectItem.getItemId() == item.getItemId()) {
                    hasSelecetd = true;
                    break;
                }
            }
        }
        return hasSelecetd;
    }

    /**
     * Removes only the first matching entry. The break right after remove is required, because
     * continuing a for-each loop over a list just modified would throw
     * ConcurrentModificationException.
     */
    private void removeItem(ExpandInfos.SelectItem item) {
        if (mChooseDataList != null && !mChooseDataList.isEmpty())
            for (ExpandInfos.SelectItem selectItem : mChooseDataList) {
                if (selectItem != null && selectItem.getItemDesc().equals(item.getItemDesc()) && selectItem.getItemId() == item.getItemId()) {
                    mChooseDataList.remove(selectItem);
                    break;
                }
            }
    }

    /**
     * Adds without checking for duplicates. The click handler calls it only after hasSelectedItem
     * returned false, or after clearing the list in single-choice mode.
     */
    private void addItem(ExpandInfos.SelectItem item) {
        if (mChooseDataList != null && item != null)
            mChooseDataList.add(item);
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;
        switch (v.getId()) {
            case R.id.bottom_popup_cancel:
                finish();
                break;
            case R.id.bottom_popup_confirm:
                // Confirm requires at least one chosen item. With none, a short toast asks the
                // user to pick at least one and the screen stays open.
                if (mChooseDataList.isEmpty()) {
                    Toast.makeText(this, "至少选择一项", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(ADD_INFO_CLICK_POSITION, mAdd_info_click_position);
                    ResourceInfo.ItemAddInfo mAdd_info_data = new ResourceInfo.ItemAddInfo();
                    mAdd_info_data.resouceOrderExtendId = mExpandInfos.getTypeId();
                    mAdd_info_data.resourceOrderExtendTypeName = mExpandInfos.getTypeDesc();
                    StringBuffer content = new StringBuffer("");
                    mAdd_info_data.selectedItems = new ArrayList<SelectedItem>();
                    // The result items keep the order in which they were chosen, with the
                    // pre-selected ones first.
                    for (ExpandInfos.SelectItem item : mChooseDataList) {
                        mAdd_info_data.selectedItems.add(new SelectedItem(item.getItemDesc(),item.getItemId()));
                    }
                    mAdd_info_data.content = content.toString();
                    intent.putExtra(BUNDLE_PARAM_KEY, mAdd_info_data);
                    intent.putExtra("ticketPosition",mTicketPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.common_head_close:
                finish();
                break;
        }
    }


    /**
     * Packs the previous selection, the options, the choice mode, the field position and the
     * ticket position into the intent. It starts this screen with request code 101, which the
     * caller's onActivityResult must check.
     */
    public static void goToCollectTicketAddressActivity(Activity activity, ResourceInfo.ItemAddInfo mItemAddInfo, int ticketPosition, int position, ExpandInfos data, boolean isSingleChoice) {
        Intent intent = new Intent(activity, CollectTicketsAddressActivity.class);
        intent.putExtra(BUNDLE_CHOOSED_ADD_INFO_DATA, mItemAddInfo);
        intent.putExtra(COLLECT_TICKETS_ADDRESS_PARAM_KEY, data);
        intent.putExtra(COLLECT_TICKETS_IS_SINGLE_CHOCIE, isSingleChoice);
        intent.putExtra(ADD_INFO_CLICK_POSITION, position);
        intent.putExtra("ticketPosition",ticketPosition);
        activity.startActivityForResult(intent, 101);
    }
}
