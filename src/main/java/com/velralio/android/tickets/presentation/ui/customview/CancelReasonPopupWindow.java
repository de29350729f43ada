/*
 * Shows a popup list of options with a single checked row and an OK button. A row tap stores its
 * index in currentSelectedIndex and refreshes the adapter, whose convert draws the selected or
 * unselected icon by comparing each row position with that index. OK dismisses the popup and then
 * reports the index to the OnItemSelectListener. Showing via showAtLocation dims the host activity
 * window, and the dismiss listener undoes it.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;

import java.util.Arrays;

public class CancelReasonPopupWindow extends PopupWindow {
    private TextView tvTitle;
    private TextView btnOk;
    private ListView lvSelectItem;

    private String[] itemData;
    private View mView;
    private BaseAdapter mAdapter;
    protected Activity context;
    /**
     * Starts at 0, so the first option is preselected and OK without any tap reports 0.
     */
    protected int currentSelectedIndex = 0;

    private OnItemSelectListener mOnItemSelectListener;

    /**
     * Five default reason labels a caller can pass as itemData; nothing in this class reads them.
     */
    public static final String[] REASONS = new String[]{
            "行程不确定",
            "价格原因",
            "需要更改出行日期",
            "评价不好",
            "其他原因"};

    public CancelReasonPopupWindow(final Activity activity, String[] itemData, String title) {
        super(activity);
        this.context = activity;
        this.itemData = itemData;
        mView = LayoutInflater.from(activity).inflate(R.layout.view_cancel_popup_window, null);
        tvTitle = ButterKnife.findById(mView, R.id.tv_title);
        btnOk = ButterKnife.findById(mView, R.id.btn_ok);
        lvSelectItem = ButterKnife.findById(mView, R.id.lv_select_items);
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        // Built after context is assigned, because getAdapter(String[]) reads the context field.
        mAdapter = getAdapter(itemData);
        lvSelectItem.setAdapter(mAdapter);
        lvSelectItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected does nothing, sparing a rebind of every
                // visible row.
                if (currentSelectedIndex != position) {
                    currentSelectedIndex = position;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        this.setContentView(mView);

        // 设置宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        this.setFocusable(true);
        // 设置动画
        this.setAnimationStyle(R.style.popupwindow_animation);
        // 背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Alpha 0xb0 is 176 of 255, a black background at about 69% opacity.
        this.setBackgroundDrawable(dw);

        //关闭时的监听
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This restores full opacity. It must mirror the 0.6 dim applied in
                // showAtLocation, or the activity stays dimmed.
                setWindowAttributes(activity, 1f);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first runs the dismiss listener, so the window alpha is back to 1
                // before the selection callback runs.
                dismiss();
                if (mOnItemSelectListener != null) {
                    mOnItemSelectListener.onItemSelected(currentSelectedIndex);
                }

            }
        });

    }

    public CancelReasonPopupWindow(final Activity activity, String[] itemData) {
        this(activity, itemData, null);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim is applied only in this override; showing through showAsDropDown leaves the
        // activity undimmed.
        super.showAtLocation(parent, gravity, x, y);
        // 设置背景色为半透明
        setWindowAttributes(context, 0.6f);
    }

    // 回调接口，选项确认后的监听
    public static interface OnItemSelectListener {
        // 点击选择
        void onItemSelected(int position);
    }

    /**
     * 添加点击事件的监听回调
     *
     * @param itemSelectListener
     */
    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        mOnItemSelectListener = itemSelectListener;
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 设置窗口透明度
     *
     * @param context Activity
     * @param bgAlpha 透明度
     */
    private void setWindowAttributes(Activity context, float bgAlpha) {
        // Changes the alpha of the whole activity window behind the popup; the same call serves
        // both dimming and restoring.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public BaseAdapter getAdapter(String[] itemData) {
        // Arrays.asList wraps the array as a fixed-size list, so itemData must be non-null and
        // rows cannot be added or removed.
        BaseAdapter baseAdapter = new PowerAdapter<String>(context, R.layout.item_select_popup_window, Arrays.asList(itemData)) {
            @Override
            protected void convert(BaseViewHolder viewHolder, String item) {
                TextView tvItemTitle = viewHolder.getView(R.id.tv_item_title);
                tvItemTitle.setText(item);
                // Selection is decided by row position, so each rebind after notifyDataSetChanged
                // moves the checked icon to the new index.
                if (viewHolder.getPosition() == currentSelectedIndex) {
                    tvItemTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.check_box_selected), null, null, null);
                } else {
                    tvItemTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.check_box_not_selected), null, null, null);
                }
            }
        };
        return baseAdapter;
    }

    public int getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }
}
